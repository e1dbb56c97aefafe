/*
 * Shows downloaded video templates as rows, each with a player, view and use counts, and action
 * buttons, backed by a list of VideoAll items given through setData. A row plays the template's
 * local copy when that file exists under the template folder, and streams it otherwise. It shows a
 * use-effect button or a download button depending on whether the effect file exists. The
 * use-effect button opens MediaActivity with the video path and masking extras, first fetching a
 * mask image with AndroidNetworking when a template needs one and lacks it. Delete asks for
 * confirmation, then drops the item and rewrites the stored list in preferences.
 */
package com.example.asp_win_7.lyricalvideostatus.adapter;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.jzvd.JzvdStd;

import com.androidnetworking.AndroidNetworking;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.DownloadListener;
import com.androidnetworking.interfaces.DownloadProgressListener;
import com.bumptech.glide.Glide;
import com.example.asp_win_7.lyricalvideostatus.R;
import com.example.asp_win_7.lyricalvideostatus.activity.MediaActivity;
import com.example.asp_win_7.lyricalvideostatus.listener.OnClickCallback;
import com.example.asp_win_7.lyricalvideostatus.model.VideoAll;
import com.example.asp_win_7.lyricalvideostatus.utils.Constant;
import com.example.asp_win_7.lyricalvideostatus.utils.Preferenc;
import com.example.asp_win_7.lyricalvideostatus.view.CircleProgressBar;
import com.example.asp_win_7.lyricalvideostatus.widget.VTextView;
import com.google.gson.Gson;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;

public class VideoDownloaderAdapter extends RecyclerView.Adapter<VideoDownloaderAdapter.ViewHolder> {

    private static final String TAG = "VideoDownloaderAdapter";
    private LayoutInflater inflater;
    private OnClickCallback<Integer, String, String, String> mSingleCallback;
    /**
     * Rows in display order. It starts empty, and setData replaces it with the caller's list
     * object.
     */
    private ArrayList<VideoAll> data = new ArrayList<>();
    private Activity activity;
    /**
     * Preferences store that deleteVideo overwrites with the remaining list.
     */
    private Preferenc preferenc;

    /**
     * The activity is kept to resolve the template folder, to start MediaActivity and to own the
     * delete dialog.
     */
    public VideoDownloaderAdapter(Activity activity) {
        inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.activity = activity;

        preferenc = new Preferenc(activity);
    }

    /**
     * The caller's list becomes the adapter's own, and all rows are redrawn.
     */
    public void setData(ArrayList<VideoAll> data) {
        this.data = data;

        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflates download_list_row without attaching it to parent, since RecyclerView attaches
        // rows itself. ButterKnife then binds the fields in the ViewHolder constructor.
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.download_list_row, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder holder, final int position) {
        // Stored values are read through Constant.getDecriptValue. The counts must then parse as
        // long; otherwise parseLong throws NumberFormatException and the bind fails. A "+" is
        // appended after Constant.format.
        holder.txtVideoName.setText(Constant.getDecriptValue("" + data.get(position).getName()));
        holder.txtView.setText(Constant.format(Long.parseLong(Constant.getDecriptValue(data.get(position).getView()))) + "+");
        holder.txtDownload.setText(Constant.format(Long.parseLong(Constant.getDecriptValue(data.get(position).getUsed()))) + "+");

        // The thumbnail goes into the player's own thumbImageView, cropped to fill it.
        Glide.with(holder.videoplayer.getContext())
                .load(Constant.getDecriptValue(data.get(position).getThumb()))
                .centerCrop()
                .into(holder.videoplayer.thumbImageView);

        // The local copy lives at the template folder, then the item's id folder, then "temp"
        // followed by what Constant.getFileExtension returns for the video value. For id 42 that
        // is <folder>/42/temp plus that extension. MediaActivity later receives the same path.
        File localFile = new File(Constant.getVideoTemplateFolder(activity) + File.separator + Constant.getDecriptValue(data.get(position).getId())
                + File.separator + "temp" + Constant.getFileExtension(Constant.getDecriptValue(data.get(position).getVideo())));

        // Play the downloaded copy when present, otherwise stream the remote video
        if (localFile.exists()) {
            holder.videoplayer.setUp(localFile.getPath(),
                    Constant.getDecriptValue(data.get(position).getName()), JzvdStd.SCREEN_WINDOW_LIST);
        } else {
            // The stream source is the lyrical value, not the video value used to name the local
            // file.
            holder.videoplayer.setUp(Constant.getDecriptValue(data.get(position).getLyrical()),
                    Constant.getDecriptValue(data.get(position).getName()), JzvdStd.SCREEN_WINDOW_LIST);
        }

        // This is a static setting shared by all JzvdStd players, so each bind sets fullscreen to
        // portrait for every one of them.
        JzvdStd.FULLSCREEN_ORIENTATION = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
        holder.videoplayer.titleTextView.setVisibility(View.GONE);

        // The effect file sits in the same id folder under Constant.effectFileName, and its
        // presence decides which button the row offers.
        File effectFile = new File(Constant.getVideoTemplateFolder(activity) + File.separator +
                Constant.getDecriptValue(data.get(position).getId()) + File.separator + Constant.effectFileName);
        // The holder is tagged with the item it shows, so that the mask download's callbacks touch
        // it only while it still shows their item. One recycled from another item drops its ring.
        if (!data.get(position).getId().equals(holder.itemView.getTag())) {
            holder.seekbarTemplateProgress.setVisibility(View.GONE);
        }
        // The tag is the raw getId() value, the same value the download callbacks compare against.
        holder.itemView.setTag(data.get(position).getId());
        // The else branch leaves the progress ring alone, so rebinding the same item during its
        // mask download keeps the ring visible.
        if (effectFile.exists()) {
            holder.btnDownlodData.setVisibility(View.GONE);
            holder.seekbarTemplateProgress.setVisibility(View.GONE);
            holder.btnUseEffect.setVisibility(View.VISIBLE);
        } else {
            holder.btnUseEffect.setVisibility(View.GONE);
            holder.btnDownlodData.setVisibility(View.VISIBLE);
        }

        // The listener captures position at bind time and reads the item from data only when
        // clicked.
        holder.btnUseEffect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String isLyrical = Constant.getDecriptValue(data.get(position).getLyrical());
                // Non-lyrical templates need a mask image, downloaded on demand
                if (isLyrical.equals("NA")) {

                    File maskfile = new File(Constant.getVideoTemplateFolder(activity) + File.separator +
                            Constant.getDecriptValue(data.get(position).getId()) + File.separator + "mask.png");

                    // With the mask already on disk, MediaActivity starts at once with MASKING
                    // true and the mask path under the "mask.png" extra.
                    if (maskfile.exists()) {
                        File videosrc = new File(Constant.getVideoTemplateFolder(activity) + File.separator +
                                Constant.getDecriptValue(data.get(position).getId()) + File.separator + "temp"
                                + Constant.getFileExtension(Constant.getDecriptValue(data.get(position).getVideo())));

                        // The item reaches the next screen through both static fields in Constant,
                        // alongside the intent extras.
                        Constant.dataList = data.get(position);
                        Intent intent = new Intent(activity, MediaActivity.class);
                        intent.putExtra(Constant.VIDEO_PATH, videosrc.getPath());
                        intent.putExtra(Constant.MASKING, true);
                        intent.putExtra("mask.png", maskfile.getPath());
                        Constant.videoAll = data.get(position);
                        activity.startActivity(intent);
                    } else {
                        // Read now: a delete during the download moves this item's position.
                        final VideoAll item = data.get(position);
                        String maskUrl = Constant.getDecriptValue(data.get(position).getMask());
                        // The button is swapped for the ring while the mask downloads, so it
                        // cannot be tapped again until the download ends.
                        holder.btnUseEffect.setVisibility(View.GONE);
                        holder.seekbarTemplateProgress.setVisibility(View.VISIBLE);

                        // The mask is saved into the item's own folder as mask.png, so the next
                        // click finds it through maskfile.exists() and skips the download.
                        AndroidNetworking.download(maskUrl, maskfile.getParent(), maskfile.getName())
                                .build()
                                .setDownloadProgressListener(new DownloadProgressListener() {
                                    @Override
                                    public void onProgress(long bytesDownloaded, long totalBytes) {
                                        // Integer percent, computed before the conversion to
                                        // float: 512 of 2048 bytes gives 25.0. The ring moves only
                                        // while the holder is still tagged with this item.
                                        float progress = (bytesDownloaded * 100 / totalBytes);
                                        if (item.getId().equals(holder.itemView.getTag())) {
                                            holder.seekbarTemplateProgress.setProgress(progress);
                                        }
                                    }
                                }).startDownload(new DownloadListener() {
                            @Override
                            public void onDownloadComplete() {
                                Log.e(TAG, "onDownloadComplete: ");
                                Constant.dismissLoader();
                                // Only a holder still tagged with this item gets its button back,
                                // but MediaActivity opens either way, using the item captured
                                // before the download.
                                if (item.getId().equals(holder.itemView.getTag())) {
                                    holder.btnUseEffect.setVisibility(View.VISIBLE);
                                    holder.seekbarTemplateProgress.setVisibility(View.GONE);
                                }

                                File videosrc = new File(Constant.getVideoTemplateFolder(activity) + File.separator +
                                        Constant.getDecriptValue(item.getId()) + File.separator + "temp"
                                        + Constant.getFileExtension(Constant.getDecriptValue(item.getVideo())));

                                Constant.dataList = item;
                                Intent intent = new Intent(activity, MediaActivity.class);
                                intent.putExtra(Constant.VIDEO_PATH, videosrc.getPath());
                                intent.putExtra(Constant.MASKING, true);
                                intent.putExtra("mask.png", maskfile.getPath());
                                Constant.videoAll = item;
                                activity.startActivity(intent);
                            }

                            @Override
                            public void onError(ANError anError) {
                                Log.e(TAG, "onError: ");
                                // On failure the button returns in place of the ring so the
                                // download can be tried again.
                                if (item.getId().equals(holder.itemView.getTag())) {
                                    holder.btnUseEffect.setVisibility(View.VISIBLE);
                                    holder.seekbarTemplateProgress.setVisibility(View.GONE);
                                }

                            }
                        });
                    }
                } else {
                    // Any lyrical value other than "NA" opens MediaActivity straight away, with
                    // MASKING false and an empty mask path.
                    File videosrc = new File(Constant.getVideoTemplateFolder(activity) + File.separator +
                            Constant.getDecriptValue(data.get(position).getId()) + File.separator + "temp"
                            + Constant.getFileExtension(Constant.getDecriptValue(data.get(position).getVideo())));

                    Constant.dataList = data.get(position);
                    Intent intent = new Intent(activity, MediaActivity.class);
                    intent.putExtra(Constant.VIDEO_PATH, videosrc.getPath());
                    intent.putExtra(Constant.MASKING, false);
                    intent.putExtra("mask.png", "");
                    Constant.videoAll = data.get(position);
                    activity.startActivity(intent);
                }

            }
        });

        holder.btnDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                deleteVideo(position);
            }
        });

    }

    /**
     * Shows a confirmation dialog, and data changes only on yes. position indexes data as it
     * stands when yes is tapped.
     */
    public void deleteVideo(final int position) {
        Dialog dialog = new Dialog(activity, android.R.style.Theme_Dialog);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setContentView(R.layout.delete_video_dialog);

        ImageView yesButton = dialog.findViewById(R.id.btnYes);
        ImageView noButton = dialog.findViewById(R.id.btnNo);

        yesButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // remove(Object) drops the first element equal to the item at position.
                data.remove(data.get(position));
                Gson gson = new Gson();
                // The whole remaining list is rewritten as JSON under Constant.DOWNLOAD. This
                // replaces the previous value. The screen shows it reversed, so it is stored
                // oldest first again.
                ArrayList<VideoAll> stored = new ArrayList<>(data);
                Collections.reverse(stored);
                String json = gson.toJson(stored);
                preferenc.putString(Constant.DOWNLOAD, json);
                // The rows are rebound, so their click listeners capture the shifted positions.
                notifyDataSetChanged();
                dialog.dismiss();
            }
        });
        noButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        // Tapping outside or on no closes the dialog with data unchanged.
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
    }

    @Override
    public int getItemCount() {
        // Guards against null, since setData stores whatever reference it is given.
        return data == null ? 0 : data.size();
    }

    public void setItemClickCallback(OnClickCallback onSingleClickCallback) {
        this.mSingleCallback = onSingleClickCallback;
    }

    /**
     * Fields are package-private so VideoDownloaderAdapter$ViewHolder_ViewBinding can assign them
     * when ButterKnife.bind runs in the constructor.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.videoplayer)
        JzvdStd videoplayer;
        @BindView(R.id.btnPlay)
        ImageView btnPlay;
        @BindView(R.id.txtVideoName)
        VTextView txtVideoName;
        @BindView(R.id.txtView)
        VTextView txtView;
        @BindView(R.id.txtDownload)
        VTextView txtDownload;
        @BindView(R.id.seekbarShare)
        CircleProgressBar seekbarShare;
        @BindView(R.id.btnDownload)
        ImageView btnDownload;
        @BindView(R.id.btnShare)
        ImageView btnShare;
        @BindView(R.id.seekbarTemplateProgress)
        CircleProgressBar seekbarTemplateProgress;
        @BindView(R.id.btnUseEffect)
        ImageView btnUseEffect;
        @BindView(R.id.btnDelete)
        ImageView btnDelete;
        @BindView(R.id.btnDownlodData)
        ImageView btnDownlodData;

        ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
