/*
 * Connects a VideoEditorActivity to its layout. The constructor looks up each required view by id,
 * stores it in the activity's field, and attaches debounced click listeners to the back and
 * favorite buttons. Both buttons call the activity's single onViewClicked handler. unbind reverses
 * this by clearing the activity fields and detaching the two listeners, and it may run only once
 * per binding.
 */
package com.example.asp_win_7.lyricalvideostatus.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.VideoView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.asp_win_7.lyricalvideostatus.R;
import com.example.asp_win_7.lyricalvideostatus.view.MaskImageView;

public class VideoEditorActivity_ViewBinding implements Unbinder {
  /**
   * The activity being bound. unbind sets it to null, which is how a second unbind call is
   * detected.
   */
  private VideoEditorActivity target;

  /**
   * Kept only so that unbind can remove the click listener attached to this view.
   */
  private View btnBackView;
  private View btnAddFavoriteView;

  @UiThread
  public VideoEditorActivity_ViewBinding(VideoEditorActivity target) {
    // Uses the window's decor view as the root for every id lookup.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public VideoEditorActivity_ViewBinding(final VideoEditorActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is absent from the source hierarchy, so a layout without
    // btnBack fails here instead of leaving the field null.
    view = Utils.findRequiredView(source, R.id.btnBack, "field 'btnBack' and method 'onViewClicked'");
    target.btnBack = Utils.castView(view, R.id.btnBack, "field 'btnBack'", ImageView.class);
    btnBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        // The same handler serves both buttons, so onViewClicked must tell them apart by the view
        // it receives.
        target.onViewClicked(clickedView);
      }
    });
    target.videoLayout = Utils.findRequiredViewAsType(source, R.id.video_layout, "field 'videoLayout'", FrameLayout.class);
    view = Utils.findRequiredView(source, R.id.btnAddFavorite, "field 'btnAddFavorite' and method 'onViewClicked'");
    target.btnAddFavorite = Utils.castView(view, R.id.btnAddFavorite, "field 'btnAddFavorite'", ImageView.class);
    btnAddFavoriteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.videoView1 = Utils.findRequiredViewAsType(source, R.id.videoView1, "field 'videoView1'", VideoView.class);
    target.demoLayout = Utils.findRequiredViewAsType(source, R.id.demoLayout, "field 'demoLayout'", RelativeLayout.class);
    target.progressbar = Utils.findRequiredViewAsType(source, R.id.progressbar, "field 'progressbar'", ProgressBar.class);
    target.maskView = Utils.findRequiredViewAsType(source, R.id.maskView, "field 'maskView'", MaskImageView.class);
    // btnGallery and btnSave are bound as fields only; no click listener is attached to them here.
    target.btnGallery = Utils.findRequiredViewAsType(source, R.id.btnGallery, "field 'btnGallery'", ImageView.class);
    target.btnSave = Utils.findRequiredViewAsType(source, R.id.btnSave, "field 'btnSave'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    VideoEditorActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btnBack = null;
    target.videoLayout = null;
    target.btnAddFavorite = null;
    target.videoView1 = null;
    target.demoLayout = null;
    target.progressbar = null;
    target.maskView = null;
    target.btnGallery = null;
    target.btnSave = null;

    // The listeners are detached after the fields are cleared. The saved view references are still
    // usable because only the activity's fields were nulled.
    btnBackView.setOnClickListener(null);
    btnBackView = null;
    btnAddFavoriteView.setOnClickListener(null);
    btnAddFavoriteView = null;
  }
}
