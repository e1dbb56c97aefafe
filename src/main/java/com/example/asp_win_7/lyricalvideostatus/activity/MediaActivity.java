/*
 * Hosts a two-tab screen that shows either a photo picker or a video picker fragment in one
 * container. onCreate shows ads, binds views, publishes itself and the done button through static
 * fields, and starts on the photo tab. A tab click restyles the tab headers, clears the photo
 * selection that PhotoFragment holds statically, and swaps in a fresh fragment. Leaving through
 * back also clears that shared selection, so a new visit starts empty.
 */
package com.example.asp_win_7.lyricalvideostatus.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.example.asp_win_7.lyricalvideostatus.R;
import com.example.asp_win_7.lyricalvideostatus.fragment.PhotoFragment;
import com.example.asp_win_7.lyricalvideostatus.fragment.VideoFragment;
import com.example.asp_win_7.lyricalvideostatus.model.AdsClassnewOne;
import com.example.asp_win_7.lyricalvideostatus.widget.VTextView;

/**
 * MediaActivity is use to show selection of photo and Video
 */
public class MediaActivity extends BaseActivity {

    /**
     * Underline indicators under the two tab titles, looked up by hand because they are not bound
     * fields; after a tab click exactly one of them is visible.
     */
    View selectedViewimage, selectedViewvideo;
    /**
     * Static references let other classes reach this activity and its done button; each new
     * onCreate overwrites them with the latest instance.
     */
    public static MediaActivity mediaActivity;
    public static ImageView btnDoneSelection;
    @BindView(R.id.btnBack)
    ImageView btnBack;
    @BindView(R.id.txtPhotoTitle)
    VTextView txtPhotoTitle;
    @BindView(R.id.layPhoto)
    LinearLayout layPhoto;
    @BindView(R.id.txtVideoTitle)
    VTextView txtVideoTitle;
    @BindView(R.id.layVideo)
    LinearLayout layVideo;
    @BindView(R.id.container)
    FrameLayout container;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.media_activity);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        AdsClassnewOne.ShowADS(MediaActivity.this);
        selectedViewimage = findViewById(R.id.selectedViewimage);
        selectedViewvideo = findViewById(R.id.selectedViewvideo);
        // Binding runs after setContentView because the lookups need the inflated layout.
        ButterKnife.bind(this);
        mediaActivity = this;
        btnDoneSelection = findViewById(R.id.btnDoneSelection);
        changeFragment(0);
    }

    @OnClick({R.id.btnBack, R.id.layPhoto, R.id.layVideo, R.id.btnDoneSelection})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btnBack:
                onBackPressed();
                break;
            case R.id.layPhoto:
                // The shared selection is emptied before the switch, so items picked on one tab
                // are not carried over: with two photos selected, tapping the video tab empties
                // the list before VideoFragment is attached.
                PhotoFragment.selectedImageModelss.clear();
                selectedViewimage.setVisibility(View.VISIBLE);
                txtPhotoTitle.setTextColor(getResources().getColor(R.color.tab_select));
                selectedViewimage.setBackgroundColor(getResources().getColor(R.color.tab_select));
                txtVideoTitle.setTextColor(getResources().getColor(R.color.white));
                selectedViewvideo.setVisibility(View.GONE);
                changeFragment(0);
                break;
            case R.id.layVideo:
                PhotoFragment.selectedImageModelss.clear();
                selectedViewvideo.setVisibility(View.VISIBLE);
                txtVideoTitle.setTextColor(getResources().getColor(R.color.tab_select));
                selectedViewvideo.setBackgroundColor(getResources().getColor(R.color.tab_select));
                txtPhotoTitle.setTextColor(getResources().getColor(R.color.white));
                selectedViewimage.setVisibility(View.GONE);
                changeFragment(1);
                break;
        }
    }

    /**
     * @param pos currently selected fragment
     */
    public void changeFragment(int pos) {
        // Both fragments are built on every call, but only the one matching pos is attached; a pos
        // other than 0 or 1 commits an empty transaction and leaves the container as it was.
        PhotoFragment photoFragment = new PhotoFragment();
        VideoFragment videoFragment = new VideoFragment();
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        if (pos == 0)
            transaction.replace(R.id.container, photoFragment);
        else if (pos == 1)
            transaction.replace(R.id.container, videoFragment);
        // Allowing state loss lets the swap commit even after the activity's state has been saved,
        // at the cost that such a swap may not survive recreation.
        transaction.commitAllowingStateLoss();
    }

    @Override
    public void onBackPressed() {
        // The selection is cleared before super, so it is already empty when the activity
        // finishes.
        PhotoFragment.selectedImageModelss.clear();
        super.onBackPressed();
    }
}
