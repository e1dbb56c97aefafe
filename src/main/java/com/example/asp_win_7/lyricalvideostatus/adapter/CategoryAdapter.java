/*
 * Shows a list of category names in a RecyclerView and tracks which row is selected. setData
 * supplies a list, but the rows come only from the category list of its first element. Each name
 * is passed through Constant.getDecriptValue before it is displayed. Clicking a name moves the
 * selection and repaints all rows. It then passes the row position, the category id and the first
 * element's utkn and auth values to the callback given to setItemClickCallback, which must be set
 * before any click.
 */
package com.example.asp_win_7.lyricalvideostatus.adapter;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.example.asp_win_7.lyricalvideostatus.R;
import com.example.asp_win_7.lyricalvideostatus.listener.OnClickCallback;
import com.example.asp_win_7.lyricalvideostatus.model.Category;
import com.example.asp_win_7.lyricalvideostatus.utils.Constant;
import com.example.asp_win_7.lyricalvideostatus.widget.VTextView;

import java.util.ArrayList;

public class CategoryAdapter extends RecyclerView.Adapter<CategoryAdapter.ViewHolder> {
    private static final String TAG = "CategoryAdapter";

    private ArrayList<Category> data = new ArrayList<>();
    /**
     * Starts at 0, so the first row is highlighted until a click moves the selection.
     */
    private int currentPos = 0;
    private LayoutInflater inflater;
    private Activity activity;

    public CategoryAdapter(Activity activity) {
        this.inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.activity = activity;
    }

    /**
     * Replaces the list rather than copying it, then redraws every row.
     */
    public void setData(ArrayList<Category> data) {
        this.data = data;
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.category_list_row, parent, false));
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {

        try {
            // If reading or decoding the name fails, the error is logged and the row shows no
            // name rather than that of whatever item this recycled view showed before.
            holder.txtCategoryName.setText(Constant.getDecriptValue("" + data.get(0).getCat().get(position).getCatname()));
        } catch (Exception e) {
            Log.e(TAG, "onBindViewHolder: ");
            holder.txtCategoryName.setText("");
        }

        // Only the row at currentPos gets the tab_select colour and a visible marker. Every other
        // row is reset to white with the marker gone, because recycled views may carry the old
        // highlight.
        if (currentPos == position) {
            holder.txtCategoryName.setTextColor(activity.getResources().getColor(R.color.tab_select));
            holder.selectedView.setVisibility(View.VISIBLE);
        } else {
            holder.txtCategoryName.setTextColor(activity.getResources().getColor(R.color.white));
            holder.selectedView.setVisibility(View.GONE);
        }

        holder.txtCategoryName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // position is the value captured when this row was bound. notifyDataSetChanged
                // rebinds every row, so the previously selected row loses its highlight.
                currentPos = position;
                notifyDataSetChanged();
                mSingleCallback.onClickCallBack(position, data.get(0).getCat().get(position).getCatid(), data.get(0).getUtkn(), data.get(0).getAuth());

            }
        });
    }

    @Override
    public int getItemCount() {
        // Returns 0 for an empty list or a first element with no category list, so binding never
        // reaches data.get(0) on empty data. For example, a first element holding 5 categories
        // gives 5 rows.
        return !data.isEmpty() && data.get(0).getCat() != null ? data.get(0).getCat().size() : 0;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.txtCategoryName)
        VTextView txtCategoryName;

        @BindView(R.id.selectedView)
        View selectedView;

        ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Only assigned by setItemClickCallback and called on each name click.
     */
    private OnClickCallback<Integer, String, String, String> mSingleCallback;

    public void setItemClickCallback(final OnClickCallback onClickCallback) {
        this.mSingleCallback = onClickCallback;
    }
}
