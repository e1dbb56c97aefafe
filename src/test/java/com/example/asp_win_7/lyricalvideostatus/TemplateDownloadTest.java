/*
 * Exercises the video row's template download and the Download screen end to end. Each test
 * launches through the splash and taps views inside RecyclerView rows. It then waits for files
 * fetched from the stub server, and checks what lands in the template folder and in the JSON list
 * kept in Preferenc under Constant.DOWNLOAD. The helpers share state only through
 * Constant.videoListArrayList, whose first entry holds the videos now listed, and through the
 * app's files and preferences. Names, ids and URLs in that list are encrypted, so every comparison
 * decrypts them first with Constant.getDecriptValue.
 */
package com.example.asp_win_7.lyricalvideostatus;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import cn.jzvd.JzvdStd;

import com.example.asp_win_7.lyricalvideostatus.activity.DownloadActivity;
import com.example.asp_win_7.lyricalvideostatus.activity.MainActivity;
import com.example.asp_win_7.lyricalvideostatus.activity.MediaActivity;
import com.example.asp_win_7.lyricalvideostatus.activity.SplashActivity;
import com.example.asp_win_7.lyricalvideostatus.model.VideoAll;
import com.example.asp_win_7.lyricalvideostatus.utils.Constant;
import com.example.asp_win_7.lyricalvideostatus.utils.Preferenc;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** The template download from a video row, and the Download screen. */
@RunWith(RobolectricTestRunner.class)
public class TemplateDownloadTest {

    @Test
    public void videoRowDownloadsTemplateAndSwitchesToUse() throws Exception {
        MainActivity main = launch();
        // lyrical(0) picks a video that has its own lyrical clip, so the expected temp.mp4 is that
        // clip rather than the plain video.
        int at = lyrical(0);
        VideoAll video = video(at);
        View row = row(main, R.id.list_recyclerview, at);
        row.findViewById(R.id.btnDownlodData).performClick();
        // Right after the tap the progress ring replaces the download button, before any byte has
        // arrived.
        assertEquals(View.VISIBLE, row.findViewById(R.id.seekbarTemplateProgress).getVisibility());
        assertEquals(View.GONE, row.findViewById(R.id.btnDownlodData).getVisibility());
        File folder = awaitTemplate(main, video);

        // temp.mp4 must match, byte for byte, the stub server's file named by the last segment of
        // the decrypted lyrical URL. template.txt must hold the decrypted effect JSON.
        assertArrayEquals(media(video.getLyrical()), Files.readAllBytes(new File(folder, "temp.mp4").toPath()));
        assertEquals(Constant.getDecriptValue(video.getEffectJson()), read(new File(folder, "template.txt")));
        // Ids are compared still encrypted, as they are stored in the saved JSON.
        assertEquals(video.getId(), downloads(main).get(0).getId());
        // Fetched again so the check sees the row as bound after completion, not the view held
        // from before the tap.
        row = row(main, R.id.list_recyclerview, at);
        assertEquals(View.VISIBLE, row.findViewById(R.id.btnUseEffect).getVisibility());
        assertEquals(View.GONE, row.findViewById(R.id.seekbarTemplateProgress).getVisibility());
    }

    @Test
    public void maskTemplateFetchesThePlainVideo() throws Exception {
        MainActivity main = launch();
        int at = showVideo(main, "Photo Frame");
        VideoAll video = video(at);
        // A lyrical value that decrypts to NA marks the mask template, so its temp.mp4 must then
        // be the plain video file.
        assertEquals("NA", Constant.getDecriptValue(video.getLyrical()));
        row(main, R.id.list_recyclerview, at).findViewById(R.id.btnDownlodData).performClick();
        File folder = awaitTemplate(main, video);
        assertArrayEquals(media(video.getVideo()), Files.readAllBytes(new File(folder, "temp.mp4").toPath()));
    }

    @Test
    public void failedDownloadLeavesRowAndListAlone() {
        MainActivity main = launch();
        VideoAll video = video(0);
        // The template's folder can't be made (a file is in its place), so the download fails.
        write(new File(Constant.getVideoTemplateFolder(main), Constant.getDecriptValue(video.getId())), "not a folder");
        View row = row(main, R.id.list_recyclerview, 0);
        row.findViewById(R.id.btnDownlodData).performClick();
        View ring = row.findViewById(R.id.seekbarTemplateProgress);
        // The ring returning to GONE is the only sign the error path has run. After it, nothing
        // may be saved under DOWNLOAD and the use button must stay hidden.
        Idle.until("download error", 30000, () -> ring.getVisibility() == View.GONE);

        assertEquals("", new Preferenc(main).getString(Constant.DOWNLOAD));
        assertEquals(View.GONE, row.findViewById(R.id.btnUseEffect).getVisibility());
    }

    @Test
    public void templateAlreadyFetchedOnlyWritesTheEffect() throws Exception {
        MainActivity main = launch();
        VideoAll video = video(lyrical(0));
        File folder = new File(Constant.getVideoIDTemplateFolder(main, Constant.getDecriptValue(video.getId())));
        // A temp.mp4 already in place is expected to skip the network fetch, so the ring never
        // shows and the file keeps "earlier".
        write(new File(folder, "temp.mp4"), "earlier");
        View row = row(main, R.id.list_recyclerview, lyrical(0));
        row.findViewById(R.id.btnDownlodData).performClick();
        assertEquals(View.GONE, row.findViewById(R.id.seekbarTemplateProgress).getVisibility());
        // No view change marks the end of this path, so ten steps let any queued work run before
        // the files are checked.
        for (int i = 0; i < 10; i++) {
            Idle.step();
        }
        assertEquals("earlier", read(new File(folder, "temp.mp4")));
        assertEquals(Constant.getDecriptValue(video.getEffectJson()), read(new File(folder, "template.txt")));
        // This path writes only the effect and does not add the video to the saved download list.
        assertEquals("", new Preferenc(main).getString(Constant.DOWNLOAD));
    }

    @Test
    public void downloadScreenListsNewestFirstPlaysUsesAndDeletes() {
        MainActivity main = launch();
        VideoAll first = video(lyrical(0));
        VideoAll second = video(lyrical(1));
        // The two videos are downloaded one after the other, so the second is newer and the screen
        // must list it first.
        row(main, R.id.list_recyclerview, lyrical(0)).findViewById(R.id.btnDownlodData).performClick();
        awaitTemplate(main, first);
        row(main, R.id.list_recyclerview, lyrical(1)).findViewById(R.id.btnDownlodData).performClick();
        awaitTemplate(main, second);

        DownloadActivity screen = drawer(main, 3, DownloadActivity.class);
        assertEquals(Constant.getDecriptValue(second.getName()), name(row(screen, R.id.list_recyclerview, 0)));
        assertEquals(Constant.getDecriptValue(first.getName()), name(row(screen, R.id.list_recyclerview, 1)));
        View row = row(screen, R.id.list_recyclerview, 0);
        String local = new File(Constant.getVideoTemplateFolder(main), Constant.getDecriptValue(second.getId()) + "/temp.mp4").getPath();
        // A downloaded template plays from its local temp.mp4 path, not from a URL.
        assertEquals(local, ((JzvdStd) row.findViewById(R.id.videoplayer)).jzDataSource.getCurrentUrl());

        row.findViewById(R.id.btnUseEffect).performClick();
        Intent use = shadowOf(screen).getNextStartedActivity();
        assertEquals(MediaActivity.class.getName(), use.getComponent().getClassName());
        assertEquals(local, use.getStringExtra(Constant.VIDEO_PATH));
        // The default here is true, so reading false proves the extra was set to false for a
        // lyrical template.
        assertFalse(use.getBooleanExtra(Constant.MASKING, true));

        row.findViewById(R.id.btnDelete).performClick();
        // No keeps both entries; the Yes below then removes the newest, leaving the first video as
        // the only saved and listed entry.
        ShadowDialog.getLatestDialog().findViewById(R.id.btnNo).performClick();
        assertEquals(2, downloads(screen).size());
        row.findViewById(R.id.btnDelete).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btnYes).performClick();
        Idle.step();
        assertEquals(1, downloads(screen).size());
        assertEquals(first.getId(), downloads(screen).get(0).getId());
        assertEquals(1, ((RecyclerView) screen.findViewById(R.id.list_recyclerview)).getAdapter().getItemCount());
    }

    @Test
    public void downloadScreenStaysNewestFirstAfterADeleteAndStreamsMissingFiles() {
        MainActivity main = launch();
        List<VideoAll> videos = Constant.videoListArrayList.get(0).getVideo();
        // Saves the whole current category as downloads, in list order, without fetching any
        // files; newest-first means the last saved entry shows on top.
        new Preferenc(main).putString(Constant.DOWNLOAD, new Gson().toJson(videos));

        DownloadActivity screen = drawer(main, 3, DownloadActivity.class);
        View newest = row(screen, R.id.list_recyclerview, 0);
        // With no local temp.mp4, the player gets the decrypted lyrical URL, and row 0 is expected
        // to be videos.get(2).
        assertEquals(Constant.getDecriptValue(videos.get(2).getLyrical()),
                ((JzvdStd) newest.findViewById(R.id.videoplayer)).jzDataSource.getCurrentUrl());
        // With rows shown as 2, 1, 0, this deletes videos.get(1) from the middle.
        row(screen, R.id.list_recyclerview, 1).findViewById(R.id.btnDelete).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btnYes).performClick();

        // Reopened so the order is rebuilt from the saved list; after the delete it must still
        // read 2 then 0.
        screen = drawer(main, 3, DownloadActivity.class);
        assertEquals(Constant.getDecriptValue(videos.get(2).getName()), name(row(screen, R.id.list_recyclerview, 0)));
        assertEquals(Constant.getDecriptValue(videos.get(0).getName()), name(row(screen, R.id.list_recyclerview, 1)));
    }

    /** SplashActivity -> MainActivity as the app starts, until the first category's videos show. */
    static MainActivity launch() {
        // The user has allowed storage, so the main screen asks for nothing when it resumes.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(2100));
        MainActivity main = Robolectric.buildActivity(MainActivity.class, shadowOf(splash).getNextStartedActivity()).setup().get();
        RecyclerView rows = main.findViewById(R.id.list_recyclerview);
        Idle.until("videos", 30000, () -> rows.getChildCount() > 0);
        return main;
    }

    /** Taps the drawer's menu item and starts the activity the app fires. */
    static <T extends Activity> T drawer(MainActivity main, int item, Class<T> expected) {
        row(main, R.id.navigarionrecyclerview, item).findViewById(R.id.main).performClick();
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        // Built from the fired intent, so the new activity receives the extras the app put in it.
        return Robolectric.buildActivity(expected, intent).setup().get();
    }

    /** Taps the category tabs until a video of that name is listed; gives its position. */
    static int showVideo(MainActivity main, String name) {
        RecyclerView tabs = main.findViewById(R.id.recycler_view);
        // Checks the list shown now before each tap, and returns only once a video of that name is
        // found; the modulo wraps the tab index so the tabs are cycled.
        for (int tab = 1; ; tab++) {
            for (int i = 0; i < Constant.videoListArrayList.get(0).getVideo().size(); i++) {
                if (Constant.getDecriptValue(video(i).getName()).equals(name)) {
                    return i;
                }
            }
            // The current list object is kept so the wait can see a reload by identity: the tapped
            // category's list is a different object.
            List<VideoAll> shown = Constant.videoListArrayList.get(0).getVideo();
            row(main, R.id.recycler_view, tab % tabs.getAdapter().getItemCount()).findViewById(R.id.txtCategoryName).performClick();
            Idle.until("other videos", 30000, () -> Constant.videoListArrayList.get(0).getVideo() != shown);
        }
    }

    /** Position of the n-th listed video that has a lyrical clip (not the mask template). */
    static int lyrical(int n) {
        for (int i = 0; ; i++) {
            // n-- counts down only on lyrical videos. For n = 1 it skips the first video with a
            // clip and returns the second, passing over NA entries; running past the end throws
            // IndexOutOfBoundsException.
            if (!Constant.getDecriptValue(video(i).getLyrical()).equals("NA") && n-- == 0) {
                return i;
            }
        }
    }

    static VideoAll video(int position) {
        return Constant.videoListArrayList.get(0).getVideo().get(position);
    }

    static View row(Activity activity, int list, int position) {
        RecyclerView view = activity.findViewById(list);
        // Scrolling and one step make the adapter bind the position, because
        // findViewHolderForAdapterPosition gives null for rows that are not laid out.
        view.scrollToPosition(position);
        Idle.step();
        return view.findViewHolderForAdapterPosition(position).itemView;
    }

    static String name(View row) {
        return ((TextView) row.findViewById(R.id.txtVideoName)).getText().toString();
    }

    static File awaitTemplate(Activity activity, VideoAll video) {
        File folder = new File(Constant.getVideoTemplateFolder(activity), Constant.getDecriptValue(video.getId()));
        // The effect file appearing marks the template as done; callers check temp.mp4 themselves.
        Idle.until("template " + folder, 30000, () -> new File(folder, Constant.effectFileName).exists());
        return folder;
    }

    static List<VideoAll> downloads(Activity activity) {
        // An anonymous TypeToken subclass keeps the generic ArrayList<VideoAll> type for Gson to
        // read.
        return new Gson().fromJson(new Preferenc(activity).getString(Constant.DOWNLOAD), new TypeToken<ArrayList<VideoAll>>() {
        }.getType());
    }

    /** The stub server's file behind an encrypted media URL. */
    static byte[] media(String url) throws Exception {
        String path = Constant.getDecriptValue(url);
        // Only the last path segment is used, so a decrypted URL ending in /a.mp4 reads
        // stubs/server/media/a.mp4.
        return Files.readAllBytes(new File("stubs/server/media", path.substring(path.lastIndexOf('/') + 1)).toPath());
    }

    static String read(File file) throws Exception {
        return new String(Files.readAllBytes(file.toPath()), "UTF-8");
    }

    static void write(File file, String text) {
        try {
            file.getParentFile().mkdirs();
            Files.write(file.toPath(), text.getBytes("UTF-8"));
        } catch (Exception e) {
            // The exception is wrapped in AssertionError so callers need no throws clause and the
            // test still fails.
            throw new AssertionError(e);
        }
    }
}
