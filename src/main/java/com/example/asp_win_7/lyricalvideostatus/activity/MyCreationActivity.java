/*
 * Lists the videos in the creations folder in a horizontal list, newest first, and plays them
 * inline through the Jzvd player. onCreate shows ads and, when online and an ad helper exists,
 * loads a native ad into the ad slot. It then reads the folder into models that carry each file's
 * path and modification date, sorts them oldest first, and hands them to setVideoListAdapter,
 * which reverses the order. Playback is released when the playing row scrolls out of view and when
 * the activity pauses, and the player gets the first chance to handle a back press.
 */
package com.example.asp_win_7.lyricalvideostatus.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.jzvd.JZMediaManager;
import cn.jzvd.Jzvd;
import cn.jzvd.JzvdMgr;

import com.example.asp_win_7.lyricalvideostatus.R;
import com.example.asp_win_7.lyricalvideostatus.adapter.MyCreationAdapter;
import com.example.asp_win_7.lyricalvideostatus.listener.OnClickCallback;
import com.example.asp_win_7.lyricalvideostatus.model.AdsClassnewOne;
import com.example.asp_win_7.lyricalvideostatus.model.MyCreationModel;
import com.example.asp_win_7.lyricalvideostatus.utils.Constant;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;

public class MyCreationActivity extends BaseActivity {

    @BindView(R.id.btnBack)
    ImageView btnBack;
    @BindView(R.id.list_recyclerview)
    RecyclerView listRecyclerview;
    /**
     * These fields are public so other classes can reach the adapter and the list; once
     * setVideoListAdapter has run, the list is ordered newest first.
     */
    public MyCreationAdapter myCreationAdapter;
    public ArrayList<MyCreationModel> myCreationModelArrayList;
    LinearLayout adlayout;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.my_creation);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        ButterKnife.bind(MyCreationActivity.this);

        AdsClassnewOne.ShowADS(MyCreationActivity.this);
        adlayout = findViewById(R.id.adlayout);
        if (Constant.isOnline(getApplicationContext()) && MainActivity.adsClass != null) {
            MainActivity.adsClass.loadFacebookNativeAdWithMediasmall(adlayout);
        }
        myCreationModelArrayList = new ArrayList<>();
        File f = new File(Constant.getMyCreationVideoPath());
        // listFiles returns null when the path is not a readable directory; that case is treated
        // like an empty folder and yields an empty list.
        File files[] = f.listFiles();
        if (files != null && files.length > 0) {
            for (int i = 0; i < files.length; i++) {
                /* to get list of file in ascending order by data added */
                File file = new File(files[i].getPath());
                Date lastModDate = new Date(file.lastModified());
                MyCreationModel myCreationModel = new MyCreationModel();
                myCreationModel.setDate(lastModDate);
                myCreationModel.setVideopath(files[i].getPath());
                myCreationModelArrayList.add(myCreationModel);
            }
        }
        // Dates compare ascending, so files modified Mon, Wed, Tue sort to Mon, Tue, Wed;
        // setVideoListAdapter then reverses this to Wed, Tue, Mon. The sort must run before that
        // reversal to get newest-first order.
        Collections.sort(myCreationModelArrayList, new Comparator<MyCreationModel>() {
            public int compare(MyCreationModel o1, MyCreationModel o2) {
                return o1.getDate().compareTo(o2.getDate());
            }
        });
        setVideoListAdapter();
    }

    @OnClick(R.id.btnBack)
    public void onViewClicked() {
        onBackPressed();
    }

    public void setVideoListAdapter() {
        myCreationAdapter = new MyCreationAdapter(MyCreationActivity.this);
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(MyCreationActivity.this, LinearLayoutManager.HORIZONTAL, false);
        listRecyclerview.setLayoutManager(layoutManager);
        listRecyclerview.setAdapter(myCreationAdapter);
        // Reversing works in place on the public list field, so anything that reads it afterwards
        // also sees newest first.
        Collections.reverse(myCreationModelArrayList);
        myCreationAdapter.setData(myCreationModelArrayList);
        myCreationAdapter.setItemClickCallback(new OnClickCallback<Integer, String, String, String>() {
            @Override
            public void onClickCallBack(Integer view, String path, String categoryfile, String thumb_path) {
            }
        });

        listRecyclerview.addOnChildAttachStateChangeListener(new RecyclerView.OnChildAttachStateChangeListener() {
            @Override
            public void onChildViewAttachedToWindow(View view) {

            }

            @Override
            public void onChildViewDetachedFromWindow(View view) {

                Jzvd jzvd = view.findViewById(R.id.videoplayer);
                // Only a detached row whose player holds the URL now playing matters; other
                // detached rows are left alone.
                if (jzvd != null && jzvd.jzDataSource.containsTheUrl(JZMediaManager.getCurrentUrl())) {
                    Jzvd currentJzvd = JzvdMgr.getCurrentJzvd();
                    // Fullscreen playback is left running, so scrolling the list behind it does
                    // not stop the video being watched.
                    if (currentJzvd != null && currentJzvd.currentScreen != Jzvd.SCREEN_WINDOW_FULLSCREEN) {
                        Jzvd.releaseAllVideos();

                    }
                }
            }
        });
    }

    @Override
    public void onBackPressed() {
        // When the player consumes the press, for example to leave fullscreen, the activity stays
        // open.
        if (Jzvd.backPress()) {
            return;
        }
        super.onBackPressed();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Releasing on pause stops any inline video from playing while the activity is in the
        // background.
        Jzvd.releaseAllVideos();

    }
}
