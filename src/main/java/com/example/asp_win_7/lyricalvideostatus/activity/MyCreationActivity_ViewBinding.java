/*
 * Binds MyCreationActivity's back button and list view from a root view and routes back-button
 * clicks to the activity's no-argument onViewClicked. unbind undoes both and may run only once.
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

public class MyCreationActivity_ViewBinding implements Unbinder {
  private MyCreationActivity target;

  private View btnBackView;

  @UiThread
  public MyCreationActivity_ViewBinding(MyCreationActivity target) {
    // The window's decor view is used as the search root.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyCreationActivity_ViewBinding(final MyCreationActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.btnBack, "field 'btnBack' and method 'onViewClicked'");
    target.btnBack = Utils.castView(view, R.id.btnBack, "field 'btnBack'", ImageView.class);
    btnBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        // The handler takes no view, so the clicked view is dropped here.
        target.onViewClicked();
      }
    });
    target.listRecyclerview = Utils.findRequiredViewAsType(source, R.id.list_recyclerview, "field 'listRecyclerview'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyCreationActivity target = this.target;
    // A repeated unbind throws because the target was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btnBack = null;
    target.listRecyclerview = null;

    // Detaching the listener ends its hold on the activity through the anonymous handler.
    btnBackView.setOnClickListener(null);
    btnBackView = null;
  }
}
