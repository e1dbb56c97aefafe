/*
 * Shows a fixed menu whose rows come from the parallel arrays in Constant and highlights the last
 * tapped row. onBindViewHolder fills each row's name, icon and colour from those arrays. A tap
 * stores the row in currentPos and rebinds every row, so only that row uses the selected icon and
 * colour. It then reports the row index to the callback set by setItemClickCallback.
 */
package com.example.asp_win_7.lyricalvideostatus.adapter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.example.asp_win_7.lyricalvideostatus.R;
import com.example.asp_win_7.lyricalvideostatus.listener.OnClickCallback;
import com.example.asp_win_7.lyricalvideostatus.utils.Constant;

public class MenuAdapter extends RecyclerView.Adapter<MenuAdapter.ViewHolder> {

    private static final String TAG = "MenuAdapter";

    private Activity activity;
    private LayoutInflater inflater;
    private OnClickCallback<Integer, String, String, String> clickCallback;
    /**
     * Index of the highlighted row; -1 matches no position, so nothing is highlighted until the
     * first tap.
     */
    private int currentPos = -1;

    public MenuAdapter(Activity activity) {
        inflater = (LayoutInflater) activity.getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
        this.activity = activity;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int type) {
        return new ViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.menu_list_row, viewGroup, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, int position) {

        viewHolder.txtMenuName.setText("" + Constant.menuName[position]);

        // Both branches set the colour and the icon because a recycled holder may still show the
        // other state from its previous row.
        if (position == currentPos) {
            viewHolder.txtMenuName.setTextColor(activity.getResources().getColor(R.color.text_color_menu_select));
            Glide
                    .with(activity)
                    .load(Constant.menuIconSelected[position])
                    .centerCrop()
                    .into(viewHolder.imgMenuIcon);
        } else {
            Glide
                    .with(activity)
                    .load(Constant.menuIcon[position])
                    .centerCrop()
                    .into(viewHolder.imgMenuIcon);
            viewHolder.txtMenuName.setTextColor(activity.getResources().getColor(R.color.text_color_menu));
        }

        viewHolder.main.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // notifyDataSetChanged rebinds all rows, so the old highlight reverts; e.g.
                // tapping row 2 after row 0 sets currentPos to 2 and row 0 gets its plain icon
                // again.
                currentPos = position;
                MenuAdapter.this.notifyDataSetChanged();

                // clickCallback is read without a null check, so setItemClickCallback has to be
                // called before the first tap.
                clickCallback.onClickCallBack(position, "", "", "");
            }
        });
    }


    @Override
    public int getItemCount() {
        // menuIcon and menuIconSelected are indexed by the same positions, so they need at least
        // as many entries as menuName.
        return Constant.menuName.length;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.imgMenuIcon)
        ImageView imgMenuIcon;
        @BindView(R.id.txtMenuName)
        TextView txtMenuName;
        @BindView(R.id.main)
        LinearLayout main;

        ViewHolder(View itemview) {
            super(itemview);
            ButterKnife.bind(this, itemview);
        }

    }

    public void setItemClickCallback(final OnClickCallback clickCallback) {
        this.clickCallback = clickCallback;
    }


}
