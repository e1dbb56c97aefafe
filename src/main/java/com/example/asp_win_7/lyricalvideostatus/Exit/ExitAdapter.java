/*
 * Shows promoted apps in a RecyclerView, one row per entry: a scrolling title, a blinking
 * thumbnail loaded with Glide, and a tap target that opens that app's store page. Rows are read by
 * position from the list given to the constructor on every bind, so changes to that list appear
 * only after the adapter is notified. Tapping a row goes through rateApp, which tries the store
 * app first and falls back to a web page.
 */
package com.example.asp_win_7.lyricalvideostatus.Exit;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.example.asp_win_7.lyricalvideostatus.R;

import java.util.ArrayList;

public class ExitAdapter extends RecyclerView.Adapter<ExitAdapter.ExitViewHolder> {

  
    /**
     * Used for Glide, for loading the animation and for starting the store activity; it may be an
     * application context, which is why the fallback intent in rateApp carries
     * FLAG_ACTIVITY_NEW_TASK.
     */
    private Context context;
    private ArrayList<Exitmodel> exitmodelArrayList;
    public ExitAdapter(Context context, ArrayList<Exitmodel> exitmodelArrayList) {
      
        this.context = context;
        this.exitmodelArrayList = exitmodelArrayList;

    }

    @NonNull
    @Override
    public ExitViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.exitlistitem, null);
        return new ExitViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ExitViewHolder exitViewHolder, final int i) {
        // getItemCount reports this same list's size, so i stays in range as long as the list is
        // not changed without notifying the adapter.
        final Exitmodel exitmodel = exitmodelArrayList.get(i);
        
        final String appname = exitmodel.getTitle();
        exitViewHolder.appname.setText(appname);
        // A marquee-style TextView only scrolls while selected, so selecting it lets long titles
        // move.
        exitViewHolder.appname.setSelected(true);
        Animation animation;
        // A new Animation is loaded on every bind, so each row runs its own instance.
        animation = AnimationUtils.loadAnimation(context, R.anim.blink);
        // With a null thumbnail no image is loaded and no animation starts, and the icon view is
        // left as it is.
        if (exitmodel.getThumbnail() != null) {
            Glide.with(context).load("http://apps.example/App/Trending_Apps/thumbnail/" + exitmodel.getThumbnail()).into(exitViewHolder.appicon);
            exitViewHolder.appicon.setAnimation(animation);
        }

        exitViewHolder.mainlayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The package name comes from the final model captured at bind time, so each click
                // targets the entry of its own row.
                rateApp(exitmodel.getPackage_name());

            }
        });


    }

    /**
     * The market: URI opens the store app in a separate task kept out of history; if no app
     * handles it, ActivityNotFoundException switches to the web store page, with NEW_TASK because
     * the context may not be an activity.
     */
    public void rateApp(String packageName) {

        Uri uri = Uri.parse("market://details?id=" + packageName);
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY |
                Intent.FLAG_ACTIVITY_NEW_TASK |
                Intent.FLAG_ACTIVITY_MULTIPLE_TASK |
                Intent.FLAG_ACTIVITY_NEW_DOCUMENT);

        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            context.startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse("http://play.google.com/store/apps/details?id=" + packageName)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        }

    }




    @Override
    public int getItemCount() {
        return exitmodelArrayList.size();
    }

    /**
     * Looks up the three row views once per inflated row, so later binds reuse them without
     * calling findViewById again.
     */
    class ExitViewHolder extends RecyclerView.ViewHolder {
        TextView appname;
        ImageView appicon;
        RelativeLayout mainlayout ;


        ExitViewHolder(@NonNull View itemView) {
            super(itemView);
            appname = itemView.findViewById(R.id.appname);
            appicon = itemView.findViewById(R.id.appicon);
            mainlayout = itemView.findViewById(R.id.mainlayout);

        }
    }
}
