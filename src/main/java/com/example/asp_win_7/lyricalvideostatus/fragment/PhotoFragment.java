/*
 * Builds the photo tab from one scan. onCreateView lists DCIM image files newest first, shows them
 * in a three-column grid, and gives the static selectedImageModelss list to the horizontal strip.
 * A grid tap toggles a photo in that list, and refresh renumbers the selection and redraws both
 * lists; the getdata broadcast reaches refresh the same way. The host's done button starts
 * VideoEditorActivity with a copy of the selection, and VideoFragment reuses getDeviceFiles.
 */
package com.example.asp_win_7.lyricalvideostatus.fragment;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Environment;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.example.asp_win_7.lyricalvideostatus.R;
import com.example.asp_win_7.lyricalvideostatus.activity.MediaActivity;
import com.example.asp_win_7.lyricalvideostatus.activity.VideoEditorActivity;
import com.example.asp_win_7.lyricalvideostatus.adapter.SCOTT_SelectedAdapter;
import com.example.asp_win_7.lyricalvideostatus.imagepicker.models.ImageModel;
import com.example.asp_win_7.lyricalvideostatus.model.MyCreationModel;
import com.example.asp_win_7.lyricalvideostatus.utils.Constant;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

/**
 * The photo tab of MediaActivity: the device's photos in a grid for multi-select, the selected
 * ones in a strip below, and the done button that opens the editor with them.
 */
public class PhotoFragment extends Fragment {

    /**
     * Static, so the strip's adapter and the click handlers read one list; its order is the pick
     * order that refresh numbers.
     */
    public static ArrayList<ImageModel> selectedImageModelss = new ArrayList<>();
    private ArrayList<ImageModel> imageModels = new ArrayList<>();
    private PhotoAdapter photoAdapter;
    private SCOTT_SelectedAdapter selectedAdapter;

    // The strip's remove button has already taken the photo out of the selection when it sends this.
    private BroadcastReceiver refreshReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // A broadcast on this action without isrefresh, or with it false, changes nothing.
            if (intent.getBooleanExtra("isrefresh", false))
                refresh();
        }
    };

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.picker_fragment, container, false);
        // A new grid starts with nothing selected.
        selectedImageModelss.clear();
        for (String path : getDeviceFiles(".jpg", ".jpeg", ".png", ".webp"))
            imageModels.add(new ImageModel(path));

        RecyclerView recyclerPhotos = view.findViewById(R.id.pickerGrid);
        recyclerPhotos.setLayoutManager(new GridLayoutManager(getActivity(), 3));
        photoAdapter = new PhotoAdapter();
        recyclerPhotos.setAdapter(photoAdapter);

        RecyclerView recyclerSelected = view.findViewById(R.id.pickerSelected);
        recyclerSelected.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));
        selectedAdapter = new SCOTT_SelectedAdapter(getActivity(), selectedImageModelss);
        recyclerSelected.setAdapter(selectedAdapter);

        // Registered on the host activity, so it outlives this view unless onDestroyView
        // unregisters it; the two calls must stay paired.
        getActivity().registerReceiver(refreshReceiver, new IntentFilter("getdata"));

        // MediaActivity's own click handler has no case for the done button, so it is set here.
        final Activity activity = getActivity();
        // btnDoneSelection is a static field of MediaActivity, so setting it here replaces any
        // listener left by an earlier view of this fragment.
        MediaActivity.btnDoneSelection.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With nothing picked, the user only gets a toast and stays on the picker.
                if (selectedImageModelss.isEmpty()) {
                    Toast.makeText(activity, "Please select a photo", Toast.LENGTH_SHORT).show();
                    return;
                }
                Intent intent = new Intent(activity, VideoEditorActivity.class);
                // VIDEO_PATH, MASKING and mask.png are passed on from the intent that started the
                // host; a missing MASKING becomes false.
                intent.putExtra(Constant.VIDEO_PATH, activity.getIntent().getStringExtra(Constant.VIDEO_PATH));
                // A copy, since the static selection is cleared when the picker is left.
                intent.putParcelableArrayListExtra(Constant.INTENT_EXTRA_IMAGES, new ArrayList<>(selectedImageModelss));
                intent.putExtra(Constant.MASKING, activity.getIntent().getBooleanExtra(Constant.MASKING, false));
                intent.putExtra("mask.png", activity.getIntent().getStringExtra("mask.png"));
                activity.startActivity(intent);
            }
        });
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Must match the registration in onCreateView, because unregistering a receiver that is
        // not registered throws IllegalArgumentException.
        getActivity().unregisterReceiver(refreshReceiver);
    }

    /**
     * Numbers the selected photos 1, 2, ... in the order they were picked and redraws both lists.
     */
    private void refresh() {
        // Example: picking A, B, C numbers them 1, 2, 3; unpicking B removes it and C becomes 2,
        // while B keeps its old count but its badge is hidden since isSelected is false.
        for (int i = 0; i < selectedImageModelss.size(); i++)
            selectedImageModelss.get(i).count = i + 1;
        // Both lists are redrawn in full because one toggle can change the number of every later
        // pick.
        photoAdapter.notifyDataSetChanged();
        selectedAdapter.notifyDataSetChanged();
    }

    /**
     * The device's files with one of the extensions, newest first: the files under external
     * storage's DCIM folder.
     */
    static ArrayList<String> getDeviceFiles(String... extensions) {
        // Filled by Constant.listFilesAndFilesSubDirectories from the DCIM path; only getVideopath
        // and getDate are read afterwards.
        ArrayList<MyCreationModel> files = new ArrayList<>();
        File dcim = new File(Environment.getExternalStorageDirectory(), Environment.DIRECTORY_DCIM);
        // Without a DCIM directory nothing is listed and the result is empty, so the grid shows no
        // tiles.
        if (dcim.isDirectory())
            Constant.listFilesAndFilesSubDirectories(dcim.getPath(), files);
        Collections.sort(files, new Comparator<MyCreationModel>() {
            @Override
            public int compare(MyCreationModel a, MyCreationModel b) {
                // Comparing b to a gives newest first; every entry needs a non-null date, or
                // compareTo throws.
                return b.getDate().compareTo(a.getDate());
            }
        });
        ArrayList<String> paths = new ArrayList<>();
        // The sorted order survives the filter. Paths are lower-cased but extensions are not, so
        // callers pass them in lower case; a path is added once per matching extension, and
        // neither fragment's list has one suffix that ends another.
        for (MyCreationModel file : files)
            for (String extension : extensions)
                if (file.getVideopath().toLowerCase().endsWith(extension))
                    paths.add(file.getVideopath());
        return paths;
    }

    /**
     * A tile of the photo or video grid (picker_grid_item).
     */
    static class GridHolder extends RecyclerView.ViewHolder {
        ImageView imgPickerThumb;
        TextView txtPickerCount, txtPickerName;

        /**
         * Inflates picker_grid_item without attaching it, as RecyclerView needs, and looks up the
         * three child views once per holder.
         */
        GridHolder(ViewGroup parent) {
            super(LayoutInflater.from(parent.getContext()).inflate(R.layout.picker_grid_item, parent, false));
            imgPickerThumb = itemView.findViewById(R.id.imgPickerThumb);
            txtPickerCount = itemView.findViewById(R.id.txtPickerCount);
            txtPickerName = itemView.findViewById(R.id.txtPickerName);
        }
    }

    class PhotoAdapter extends RecyclerView.Adapter<GridHolder> {

        @Override
        public GridHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new GridHolder(parent);
        }

        @Override
        public void onBindViewHolder(GridHolder holder, final int position) {
            ImageModel imageModel = imageModels.get(position);
            Glide.with(PhotoFragment.this).load(imageModel.path).into(holder.imgPickerThumb);
            // Recycled tiles are reset on every bind: the badge shows only for selected photos.
            holder.txtPickerCount.setVisibility(imageModel.isSelected ? View.VISIBLE : View.GONE);
            holder.txtPickerCount.setText("" + imageModel.count);
            // The listener captures this bind's position and re-reads the model on click, so it
            // relies on the grid list not changing while it is shown.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ImageModel imageModel = imageModels.get(position);
                    // remove relies on equals, which ImageModel does not override, so the same
                    // instance added on select is the one removed.
                    imageModel.isSelected = !imageModel.isSelected;
                    if (imageModel.isSelected)
                        selectedImageModelss.add(imageModel);
                    else
                        selectedImageModelss.remove(imageModel);
                    refresh();
                }
            });
        }

        @Override
        public int getItemCount() {
            return imageModels.size();
        }
    }
}
