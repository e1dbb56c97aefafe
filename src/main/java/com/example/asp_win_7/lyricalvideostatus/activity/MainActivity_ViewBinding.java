/*
 * Connects MainActivity's view fields to views found under a root view and wires two image buttons
 * to the activity's click handler. The constructor looks up each view by id, casts it to the
 * field's type and stores it on the target. It also keeps the two clickable views so that unbind
 * can detach their listeners after it clears the target's fields. One instance binds one activity:
 * after unbind the target reference is null, and a second unbind throws.
 */
package com.example.asp_win_7.lyricalvideostatus.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.asp_win_7.lyricalvideostatus.R;

public class MainActivity_ViewBinding implements Unbinder {
  private MainActivity target;

  private View btnOpenDrawerView;

  private View btnMoreOptionView;

  @UiThread
  public MainActivity_ViewBinding(MainActivity target) {
    // With no explicit root, the window's decor view is searched, so each id must exist somewhere
    // in the activity's view hierarchy.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MainActivity_ViewBinding(final MainActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws, naming the field, when the id is absent or the view has another
    // type, so a layout change shows up at bind time rather than as a later null.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    target.listRecyclerview = Utils.findRequiredViewAsType(source, R.id.list_recyclerview, "field 'listRecyclerview'", RecyclerView.class);
    target.navigationMenu = Utils.findRequiredViewAsType(source, R.id.navigationMenu, "field 'navigationMenu'", LinearLayout.class);
    target.drawerLayout = Utils.findRequiredViewAsType(source, R.id.drawerLayout, "field 'drawerLayout'", DrawerLayout.class);
    target.navigarionrecyclerview = Utils.findRequiredViewAsType(source, R.id.navigarionrecyclerview, "field 'navigarionrecyclerview'", RecyclerView.class);
    target.txtVersion = Utils.findRequiredViewAsType(source, R.id.txtVersion, "field 'txtVersion'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btnOpenDrawer, "field 'btnOpenDrawer' and method 'onViewClicked'");
    target.btnOpenDrawer = Utils.castView(view, R.id.btnOpenDrawer, "field 'btnOpenDrawer'", ImageView.class);
    btnOpenDrawerView = view;
    // Both buttons share onViewClicked, which must tell them apart by the clicked view's id; the
    // debouncing wrapper collapses rapid repeated clicks into one.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnMoreOption, "field 'btnMoreOption' and method 'onViewClicked'");
    target.btnMoreOption = Utils.castView(view, R.id.btnMoreOption, "field 'btnMoreOption'", ImageView.class);
    btnMoreOptionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.optionMenuView = Utils.findRequiredView(source, R.id.optionMenuView, "field 'optionMenuView'");
  }

  @Override
  @CallSuper
  public void unbind() {
    MainActivity target = this.target;
    // Clearing this.target first makes a second call fail here instead of touching views that were
    // already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.listRecyclerview = null;
    target.navigationMenu = null;
    target.drawerLayout = null;
    target.navigarionrecyclerview = null;
    target.txtVersion = null;
    target.btnOpenDrawer = null;
    target.btnMoreOption = null;
    target.optionMenuView = null;

    // The anonymous listeners capture the target, so removing them stops the released views from
    // keeping the activity reachable.
    btnOpenDrawerView.setOnClickListener(null);
    btnOpenDrawerView = null;
    btnMoreOptionView.setOnClickListener(null);
    btnMoreOptionView = null;
  }
}
