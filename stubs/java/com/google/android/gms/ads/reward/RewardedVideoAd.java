// Stand-in for Google Mobile Ads (com.google.android.gms.ads), an ad service that is not served
// here: no ad ever loads, so loadAd reports onRewardedVideoAdFailedToLoad(3, no fill) on the main
// looper and show() has nothing to show.
package com.google.android.gms.ads.reward;

import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.AdRequest;

public class RewardedVideoAd {
    private static final int ERROR_CODE_NO_FILL = 3;
    private RewardedVideoAdListener listener;

    public void setRewardedVideoAdListener(RewardedVideoAdListener listener) {
        this.listener = listener;
    }

    public void loadAd(String adUnitId, AdRequest request) {
        final RewardedVideoAdListener current = listener;
        if (current != null) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    current.onRewardedVideoAdFailedToLoad(ERROR_CODE_NO_FILL);
                }
            });
        }
    }

    public void show() {
    }
}
