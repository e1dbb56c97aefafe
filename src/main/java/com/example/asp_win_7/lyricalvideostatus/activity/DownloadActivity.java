/*
 * Full-screen screen that lists saved downloads in a horizontal RecyclerView whose rows hold Jzvd
 * video players. The list is read from preferences under Constant.DOWNLOAD as JSON, decoded with
 * Gson and reversed, so the last stored entry comes first. Playback stops when the playing row
 * leaves the screen (unless it is full screen) and when the activity pauses. On back press, Jzvd
 * gets the first chance to handle it.
 */
package com.example.asp_win_7.lyricalvideostatus.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.jzvd.JZMediaManager;
import cn.jzvd.Jzvd;
import cn.jzvd.JzvdMgr;

import com.example.asp_win_7.lyricalvideostatus.R;
import com.example.asp_win_7.lyricalvideostatus.adapter.VideoDownloaderAdapter;
import com.example.asp_win_7.lyricalvideostatus.listener.OnClickCallback;
import com.example.asp_win_7.lyricalvideostatus.model.AdsClassnewOne;
import com.example.asp_win_7.lyricalvideostatus.model.VideoAll;
import com.example.asp_win_7.lyricalvideostatus.network.AdsManagement_Java;
import com.example.asp_win_7.lyricalvideostatus.utils.Constant;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collections;

public class DownloadActivity extends BaseActivity {

    private static final String TAG = "DownloadActivity";

    @BindView(R.id.btnBack)
    ImageView btnBack;
    @BindView(R.id.list_recyclerview)
    RecyclerView listRecyclerview;

    VideoDownloaderAdapter downloadVideoAdapter;
    ArrayList<VideoAll> downlodVideo = new ArrayList<>();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.download_video);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        // Views are injected only after ButterKnife.bind, which runs before setVideoListAdapter
        // uses listRecyclerview.
        AdsClassnewOne.ShowADS(this);
        ButterKnife.bind(this);

        // The TypeToken keeps the element type, so Gson builds VideoAll objects rather than
        // generic maps.
        Type fromJson = new TypeToken<ArrayList<VideoAll>>() {
        }.getType();
        downlodVideo = new Gson().fromJson(preferenc.getString(Constant.DOWNLOAD), fromJson);

        // Gson returns null when nothing has been stored, so an empty list is used instead and the
        // adapter always gets a list.
        if (downlodVideo == null) {
            downlodVideo = new ArrayList<>();
        }

        if (isConnected()) {
            AdsManagement_Java.showGoogleBannerAds(this);
        } else {
            noInterNetConnection();
        }

        // The list is set up whether or not the device is online; only the banner depends on the
        // connection.
        setVideoListAdapter();

    }

    public void setVideoListAdapter() {

        downloadVideoAdapter = new VideoDownloaderAdapter(this);

        listRecyclerview.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        listRecyclerview.setAdapter(downloadVideoAdapter);
        // The list is reversed in place before the adapter receives it, so the adapter shows the
        // reversed order.
        Collections.reverse(downlodVideo);
        downloadVideoAdapter.setData(downlodVideo);

        downloadVideoAdapter.setItemClickCallback(new OnClickCallback<Integer, String, String, String>() {
            @Override
            public void onClickCallBack(Integer position, String type, String cat_id, String url) {

            }
        });

        listRecyclerview.addOnChildAttachStateChangeListener(new RecyclerView.OnChildAttachStateChangeListener() {
            @Override
            public void onChildViewAttachedToWindow(View view) {

            }

            @Override
            public void onChildViewDetachedFromWindow(View view) {
                // Only the row whose player holds the URL now playing matters. Releasing is
                // skipped while the current player is full screen, so full-screen playback
                // continues after its row scrolls away.
                Jzvd jzvd = view.findViewById(R.id.videoplayer);
                if (jzvd != null && jzvd.jzDataSource.containsTheUrl(JZMediaManager.getCurrentUrl())) {
                    Jzvd currentJzvd = JzvdMgr.getCurrentJzvd();
                    if (currentJzvd != null && currentJzvd.currentScreen != Jzvd.SCREEN_WINDOW_FULLSCREEN) {
                        Jzvd.releaseAllVideos();
                    }
                }
            }
        });


    }

    @OnClick(R.id.btnBack)
    public void onViewClicked() {
        onBackPressed();
    }

    @Override
    public void onBackPressed() {
        // Jzvd.backPress returns true when it has handled the press itself, for example by leaving
        // full screen, and then the activity stays open.
        if (Jzvd.backPress()) {
            return;
        }
        super.onBackPressed();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Releasing all players on pause stops playback once the screen is no longer in front.
        Jzvd.releaseAllVideos();
    }
}
