package com.example.asp_win_7.lyricalvideostatus.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.asp_win_7.lyricalvideostatus.R;
import com.example.asp_win_7.lyricalvideostatus.widget.VTextView;

/**
 * Binds MediaActivity's views. Every click goes to target.onViewClicked(View), which switches on
 * the view id.
 */
public class MediaActivity_ViewBinding implements Unbinder {
  private MediaActivity target;

  /**
   * Each stored view exists only so unbind() can remove its listener.
   */
  private View view2131230775;

  private View view2131230875;

  private View view2131230876;

  private View view2131230777;

  @UiThread
  public MediaActivity_ViewBinding(MediaActivity target) {
    // Lookups start from the decor view, so the ids must be in the activity's window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MediaActivity_ViewBinding(final MediaActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.btnBack, "field 'btnBack' and method 'onViewClicked'");
    target.btnBack = Utils.castView(view, R.id.btnBack, "field 'btnBack'", ImageView.class);
    view2131230775 = view;
    // DebouncingOnClickListener drops further clicks on any bound view until the UI thread
    // re-enables it after the current one.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.txtPhotoTitle = Utils.findRequiredViewAsType(source, R.id.txtPhotoTitle, "field 'txtPhotoTitle'", VTextView.class);
    view = Utils.findRequiredView(source, R.id.layPhoto, "field 'layPhoto' and method 'onViewClicked'");
    target.layPhoto = Utils.castView(view, R.id.layPhoto, "field 'layPhoto'", LinearLayout.class);
    view2131230875 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.txtVideoTitle = Utils.findRequiredViewAsType(source, R.id.txtVideoTitle, "field 'txtVideoTitle'", VTextView.class);
    view = Utils.findRequiredView(source, R.id.layVideo, "field 'layVideo' and method 'onViewClicked'");
    target.layVideo = Utils.castView(view, R.id.layVideo, "field 'layVideo'", LinearLayout.class);
    view2131230876 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.container = Utils.findRequiredViewAsType(source, R.id.container, "field 'container'", FrameLayout.class);
    // btnDoneSelection gets only a listener, no field, so the activity finds the view itself.
    view = Utils.findRequiredView(source, R.id.btnDoneSelection, "method 'onViewClicked'");
    view2131230777 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MediaActivity target = this.target;
    // Calling unbind() twice throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btnBack = null;
    target.txtPhotoTitle = null;
    target.layPhoto = null;
    target.txtVideoTitle = null;
    target.layVideo = null;
    target.container = null;

    view2131230775.setOnClickListener(null);
    view2131230775 = null;
    view2131230875.setOnClickListener(null);
    view2131230875 = null;
    view2131230876.setOnClickListener(null);
    view2131230876 = null;
    view2131230777.setOnClickListener(null);
    view2131230777 = null;
  }
}
