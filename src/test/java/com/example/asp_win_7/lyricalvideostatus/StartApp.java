/*
 * Runs the app from SplashActivity into MainActivity the way a launch would, then waits until both
 * the category strip and the video list have rows. It prints each category name, plus each video's
 * name, views and uses. It then renders the main window's decor view into a PNG. Only the hand-off
 * to MainActivity is asserted; the rest is output for a person to read.
 */
package com.example.asp_win_7.lyricalvideostatus;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.example.asp_win_7.lyricalvideostatus.activity.MainActivity;
import com.example.asp_win_7.lyricalvideostatus.activity.SplashActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The start: launches the app as its launcher does, follows the splash to the main screen, prints
 * what the main screen shows once the content server answered, and writes
 * target/screens/main.png. Run with: stubs/serve mvn -B -q test -Dtest=StartApp
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() throws Exception {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // 2.1 s of looper time passes the splash's 2 s delay, so its start intent has been
        // recorded by then.
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(2100));
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());

        // Building from the splash's intent gives MainActivity the extras it would receive on a
        // real start.
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        RecyclerView tabs = main.findViewById(R.id.recycler_view);
        RecyclerView rows = main.findViewById(R.id.list_recyclerview);
        // Both lists fill from the content server's replies, so neither can be read until each has
        // at least one bound child.
        Idle.until("categories and videos", 30000, () -> tabs.getChildCount() > 0 && rows.getChildCount() > 0);

        System.out.println("Categories:");
        // getChildCount counts only rows laid out on screen, so items beyond the visible area are
        // not printed.
        for (int i = 0; i < tabs.getChildCount(); i++) {
            System.out.println("  " + ((TextView) tabs.getChildAt(i).findViewById(R.id.txtCategoryName)).getText());
        }
        System.out.println("Videos:");
        for (int i = 0; i < rows.getChildCount(); i++) {
            View row = rows.getChildAt(i);
            System.out.println("  " + ((TextView) row.findViewById(R.id.txtVideoName)).getText()
                    + "  views " + ((TextView) row.findViewById(R.id.txtView)).getText()
                    + "  uses " + ((TextView) row.findViewById(R.id.txtDownload)).getText());
        }

        View decor = main.getWindow().getDecorView();
        // Width and height come from the layout pass done by setup(); a zero size would make
        // createBitmap throw IllegalArgumentException.
        Bitmap screen = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        decor.draw(new android.graphics.Canvas(screen));
        File out = new File("target/screens/main.png");
        // mkdirs creates target/screens on the first run, and its false result is ignored when the
        // folder already exists.
        out.getParentFile().mkdirs();
        try (FileOutputStream stream = new FileOutputStream(out)) {
            screen.compress(Bitmap.CompressFormat.PNG, 100, stream);
        }
        System.out.println("Screen: " + out.getAbsolutePath());
    }
}
