package com.example.asp_win_7.lyricalvideostatus.network;

import android.app.Activity;
import android.widget.LinearLayout;

/**
 * Stand-in for the app's native ads (Facebook network), which these machines lack: the ad
 * layout stays as inflated.
 */
public class AdsClasssecond {
    public AdsClasssecond(Activity activity) {
    }

    public void loadFacebookNativeAdWithMedia(LinearLayout adlayout) {
    }

    public void loadFacebookNativeAdWithMediasmall(LinearLayout adlayout) {
    }
}
