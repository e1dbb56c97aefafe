/*
 * Covers the media picker, the lyrical photo video render and the duration helpers in Constant,
 * starting from the app's launch. openPicker() and openEditor() reach the picker and the editor
 * through OwnVideoTest.usePicker. select() and counts() tap and read the grid, and render() polls
 * the progress dialog until My Creation starts. Photos get set modification times because the grid
 * lists them newest first, so tile indexes and the photo order in the output depend on those
 * times. pixel() and probe() read the saved file back with ffmpeg and ffprobe.
 */
package com.example.asp_win_7.lyricalvideostatus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Environment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;
import android.widget.VideoView;

import com.example.asp_win_7.lyricalvideostatus.activity.MediaActivity;
import com.example.asp_win_7.lyricalvideostatus.activity.MyCreationActivity;
import com.example.asp_win_7.lyricalvideostatus.activity.VideoEditorActivity;
import com.example.asp_win_7.lyricalvideostatus.activity.VideoTrimmerActivity;
import com.example.asp_win_7.lyricalvideostatus.imagepicker.models.ImageModel;
import com.example.asp_win_7.lyricalvideostatus.utils.Constant;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Scanner;
import java.util.Set;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The media picker and the lyrical photo video, from the app's start. */
@RunWith(RobolectricTestRunner.class)
public class PhotoVideoTest {

    @Test
    public void pickerNumbersPhotosAndOpensEditorOrTrimmer() throws Exception {
        // The photo in DCIM/Camera must be listed too: the grid holds both photos, and this file
        // is the one that reaches the editor.
        File older = photo("DCIM/Camera/older.jpg", Color.RED, 1000);
        photo("DCIM/newer.png", Color.BLUE, 2000);
        File clip = OwnVideoTest.clip("DCIM/clip.mp4", "-f", "lavfi", "-i", "color=green:s=64x64:d=1");
        MediaActivity picker = openPicker();
        RecyclerView grid = grid(picker);
        RecyclerView strip = picker.findViewById(R.id.pickerSelected);
        assertEquals(2, grid.getChildCount());

        // btnDoneSelection is a static field on MediaActivity. With nothing picked, pressing it
        // only shows a toast and starts nothing.
        MediaActivity.btnDoneSelection.performClick();
        assertEquals("Please select a photo", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(picker).getNextStartedActivity());

        // Tile 0 is the newer photo and tile 1 the older one, numbered 1 and 2 in the order they
        // were picked.
        select(grid, 0, 1);
        assertEquals("1 2", counts(grid));
        assertEquals(2, strip.getChildCount());
        // Removing the first strip entry, the newer photo, renumbers the older one to 1 and hides
        // the number on the newer tile.
        strip.getChildAt(0).findViewById(R.id.closetrail).performClick();
        Idle.step();
        assertEquals("- 1", counts(grid));
        assertEquals(1, strip.getChildCount());

        MediaActivity.btnDoneSelection.performClick();
        Intent editor = OwnVideoTest.next(picker, VideoEditorActivity.class);
        // Only the older photo's path is sent, and the template path is passed through unchanged.
        ArrayList<ImageModel> images = editor.getParcelableArrayListExtra("images");
        assertEquals(1, images.size());
        assertEquals(older.getPath(), images.get(0).path);
        assertEquals(picker.getIntent().getStringExtra(Constant.VIDEO_PATH), editor.getStringExtra(Constant.VIDEO_PATH));

        picker.findViewById(R.id.layVideo).performClick();
        Idle.step();
        RecyclerView videos = grid(picker);
        assertEquals(1, videos.getChildCount());
        // The video tab lists only the clip. Tapping it opens the trimmer with that clip and the
        // same template.
        videos.getChildAt(0).performClick();
        Intent trimmer = OwnVideoTest.next(picker, VideoTrimmerActivity.class);
        assertEquals(clip.getPath(), trimmer.getStringExtra(Constant.LOCAL_VIDEO_PATH));
        assertEquals(editor.getStringExtra(Constant.VIDEO_PATH), trimmer.getStringExtra(Constant.VIDEO_PATH));
    }

    @Test
    public void lyricalPhotoVideoRendersWithoutAnAdAndOpensMyCreation() throws Exception {
        VideoEditorActivity editor = openEditor();
        VideoView preview = editor.findViewById(R.id.videoView1);
        String template = shadowOf(preview).getVideoPath();
        // The preview must be playing an existing file named temp.mp4.
        assertTrue(template.endsWith("temp.mp4") && new File(template).isFile() && preview.isPlaying());

        // Answers Yes in the dialog the editor shows, then waits for the render.
        ShadowDialog.getLatestDialog().findViewById(R.id.btnYes).performClick();
        render(editor);

        Intent creations = OwnVideoTest.next(editor, MyCreationActivity.class);
        File[] saved = new File(Environment.getExternalStorageDirectory(), "LyricalVideoMaker").listFiles();
        assertEquals(1, saved.length);
        // h264 video at 720x1280, an aac audio track, and 4.0 s.
        assertEquals("h264 720 1280 aac 4.0", probe(saved[0]));
        // Yellow is newer and so is tile 0, picked first, and must show at 1 s. Red follows at 3
        // s. The pixel near the top-right corner at 1 s, named logo, must be strongly red with
        // some blue.
        int yellowPhoto = pixel(saved[0], "1", 650, 1200), redPhoto = pixel(saved[0], "3", 650, 1200), logo = pixel(saved[0], "1", 700, 20);
        assertTrue(Color.red(yellowPhoto) > 200 && Color.green(yellowPhoto) > 200);
        assertTrue(Color.red(redPhoto) > 200 && Color.green(redPhoto) < 60);
        assertTrue(Color.red(logo) > 200 && Color.green(logo) < 60 && Color.blue(logo) > 60);
        MyCreationActivity myCreation = Robolectric.buildActivity(MyCreationActivity.class, creations).setup().get();
        Idle.step();
        RecyclerView rows = myCreation.findViewById(R.id.list_recyclerview);
        assertEquals(1, rows.getChildCount());
        assertEquals(saved[0].getName(), ((TextView) rows.getChildAt(0).findViewById(R.id.txtVideoName)).getText().toString());
    }

    @Test
    public void pickerRescansDcimOnEachTabAndATabSwitchDropsThePicks() throws Exception {
        MediaActivity picker = openPicker();
        // With no photos and no clips in DCIM, both tabs list nothing.
        assertEquals(0, grid(picker).getAdapter().getItemCount());
        picker.findViewById(R.id.layVideo).performClick();
        Idle.step();
        assertEquals(0, grid(picker).getAdapter().getItemCount());

        // A photo written after the picker opened must appear once the photo tab is chosen again,
        // so each tab switch rescans.
        photo("DCIM/later.jpg", Color.RED, 1000);
        picker.findViewById(R.id.layPhoto).performClick();
        Idle.step();
        select(grid(picker), 0);
        assertEquals("1", counts(grid(picker)));
        picker.findViewById(R.id.layVideo).performClick();
        Idle.step();
        picker.findViewById(R.id.layPhoto).performClick();
        Idle.step();
        // The round trip through the video tab clears the pick, and Done falls back to the toast.
        assertEquals("-", counts(grid(picker)));
        MediaActivity.btnDoneSelection.performClick();
        assertEquals("Please select a photo", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void removeRendersInThreeCountedStepsOfAtMostHundredPercent() throws Exception {
        VideoEditorActivity editor = openEditor();
        ShadowDialog.getLatestDialog().findViewById(R.id.btnremove).performClick();
        // A remove render reports the steps (1/3) to (3/3), in that order.
        assertEquals(Arrays.asList("(1/3)", "(2/3)", "(3/3)"), render(editor));
        OwnVideoTest.next(editor, MyCreationActivity.class);
    }

    @Test
    public void slideshowFillsTemplatesOfAnyLengthAndAFailedRenderSaysSo() throws Exception {
        for (int i = 0; i < 5; i++) {
            // photo0 is the only blue one and the oldest, at 100 ms, so the newest-first grid puts
            // it at tile 4 and it is picked fifth.
            photo("DCIM/photo" + i + ".jpg", i == 0 ? Color.BLUE : Color.GREEN, 100 + i);
        }
        MediaActivity picker = openPicker();
        select(grid(picker), 0, 1, 2, 3, 4);
        MediaActivity.btnDoneSelection.performClick();
        VideoEditorActivity editor = Robolectric.buildActivity(VideoEditorActivity.class, OwnVideoTest.next(picker, VideoEditorActivity.class)).setup().get();
        File saved = save(editor); // five photos on a 4 s template: the fifth, the oldest, shows last
        // 3.6 s falls in the last slot of the 4 s template.
        int fifth = pixel(saved, "3.6", 650, 1200);
        assertTrue(Color.blue(fifth) > 200 && Color.green(fifth) < 60);
        saved.delete();

        editor = openEditor(); // two photos on a template over a minute long
        // Overwrites the template with 61 s of black video at 5 fps plus a silent aac track. -t 61
        // ends the otherwise endless anullsrc.
        OwnVideoTest.run("ffmpeg", "-nostdin", "-v", "error", "-y", "-f", "lavfi", "-i", "color=black:s=64x64:d=61:r=5",
                "-f", "lavfi", "-i", "anullsrc", "-t", "61", "-c:a", "aac", editor.getIntent().getStringExtra(Constant.VIDEO_PATH));
        saved = save(editor);
        // At 20 s, inside the first half of 61 s, the frame must still show the first pick,
        // yellow.
        int first = pixel(saved, "20", 650, 1200);
        assertTrue(Color.red(first) > 200 && Color.green(first) > 200); // the first of two, yellow, fills half
        saved.delete();

        editor = openEditor(); // a template that isn't a video
        // With the template replaced by text, the progress dialog must close, the failure toast
        // must show, and nothing may be started.
        TemplateDownloadTest.write(new File(editor.getIntent().getStringExtra(Constant.VIDEO_PATH)), "not a video");
        ShadowDialog.getLatestDialog().findViewById(R.id.btnremove).performClick();
        Dialog progress = ShadowDialog.getLatestDialog();
        Idle.until("failure", 60000, () -> !progress.isShowing());
        assertEquals("The video could not be made", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(editor).getNextStartedActivity());
    }

    /** Renders with "remove" until My Creation opens; gives the saved video. */
    static File save(VideoEditorActivity editor) {
        ShadowDialog.getLatestDialog().findViewById(R.id.btnremove).performClick();
        render(editor);
        OwnVideoTest.next(editor, MyCreationActivity.class);
        return OwnVideoTest.created();
    }

    @Test
    public void durationHelpersGiveTheVideoLengthOrZeroAndReadFfmpegTimes() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        File clip = OwnVideoTest.clip("clip.mp4", "-f", "lavfi", "-i", "color=red:s=64x64:d=2");
        // A path-only Uri of a 2 s clip gives 2000 ms, and a missing file gives 0.
        assertEquals(2000, Constant.getDuration(context, Uri.parse(clip.getPath())));
        assertEquals(0, Constant.getDuration(context, Uri.parse(clip.getPath() + ".missing")));
        assertEquals(1600, Constant.progressDurationInMs("00:00:01.60"));
        // 1 h, 2 min and 3.45 s make 3 600 000 + 120 000 + 3 000 + 450 = 3 723 450 ms.
        assertEquals(3723450, Constant.progressDurationInMs("01:02:03.45"));
    }

    /** Splash -> main -> a lyrical row's download -> use: the picker the app opens on it. */
    static MediaActivity openPicker() {
        return Robolectric.buildActivity(MediaActivity.class, OwnVideoTest.usePicker("Best Friends")).setup().get();
    }

    /** Two DCIM photos picked in the picker, done: the editor the app opens on them. */
    static VideoEditorActivity openEditor() throws Exception {
        // Yellow is newer, so it sits at tile 0 and is picked first, and red sits at tile 1 and is
        // picked second.
        photo("DCIM/red.jpg", Color.RED, 1000);
        photo("DCIM/yellow.png", Color.YELLOW, 2000);
        MediaActivity picker = openPicker();
        select(grid(picker), 0, 1);
        MediaActivity.btnDoneSelection.performClick();
        return Robolectric.buildActivity(VideoEditorActivity.class, OwnVideoTest.next(picker, VideoEditorActivity.class)).setup().get();
    }

    /** Idles until the editor opens My Creation; gives the step counters its progress dialog showed. */
    static List<String> render(Activity editor) {
        // A LinkedHashSet keeps the first-seen order and drops repeats, so each step counts once
        // even though it is polled many times.
        Set<String> steps = new LinkedHashSet<>();
        Idle.until("render", 180000, () -> {
            TextView message = ShadowDialog.getLatestDialog().findViewById(R.id.txtProgressMessage);
            String text = message == null ? "" : message.getText().toString().trim();
            // For example, "Please wait...(2/3)45%": the 14 characters of "Please wait..." come
            // first, substring(14, 19) is "(2/3)", and substring(19, length − 1) is "45". The
            // pattern allows only one-digit step counts.
            if (text.matches("Please wait...\\(\\d/\\d\\)\\d+%")) {
                assertTrue(text, Integer.parseInt(text.substring(19, text.length() - 1)) <= 100);
                steps.add(text.substring(14, 19));
            }
            // peek leaves the intent in place, so callers can still consume it with
            // OwnVideoTest.next.
            return shadowOf(editor).peekNextStartedActivity() != null;
        });
        return new ArrayList<>(steps);
    }

    static RecyclerView grid(Activity picker) {
        return picker.findViewById(R.id.pickerGrid);
    }

    static CharSequence text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText();
    }

    static void select(RecyclerView grid, int... tiles) {
        for (int tile : tiles) {
            // Steps before each tap so the grid has rebound after the previous one.
            Idle.step();
            grid.getChildAt(tile).performClick();
        }
        Idle.step();
    }

    /** The grid's selection numbers, "-" for an unselected tile. */
    static String counts(RecyclerView grid) {
        StringBuilder counts = new StringBuilder();
        for (int i = 0; i < grid.getChildCount(); i++) {
            View count = grid.getChildAt(i).findViewById(R.id.txtPickerCount);
            // A tile whose number view is not shown counts as "-".
            counts.append(i == 0 ? "" : " ").append(count.isShown() ? text(grid.getChildAt(i), R.id.txtPickerCount) : "-");
        }
        return counts.toString();
    }

    static File photo(String path, int color, long modified) throws Exception {
        File file = new File(Environment.getExternalStorageDirectory(), path);
        file.getParentFile().mkdirs();
        Bitmap bitmap = Bitmap.createBitmap(400, 300, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG or JPEG by extension, at quality 90. The modification time then sets the photo's
            // place in the newest-first grid.
            bitmap.compress(path.endsWith(".png") ? Bitmap.CompressFormat.PNG : Bitmap.CompressFormat.JPEG, 90, out);
        }
        file.setLastModified(modified);
        return file;
    }

    /** The colour at (x, y) of the video's frame at the given second, extracted by ffmpeg. */
    static int pixel(File video, String second, int x, int y) throws Exception {
        // The frame is written to one cache file, overwritten on each call by -y, and decoded into
        // an ARGB int.
        File png = new File(RuntimeEnvironment.getApplication().getCacheDir(), "frame.png");
        assertEquals(0, new ProcessBuilder("ffmpeg", "-v", "error", "-y", "-ss", second, "-i", video.getPath(), "-frames:v", "1", png.getPath())
                .inheritIO().start().waitFor());
        return BitmapFactory.decodeFile(png.getPath()).getPixel(x, y);
    }

    /** "codec width height audio-codec seconds" of a video, from ffprobe. */
    static String probe(File video) throws Exception {
        // With default=nw=1:nk=1, ffprobe prints the bare values one per line: video codec, width,
        // height, then the audio codec and the duration. This assumes the video stream comes
        // first.
        Process ffprobe = new ProcessBuilder("ffprobe", "-v", "error", "-show_entries", "stream=codec_name,width,height:format=duration",
                "-of", "default=nw=1:nk=1", video.getPath()).start();
        // The "\A" delimiter makes the Scanner return the whole output as one token.
        String[] out = new Scanner(ffprobe.getInputStream()).useDelimiter("\\A").next().trim().split("\\s+");
        // For example, 4.04 s becomes 40.4, rounds to 40, and gives "4.0".
        return out[0] + " " + out[1] + " " + out[2] + " " + out[3] + " " + Math.round(Double.parseDouble(out[4]) * 10) / 10.0;
    }
}
