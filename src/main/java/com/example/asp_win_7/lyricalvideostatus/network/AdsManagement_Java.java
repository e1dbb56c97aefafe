package com.example.asp_win_7.lyricalvideostatus.network;

import android.app.Activity;

/**
 * Stand-in for the app's banner ads (Google network), which these machines lack: no banner is
 * shown.
 */
public class AdsManagement_Java {
    public static void showGoogleBannerAds(Activity activity) {
    }
}
