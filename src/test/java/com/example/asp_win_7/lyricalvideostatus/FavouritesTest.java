/*
 * Exercises favourites end to end under Robolectric. A heart tap on a main-screen video row stores
 * a FavoutiteModel in Realm, and the Favourite screen, reached through drawer entry 2, lists it,
 * downloads its template, hands the clip to the picker and deletes it after a confirm dialog.
 * Launching, row lookup, template waits and media bytes come from TemplateDownloadTest's static
 * helpers, and Idle drives the paused main looper while downloads run. Realm's default instance is
 * the state these tests share, so every favourite is cleared before each test and favourites()
 * reads it back for assertions.
 */
package com.example.asp_win_7.lyricalvideostatus;

import static com.example.asp_win_7.lyricalvideostatus.TemplateDownloadTest.awaitTemplate;
import static com.example.asp_win_7.lyricalvideostatus.TemplateDownloadTest.drawer;
import static com.example.asp_win_7.lyricalvideostatus.TemplateDownloadTest.launch;
import static com.example.asp_win_7.lyricalvideostatus.TemplateDownloadTest.lyrical;
import static com.example.asp_win_7.lyricalvideostatus.TemplateDownloadTest.media;
import static com.example.asp_win_7.lyricalvideostatus.TemplateDownloadTest.name;
import static com.example.asp_win_7.lyricalvideostatus.TemplateDownloadTest.row;
import static com.example.asp_win_7.lyricalvideostatus.TemplateDownloadTest.showVideo;
import static com.example.asp_win_7.lyricalvideostatus.TemplateDownloadTest.video;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import cn.jzvd.JzvdStd;

import com.example.asp_win_7.lyricalvideostatus.activity.FavoriteActivity;
import com.example.asp_win_7.lyricalvideostatus.activity.MainActivity;
import com.example.asp_win_7.lyricalvideostatus.activity.MediaActivity;
import com.example.asp_win_7.lyricalvideostatus.activity.VideoEditorActivity;
import com.example.asp_win_7.lyricalvideostatus.model.FavoutiteModel;
import com.example.asp_win_7.lyricalvideostatus.model.VideoAll;
import com.example.asp_win_7.lyricalvideostatus.utils.Constant;
import com.example.asp_win_7.lyricalvideostatus.view.MaskImageView;

import io.realm.Realm;

import java.io.File;
import java.nio.file.Files;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Favourites: the heart on a video row and the Favourite screen. */
@RunWith(RobolectricTestRunner.class)
public class FavouritesTest {

    /**
     * Favourites persist in Realm's default instance, so a heart left by one test would show as
     * filled and break the counts of the next. The delete sits inside a transaction because Realm
     * allows writes only there.
     */
    @Before
    public void emptyRealm() {
        Realm realm = Realm.getDefaultInstance();
        realm.beginTransaction();
        realm.where(FavoutiteModel.class).findAll().deleteAllFromRealm();
        realm.commitTransaction();
    }

    @Test
    public void heartAddsFavouriteThatTheFavouriteScreenListsDownloadsUsesAndDeletes() {
        MainActivity main = launch();
        VideoAll video = video(lyrical(0));
        View mainRow = row(main, R.id.list_recyclerview, lyrical(0));
        mainRow.findViewById(R.id.add_tofav).performClick();
        // A tap swaps the empty heart for the filled one (add_tofavok) and writes the row's video
        // id as the first favourite.
        assertEquals(View.VISIBLE, mainRow.findViewById(R.id.add_tofavok).getVisibility());
        assertEquals(video.getId(), favourites().get(0).getVideoid());

        // Drawer entry 2 is the Favourite screen, the same position MainScreenTest clicks for
        // FavoriteActivity. With a single favourite, its row is position 0.
        FavoriteActivity screen = drawer(main, 2, FavoriteActivity.class);
        View row = row(screen, R.id.list_recyclerview, 0);
        // The favourite row must show the decrypted name and the same view and use counts as the
        // main row, so both screens format counts alike.
        assertEquals(Constant.getDecriptValue(video.getName()), name(row));
        assertEquals(text(mainRow, R.id.txtView), text(row, R.id.txtView));
        assertEquals(text(mainRow, R.id.txtDownload), text(row, R.id.txtDownload));

        // The download button shows the progress bar at once. awaitTemplate then waits for the
        // template folder, whose temp.mp4 must be non-empty.
        row.findViewById(R.id.btnDownlodData).performClick();
        assertEquals(View.VISIBLE, row.findViewById(R.id.seekbarTemplateProgress).getVisibility());
        File clip = new File(awaitTemplate(screen, video), "temp.mp4");
        assertTrue(clip.length() > 0);
        // The row is fetched again after the download and must bind the player to the local
        // temp.mp4 path.
        row = row(screen, R.id.list_recyclerview, 0);
        assertEquals(clip.getPath(), ((JzvdStd) row.findViewById(R.id.videoplayer)).jzDataSource.getCurrentUrl());
        row.findViewById(R.id.btnUseEffect).performClick();
        // Use starts MediaActivity with the clip path and MASKING false. The default of true given
        // to getBooleanExtra makes a missing extra fail this check.
        Intent use = shadowOf(screen).getNextStartedActivity();
        assertEquals(MediaActivity.class.getName(), use.getComponent().getClassName());
        assertEquals(clip.getPath(), use.getStringExtra(Constant.VIDEO_PATH));
        assertFalse(use.getBooleanExtra(Constant.MASKING, true));

        // Delete asks first. Yes removes the Realm record, and after one looper step the list
        // holds no rows.
        row.findViewById(R.id.btnDelete).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btnYes).performClick();
        Idle.step();
        assertEquals(0, favourites().size());
        assertEquals(0, ((RecyclerView) screen.findViewById(R.id.list_recyclerview)).getChildCount());
    }

    @Test
    public void heartFollowsRealmAcrossLaunchesAndFilledHeartRemoves() {
        MainActivity main = launch();
        String name = Constant.getDecriptValue(video(0).getName());
        row(main, R.id.list_recyclerview, 0).findViewById(R.id.add_tofav).performClick();
        assertEquals("Added to Favourite list", ShadowToast.getTextOfLatestToast());

        main = launch();
        int at = showVideo(main, name);
        View row = row(main, R.id.list_recyclerview, at);
        assertEquals(View.VISIBLE, row.findViewById(R.id.add_tofavok).getVisibility());
        assertEquals(View.GONE, row.findViewById(R.id.add_tofav).getVisibility());
        row.findViewById(R.id.add_tofavok).performClick();
        assertEquals("Removed from Favourite list", ShadowToast.getTextOfLatestToast());
        assertEquals(View.VISIBLE, row.findViewById(R.id.add_tofav).getVisibility());
        assertEquals(0, favourites().size());
    }

    @Test
    public void deleteRemovesOnlyTheConfirmedFavourite() {
        MainActivity main = launch();
        row(main, R.id.list_recyclerview, 0).findViewById(R.id.add_tofav).performClick();
        row(main, R.id.list_recyclerview, 1).findViewById(R.id.add_tofav).performClick();
        FavoriteActivity screen = drawer(main, 2, FavoriteActivity.class);

        // Position 1 is the second heart tapped. No must keep both records, and Yes must remove
        // only that one, leaving video 0 alone at position 0.
        row(screen, R.id.list_recyclerview, 1).findViewById(R.id.btnDelete).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btnNo).performClick();
        assertEquals(2, favourites().size());
        row(screen, R.id.list_recyclerview, 1).findViewById(R.id.btnDelete).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btnYes).performClick();
        assertEquals(1, favourites().size());
        assertEquals(video(0).getId(), favourites().get(0).getVideoid());
        assertEquals(Constant.getDecriptValue(video(0).getName()), name(row(screen, R.id.list_recyclerview, 0)));
    }

    @Test
    public void downloadStaysWithItsFavouriteWhenAnEarlierOneIsDeleted() {
        MainActivity main = launch();
        for (int i = 0; i < 3; i++) {
            row(main, R.id.list_recyclerview, i).findViewById(R.id.add_tofav).performClick();
        }
        FavoriteActivity screen = drawer(main, 2, FavoriteActivity.class);
        View first = row(screen, R.id.list_recyclerview, 0), second = row(screen, R.id.list_recyclerview, 1);
        // Starting a download on the second favourite and then deleting the first shifts every
        // later row up by one place.
        second.findViewById(R.id.btnDownlodData).performClick();
        first.findViewById(R.id.btnDelete).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btnYes).performClick();

        // Once video 1's template arrives, position 1 holds video 2. That row must not take over
        // the download: it needs no effect file under its decrypted id, a visible download button
        // and a hidden progress bar.
        awaitTemplate(screen, video(1));
        View third = row(screen, R.id.list_recyclerview, 1);
        assertEquals(Constant.getDecriptValue(video(2).getName()), name(third));
        assertFalse(new File(Constant.getVideoTemplateFolder(screen), Constant.getDecriptValue(video(2).getId()) + "/" + Constant.effectFileName).exists());
        assertEquals(View.VISIBLE, third.findViewById(R.id.btnDownlodData).getVisibility());
        assertEquals(View.GONE, third.findViewById(R.id.seekbarTemplateProgress).getVisibility());
    }

    @Test
    public void maskFavouriteFetchesPlainVideoAndMaskBeforeThePickerAndShowsThePhotoInTheMask() throws Exception {
        // OwnVideoTest.photo adds a solid red photo for the picker to offer, and the shared
        // Constant.videoAll is reset to null before launching.
        OwnVideoTest.photo("red.png", Color.RED);
        Constant.videoAll = null;
        MainActivity main = launch();
        // Photo Frame is the mask video. Its ROW entry in MainScreenTest gives the literal NA as
        // its player URL.
        int at = showVideo(main, "Photo Frame");
        VideoAll video = video(at);
        row(main, R.id.list_recyclerview, at).findViewById(R.id.add_tofav).performClick();
        FavoriteActivity screen = drawer(main, 2, FavoriteActivity.class);

        row(screen, R.id.list_recyclerview, 0).findViewById(R.id.btnDownlodData).performClick();
        File folder = awaitTemplate(screen, video);
        // The downloaded temp.mp4 must hold exactly the video's plain media bytes.
        assertArrayEquals(media(video.getVideo()), Files.readAllBytes(new File(folder, "temp.mp4").toPath()));
        row(screen, R.id.list_recyclerview, 0).findViewById(R.id.btnUseEffect).performClick();
        // For a mask video, Use first obtains the mask, so the picker start is waited for, for up
        // to 30 seconds, instead of being read at once.
        Idle.until("picker", 30000, () -> shadowOf(screen).peekNextStartedActivity() != null);
        Intent use = shadowOf(screen).getNextStartedActivity();
        assertTrue(use.getBooleanExtra(Constant.MASKING, false));
        assertEquals(new File(folder, "temp.mp4").getPath(), use.getStringExtra(Constant.VIDEO_PATH));
        // The extra keyed "mask.png" carries a file path whose bytes must equal the video's mask
        // media.
        assertArrayEquals(media(video.getMask()), Files.readAllBytes(new File(use.getStringExtra("mask.png")).toPath()));

        // The picker is built from the captured intent. A looper step lets its grid bind, then the
        // first tile is chosen and Done leads to VideoEditorActivity.
        MediaActivity picker = Robolectric.buildActivity(MediaActivity.class, use).setup().get();
        Idle.step();
        ((RecyclerView) picker.findViewById(R.id.pickerGrid)).getChildAt(0).performClick();
        picker.findViewById(R.id.btnDoneSelection).performClick();
        VideoEditorActivity editor = Robolectric.buildActivity(VideoEditorActivity.class, OwnVideoTest.next(picker, VideoEditorActivity.class)).setup().get();
        Idle.step();
        MaskImageView mask = editor.findViewById(R.id.maskView);
        // The point {0.5, 0.47} must show the red photo through the mask, while {0.02, 0.02} must
        // be fully transparent, so the photo is clipped to the mask shape.
        assertEquals(Color.RED, OwnVideoTest.shown(mask, new float[]{0.5f, 0.47f}));
        assertEquals(0, Color.alpha(OwnVideoTest.shown(mask, new float[]{0.02f, 0.02f})));
    }

    /**
     * Queries anew on each call, so every assertion sees the app's latest Realm writes. get(0) is
     * then compared against the expected video.
     */
    private static List<FavoutiteModel> favourites() {
        return Realm.getDefaultInstance().where(FavoutiteModel.class).findAll();
    }

    /**
     * Returns the text as a plain string so counts from two different screens compare with
     * assertEquals.
     */
    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }
}
