/*
 * Wires the three views of a menu row into MenuAdapter.ViewHolder by resource id and clears them
 * again on unbind. The constructor runs once per holder before any field is read, and after unbind
 * those view fields are null.
 */
package com.example.asp_win_7.lyricalvideostatus.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.asp_win_7.lyricalvideostatus.R;

public class MenuAdapter$ViewHolder_ViewBinding implements Unbinder {
  private MenuAdapter.ViewHolder target;

  @UiThread
  public MenuAdapter$ViewHolder_ViewBinding(MenuAdapter.ViewHolder target, View source) {
    this.target = target;

    // Looks the id up under source and casts it, so a missing or wrongly typed view fails here
    // with the quoted field name in the message.
    target.imgMenuIcon = Utils.findRequiredViewAsType(source, R.id.imgMenuIcon, "field 'imgMenuIcon'", ImageView.class);
    target.txtMenuName = Utils.findRequiredViewAsType(source, R.id.txtMenuName, "field 'txtMenuName'", TextView.class);
    target.main = Utils.findRequiredViewAsType(source, R.id.main, "field 'main'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MenuAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgMenuIcon = null;
    target.txtMenuName = null;
    target.main = null;
  }
}
