// Stand-in for the ads library's ad event listener.
package unnamed;

public abstract class AdEventListener {

    public void onAdClosed() {
    }

    public void onAdFailedToLoad(int errorCode) {
    }

    public void onAdLoaded() {
    }
}
