/*
 * Binds twelve widgets of a favourite row's layout to the fields of
 * FavoriteListAdapter.ViewHolder, and later clears them. The constructor looks up each view by id
 * under the row's root view and casts it to the field's type. unbind first drops the holder
 * reference and then nulls every field, so a second call throws instead of running on an already
 * cleared holder.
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
import com.example.asp_win_7.lyricalvideostatus.view.CircleProgressBar;
import com.example.asp_win_7.lyricalvideostatus.widget.VTextView;

public class FavoriteListAdapter$ViewHolder_ViewBinding implements Unbinder {
  /**
   * Holder whose fields are filled. It becomes null once unbind has run, which is how a repeated
   * unbind is detected.
   */
  private FavoriteListAdapter.ViewHolder target;

  @UiThread
  public FavoriteListAdapter$ViewHolder_ViewBinding(FavoriteListAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // Each lookup is required. If the id is absent under source, ButterKnife throws, and the
    // quoted field name goes into that error message. A layout lacking any of these ids therefore
    // fails when the row is created, not later when the field is used.
    target.videoplayer = Utils.findRequiredViewAsType(source, R.id.videoplayer, "field 'videoplayer'", JzvdStd.class);
    target.btnPlay = Utils.findRequiredViewAsType(source, R.id.btnPlay, "field 'btnPlay'", ImageView.class);
    target.txtVideoName = Utils.findRequiredViewAsType(source, R.id.txtVideoName, "field 'txtVideoName'", VTextView.class);
    target.txtView = Utils.findRequiredViewAsType(source, R.id.txtView, "field 'txtView'", VTextView.class);
    target.txtDownload = Utils.findRequiredViewAsType(source, R.id.txtDownload, "field 'txtDownload'", VTextView.class);
    target.seekbarShare = Utils.findRequiredViewAsType(source, R.id.seekbarShare, "field 'seekbarShare'", CircleProgressBar.class);
    target.btnDownload = Utils.findRequiredViewAsType(source, R.id.btnDownload, "field 'btnDownload'", ImageView.class);
    target.btnDownlodData = Utils.findRequiredViewAsType(source, R.id.btnDownlodData, "field 'btnDownlodData'", ImageView.class);
    target.btnShare = Utils.findRequiredViewAsType(source, R.id.btnShare, "field 'btnShare'", ImageView.class);
    target.seekbarTemplateProgress = Utils.findRequiredViewAsType(source, R.id.seekbarTemplateProgress, "field 'seekbarTemplateProgress'", CircleProgressBar.class);
    target.btnUseEffect = Utils.findRequiredViewAsType(source, R.id.btnUseEffect, "field 'btnUseEffect'", ImageView.class);
    target.btnDelete = Utils.findRequiredViewAsType(source, R.id.btnDelete, "field 'btnDelete'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FavoriteListAdapter.ViewHolder target = this.target;
    // The reference is read into a local and cleared before the fields are nulled, so only the
    // first unbind call does any work.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.videoplayer = null;
    target.btnPlay = null;
    target.txtVideoName = null;
    target.txtView = null;
    target.txtDownload = null;
    target.seekbarShare = null;
    target.btnDownload = null;
    target.btnDownlodData = null;
    target.btnShare = null;
    target.seekbarTemplateProgress = null;
    target.btnUseEffect = null;
    target.btnDelete = null;
  }
}
