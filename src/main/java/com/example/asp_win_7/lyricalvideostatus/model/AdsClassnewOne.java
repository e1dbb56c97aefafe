package com.example.asp_win_7.lyricalvideostatus.model;

import android.app.Activity;
import android.content.Context;

/**
 * Stand-in for the app's interstitial ads (Google and Facebook networks), which these machines
 * lack: nothing loads and no ad is shown.
 */
public class AdsClassnewOne {
    public static void ShowADS(Activity activity) {
    }

    public static void loadgoogle(Context context) {
    }

    public static void loadfb(Context context) {
    }
}
