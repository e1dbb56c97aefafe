/*
 * Runs the home screen: it fetches a category list, then a video list for one category, and shows
 * both in horizontal lists beside a navigation drawer, a sort menu, a rate prompt and an exit
 * dialog. onCreate stores the decoded endpoint addresses in preferenc before getCategory reads
 * them back. A successful category response fills Constant.categoryArrayList and the token, auth
 * and category id statics, builds the category list and calls getVideoList. getVideoList reads
 * those statics and the stored sort, and its handler fills Constant.videoListArrayList and
 * rebuilds the video list; a category tap or a sort choice overwrites that shared state and calls
 * getVideoList again. Lifecycle methods pair the receiver registration, stop video playback and
 * ask for storage permission.
 */
package com.example.asp_win_7.lyricalvideostatus.activity;

import android.Manifest;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.PopupMenu;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.jzvd.JZMediaManager;
import cn.jzvd.Jzvd;
import cn.jzvd.JzvdMgr;

import com.example.asp_win_7.lyricalvideostatus.Exit.Exit_Activity;
import com.example.asp_win_7.lyricalvideostatus.R;
import com.example.asp_win_7.lyricalvideostatus.adapter.CategoryAdapter;
import com.example.asp_win_7.lyricalvideostatus.adapter.MenuAdapter;
import com.example.asp_win_7.lyricalvideostatus.adapter.VideoListAdapter;
import com.example.asp_win_7.lyricalvideostatus.listener.OnClickCallback;
import com.example.asp_win_7.lyricalvideostatus.listener.SingleCallback;
import com.example.asp_win_7.lyricalvideostatus.model.AdData;
import com.example.asp_win_7.lyricalvideostatus.model.AdsClassnewOne;
import com.example.asp_win_7.lyricalvideostatus.model.Category;
import com.example.asp_win_7.lyricalvideostatus.model.VideoAll;
import com.example.asp_win_7.lyricalvideostatus.model.VideoList;
import com.example.asp_win_7.lyricalvideostatus.network.AdsClasssecond;
import com.example.asp_win_7.lyricalvideostatus.network.AdsManagement_Java;
import com.example.asp_win_7.lyricalvideostatus.utils.Constant;
import com.google.gson.Gson;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import cz.msebera.android.httpclient.Header;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class MainActivity extends BaseActivity {
    private static final String TAG = "MainActivity";
    @BindView(R.id.navigarionrecyclerview)
    RecyclerView navigarionrecyclerview;
    @BindView(R.id.txtVersion)
    TextView txtVersion;
    @BindView(R.id.optionMenuView)
    View optionMenuView;
    @BindView(R.id.navigationMenu)
    LinearLayout navigationMenu;
    @BindView(R.id.drawerLayout)
    DrawerLayout drawerLayout;
    @BindView(R.id.btnOpenDrawer)
    ImageView btnOpenDrawer;
    @BindView(R.id.btnMoreOption)
    ImageView btnMoreOption;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.list_recyclerview)
    RecyclerView listRecyclerview;

    /**
     * Each adapter is rebuilt rather than reused: setAdapter and setVideoListAdapter assign a new
     * instance every time a response arrives.
     */
    public CategoryAdapter categoryAdapter;
    public MenuAdapter menuAdapter;
    public VideoListAdapter videoListAdapter;
    /**
     * The "MyPrefs" store, which holds only the "firstrun2" flag here and is kept apart from
     * preferenc, which holds the endpoints, sort and rating state.
     */
    SharedPreferences sharedpreferences;
    // Set once storage is denied with "don't ask again", so no resume asks for it again.
    boolean storageDeniedForGood;
    /**
     * Static so showexitdialog can reach it; onCreate replaces it with a new instance on every
     * creation, and the exit dialog loads its native ad only while it is non-null.
     */
    public static AdsClasssecond adsClass;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.main_activity);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        ButterKnife.bind(this);

        // The endpoints are decoded and stored before any request runs, because getCategory and
        // getVideoList read them back from preferenc rather than taking them from these calls.
        preferenc.putString(Constant.categoruUrl, Constant.decondeBase64(getcategory()));
        preferenc.putString(Constant.videolistUrl, Constant.decondeBase64(getfilmmix()));
        Constant.EncriptKey = Constant.decondeBase64(getKey());

        adsClass = new AdsClasssecond(MainActivity.this);

        AdsClassnewOne.ShowADS(this);

        preferenc.putString(Constant.type, Constant.facebook);
        sharedpreferences = getApplicationContext().getSharedPreferences("MyPrefs", Context.MODE_PRIVATE);

        // onResume sets firstrun2 to false only after this read, so the very first launch never
        // shows the rate dialog; each later launch shows it until the rate button stores isRated1
        // as 1, and "no thanks" stores nothing, so the dialog returns on the next launch.
        boolean firstrun2 = sharedpreferences.getBoolean("firstrun2", true);

        if (!firstrun2) {
            Log.e(TAG, "onCreateShowrate: " + Constant.showrateflag);
            if (preferenc.getInt(Constant.isRated1, 0) == 0) {
                showRateUsDailognew();
            }
        }

        // The toggle only listens to drawer events here; opening and closing is done by
        // openCloseDrawer.
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(this, drawerLayout, null, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        drawerLayout.setDrawerListener(toggle);

        // With no stored sort, the default is "l". FILTER_TYPE then defaults to its index, 1, when
        // the menu opens.
        if (preferenc.getString(Constant.FILTER).equals("")) {
            preferenc.putString(Constant.FILTER, "l");
        }

        // Only the connected path starts the request chain; getCategory itself checks the
        // connection again and shows a toast when it is missing.
        if (isConnected()) {
            getexitdata();
            AdsManagement_Java.showGoogleBannerAds(MainActivity.this);
            getCategory();
        } else {
            noInterNetConnection();
        }

        try {
            // versionName is read from this app's own package; the NameNotFoundException branch
            // only prints the trace and leaves the label as laid out.
            PackageInfo pInfo = getPackageManager().getPackageInfo(this.getPackageName(), 0);
            String version = pInfo.versionName;
            txtVersion.setText("Version: " + version);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        // The drawer menu is built whether or not the network path ran, so its items work offline.
        setMenuAdapter();
    }

    private void showRateUsDailognew() {

        final Dialog dialog = new Dialog(MainActivity.this);
        dialog.setContentView(R.layout.showratedilaog);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // Not cancelable, so only the two buttons close the dialog.
        dialog.setCancelable(false);

        Button rateapp = dialog.findViewById(R.id.rateapp);
        RelativeLayout nothankstext = dialog.findViewById(R.id.rel_nothnks);

        rateapp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toGooglePlay();
                // Storing isRated1 as 1 is what stops the dialog on later launches; it is stored
                // even when toGooglePlay finds no store app and opens nothing.
                preferenc.putInt(Constant.isRated1, 1);
                dialog.dismiss();
            }
        });

        nothankstext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * Builds the drawer list; the callback's first argument picks the action from 1 to 5, and its
     * three strings are ignored.
     */
    private void setMenuAdapter() {
        menuAdapter = new MenuAdapter(this);
        navigarionrecyclerview.setLayoutManager(new LinearLayoutManager(this));
        navigarionrecyclerview.setAdapter(menuAdapter);
        menuAdapter.setItemClickCallback(new OnClickCallback<Integer, String, String, String>() {
            @Override
            public void onClickCallBack(Integer integer, String s, String s1, String s2) {
                switch (integer) {
                    case 1:
                        Intent intent = new Intent(MainActivity.this, MyCreationActivity.class);
                        startActivity(intent);
                        break;

                    case 2:
                        Intent intent1 = new Intent(MainActivity.this, FavoriteActivity.class);
                        startActivity(intent1);
                        break;

                    case 3:
                        Intent intent2 = new Intent(MainActivity.this, DownloadActivity.class);
                        startActivity(intent2);
                        break;

                    case 4:
                        toShare();
                        break;

                    case 5:
                        toGooglePlay();
                        break;
                }
                // Runs after every item, including numbers outside 1 to 5; since the tap comes
                // from inside the open drawer, this toggle closes it.
                openCloseDrawer();
            }
        });
    }

    /**
     * Toggles the left drawer, so the header button and the menu items share one method.
     */
    private void openCloseDrawer() {
        if (drawerLayout.isDrawerOpen(Gravity.LEFT)) {
            drawerLayout.closeDrawer(Gravity.LEFT);
        } else {
            drawerLayout.openDrawer(Gravity.LEFT);
        }
    }

    /**
     * Starts the chain: on success its handler stores the token, auth and category id and calls
     * getVideoList, so the loader shown here stays up until the video list handler dismisses it.
     */
    public void getCategory() {
        if (isConnected()) {
            showLoader();
            RequestParams requestParams = new RequestParams();
            // A new client replaces the shared field on each call; the device fields sent below
            // are fixed values, not read from the device.
            client = new AsyncHttpClient();
            requestParams.put("mbl_email", "hello");
            requestParams.put("mbl_country", "india");

            requestParams.put("mbl_andrdid", "1");
            requestParams.put("mbl_imei", "00000000");
            requestParams.put("mbl_brand", "samsung");
            requestParams.put("mbl_model", "samsung");

            // Timeout in milliseconds: 20000 is 20 seconds.
            client.setTimeout(20000);
            String category = preferenc.getString(Constant.categoruUrl);
            client.post(category, requestParams, new getResponseHandler());
        } else {
            Toast.makeText(this, "No Internet Connected!!", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Parses the category response with Gson into one Category, which becomes the single element
     * of Constant.categoryArrayList; setAdapter and the lines below read element 0.
     */
    public class getResponseHandler extends AsyncHttpResponseHandler {
        @Override
        public void onStart() {
            super.onStart();
        }

        @Override
        public void onFinish() {
            super.onFinish();
        }

        @Override
        public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
            try {
                String response = new String(responseBody);
                Constant.categoryArrayList = new ArrayList<>();
                Gson gson = new Gson();
                Category category = gson.fromJson(response, Category.class);

                // Only a success code of 101 is accepted. Any other code leaves the lists and
                // adapters as they were and only dismisses the loader.
                if (category.getSuccess() == 101) {
                    Constant.categoryArrayList.add(category);
                    // Shuffling the categories first makes element 0 of getCat random, so the
                    // category whose id is stored next, and whose videos load first, changes per
                    // launch. Example: categories [A, B, C] may shuffle to [C, A, B], and C's id
                    // becomes videoid.
                    Collections.shuffle(Constant.categoryArrayList.get(0).getCat());

                    // The token and auth come from the response root, not from the chosen
                    // category; a category tap later overwrites all three.
                    Constant.tokan = Constant.categoryArrayList.get(0).getUtkn();
                    Constant.auth = Constant.categoryArrayList.get(0).getAuth();
                    Constant.videoid = Constant.categoryArrayList.get(0).getCat().get(0).getCatid();
                    setAdapter();
                    getVideoList();
                } else {
                    dismissLoader();
                }
            } catch (Exception e) {
                // A null body, malformed JSON or an empty category list, where get(0) throws, all
                // land here with the loader dismissed and no list built.
                Log.e(TAG, "onSuccess 1: " + e.getMessage());

                e.printStackTrace();

                dismissLoader();
            }

        }

        @Override
        public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
            Log.e(TAG, "onFailure 1: " + error.getMessage());
            dismissLoader();
        }
    }

    /**
     * ButterKnife routes both header buttons here by view id.
     */
    @OnClick({R.id.btnMoreOption, R.id.btnOpenDrawer})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btnMoreOption:
                openOptionMenu();
                break;
            case R.id.btnOpenDrawer:
                openCloseDrawer();
                break;
        }
    }

    public void openOptionMenu() {
        PopupMenu popupMenu = new PopupMenu(MainActivity.this, optionMenuView);
        popupMenu.inflate(R.menu.popup_menu);
        // The checked item is picked by position, so the item order in popup_menu must match the
        // FILTER_TYPE values written below: 0 popular, 1 latest, 2 random.
        popupMenu.getMenu().getItem(preferenc.getInt(Constant.FILTER_TYPE, 1)).setChecked(true);
        popupMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            public boolean onMenuItemClick(MenuItem item) {
                switch (item.getItemId()) {
                    case R.id.btnPopular:
                        if (item.isChecked()) item.setChecked(true);
                        else item.setChecked(false);
                        preferenc.putInt(Constant.FILTER_TYPE, 0);
                        preferenc.putString(Constant.FILTER,"p");
                        break;
                    case R.id.menuLatest:
                        //p = popular,  r = random, l = latest
                        if (item.isChecked()) item.setChecked(true);
                        else item.setChecked(false);
                        preferenc.putInt(Constant.FILTER_TYPE, 1);
                        preferenc.putString(Constant.FILTER,"l");
                        break;
                    case R.id.menuRandom:
                        if (item.isChecked()) item.setChecked(true);
                        else item.setChecked(false);
                        preferenc.putInt(Constant.FILTER_TYPE, 2);
                        preferenc.putString(Constant.FILTER,"r");
                        break;
                }
                // Runs for every item, refetching page 1 with the newly stored sort; returning
                // false reports the click as not handled by this listener.
                showLoader();
                getVideoList();
                return false;
            }
        });
        popupMenu.show();
    }

    public void setAdapter() {
        categoryAdapter = new CategoryAdapter(MainActivity.this);
        recyclerView.setLayoutManager(new LinearLayoutManager(MainActivity.this, LinearLayoutManager.HORIZONTAL, false));
        recyclerView.setAdapter(categoryAdapter);
        categoryAdapter.setData(Constant.categoryArrayList);
        // A category tap supplies its own id, token and auth, which replace the statics that
        // getVideoList reads; the ad call runs before the request.
        categoryAdapter.setItemClickCallback(new OnClickCallback<Integer, String, String, String>() {
            @Override
            public void onClickCallBack(Integer integer, String videoid, String tokan, String auth) {
                Constant.tokan = tokan;
                Constant.auth = auth;
                Constant.videoid = videoid;

                showLoader();
                AdsClassnewOne.ShowADS(MainActivity.this);

                if (isConnected()) {
                    getVideoList();
                } else {
                    noInterNetConnection();
                }
            }
        });
    }

    /**
     * Sends the auth as an Authentication header and passes the token and category id through
     * Constant.getDecriptValue first, so the statics hold the values in their received form, not
     * the form sent to the server.
     */
    public void getVideoList() {
        if (isConnected()) {
            RequestParams requestParams = new RequestParams();
            client = new AsyncHttpClient();
            client.addHeader("Authentication", Constant.auth);
            requestParams.put("usr_tkn", Constant.getDecriptValue(Constant.tokan));

            // Always page 1; this class never requests further pages.
            requestParams.put("flm_page", 1);

            requestParams.put("flm_sort", preferenc.getString(Constant.FILTER));
            requestParams.put("flm_catid", Constant.getDecriptValue(Constant.videoid));
            client.setTimeout(20000);
            String videoList = preferenc.getString(Constant.videolistUrl);
            client.post(videoList, requestParams, new getVideoResponseHandler());
        } else {
            Toast.makeText(this, "No Internet Connected!!", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Parses the video response into one VideoList held as the single element of
     * Constant.videoListArrayList.
     */
    public class getVideoResponseHandler extends AsyncHttpResponseHandler {
        @Override
        public void onStart() {
            super.onStart();
        }

        @Override
        public void onFinish() {
            super.onFinish();
        }

        @Override
        public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
            try {
                String response = new String(responseBody);
                Constant.videoListArrayList = new ArrayList<>();
                Gson gson = new Gson();
                VideoList videoList = gson.fromJson(response, VideoList.class);

                if (videoList.getSuccess()) {
                    Constant.videoListArrayList.add(videoList);
                    // Drops the first video of the response before display; with an empty video
                    // list get(0) throws and the catch below handles it.
                    Constant.videoListArrayList.get(0).getVideo().remove(Constant.videoListArrayList.get(0).getVideo().get(0));
                    setVideoListAdapter();
                } else {
                    Log.e(TAG, "onSuccess token 2: " + videoList.getSuccess());
                }
            } catch (Exception e) {
               Log.e(TAG, "onSuccess 2: " + e.getMessage());
                e.printStackTrace();
                dismissLoader();
            }
            // Runs on every path through onSuccess, including after the catch, so the loader is
            // always dismissed once a response arrives.
            dismissLoader();
        }

        @Override
        public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
           Log.e(TAG, "onFailure 2: " + error.getMessage());
            dismissLoader();
        }
    }

    /**
     * Rebuilds the video list from element 0 of Constant.videoListArrayList, so it must run only
     * after the handler has filled that list.
     */
    public void setVideoListAdapter() {
        videoListAdapter = new VideoListAdapter(MainActivity.this);
        LinearLayoutManager llm = new LinearLayoutManager(getApplicationContext(), LinearLayoutManager.HORIZONTAL, false);
        listRecyclerview.setLayoutManager(llm);
        listRecyclerview.setAdapter(videoListAdapter);
        // Shuffles in place, so the order shown differs on each load even for the same category
        // and sort. Example: after the first video is dropped, [v1, v2, v3] may appear as [v3, v1,
        // v2].
        Collections.shuffle(Constant.videoListArrayList.get(0).getVideo());
        videoListAdapter.setData(Constant.videoListArrayList);
        videoListAdapter.setItemClickCallback(new OnClickCallback<Integer, String, String, String>() {
            @Override
            public void onClickCallBack(Integer integer, String s, String s1, String s2) {

            }
        });
        // This callback only logs the decrypted lyrical value of the tapped video.
        videoListAdapter.setItemClickCallback(new SingleCallback<Boolean, VideoAll, Integer>() {
            @Override
            public void onSingleCallback(Boolean aBoolean, VideoAll videoAll, Integer integer) {
                Log.e(TAG, "onClick: " + Constant.getDecriptValue(videoAll.getLyrical()));
            }
        });

        // Stop playback when the playing item scrolls out, unless it is in fullscreen. The listener of
        // an earlier load is dropped first.
        listRecyclerview.clearOnChildAttachStateChangeListeners();
        listRecyclerview.addOnChildAttachStateChangeListener(new RecyclerView.OnChildAttachStateChangeListener() {
            @Override
            public void onChildViewAttachedToWindow(View view) {

            }

            @Override
            public void onChildViewDetachedFromWindow(View view) {
                Jzvd jzvd = view.findViewById(R.id.videoplayer);
                // Only the view whose data source holds the URL now playing triggers the release,
                // so other items scrolling out have no effect.
                if (jzvd != null && jzvd.jzDataSource.containsTheUrl(JZMediaManager.getCurrentUrl())) {
                    Jzvd currentJzvd = JzvdMgr.getCurrentJzvd();
                    if (currentJzvd != null && currentJzvd.currentScreen != Jzvd.SCREEN_WINDOW_FULLSCREEN) {
                        Jzvd.releaseAllVideos();
                    }
                }
            }
        });
    }

    @Override
    public void onBackPressed() {
        // Jzvd.backPress returns true when the player used the press itself, such as leaving
        // fullscreen, and then the screen stays.
        if (Jzvd.backPress()) {
            return;
        }
        // The exit screen opens only when online, showpopup is 1 and the list filled by
        // SplashActivity holds entries; every other case shows the exit dialog.
        boolean isOnline = Constant.isOnline(getApplicationContext());
        if (isOnline) {
            if (AdData.showpopup == 1) {
                if (SplashActivity.exitmodelArrayList.size() != 0) {
                    startActivity(new Intent(getApplicationContext(), Exit_Activity.class));
                    overridePendingTransition(R.anim.slide_in_up, R.anim.slide_out_up);
                } else {
                    showexitdialog();
                }
            } else {
                showexitdialog();
            }
        } else {
            showexitdialog();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Stops any playing video whenever the screen leaves the foreground.
        Jzvd.releaseAllVideos();
        // onResume registers it again.
        unregisterReceiver(broadcastReceiver);
    }

    @Override
    public void onResume() {
        // Runs on every resume, so the storage permission is requested again each time it is still
        // missing, unless it was denied with "don't ask again".
        permission();
        // The action is scoped by package name, and onPause unregisters the receiver, so each
        // registration has one matching removal.
        registerReceiver(broadcastReceiver, new IntentFilter(getPackageName() + ".USER_ACTION"));
        super.onResume();
        if (sharedpreferences.getBoolean("firstrun2", true)) {
            // commit writes synchronously; from here on onCreate reads false and may show the rate
            // dialog.
            sharedpreferences.edit().putBoolean("firstrun2", false).commit();

            Log.e(TAG, "firstrun2: first");
        }
    }


    /**
     * Logs the progress extra, defaulting to 0, only when the boolean share/download extra is
     * true; other broadcasts on the action are ignored.
     */
    BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            boolean aBoolean = intent.getBooleanExtra(Constant.BRODCAST_SHARE_DOWNLOAD, false);
            if (aBoolean) {
                Log.e(TAG, "onReceive: " + intent.getFloatExtra(Constant.PERSANTAGE, 0));
            }
        }
    };

    /**
     * storageDeniedForGood stops the request after "don't ask again"; the field lives only in this
     * instance, so a recreated activity starts with it false.
     */
    public void permission() {
        List<String> permissionsNeeded = checkPermissions();
        if (permissionsNeeded.size() != 0 && !storageDeniedForGood) {
            requestPermissions();
        }
    }

    /**
     * Returns the permissions still missing; only WRITE_EXTERNAL_STORAGE is checked, so the list
     * holds zero or one entry.
     */
    private List<String> checkPermissions() {
        List<String> permissionsNeeded = new ArrayList<>();

        int WRITE_EXTERNAL_STORAGE = ContextCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE);

        if (WRITE_EXTERNAL_STORAGE != PackageManager.PERMISSION_GRANTED) {
            permissionsNeeded.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        }
        return permissionsNeeded;
    }

    /**
     * Checks again rather than trusting the caller, and uses request code 0, which
     * onRequestPermissionsResult does not inspect.
     */
    private void requestPermissions() {
        List<String> permissionsNeeded = checkPermissions();
        if (permissionsNeeded.size() > 0) {
            ActivityCompat.requestPermissions(this, permissionsNeeded.toArray(new String[permissionsNeeded.size()]), 0);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // The loop stops at the first denied storage entry; entries that are not denied only log.
        for (int i = 0; i < permissions.length; i++) {

            // A denial of the storage permission triggers the request again straight away, until it
            // is granted or denied with "don't ask again", when the system no longer offers it.
            if (permissions[i].equals(Manifest.permission.WRITE_EXTERNAL_STORAGE) && grantResults[i] == PackageManager.PERMISSION_DENIED) {
                if (ActivityCompat.shouldShowRequestPermissionRationale(this, permissions[i])) {
                    requestPermissions();
                } else {
                    storageDeniedForGood = true;
                }
                break;
            }
            Log.e(TAG, "onRequestPermissionsResult: ");

        }

    }

    /**
     * Not cancelable, so it closes only through the close, rate or exit views.
     */
    private void showexitdialog() {

        final Dialog dialog = new Dialog(MainActivity.this);
        dialog.setContentView(R.layout.exitapp);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setCancelable(false);

        Button rateapp = dialog.findViewById(R.id.rateapp);
        TextView exittext = dialog.findViewById(R.id.exitapp);

        ImageView close = dialog.findViewById(R.id.close);

        LinearLayout adlayout = dialog.findViewById(R.id.adlayout);

        // The native ad is loaded into adlayout only when online and after onCreate has created
        // adsClass.
        if (Constant.isOnline(getApplicationContext()))
        {
            if (adsClass!=null)
            {
                adsClass.loadFacebookNativeAdWithMedia(adlayout);
            }

        }


        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                dialog.dismiss();

            }
        });
        rateapp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Unlike the rate dialog, this one stores no rating flag.
                toGooglePlay();

                dialog.dismiss();

            }
        });

        exittext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // finish, then the home screen, then System.exit(0), which ends the whole process
                // rather than just this activity.
                finish();

                dialog.dismiss();
                Intent startMain = new Intent(Intent.ACTION_MAIN);
                startMain.addCategory(Intent.CATEGORY_HOME);
                startMain.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(startMain);
                System.exit(0);

            }
        });

        dialog.show();
    }

    /**
     * Opens the store page for this package only when some activity resolves the market intent;
     * with none, startActivity would throw ActivityNotFoundException, so nothing happens instead.
     */
    public void toGooglePlay() {
        Intent i = new Intent(Intent.ACTION_VIEW);
        i.setData(Uri.parse("market://details?id=" + getApplicationContext().getPackageName()));
        PackageManager manager = getApplicationContext().getPackageManager();
        List<ResolveInfo> infos = manager.queryIntentActivities(i, PackageManager.MATCH_DEFAULT_ONLY);
        if (infos.size() >= 1) {
            startActivity(i);
        }

    }


}
