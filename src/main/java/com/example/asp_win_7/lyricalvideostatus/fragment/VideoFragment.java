/*
 * Builds the video tab from PhotoFragment's pieces: its picker_fragment layout with the selection
 * strip hidden, its DCIM scan filtered to video suffixes, and its GridHolder tiles, three per row.
 * A tap starts VideoTrimmerActivity with the file as LOCAL_VIDEO_PATH and passes on the host's
 * VIDEO_PATH and MASKING extras.
 */
package com.example.asp_win_7.lyricalvideostatus.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bumptech.glide.Glide;
import com.example.asp_win_7.lyricalvideostatus.R;
import com.example.asp_win_7.lyricalvideostatus.activity.VideoTrimmerActivity;
import com.example.asp_win_7.lyricalvideostatus.utils.Constant;

import java.io.File;
import java.util.ArrayList;

/**
 * The video tab of MediaActivity: the device's videos in a grid; a tap opens the trimmer on one.
 */
public class VideoFragment extends Fragment {

    private ArrayList<String> videoPaths;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.picker_fragment, container, false);
        // Videos are picked one at a time, so there is no strip of selected items.
        view.findViewById(R.id.pickerSelected).setVisibility(View.GONE);
        // Scanned once per view, so files added later appear only after the view is rebuilt.
        videoPaths = PhotoFragment.getDeviceFiles(".mp4", ".3gp", ".mkv", ".webm");
        RecyclerView recyclerVideos = view.findViewById(R.id.pickerGrid);
        recyclerVideos.setLayoutManager(new GridLayoutManager(getActivity(), 3));
        recyclerVideos.setAdapter(new VideoAdapter());
        return view;
    }

    class VideoAdapter extends RecyclerView.Adapter<PhotoFragment.GridHolder> {

        @Override
        public PhotoFragment.GridHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new PhotoFragment.GridHolder(parent);
        }

        @Override
        public void onBindViewHolder(PhotoFragment.GridHolder holder, int position) {
            // Final so that the click listener created below keeps the path of this bind.
            final String path = videoPaths.get(position);
            Glide.with(VideoFragment.this).load(path).into(holder.imgPickerThumb);
            // Made visible on every bind because video tiles need the name; the count badge stays
            // as inflated, since nothing here touches it.
            holder.txtPickerName.setVisibility(View.VISIBLE);
            // getName keeps only the last path segment, e.g. DCIM/Camera/clip.mp4 shows clip.mp4.
            holder.txtPickerName.setText(new File(path).getName());
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(getActivity(), VideoTrimmerActivity.class);
                    // Taken from the intent that started the host; a missing MASKING extra becomes
                    // false.
                    intent.putExtra(Constant.VIDEO_PATH, getActivity().getIntent().getStringExtra(Constant.VIDEO_PATH));
                    intent.putExtra(Constant.MASKING, getActivity().getIntent().getBooleanExtra(Constant.MASKING, false));
                    intent.putExtra(Constant.LOCAL_VIDEO_PATH, path);
                    startActivity(intent);
                }
            });
        }

        @Override
        public int getItemCount() {
            return videoPaths.size();
        }
    }
}
