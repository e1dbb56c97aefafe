/*
 * Binds the view fields of a CategoryAdapter.ViewHolder from an inflated row and clears them
 * again. The constructor finds each view by id in the source view and fails if one is missing.
 * unbind hands the fields back as null and drops the target, so each binding can be released once.
 */
package com.example.asp_win_7.lyricalvideostatus.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.asp_win_7.lyricalvideostatus.R;
import com.example.asp_win_7.lyricalvideostatus.widget.VTextView;

public class CategoryAdapter$ViewHolder_ViewBinding implements Unbinder {
  private CategoryAdapter.ViewHolder target;

  @UiThread
  public CategoryAdapter$ViewHolder_ViewBinding(CategoryAdapter.ViewHolder target, View source) {
    this.target = target;

    target.txtCategoryName = Utils.findRequiredViewAsType(source, R.id.txtCategoryName, "field 'txtCategoryName'", VTextView.class);
    target.selectedView = Utils.findRequiredView(source, R.id.selectedView, "field 'selectedView'");
  }

  @Override
  @CallSuper
  public void unbind() {
    CategoryAdapter.ViewHolder target = this.target;
    // A second unbind finds the target already null and throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.txtCategoryName = null;
    target.selectedView = null;
  }
}
