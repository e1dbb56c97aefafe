/*
 * Drives SplashActivity under Robolectric's paused main looper. It checks that the hand-off to
 * MainActivity falls between 1.9 and 2.1 seconds of looper time. It checks that the server's ad
 * settings land in the static AdData and Constant fields, and that an offline start still moves on
 * without them. It also feeds the getpriority handler bodies directly to fix how it applies array
 * replies. The static fields are reset before each test so a value other than -1 shows that the
 * handler ran.
 */
package com.example.asp_win_7.lyricalvideostatus;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;

import com.example.asp_win_7.lyricalvideostatus.activity.MainActivity;
import com.example.asp_win_7.lyricalvideostatus.activity.SplashActivity;
import com.example.asp_win_7.lyricalvideostatus.model.AdData;
import com.example.asp_win_7.lyricalvideostatus.utils.Constant;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The splash reads the ad settings and opens the main screen after 2 s. */
@RunWith(RobolectricTestRunner.class)
public class SplashTest {

    @Before
    public void unset() {
        // The fields are static and outlive a test, so -1 serves as the marker for a field that
        // has not been written yet.
        AdData.showpopup = AdData.forcetotap = AdData.extraparameter = -1;
        Constant.Prioritys = -1;
    }

    static void offline() {
        Context app = RuntimeEnvironment.getApplication();
        // With no active network the splash is expected to send no settings request, so only
        // responses fed in by hand can change the fields.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
    }

    @Test
    public void splashReadsAdSettingsAndOpensMainAfterTwoSeconds() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // The looper runs only tasks whose time has come: at 1.9 s the 2 s delay is still pending,
        // so nothing may have started yet, and the next 200 ms crosses it.
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(1900));
        assertNull(shadowOf(splash).getNextStartedActivity());
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(200));
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());

        // The settings reply is not tied to the 2 s delay, so the values are read only after
        // showpopup has left its -1 marker.
        Idle.until("ad settings", 10000, () -> AdData.showpopup != -1);
        assertEquals(1, AdData.showpopup);
        assertEquals(0, AdData.forcetotap);
        assertEquals(1, AdData.extraparameter);
        assertEquals(2, Constant.Prioritys);
    }

    @Test
    public void offlineSplashStillOpensMainWithoutSettings() {
        offline();
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(2100));
        assertEquals(MainActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        // Ten steps give any queued reply a chance to run; showpopup still at -1 then shows that
        // none was handled.
        for (int i = 0; i < 10; i++) {
            Idle.step();
        }
        assertEquals(-1, AdData.showpopup);
    }

    @Test
    public void adSettingsResponses() {
        offline(); // no real request, so only the bodies below reach the handler
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // Each element overwrites the last; a non-numeric adspriority stops that element at once.
        splash.new getpriority().onSuccess(200, null, ("[{\"adspriority\":\"1\",\"showpopup\":0,\"forcetotap\":1,\"extraparameter\":2},"
                + "{\"adspriority\":\"x\",\"showpopup\":1,\"forcetotap\":0,\"extraparameter\":0}]").getBytes());
        // The second element stops at its adspriority "x" before writing anything, so all four
        // values come from the first: priority 1, showpopup 0, forcetotap 1, extraparameter 2.
        assertEquals(1, Constant.Prioritys);
        assertEquals(0, AdData.showpopup);
        assertEquals(1, AdData.forcetotap);
        assertEquals(2, AdData.extraparameter);
        // A body that is no array, and a failure, keep what was there.
        splash.new getpriority().onSuccess(200, null, "{\"showpopup\":1}".getBytes());
        splash.new getpriority().onFailure(500, null, null, new Exception("down"));
        // These are still 0 and 1 from the array above, so neither the object body nor the 500
        // failure touched the fields.
        assertEquals(0, AdData.showpopup);
        assertEquals(1, Constant.Prioritys);
    }
}
