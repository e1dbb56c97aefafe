/*
 * Wires the video player, name label and share and delete buttons of a saved-video row into
 * MyCreationAdapter.ViewHolder, and nulls those fields on unbind. A second unbind throws because
 * target is already cleared.
 */
package com.example.asp_win_7.lyricalvideostatus.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.jzvd.JzvdStd;

import com.example.asp_win_7.lyricalvideostatus.R;
import com.example.asp_win_7.lyricalvideostatus.widget.VTextView;

public class MyCreationAdapter$ViewHolder_ViewBinding implements Unbinder {
  private MyCreationAdapter.ViewHolder target;

  @UiThread
  public MyCreationAdapter$ViewHolder_ViewBinding(MyCreationAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // Each lookup throws if the id is absent under source or is not of the given class, naming the
    // field in the message.
    target.videoplayer = Utils.findRequiredViewAsType(source, R.id.videoplayer, "field 'videoplayer'", JzvdStd.class);
    target.txtVideoName = Utils.findRequiredViewAsType(source, R.id.txtVideoName, "field 'txtVideoName'", VTextView.class);
    target.btnShare = Utils.findRequiredViewAsType(source, R.id.btnShare, "field 'btnShare'", ImageView.class);
    target.btnDelete = Utils.findRequiredViewAsType(source, R.id.btnDelete, "field 'btnDelete'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyCreationAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes any later unbind call fail the null check above.
    this.target = null;

    target.videoplayer = null;
    target.txtVideoName = null;
    target.btnShare = null;
    target.btnDelete = null;
  }
}
