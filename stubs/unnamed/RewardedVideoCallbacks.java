// Stand-in for the ads library's rewarded video callbacks.
package unnamed;

public interface RewardedVideoCallbacks {

    void onRewarded(RewardData reward);
    void onRewardedVideoAdOpened();
    void onRewardedVideoAdLoaded();
    void onRewardedVideoAdLeftApplication();
    void onRewardedVideoAdClosed();
    void onRewardedVideoStarted();
    void onRewardedVideoAdFailedToLoad(int errorCode);
    void onRewardedVideoCompleted();
}
