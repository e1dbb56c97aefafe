/*
 * Lists saved videos, each row offering inline playback, sharing and deletion. setData supplies
 * the MyCreationModel entries and rebinds. onBindViewHolder takes the label from the file name,
 * loads a thumbnail and prepares the player for the row's path. The share button passes the file
 * to Constant.shareVideoFile. The delete button goes through deleteVideo, which removes the file
 * and the list entry together and refreshes all rows.
 */
package com.example.asp_win_7.lyricalvideostatus.adapter;

import android.app.Activity;
import android.app.Dialog;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.jzvd.JzvdStd;

import com.bumptech.glide.Glide;
import com.example.asp_win_7.lyricalvideostatus.R;
import com.example.asp_win_7.lyricalvideostatus.listener.OnClickCallback;
import com.example.asp_win_7.lyricalvideostatus.model.MyCreationModel;
import com.example.asp_win_7.lyricalvideostatus.utils.Constant;
import com.example.asp_win_7.lyricalvideostatus.widget.VTextView;

import java.io.File;
import java.util.ArrayList;

public class MyCreationAdapter extends RecyclerView.Adapter<MyCreationAdapter.ViewHolder> {
    private static final String TAG = "MyCreationAdapter";
    private Activity activity;
    private ArrayList<MyCreationModel> data = new ArrayList<>();
    private LayoutInflater inflater;
    private OnClickCallback<Integer, String, String, String> clickCallback;
    public MyCreationAdapter(Activity activity) {
        this.activity = activity;
        inflater = (LayoutInflater) activity.getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
    }

    /**
     * Keeps the caller's list object rather than a copy, so deletions made here also change that
     * list.
     */
    public void setData(ArrayList<MyCreationModel> data) {
        this.data = data;
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int type) {
        return new ViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.mycration_list_row, viewGroup, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, final int position) {

        File file = new File(data.get(position).getVideopath());
        // Only the last path segment is shown; e.g. a path ending in /Status/clip1.mp4 shows
        // clip1.mp4.
        viewHolder.txtVideoName.setText("" + file.getName());
        // Glide loads a still from the video path into the player's own thumbnail view.
        Glide.with(viewHolder.videoplayer.getContext()).load(data.get(position).getVideopath()).centerCrop().into(viewHolder.videoplayer.thumbImageView);
        viewHolder.videoplayer.setUp(data.get(position).getVideopath(), "", JzvdStd.SCREEN_WINDOW_LIST);
        // FULLSCREEN_ORIENTATION is a static field, so this portrait setting applies to every
        // player, not just this row.
        JzvdStd.FULLSCREEN_ORIENTATION = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
        viewHolder.videoplayer.titleTextView.setVisibility(View.GONE);
        viewHolder.btnShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // position is the value captured at bind time; notifyDataSetChanged after a
                // deletion rebinds the rows, so these listeners get the new indexes.
                File sharefile = new File(data.get(position).getVideopath());
                Constant.shareVideoFile(activity, sharefile);
            }
        });
        viewHolder.btnDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                deleteVideo(position);

            }
        });


    }

    /**
     * Shows a confirm dialog for the video at position. Nothing is removed until Yes is tapped; No
     * or a touch outside only closes the dialog.
     */
    public void deleteVideo(final int position){
        final Dialog dialog = new Dialog(activity, android.R.style.Theme_Dialog);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // The transparent window background leaves the look of the dialog to the
        // delete_video_dialog layout.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setContentView(R.layout.delete_video_dialog);

        ImageView yesButton = dialog.findViewById(R.id.btnYes);
        ImageView noButton = dialog.findViewById(R.id.btnNo);

        yesButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                File file = new File(data.get(position).getVideopath());
                String parentPath = file.getParent();
                if(file.exists()){
                    // The exists check skips the delete for a file that is already gone, but the
                    // list entry below is still removed.
                    file.delete();
                }

                // Removes the containing folder as well if it is now empty
                File pathFile = new File(parentPath);
                pathFile.delete();
                // Removes by object, taking out the first entry equal to the one at position.
                data.remove(data.get(position));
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
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.videoplayer)
        JzvdStd videoplayer;
        @BindView(R.id.txtVideoName)
        VTextView txtVideoName;
        @BindView(R.id.btnShare)
        ImageView btnShare;
        @BindView(R.id.btnDelete)
        ImageView btnDelete;

        ViewHolder(View itemview) {
            super(itemview);
            ButterKnife.bind(this, itemview);
        }

    }

    public void setItemClickCallback(final OnClickCallback clickCallback) {
        this.clickCallback = clickCallback;
    }


}
