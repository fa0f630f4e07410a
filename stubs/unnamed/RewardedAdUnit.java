// Stand-in for the ads library's rewarded video ad: never loads.
package unnamed;

import android.content.Context;

public class RewardedAdUnit {

    public void setListener(RewardedVideoCallbacks listener) {
    }

    public void pause(Context context) {
    }

    public boolean isLoaded() {
        return false;
    }

    public void show() {
    }
}
