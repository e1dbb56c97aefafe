/*
 * Shows a splash screen for a fixed delay, then opens MainActivity and finishes. Along the way it
 * initialises the Google Mobile Ads SDK. When online, it also posts a request to a remote
 * ad-settings service; the JSON reply sets static ad flags in AdData and Constant and starts
 * loading ads for the chosen network. The request is asynchronous, so the splash timer starts at
 * once and the app moves on whether or not the reply, or any ad, has arrived.
 */
package com.example.asp_win_7.lyricalvideostatus.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.WindowManager;

import com.example.asp_win_7.lyricalvideostatus.R;
import com.example.asp_win_7.lyricalvideostatus.model.AdData;
import com.example.asp_win_7.lyricalvideostatus.model.AdsClassnewOne;
import com.example.asp_win_7.lyricalvideostatus.model.PrefrenceADS;
import com.example.asp_win_7.lyricalvideostatus.utils.Constant;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;

import cz.msebera.android.httpclient.Header;

import org.json.JSONArray;
import org.json.JSONObject;

public class SplashActivity extends BaseActivity {

    private static final String TAG = "SplashActivity";
    public static InterstitialAd googleFullscreen;
    public static SplashActivity splashActivity;
    // Splash Timer
    private static int SPLASH_TIME_OUT = 2000;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.splash_activity);


        MobileAds.initialize(SplashActivity.this, getResources().getString(R.string.admob_app_id));
        splashActivity = this;
        if (Constant.isOnline(this)) {
            // This only starts the request; the check below reads the value extraparameter held
            // before this reply, since the reply is handled later in getpriority.
            getaddata();
            Log.e(TAG, "onPostExecute: " + AdData.extraparameter);
            // A value of 0 stores the ADS_GOOGLE preference and calls loadgoogle, 1 calls
            // loadgoogle only, 2 calls loadfb, and any other value loads nothing here.
            if (AdData.extraparameter == 0) {
                new PrefrenceADS(getApplicationContext()).save_STRING(Constant.type_ads, Constant.ADS_GOOGLE);
                AdsClassnewOne.loadgoogle(getApplicationContext());

            } else if (AdData.extraparameter == 1) {
                AdsClassnewOne.loadgoogle(getApplicationContext());

            } else if (AdData.extraparameter == 2) {
                AdsClassnewOne.loadfb(getApplicationContext());

            }
            // Both branches call enterApp, so being offline only skips the ad setup, not the
            // navigation.
            enterApp();
        } else {
            enterApp();

        }
    }

    private void enterApp() {
        // The Handler uses the current main-thread looper, so the runnable runs on the UI thread
        // after 2000 ms; finish removes the splash, so back from MainActivity does not return
        // here.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {

                // Start your app main activity
                Intent i = new Intent(SplashActivity.this, MainActivity.class);
                startActivity(i);
                // close this activity
                finish();
            }
        }, SPLASH_TIME_OUT);
    }


    /**
     * Call Webservice method
     */
    public void getaddata() {
        AsyncHttpClient client = new AsyncHttpClient();
        // The 30000 ms timeout is far longer than the 2000 ms splash, so a slow reply can arrive
        // after MainActivity has already opened.
        client.setTimeout(30000);
        // The package name is sent as the appid query parameter, and no request body is posted.
        client.post("http://adservice.example/MoreApp/ManageAds/Services/ManageAds.php?appid="
                + getApplicationContext().getPackageName(), null, new getpriority());

    }

    /**
     * An inner, non-static handler, so its callbacks can use the activity's getApplicationContext.
     */
    public class getpriority extends AsyncHttpResponseHandler {
        @Override
        public void onStart() {
            super.onStart();
        }

        @Override
        public void onSuccess(int statusCode, Header[] headers, byte[] response) {
            try {
                String responseString = new String(response);
                // The reply must be a JSON array of objects. Each object overwrites the same
                // static fields, so the last one wins, but ad loading runs for every entry:
                // entries with extraparameter 2 then 1 call loadfb, then loadgoogle, and leave
                // extraparameter at 1.
                JSONArray newarray = new JSONArray(responseString);
                for (int lp = 0; lp < newarray.length(); lp++) {
                    JSONObject object = newarray.getJSONObject(lp);
                    String adspriority = object.getString("adspriority");
                    Log.e(TAG, "onSuccess: " + adspriority);
                    // A non-numeric adspriority throws here, and the catch below skips this entry
                    // and all later ones while keeping the values already assigned.
                    Constant.Prioritys = Integer.parseInt(adspriority);
                    AdData.showpopup = object.getInt("showpopup");
                    Log.e(TAG, "onSuccess: " + AdData.showpopup);
                    AdData.forcetotap = object.getInt("forcetotap");
                    AdData.extraparameter = object.getInt("extraparameter");
                    Log.e(TAG, "onSuccessextra: " + AdData.extraparameter);
                    // Unlike in onCreate, a value of 0 here loads both networks.
                    if (AdData.extraparameter == 0) {
                        new PrefrenceADS(getApplicationContext()).save_STRING(Constant.type_ads, Constant.ADS_GOOGLE);
                        AdsClassnewOne.loadgoogle(getApplicationContext());
                        AdsClassnewOne.loadfb(getApplicationContext());
                    } else if (AdData.extraparameter == 1) {
                        AdsClassnewOne.loadgoogle(getApplicationContext());
                    } else if (AdData.extraparameter == 2) {
                        AdsClassnewOne.loadfb(getApplicationContext());
                    }
                }
            } catch (Exception e) {
                // Any parse or lookup failure is only printed, so the ad settings stay as far as
                // they were applied.
                e.printStackTrace();
            }
        }

        @Override
        public void onFailure(int statusCode, Header[] headers, byte[] errorResponse, Throwable e) {

            // On failure, the previously held extraparameter drives the loading, with the same
            // three cases as a successful reply.
            if (AdData.extraparameter == 0) {
                new PrefrenceADS(getApplicationContext()).save_STRING(Constant.type_ads, Constant.ADS_GOOGLE);
                AdsClassnewOne.loadgoogle(getApplicationContext());
                AdsClassnewOne.loadfb(getApplicationContext());
            } else if (AdData.extraparameter == 1) {
                AdsClassnewOne.loadgoogle(getApplicationContext());
            } else if (AdData.extraparameter == 2) {
                AdsClassnewOne.loadfb(getApplicationContext());
            }
        }

    }


}
