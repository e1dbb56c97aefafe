/*
 * Drives the app from the main screen's drawer into My Creation and checks three things there: the
 * saved videos are listed newest first, sharing sends the top video through a content URI, and
 * deleting removes only the confirmed file and its row. saved() writes real clips with ffmpeg
 * under LyricalVideoMaker/ and sets their modification times, and names() reads the row labels in
 * screen order. Activities are not started for real here, so each next screen is built from the
 * intent the previous one started.
 */
package com.example.asp_win_7.lyricalvideostatus;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;

import cn.jzvd.JzvdStd;

import com.example.asp_win_7.lyricalvideostatus.activity.MainActivity;
import com.example.asp_win_7.lyricalvideostatus.activity.MyCreationActivity;

import com.google.common.io.ByteStreams;

import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** My Creation, opened from the drawer of the main screen. */
@RunWith(RobolectricTestRunner.class)
public class MyCreationTest {

    @Test
    public void myCreationListsNewestFirstSharesAndDeletes() throws Exception {
        // The modification times, 1 000 000 ms against 2 000 000 ms, make VID_2 the newer file,
        // and the expected order "VID_2.mp4 VID_1.mp4" rests on that.
        File older = saved("VID_1.mp4", 1_000_000L);
        File newer = saved("VID_2.mp4", 2_000_000L);
        MainActivity main = TemplateDownloadTest.launch();
        main.findViewById(R.id.btnOpenDrawer).performClick();
        Idle.step();
        RecyclerView menu = main.findViewById(R.id.navigarionrecyclerview);
        // The drawer row at index 1 must be the entry that starts MyCreationActivity, because the
        // next line asserts exactly that class.
        menu.getChildAt(1).findViewById(R.id.main).performClick();
        MyCreationActivity myCreation = Robolectric.buildActivity(MyCreationActivity.class,
                OwnVideoTest.next(main, MyCreationActivity.class)).setup().get();
        Idle.step();
        RecyclerView rows = myCreation.findViewById(R.id.list_recyclerview);
        assertEquals("VID_2.mp4 VID_1.mp4", names(rows));
        // The top row's player must point at the newer file, so the row data and the row order
        // agree.
        assertEquals(newer.getPath(), ((JzvdStd) rows.getChildAt(0).findViewById(R.id.videoplayer)).jzDataSource.getCurrentUrl());

        rows.getChildAt(0).findViewById(R.id.btnShare).performClick();
        // Sharing wraps an ACTION_SEND intent in a chooser, and getNextStartedActivity consumes
        // that chooser.
        Intent chooser = shadowOf(myCreation).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("video/*", share.getType());
        Uri stream = share.getParcelableExtra(Intent.EXTRA_STREAM);
        // The stream must be a content URI whose authority is the app's package name.
        assertEquals("content", stream.getScheme());
        assertEquals(myCreation.getPackageName(), stream.getAuthority());
        // Reading through the content resolver must give back the same bytes as the newer file,
        // which proves the URI resolves to that video.
        try (InputStream in = myCreation.getContentResolver().openInputStream(stream)) {
            assertArrayEquals(Files.readAllBytes(newer.toPath()), ByteStreams.toByteArray(in));
        }

        rows.getChildAt(0).findViewById(R.id.btnDelete).performClick();
        // Answering No must keep both the file and its row.
        ShadowDialog.getLatestDialog().findViewById(R.id.btnNo).performClick();
        Idle.step();
        assertTrue(newer.exists());
        assertEquals("VID_2.mp4 VID_1.mp4", names(rows));
        rows.getChildAt(0).findViewById(R.id.btnDelete).performClick();
        // Answering Yes deletes only the file of the tapped row, and the list shrinks to the one
        // older video.
        ShadowDialog.getLatestDialog().findViewById(R.id.btnYes).performClick();
        Idle.step();
        assertFalse(newer.exists());
        assertTrue(older.exists());
        assertEquals("VID_1.mp4", names(rows));
    }

    /** A saved video in LyricalVideoMaker/ under external storage, last modified at the given time. */
    static File saved(String name, long modified) throws Exception {
        // Writes a 1 s, 64x64 blue clip.
        File file = OwnVideoTest.clip("LyricalVideoMaker/" + name, "-f", "lavfi", "-i", "color=blue:s=64x64:d=1");
        file.setLastModified(modified);
        return file;
    }

    /**
     * Joins the visible rows' txtVideoName texts with single spaces. Only children that are laid
     * out are counted.
     */
    static String names(RecyclerView rows) {
        StringBuilder names = new StringBuilder();
        for (int i = 0; i < rows.getChildCount(); i++) {
            names.append(i == 0 ? "" : " ").append(PhotoVideoTest.text(rows.getChildAt(i), R.id.txtVideoName));
        }
        return names.toString();
    }
}
