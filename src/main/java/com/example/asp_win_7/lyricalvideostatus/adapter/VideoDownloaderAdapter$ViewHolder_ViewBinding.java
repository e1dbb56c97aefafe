/*
 * Binds a VideoDownloaderAdapter.ViewHolder to the views of its row. The constructor looks up
 * twelve views by id in the row and stores each one in the holder's field of the same name. unbind
 * clears those fields again. The binding holds its holder only until unbind runs, and unbind may
 * run just once.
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

@SuppressWarnings("ALL")
public class VideoDownloaderAdapter$ViewHolder_ViewBinding implements Unbinder {
  /**
   * The holder being filled in. It becomes null once unbind has run, which is how a second call is
   * detected.
   */
  private VideoDownloaderAdapter.ViewHolder target;

  @UiThread
  public VideoDownloaderAdapter$ViewHolder_ViewBinding(VideoDownloaderAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // Each lookup searches source for the id and casts the view to the given class. The string
    // names the field in the error ButterKnife raises when the view is absent or of another type,
    // so layout ids and field types must agree.
    target.videoplayer = Utils.findRequiredViewAsType(source, R.id.videoplayer, "field 'videoplayer'", JzvdStd.class);
    target.btnPlay = Utils.findRequiredViewAsType(source, R.id.btnPlay, "field 'btnPlay'", ImageView.class);
    target.txtVideoName = Utils.findRequiredViewAsType(source, R.id.txtVideoName, "field 'txtVideoName'", VTextView.class);
    target.txtView = Utils.findRequiredViewAsType(source, R.id.txtView, "field 'txtView'", VTextView.class);
    target.txtDownload = Utils.findRequiredViewAsType(source, R.id.txtDownload, "field 'txtDownload'", VTextView.class);
    target.seekbarShare = Utils.findRequiredViewAsType(source, R.id.seekbarShare, "field 'seekbarShare'", CircleProgressBar.class);
    target.btnDownload = Utils.findRequiredViewAsType(source, R.id.btnDownload, "field 'btnDownload'", ImageView.class);
    target.btnShare = Utils.findRequiredViewAsType(source, R.id.btnShare, "field 'btnShare'", ImageView.class);
    target.seekbarTemplateProgress = Utils.findRequiredViewAsType(source, R.id.seekbarTemplateProgress, "field 'seekbarTemplateProgress'", CircleProgressBar.class);
    target.btnUseEffect = Utils.findRequiredViewAsType(source, R.id.btnUseEffect, "field 'btnUseEffect'", ImageView.class);
    target.btnDelete = Utils.findRequiredViewAsType(source, R.id.btnDelete, "field 'btnDelete'", ImageView.class);
    target.btnDownlodData = Utils.findRequiredViewAsType(source, R.id.btnDownlodData, "field 'btnDownlodData'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    VideoDownloaderAdapter.ViewHolder target = this.target;
    // Reading and clearing the reference before touching the fields makes a repeated unbind throw
    // instead of nulling an already cleared holder.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every field lets the row's views be released even while the holder object itself
    // stays referenced.
    target.videoplayer = null;
    target.btnPlay = null;
    target.txtVideoName = null;
    target.txtView = null;
    target.txtDownload = null;
    target.seekbarShare = null;
    target.btnDownload = null;
    target.btnShare = null;
    target.seekbarTemplateProgress = null;
    target.btnUseEffect = null;
    target.btnDelete = null;
    target.btnDownlodData = null;
  }
}
