/*
 * Full-screen exit screen that shows the promoted apps in SplashActivity.exitmodelArrayList as a
 * three-column grid through ExitAdapter. Its close button opens a dialog that cannot be cancelled
 * and offers three actions: close finishes this screen, rate opens this app's store page, and exit
 * finishes, brings up the home screen and ends the process. When the device is online and
 * MainActivity.adsClass has been set, the dialog also loads a native ad into its ad layout.
 */
package com.example.asp_win_7.lyricalvideostatus.Exit;

import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.asp_win_7.lyricalvideostatus.R;
import com.example.asp_win_7.lyricalvideostatus.activity.MainActivity;
import com.example.asp_win_7.lyricalvideostatus.activity.SplashActivity;
import com.example.asp_win_7.lyricalvideostatus.utils.Constant;

import java.util.List;

public class Exit_Activity extends AppCompatActivity {
    private static final String TAG = "Exit_Activity";
    ImageView close;
    RecyclerView exitrecyclerview;
    ExitAdapter exitAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_exit_);
        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);


        close = findViewById(R.id.close);

        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showexitdialog();

            }
        });


        exitrecyclerview = findViewById(R.id.exitrecyclerview);
        // Three columns that scroll vertically; the final false keeps the normal top-to-bottom
        // order.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getApplicationContext(), 3, GridLayoutManager.VERTICAL, false);
        exitrecyclerview.setLayoutManager(gridLayoutManager);
        exitrecyclerview.setItemAnimator(new DefaultItemAnimator());
        // The list is a shared static filled by the app-list fetch, so the grid shows whatever
        // that fetch left there and stays empty if it never succeeded.
        exitAdapter = new ExitAdapter(getApplicationContext(), SplashActivity.exitmodelArrayList);
        exitrecyclerview.setAdapter(exitAdapter);




    }

    private void showexitdialog() {
        final Dialog dialog = new Dialog(this);
        dialog.setContentView(R.layout.exitapp);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // Back and outside touches do not close the dialog, so only its three controls can close
        // it.
        dialog.setCancelable(false);
        Button rateapp = dialog.findViewById(R.id.rateapp);
        TextView exitapp = dialog.findViewById(R.id.exitapp);
        ImageView close = dialog.findViewById(R.id.close);

        LinearLayout adlayout = dialog.findViewById(R.id.adlayout);

        if (Constant.isOnline(getApplicationContext())) {
            // adsClass is a static set elsewhere and may still be null; in that case the dialog is
            // shown without an ad.
            if (MainActivity.adsClass!=null){
                MainActivity.adsClass.loadFacebookNativeAdWithMedia(adlayout);
            }

        }

        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                // The dialog is dismissed before the activity finishes, so its window does not
                // outlive the activity.
                finish();


            }
        });


        rateapp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                toGooglePlay();
                // Rating only closes the dialog; the exit screen stays open.
                dialog.dismiss();
            }
        });


        exitapp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
                dialog.dismiss();
                // Putting the launcher in front before System.exit(0) means the user lands on the
                // home screen when the process, with all its activities, ends.
                Intent a = new Intent(Intent.ACTION_MAIN);
                a.addCategory(Intent.CATEGORY_HOME);
                a.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(a);
                System.exit(0);


            }

        });


        dialog.show();
    }


    /**
     * The market: intent is started only when at least one activity resolves it with the default
     * category; otherwise nothing happens, and unlike rateApp there is no web fallback.
     */
    public void toGooglePlay() {
        final String appPackageName = getPackageName();
        Intent viewIntent = new Intent(Intent.ACTION_VIEW,Uri.parse("market://details?id=" + appPackageName));
        final PackageManager packageManager = getPackageManager();
        List<ResolveInfo> list = packageManager.queryIntentActivities(viewIntent,PackageManager.MATCH_DEFAULT_ONLY);
        if (list.size() >= 1) {
            startActivity(viewIntent);
        }
    }


}
