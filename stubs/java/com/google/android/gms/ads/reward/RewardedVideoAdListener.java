// Stand-in for Google Mobile Ads (com.google.android.gms.ads), an ad service that is not served
// here: the rewarded ad's callbacks (only onRewardedVideoAdFailedToLoad is ever called).
package com.google.android.gms.ads.reward;

public interface RewardedVideoAdListener {
    void onRewarded(RewardItem rewardItem);

    void onRewardedVideoAdLeftApplication();

    void onRewardedVideoAdClosed();

    void onRewardedVideoAdFailedToLoad(int errorCode);

    void onRewardedVideoCompleted();

    void onRewardedVideoAdLoaded();

    void onRewardedVideoAdOpened();

    void onRewardedVideoStarted();
}
