/*
 * Runs the mask photo video, the gallery clip video and the trimmer end to end under Robolectric,
 * and shells out to ffmpeg and ffprobe on the host both to make input clips and to inspect the
 * rendered files. usePicker walks from the app's start to the named Friendship template, through
 * its download and "use", and returns the intent for the picker. next() waits for the intent an
 * activity started, consumes it, checks its target class, and is how every test moves from one
 * screen to the next. trimmer() builds the trimmer directly with the extras the picker passes.
 * shown(), at() and touch() work on the MaskImageView in fractions of its bitmap. created()
 * expects exactly one saved video, so each rendering test must save one file.
 */
package com.example.asp_win_7.lyricalvideostatus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.support.v7.widget.RecyclerView;
import android.view.InputDevice;
import android.view.MotionEvent;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import com.example.asp_win_7.lyricalvideostatus.activity.MainActivity;
import com.example.asp_win_7.lyricalvideostatus.activity.MediaActivity;
import com.example.asp_win_7.lyricalvideostatus.activity.MyCreationActivity;
import com.example.asp_win_7.lyricalvideostatus.activity.VideoEditorActivity;
import com.example.asp_win_7.lyricalvideostatus.activity.VideoTrimmerActivity;
import com.example.asp_win_7.lyricalvideostatus.model.VideoAll;
import com.example.asp_win_7.lyricalvideostatus.utils.Constant;
import com.example.asp_win_7.lyricalvideostatus.view.MaskImageView;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** The mask photo video and the gallery-clip video, and the trimmer rules they rest on. */
@RunWith(RobolectricTestRunner.class)
public class OwnVideoTest {
    /**
     * The template video, resolved against the working directory and passed to the trimmer as
     * VIDEO_PATH.
     */
    static final String TEMPLATE = new File("stubs/server/media/lyric_friends.mp4").getAbsolutePath();

    @Test
    public void maskPhotoVideoFromStart() throws Exception {
        // A solid red 200x300 PNG in DCIM is the only tile in the picker grid.
        photo("red.png", Color.RED);
        MediaActivity media = Robolectric.buildActivity(MediaActivity.class, usePicker("Photo Frame")).setup().get();
        Idle.step();
        ((RecyclerView) media.findViewById(R.id.pickerGrid)).getChildAt(0).performClick();
        media.findViewById(R.id.btnDoneSelection).performClick();
        Intent toEditor = next(media, VideoEditorActivity.class);
        assertTrue(toEditor.getBooleanExtra(Constant.MASKING, false));
        // The extra key is literally "mask.png", and its value must name a file that exists.
        assertTrue(new File(toEditor.getStringExtra("mask.png")).isFile());

        VideoEditorActivity editor = Robolectric.buildActivity(VideoEditorActivity.class, toEditor).setup().get();
        Idle.step();
        MaskImageView mask = editor.findViewById(R.id.maskView);
        // Mask fractions: the oval's centre, a point near its left edge, one near its top; a corner outside.
        float[] centre = {0.5f, 0.47f}, left = {0.18f, 0.47f}, top = {0.5f, 0.2f};
        // Inside the oval, both the centre and the point near the left edge show the red photo,
        // while the corner at (0.02, 0.02) is fully transparent.
        assertEquals(Color.RED, shown(mask, centre));
        assertEquals(Color.RED, shown(mask, left));
        assertEquals(0, Color.alpha(shown(mask, new float[]{0.02f, 0.02f})));

        // Dragging one finger from the centre to x 0.9 moves the mask right, so the left point
        // falls outside it while the centre stays red.
        touch(mask, MotionEvent.ACTION_DOWN, at(mask, centre));
        touch(mask, MotionEvent.ACTION_MOVE, at(mask, new float[]{0.9f, 0.47f}));
        touch(mask, MotionEvent.ACTION_UP, at(mask, new float[]{0.9f, 0.47f}));
        assertEquals(0, Color.alpha(shown(mask, left)));
        assertEquals(Color.RED, shown(mask, centre));
        float[] c = at(mask, centre);
        // The two fingers start 120 px apart around the centre and move to 60 px apart, which
        // shrinks the mask so the top point leaves it.
        touch(mask, MotionEvent.ACTION_DOWN, new float[]{c[0] - 60, c[1]});
        // The action is ACTION_POINTER_DOWN with pointer index 1 shifted in, and both pointers are
        // passed so the event carries two coordinates.
        touch(mask, MotionEvent.ACTION_POINTER_DOWN | 1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT, new float[]{c[0] - 60, c[1]}, new float[]{c[0] + 60, c[1]});
        touch(mask, MotionEvent.ACTION_MOVE, new float[]{c[0] - 30, c[1]}, new float[]{c[0] + 30, c[1]});
        assertEquals(0, Color.alpha(shown(mask, top)));
        assertEquals(Color.RED, shown(mask, centre));

        // The gallery button starts ACTION_PICK, and the result fed back carries the green photo's
        // file URI.
        editor.findViewById(R.id.btnGallery).performClick();
        Intent pick = shadowOf(editor).getNextStartedActivity();
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        File green = photo("green.png", Color.GREEN);
        shadowOf(editor).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(green)));
        // After the pick, green is expected even at the top and left points, which were
        // transparent just before.
        assertEquals(Color.GREEN, shown(mask, top));
        assertEquals(Color.GREEN, shown(mask, left));

        editor.findViewById(R.id.btnSave).performClick();
        next(editor, MyCreationActivity.class);
        File video = created();
        // Samples the saved video at 1 s: (360,600) must be mostly green (G > 200, R and B < 60),
        // and (360,120) must lean blue (B > 100, G < 150). The RGB array is the failure message.
        int[] inside = pixel(video, 360, 600), outside = pixel(video, 360, 120);
        assertTrue(Arrays.toString(inside), inside[1] > 200 && inside[0] < 60 && inside[2] < 60);
        assertTrue(Arrays.toString(outside), outside[2] > 100 && outside[1] < 150);
    }

    @Test
    public void galleryClipVideoFromStart() throws Exception {
        // A 6 s green 360x640 clip, longer than the 4 s selection the trimmer is expected to open
        // with.
        clip("DCIM/clip.mp4", "-f", "lavfi", "-i", "color=0x00c000:s=360x640:d=6");
        MediaActivity media = Robolectric.buildActivity(MediaActivity.class, usePicker("Best Friends")).setup().get();
        media.findViewById(R.id.layVideo).performClick();
        Idle.step();
        ((RecyclerView) media.findViewById(R.id.pickerGrid)).getChildAt(0).performClick();
        VideoTrimmerActivity trimmer = Robolectric.buildActivity(VideoTrimmerActivity.class, next(media, VideoTrimmerActivity.class)).setup().get();
        // The 6 s clip opens with its selection ending at 4000 ms, and the info text reports a
        // length of 4 s.
        assertEquals(4000, ((SeekBar) trimmer.findViewById(R.id.k4lSeekEnd)).getProgress());
        assertTrue(((TextView) trimmer.findViewById(R.id.k4lTxtInfo)).getText().toString().endsWith("Length 00:00:04"));

        trimmer.findViewById(R.id.k4lBtnSave).performClick();
        Intent toEditor = next(trimmer, VideoEditorActivity.class);
        assertTrue(toEditor.getBooleanExtra(Constant.GALLERY_VIDEO, false));
        // The trimmed file comes out as 720x1280, scaled from 360x640, and lasts 4.0 s.
        assertEquals("720x1280 4.0", probe(toEditor.getStringExtra(Constant.LOCAL_VIDEO_PATH)));

        VideoEditorActivity editor = Robolectric.buildActivity(VideoEditorActivity.class, toEditor).setup().get();
        // Presses btnremove in the dialog the editor shows when it opens, then expects My Creation
        // to be started.
        ShadowDialog.getLatestDialog().findViewById(R.id.btnremove).performClick();
        next(editor, MyCreationActivity.class);
        File video = created();
        // In the saved frame at 1 s, (650,1200) must come from the green clip, while (360,560)
        // must carry enough red (R > 80) to come from the template.
        int[] clip = pixel(video, 650, 1200), template = pixel(video, 360, 560);
        assertTrue(Arrays.toString(clip), clip[1] > 150 && clip[0] < 60 && clip[2] < 60);
        assertTrue(Arrays.toString(template), template[0] > 80);
    }

    /** The span never exceeds the template: moving the end drags the start along; save trims that span; cancel goes back. */
    @Test
    public void trimmerCapsTheSpanAndTrimsTheSelection() throws Exception {
        // Concatenates 2 s of red and 4 s of green into one 6 s clip.
        File clip = clip("DCIM/two.mp4", "-f", "lavfi", "-i", "color=red:s=360x640:d=2", "-f", "lavfi", "-i",
                "color=0x00c000:s=360x640:d=4", "-filter_complex", "concat=n=2");
        VideoTrimmerActivity trimmer = trimmer(clip);
        SeekBar start = trimmer.findViewById(R.id.k4lSeekStart), end = trimmer.findViewById(R.id.k4lSeekEnd);
        // Moving the end to 6000 drags the start to 6000 − 4000 = 2000, and moving the start back
        // to 0 pulls the end to 4000. Setting the end to 6000 again leaves the selection at 2–6 s,
        // the green part.
        end.setProgress(6000);
        assertEquals(2000, start.getProgress());
        start.setProgress(0);
        assertEquals(4000, end.getProgress());
        end.setProgress(6000);

        trimmer.findViewById(R.id.k4lBtnSave).performClick();
        File out = new File(next(trimmer, VideoEditorActivity.class).getStringExtra(Constant.LOCAL_VIDEO_PATH));
        assertEquals("720x1280 4.0", probe(out.getPath()));
        // The output's frame at 1 s lies 3 s into the clip, so it must be green.
        int[] frame = pixel(out, 360, 640);
        assertTrue(Arrays.toString(frame), frame[1] > 150 && frame[0] < 60);

        trimmer.findViewById(R.id.k4lBtnCancel).performClick();
        assertTrue(trimmer.isFinishing());
    }

    @Test
    public void landscapeClipIsCroppedAtItsCentre() throws Exception {
        // A 640x360 landscape clip: red, with a green box from x 160 to 480 and a blue box from
        // 480 to 640.
        File clip = clip("DCIM/wide.mp4", "-f", "lavfi", "-i", "color=red:s=640x360:d=2", "-vf",
                "drawbox=x=160:y=0:w=320:h=360:color=0x00c000:t=fill,drawbox=x=480:y=0:w=160:h=360:color=blue:t=fill");
        VideoTrimmerActivity trimmer = trimmer(clip);
        trimmer.findViewById(R.id.k4lBtnSave).performClick();
        File out = new File(next(trimmer, VideoEditorActivity.class).getStringExtra(Constant.LOCAL_VIDEO_PATH));
        // The output keeps the clip's 2 s, which is shorter than the template.
        assertEquals("720x1280 2.0", probe(out.getPath()));
        // A 9:16 crop of 360 px height is 202.5 px wide, about x 219–421 around the centre 320,
        // which is all green. So after scaling to 720 wide, both edges at x 8 and x 712 must be
        // green.
        for (int x : new int[]{8, 712}) {
            int[] edge = pixel(out, x, 640);
            assertTrue(Arrays.toString(edge), edge[1] > 150 && edge[0] < 60 && edge[2] < 60);
        }
    }

    @Test
    public void unreadableClipOpensNoEditor() throws Exception {
        File clip = new File(dcim(), "broken.mp4");
        try (FileOutputStream out = new FileOutputStream(clip)) {
            // Writes the bytes of "not a video" under a .mp4 name.
            out.write("not a video".getBytes());
        }
        VideoTrimmerActivity trimmer = trimmer(clip);
        trimmer.findViewById(R.id.k4lBtnSave).performClick();
        // The progress dialog must appear and then close within 30 s, and afterwards no editor is
        // started and the trimmer stays open.
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        Idle.until("the failed trim", 30000, () -> !ShadowDialog.getLatestDialog().isShowing());
        assertNull(shadowOf(trimmer).getNextStartedActivity());
        assertFalse(trimmer.isFinishing());
    }

    /** From the app's start to the picker that the named Friendship row's download and "use" open. */
    static Intent usePicker(String name) {
        // Waits until both the category tabs and the video rows are laid out. It then clicks the
        // "Friendship" tab unless the name is already found, and stops looping as soon as
        // position(name) finds it.
        MainActivity main = TemplateDownloadTest.launch();
        RecyclerView tabs = main.findViewById(R.id.recycler_view), rows = main.findViewById(R.id.list_recyclerview);
        Idle.until("categories and videos", 30000, () -> tabs.getChildCount() > 0 && rows.getChildCount() > 0);
        for (int i = 0; i < tabs.getChildCount() && position(name) < 0; i++) {
            TextView tab = tabs.getChildAt(i).findViewById(R.id.txtCategoryName);
            if (tab.getText().toString().equals("Friendship")) tab.performClick();
        }
        Idle.until(name + " in the list", 30000, () -> position(name) >= 0);
        // Scrolls so the row gets bound, because findViewHolderForAdapterPosition in row() only
        // finds bound rows.
        rows.scrollToPosition(position(name));
        Idle.step();
        row(rows, name).findViewById(R.id.btnDownlodData).performClick();
        // btnUseEffect turning visible is what marks the download as finished.
        Idle.until("the template download", 30000, () -> row(rows, name).findViewById(R.id.btnUseEffect).getVisibility() == View.VISIBLE);
        row(rows, name).findViewById(R.id.btnUseEffect).performClick();
        return next(main, MediaActivity.class);
    }

    /**
     * Searches only the first entry of Constant.videoListArrayList, comparing each name after
     * Constant.getDecriptValue. It returns −1 when that list is empty or holds no match.
     */
    static int position(String name) {
        List<VideoAll> videos = Constant.videoListArrayList.isEmpty() ? new ArrayList<>() : Constant.videoListArrayList.get(0).getVideo();
        for (int i = 0; i < videos.size(); i++)
            if (Constant.getDecriptValue(videos.get(i).getName()).equals(name)) return i;
        return -1;
    }

    static View row(RecyclerView rows, String name) {
        Idle.step();
        // When the row is not bound the holder is null, and this line throws.
        return rows.findViewHolderForAdapterPosition(position(name)).itemView;
    }

    /** The trimmer as the picker's video tab opens it, for the lyrical template. */
    static VideoTrimmerActivity trimmer(File clip) {
        // The same extras the picker's video tab passes: the template as VIDEO_PATH, MASKING set
        // to false, and the clip as LOCAL_VIDEO_PATH.
        Intent intent = new Intent().putExtra(Constant.VIDEO_PATH, TEMPLATE).putExtra(Constant.MASKING, false)
                .putExtra(Constant.LOCAL_VIDEO_PATH, clip.getPath());
        return Robolectric.buildActivity(VideoTrimmerActivity.class, intent).setup().get();
    }

    static Intent next(Activity activity, Class<?> target) {
        // peekNextStartedActivity waits without consuming, for up to 120 s, and
        // getNextStartedActivity then consumes the intent, so a repeated call sees the following
        // one.
        Idle.until(target.getSimpleName(), 120000, () -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(target.getName(), intent.getComponent().getClassName());
        return intent;
    }

    static File dcim() {
        File dir = new File(Environment.getExternalStorageDirectory(), Environment.DIRECTORY_DCIM);
        dir.mkdirs();
        return dir;
    }

    static File photo(String name, int color) throws Exception {
        Bitmap bitmap = Bitmap.createBitmap(200, 300, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        File file = new File(dcim(), name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    /** Writes path under external storage with ffmpeg and the given input arguments. */
    static File clip(String path, String... input) throws Exception {
        // For example, clip("DCIM/c.mp4", "-f", "lavfi", "-i", "color=…") runs "ffmpeg -nostdin -v
        // error -y -f lavfi -i color=… -pix_fmt yuv420p <ext>/DCIM/c.mp4". -y overwrites a file
        // left by an earlier test.
        File file = new File(Environment.getExternalStorageDirectory(), path);
        file.getParentFile().mkdirs();
        List<String> cmd = new ArrayList<>(Arrays.asList("ffmpeg", "-nostdin", "-v", "error", "-y"));
        cmd.addAll(Arrays.asList(input));
        cmd.addAll(Arrays.asList("-pix_fmt", "yuv420p", file.getPath()));
        run(cmd.toArray(new String[0]));
        return file;
    }

    /** The one video the render saved under LyricalVideoMaker/. */
    static File created() {
        // Exactly one file, ending in .mp4, must be in the folder.
        File[] files = new File(Environment.getExternalStorageDirectory(), "LyricalVideoMaker").listFiles();
        assertEquals(1, files.length);
        assertTrue(files[0].getName().endsWith(".mp4"));
        return files[0];
    }

    static String probe(String video) throws Exception {
        // With csv=p=0 ffprobe prints the width and height as "720,1280" and the duration as
        // "4.000000". Splitting on whitespace gives the two parts, so the result reads "720x1280
        // 4.0".
        String[] out = new String(run("ffprobe", "-v", "error", "-select_streams", "v:0", "-show_entries",
                "stream=width,height:format=duration", "-of", "csv=p=0", video)).trim().split("\\s+");
        // The duration is rounded to tenths: 4.04 becomes 40.4, rounds to 40, and gives 4.0.
        return out[0].replace(',', 'x') + " " + Math.round(Double.parseDouble(out[1]) * 10) / 10.0;
    }

    /** The RGB of one pixel of the video's frame at 1 s. */
    static int[] pixel(File video, int x, int y) throws Exception {
        // Seeks to 1 s, crops a 2x2 block at (x, y) and writes one rgb24 raw frame to stdout,
        // which is 12 bytes. The first three bytes are the pixel at (x, y).
        byte[] rgb = run("ffmpeg", "-nostdin", "-v", "error", "-ss", "1", "-i", video.getPath(), "-vf", "crop=2:2:" + x + ":" + y,
                "-frames:v", "1", "-f", "rawvideo", "-pix_fmt", "rgb24", "-");
        // & 255 turns the signed bytes into the range 0–255.
        return new int[]{rgb[0] & 255, rgb[1] & 255, rgb[2] & 255};
    }

    static byte[] run(String... cmd) throws Exception {
        // Stderr goes to the test's console, and stdout is read to the end before waitFor, so a
        // full pipe cannot stall the process. The assertion's message is the command line.
        Process process = new ProcessBuilder(cmd).redirectError(ProcessBuilder.Redirect.INHERIT).start();
        byte[] out = process.getInputStream().readAllBytes();
        assertEquals(String.join(" ", cmd), 0, process.waitFor());
        return out;
    }

    /** The shown bitmap's pixel at a fraction of its size. */
    static int shown(MaskImageView view, float[] f) {
        Bitmap b = ((BitmapDrawable) view.getDrawable()).getBitmap();
        // Fractions scale by the bitmap size, so 0.5 of the 200 px width is column 100.
        return b.getPixel((int) (f[0] * b.getWidth()), (int) (f[1] * b.getHeight()));
    }

    /** The view point that shows the given fraction of the shown bitmap. */
    static float[] at(MaskImageView view, float[] f) {
        Bitmap b = ((BitmapDrawable) view.getDrawable()).getBitmap();
        // Bitmap coordinates are mapped through the image matrix and then offset by the padding,
        // giving view-local points for touch().
        float[] p = {f[0] * b.getWidth(), f[1] * b.getHeight()};
        view.getImageMatrix().mapPoints(p);
        return new float[]{p[0] + view.getPaddingLeft(), p[1] + view.getPaddingTop()};
    }

    static void touch(View view, int action, float[]... points) {
        // Pointers get ids 0, 1 and so on in the order given, each a finger with pressure 1.
        MotionEvent.PointerProperties[] props = new MotionEvent.PointerProperties[points.length];
        MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[points.length];
        for (int i = 0; i < points.length; i++) {
            props[i] = new MotionEvent.PointerProperties();
            props[i].id = i;
            props[i].toolType = MotionEvent.TOOL_TYPE_FINGER;
            coords[i] = new MotionEvent.PointerCoords();
            coords[i].x = points[i][0];
            coords[i].y = points[i][1];
            coords[i].pressure = 1;
        }
        // Down time and event time are 0, the meta and button states are 0, x and y precision are
        // 1, and the source is the touchscreen.
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, points.length, props, coords, 0, 0, 1, 1, 0, 0,
                InputDevice.SOURCE_TOUCHSCREEN, 0));
        Idle.step();
    }
}
