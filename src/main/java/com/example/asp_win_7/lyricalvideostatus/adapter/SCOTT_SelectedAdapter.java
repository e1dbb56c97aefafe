/*
 * Shows the currently picked images, each with a remove button, from the list given to the
 * constructor. Tapping a row's remove button flips that image's isSelected flag and updates the
 * running countSelected and the image's count. It then removes the entry at the same position from
 * PhotoFragment.selectedImageModelss, rebinds, and sends a "getdata" broadcast so other screens
 * can refresh their selection.
 */
package com.example.asp_win_7.lyricalvideostatus.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.example.asp_win_7.lyricalvideostatus.R;
import com.example.asp_win_7.lyricalvideostatus.fragment.PhotoFragment;
import com.example.asp_win_7.lyricalvideostatus.imagepicker.models.ImageModel;
import com.example.asp_win_7.lyricalvideostatus.model.CustomImageView;

import java.util.ArrayList;

public class SCOTT_SelectedAdapter extends RecyclerView.Adapter<SCOTT_SelectedAdapter.MyViewHolder> {

    ArrayList<ImageModel> imageList;
    Context context;
    int width, height;
    /**
     * Running number of selected images, shared by all rows of this adapter and starting at zero.
     */
    public int countSelected = 0;

    public SCOTT_SelectedAdapter(Context context, ArrayList<ImageModel> imageList) {

        this.context = context;
        this.imageList = imageList;

        width = context.getResources().getDisplayMetrics().widthPixels;
        height = context.getResources().getDisplayMetrics().heightPixels;

    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {

        Glide.with(context).load(imageList.get(position).path).into(holder.imgtrail);

        holder.closetrail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // The flag is toggled rather than cleared, so the branch taken depends on the
                // image's state before the tap.
                imageList.get(position).isSelected = !imageList.get(position).isSelected;

                if (imageList.get(position).isSelected) {
                    countSelected++;
                    imageList.get(position).count = countSelected;

                } else {
                    countSelected--;
                    // count gets the value countSelected had before the decrement; e.g. with
                    // countSelected at 3 the image ends with count 3 and countSelected with 2.
                    imageList.get(position).count = countSelected + 1;

                }


                PhotoFragment.selectedImageModelss.remove(position);
                notifyDataSetChanged();

                // Receivers registered for the action "getdata" get isrefresh set to true.
                Intent localIntent = new Intent("getdata");
                localIntent.putExtra("isrefresh", true);

                context.sendBroadcast(localIntent);


            }
        });
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.addlayoutbottom, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public int getItemCount() {
        return imageList.size();
    }


    public class MyViewHolder extends RecyclerView.ViewHolder {

        ImageView closetrail;
        CustomImageView imgtrail;

        public MyViewHolder(View itemView) {
            super(itemView);
            imgtrail = itemView.findViewById(R.id.imgtrail);
            closetrail = itemView.findViewById(R.id.closetrail);
        }

    }

}
