/*
 * Base activity that gives its subclasses a preference wrapper, a shared random generator, a
 * loader dialog, a connectivity check, share and rate intents, and a routine that copies a
 * watermark asset to external storage. getexitdata posts to a JSON URL built from the package
 * name, and the getdata handler rebuilds two static lists: every app, sorted by its sort field,
 * and the subset flagged as popups. It then may show adsDialog for a randomly chosen popup entry
 * on the UI thread. onCreate has to run before getexitdata, because it sets URL and
 * randomGenerator. The native methods come from native-lib, which the static block loads.
 */
package com.example.asp_win_7.lyricalvideostatus.activity;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.res.AssetManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.example.asp_win_7.lyricalvideostatus.Exit.Exitmodel;
import com.example.asp_win_7.lyricalvideostatus.Exit.Popupmodel;
import com.example.asp_win_7.lyricalvideostatus.R;
import com.example.asp_win_7.lyricalvideostatus.model.AdData;
import com.example.asp_win_7.lyricalvideostatus.utils.Constant;
import com.example.asp_win_7.lyricalvideostatus.utils.Preferenc;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;

import cz.msebera.android.httpclient.Header;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Random;

import org.json.JSONArray;
import org.json.JSONObject;

public class BaseActivity extends AppCompatActivity {

    private static final String TAG = "BaseActivity";

    public Preferenc preferenc;
    public Dialog dialog;
    /**
     * Static, yet replaced in every subclass's onCreate; all activities share whichever instance
     * was created last.
     */
    public static Random randomGenerator;
    String URL;

    /**
     * Shared by every subclass and by other screens; each successful response clears and refills
     * both lists, so readers see the latest fetch.
     */
    public static ArrayList<Exitmodel> exitmodelArrayList = new ArrayList<Exitmodel>();
    public static ArrayList<Popupmodel> popupdata = new ArrayList<Popupmodel>();
    public AsyncHttpClient client;

    public native String getKey();

    public native String getfilmmix();

    public native String getcategory();


    static {
        // Runs once when the class is initialised, before any of the native methods above can be
        // called.
        System.loadLibrary("native-lib");
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // getPackageName needs a live context, so the URL is built here and not in a field
        // initialiser.
        URL = "http://apps.example/App/Trending_Apps/json/" + getPackageName() + ".json";
        randomGenerator = new Random();
        preferenc = new Preferenc(getApplicationContext());
    }


    public void noInterNetConnection() {
        Toast.makeText(this, "No Internet Connection!!", Toast.LENGTH_SHORT).show();
    }

    public void showLoader() {
        // Each call creates a new dialog and replaces the field, so dismissLoader can only close
        // the most recent one.
        dialog = new Dialog(BaseActivity.this, R.style.ThemeWithCorners);
        dialog.setContentView(R.layout.loader);
        dialog.setCancelable(false);
        dialog.show();
    }

    public void dismissLoader() {
        // The null check covers a call to dismissLoader before any showLoader.
        if (dialog != null) {
            dialog.dismiss();
        }
    }


    public boolean isConnected() {

        boolean isConnected = false;

        ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        // getActiveNetworkInfo returns null when there is no default network, which is checked
        // before isConnected.
        if (cm.getActiveNetworkInfo() != null && cm.getActiveNetworkInfo().isConnected()) {

            isConnected = true;
        }

        return isConnected;
    }


    public void getexitdata() {

        AsyncHttpClient asyncHttpClient = new AsyncHttpClient();
        // The timeout is in milliseconds, so 30 * 1000 is 30 seconds.
        asyncHttpClient.setTimeout(30 * 1000);
        // The request has no parameters; onFailure does nothing, so a failed request leaves both
        // lists as they were.
        asyncHttpClient.post(URL, null, new getdata());

    }

    public class getdata extends AsyncHttpResponseHandler {
        @Override
        public void onStart() {
            super.onStart();
        }

        @Override
        public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {

            // Both lists are cleared before parsing. If a later entry lacks a key, the lists keep
            // only what was added so far: when the third app has no "message", exitmodelArrayList
            // holds two entries and popupdata stays empty, because the popup loop never runs.
            exitmodelArrayList.clear();
            popupdata.clear();
            try {

                String response = new String(responseBody);
                JSONObject jsonObject = new JSONObject(response);
                // Every key read below is required; getString or getInt throws JSONException on a
                // missing key, and the catch at the end ends the parse.
                JSONArray jsonArray = jsonObject.getJSONArray("apps");

                for (int i = 0; i < jsonArray.length(); i++) {

                    JSONObject app = jsonArray.getJSONObject(i);
                    Exitmodel exitmodel = new Exitmodel();
                    exitmodel.setTitle(app.getString("title"));
                    exitmodel.setFree_tag(app.getString("free_tag"));
                    exitmodel.setThumbnail(app.getString("thumbnail"));
                    exitmodel.setPackage_name(app.getString("package_name"));
                    exitmodel.setSort(app.getInt("sort"));
                    exitmodel.setMessage(app.getString("message"));
                    exitmodel.setIs_popup_app(app.getInt("is_popup_app"));
                    exitmodelArrayList.add(exitmodel);


                    // The sort runs after each add, so the list is in ascending sort order once
                    // the loop ends; sort values 3, 1, 2 end up as 1, 2, 3, since the subtraction
                    // is negative when o1 is smaller.
                    Collections.sort(exitmodelArrayList, new Comparator<Exitmodel>() {
                        @Override
                        public int compare(Exitmodel o1, Exitmodel o2) {
                            return o1.sort - o2.sort;
                        }
                    });

                }

                // Popups are copied after sorting, so popupdata keeps the same order; is_popup_app
                // itself is not copied into Popupmodel.
                for (int i =0;i<exitmodelArrayList.size();i++){

                    if (exitmodelArrayList.get(i).getIs_popup_app()==1){

                        Popupmodel popupmodel = new Popupmodel();
                        popupmodel.setTitle(exitmodelArrayList.get(i).getTitle());
                        popupmodel.setFree_tag(exitmodelArrayList.get(i).getFree_tag());
                        popupmodel.setThumbnail(exitmodelArrayList.get(i).getThumbnail());
                        popupmodel.setPackage_name(exitmodelArrayList.get(i).getPackage_name());
                        popupmodel.setSort(exitmodelArrayList.get(i).getSort());
                        popupmodel.setMessage(exitmodelArrayList.get(i).getMessage());

                        popupdata.add(popupmodel);

                    }
                }

                // Dialog work is posted to the UI thread, so it runs there whichever thread
                // delivers this callback.
                BaseActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {

                        if (Constant.isOnline(BaseActivity.this)) {
                            if (popupdata.size() != 0) {
                                // nextInt(n) gives 0 to n-1, so with 4 popups the index is 0 to 3;
                                // the size check above matters because nextInt(0) throws
                                // IllegalArgumentException.
                                int index = randomGenerator.nextInt(popupdata.size());
                                Log.e(TAG, "onSuccessindex: " + index);

                                if (AdData.showpopup == 1) {
                                    adsDialog(index);
                                }
                            }
                        }


                    }


                });
            } catch (Exception e) {
                e.printStackTrace();
            }
        }


        @Override
        public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
        }
    }

    /**
     * Shows a dialog promoting the popup entry at index, read from SplashActivity.popupdata.
     * Tapping the main view opens that app's store page and closes the dialog. When
     * AdData.forcetotap is 1 the No Thanks button is hidden, and since the dialog cannot be
     * cancelled, tapping the entry is the only way to close it.
     */
    public void adsDialog(final int index) {
        final Dialog dialog = new Dialog(this);
        dialog.setCancelable(false);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setCanceledOnTouchOutside(false);
        dialog.setContentView(R.layout.ads_dialog);
        // The layout is set after setContentView, so the dialog spans the full width and is only
        // as tall as its content.
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        ImageView imgLogo = dialog.findViewById(R.id.imgLogo);
        TextView txtTitle = dialog.findViewById(R.id.txtTitle);
        RatingBar ratingbar = dialog.findViewById(R.id.ratingbar);
        TextView txtDescription = dialog.findViewById(R.id.txtDescription);
        TextView btnInstall = dialog.findViewById(R.id.btnInstall);
        TextView btnNoThanks = dialog.findViewById(R.id.btnNoThanks);
        TextView txfree = dialog.findViewById(R.id.txfree);
        LinearLayout mainView = dialog.findViewById(R.id.mainView);

        if (AdData.forcetotap == 1) {
            btnNoThanks.setVisibility(View.GONE);
        } else {
            btnNoThanks.setVisibility(View.VISIBLE);
        }

        Glide.with(this).load("http://apps.example/App/Trending_Apps/thumbnail/" + SplashActivity.popupdata.get(index).getThumbnail()).into(imgLogo);

        txtTitle.setText(SplashActivity.popupdata.get(index).getTitle());
        txfree.setText(SplashActivity.popupdata.get(index).getFree_tag());
        txtDescription.setText(SplashActivity.popupdata.get(index).getMessage());

        mainView.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                rateApp(SplashActivity.popupdata.get(index).getPackage_name());
                dialog.dismiss();
            }
        });

        btnNoThanks.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * Works like ExitAdapter.rateApp but starts from this activity, so the web fallback goes
     * without FLAG_ACTIVITY_NEW_TASK.
     */
    public void rateApp(String packageName) {
        Uri uri = Uri.parse("market://details?id=" + packageName);
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY |
                Intent.FLAG_ACTIVITY_NEW_TASK |
                Intent.FLAG_ACTIVITY_MULTIPLE_TASK |
                Intent.FLAG_ACTIVITY_NEW_DOCUMENT);
        try {
            startActivity(intent);
        } catch (ActivityNotFoundException e) {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + packageName)));
        }
    }

    public void toShare() {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        // The shared text is Constant.shareText followed by a newline and this package's store
        // link.
        intent.putExtra(Intent.EXTRA_TEXT, Constant.shareText+"\n https://play.google.com/store/apps/details?id="+getPackageName() + "");
        startActivity(Intent.createChooser(intent, "Share via"));
    }

    /**
     * Returns true when the hidden logo file already exists or the asset copy succeeds, and false
     * when the copy throws IOException; try-with-resources closes both streams on either path.
     */
    public boolean getlogo() {
        AssetManager assetManager = getAssets();
        File lastLogo = new File(Environment.getExternalStorageDirectory() + File.separator + ".vlogo.png");
        Log.e(TAG, "getlogo: " + lastLogo.getPath());
        if (lastLogo.exists()) {
            return true;
        } else {
            try (InputStream inputStream = assetManager.open("logo/watermark_logo.png");
                 OutputStream output = new FileOutputStream(lastLogo.getPath())) {

                copyFile(inputStream, output);
                output.flush();
                return true;
            } catch (IOException e) {
                Log.e("tag", "Failed to copy asset file: ", e);
                return false;
            }
        }
    }

    private void copyFile(InputStream in, OutputStream out) throws IOException {
        // Copies in 1024-byte chunks until read returns -1; only the count read is written, so a
        // final chunk of 300 bytes is written as exactly 300 bytes.
        byte[] buffer = new byte[1024];
        int read;
        while ((read = in.read(buffer)) != -1) {
            out.write(buffer, 0, read);
        }
    }
}
