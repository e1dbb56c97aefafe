/*
 * Wires DownloadActivity's back button and list RecyclerView from the layout, sending back-button
 * clicks to onViewClicked through a debouncing listener. The one-argument constructor uses the
 * activity's decor view as the search root, and unbind clears the fields and the listener.
 */
package com.example.asp_win_7.lyricalvideostatus.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.asp_win_7.lyricalvideostatus.R;

public class DownloadActivity_ViewBinding implements Unbinder {
  private DownloadActivity target;

  private View btnBackView;

  @UiThread
  public DownloadActivity_ViewBinding(DownloadActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DownloadActivity_ViewBinding(final DownloadActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws with the given description when the id is missing, so the layout has
    // to contain both views.
    view = Utils.findRequiredView(source, R.id.btnBack, "field 'btnBack' and method 'onViewClicked'");
    target.btnBack = Utils.castView(view, R.id.btnBack, "field 'btnBack'", ImageView.class);
    btnBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked();
      }
    });
    target.listRecyclerview = Utils.findRequiredViewAsType(source, R.id.list_recyclerview, "field 'listRecyclerview'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DownloadActivity target = this.target;
    // target is set to null first, so a second unbind hits this check and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btnBack = null;
    target.listRecyclerview = null;

    // Removing the listener drops the click handler's reference to the activity.
    btnBackView.setOnClickListener(null);
    btnBackView = null;
  }
}
