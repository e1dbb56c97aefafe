/*
 * Binds the thirteen views of one video list row to the fields of a VideoListAdapter.ViewHolder by
 * looking each up by resource id in the inflated row, and clears them again on unbind. The
 * constructor does all lookups at once and keeps the holder. unbind may run only once, because it
 * nulls that reference and a second call throws IllegalStateException.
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

public class VideoListAdapter$ViewHolder_ViewBinding implements Unbinder {
  /**
   * Holder being filled; set in the constructor and nulled by unbind, which is how a repeated
   * unbind is detected.
   */
  private VideoListAdapter.ViewHolder target;

  @UiThread
  public VideoListAdapter$ViewHolder_ViewBinding(VideoListAdapter.ViewHolder target, View source) {
    this.target = target;

    // Each lookup throws with the quoted field name in its message if the row lacks this id or the
    // view is of another type, so the layout must contain every id below.
    target.videoplayer = Utils.findRequiredViewAsType(source, R.id.videoplayer, "field 'videoplayer'", JzvdStd.class);
    target.btnPlay = Utils.findRequiredViewAsType(source, R.id.btnPlay, "field 'btnPlay'", ImageView.class);
    target.txtVideoName = Utils.findRequiredViewAsType(source, R.id.txtVideoName, "field 'txtVideoName'", VTextView.class);
    target.txtView = Utils.findRequiredViewAsType(source, R.id.txtView, "field 'txtView'", VTextView.class);
    target.txtDownload = Utils.findRequiredViewAsType(source, R.id.txtDownload, "field 'txtDownload'", VTextView.class);
    target.seekbarShare = Utils.findRequiredViewAsType(source, R.id.seekbarShare, "field 'seekbarShare'", CircleProgressBar.class);
    target.btnDownload = Utils.findRequiredViewAsType(source, R.id.btnDownload, "field 'btnDownload'", ImageView.class);
    target.btnShare = Utils.findRequiredViewAsType(source, R.id.btnShare, "field 'btnShare'", ImageView.class);
    target.seekbarTemplateProgress = Utils.findRequiredViewAsType(source, R.id.seekbarTemplateProgress, "field 'seekbarTemplateProgress'", CircleProgressBar.class);
    target.btnDownlodData = Utils.findRequiredViewAsType(source, R.id.btnDownlodData, "field 'btnDownlodData'", ImageView.class);
    target.btnUseEffect = Utils.findRequiredViewAsType(source, R.id.btnUseEffect, "field 'btnUseEffect'", ImageView.class);
    // The field names here differ from the layout ids: add_tofav goes to btnaddfav and add_tofavok
    // to btnaddfavok.
    target.btnaddfav = Utils.findRequiredViewAsType(source, R.id.add_tofav, "field 'btnaddfav'", ImageView.class);
    target.btnaddfavok = Utils.findRequiredViewAsType(source, R.id.add_tofavok, "field 'btnaddfavok'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    VideoListAdapter.ViewHolder target = this.target;
    // The reference is read and cleared before the fields are nulled, so a second call fails here
    // instead of touching a released holder.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Dropping every view reference lets the row's views be collected while the holder object
    // stays alive.
    target.videoplayer = null;
    target.btnPlay = null;
    target.txtVideoName = null;
    target.txtView = null;
    target.txtDownload = null;
    target.seekbarShare = null;
    target.btnDownload = null;
    target.btnShare = null;
    target.seekbarTemplateProgress = null;
    target.btnDownlodData = null;
    target.btnUseEffect = null;
    target.btnaddfav = null;
    target.btnaddfavok = null;
  }
}
