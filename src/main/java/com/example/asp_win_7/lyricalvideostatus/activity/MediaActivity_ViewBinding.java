/*
 * Binds MediaActivity's back button, two tab layouts, two tab titles and fragment container from a
 * root view. Clicks on the back button, both tabs and the done button are routed to the activity's
 * onViewClicked. Each clickable view is also held here so that unbind can remove its listener
 * after nulling the target's fields. One instance serves one activity, and unbind may be called
 * only once.
 */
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

public class MediaActivity_ViewBinding implements Unbinder {
  private MediaActivity target;

  private View btnBackView;

  private View layPhotoView;

  private View layVideoView;

  private View btnDoneSelectionView;

  @UiThread
  public MediaActivity_ViewBinding(MediaActivity target) {
    // The decor view is the search root, so an id anywhere in the window resolves.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MediaActivity_ViewBinding(final MediaActivity target, View source) {
    this.target = target;

    View view;
    // A missing id, or a view of another type, throws during binding, with the quoted field and
    // method names in the message.
    view = Utils.findRequiredView(source, R.id.btnBack, "field 'btnBack' and method 'onViewClicked'");
    target.btnBack = Utils.castView(view, R.id.btnBack, "field 'btnBack'", ImageView.class);
    btnBackView = view;
    // The debouncing listener passes the clicked view on, and the activity picks its action from
    // that view's id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.txtPhotoTitle = Utils.findRequiredViewAsType(source, R.id.txtPhotoTitle, "field 'txtPhotoTitle'", VTextView.class);
    view = Utils.findRequiredView(source, R.id.layPhoto, "field 'layPhoto' and method 'onViewClicked'");
    target.layPhoto = Utils.castView(view, R.id.layPhoto, "field 'layPhoto'", LinearLayout.class);
    layPhotoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.txtVideoTitle = Utils.findRequiredViewAsType(source, R.id.txtVideoTitle, "field 'txtVideoTitle'", VTextView.class);
    view = Utils.findRequiredView(source, R.id.layVideo, "field 'layVideo' and method 'onViewClicked'");
    target.layVideo = Utils.castView(view, R.id.layVideo, "field 'layVideo'", LinearLayout.class);
    layVideoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.container = Utils.findRequiredViewAsType(source, R.id.container, "field 'container'", FrameLayout.class);
    // The done button gets a listener but no field, because the activity looks it up itself into a
    // static field; binding still fails if this id is missing.
    view = Utils.findRequiredView(source, R.id.btnDoneSelection, "method 'onViewClicked'");
    btnDoneSelectionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MediaActivity target = this.target;
    // A second unbind fails here because the first one already cleared the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btnBack = null;
    target.txtPhotoTitle = null;
    target.layPhoto = null;
    target.txtVideoTitle = null;
    target.layVideo = null;
    target.container = null;

    // Removing the listeners drops the references these views hold to the activity through the
    // anonymous handlers.
    btnBackView.setOnClickListener(null);
    btnBackView = null;
    layPhotoView.setOnClickListener(null);
    layPhotoView = null;
    layVideoView.setOnClickListener(null);
    layVideoView = null;
    btnDoneSelectionView.setOnClickListener(null);
    btnDoneSelectionView = null;
  }
}
