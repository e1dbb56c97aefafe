// Stand-in for the device's media framework behind android.media.MediaMetadataRetriever
// (Robolectric's own shadow answers nothing): duration and video size come from Debian's ffprobe,
// frames from one frame that ffmpeg extracts to a temporary PNG. Registered in robolectric.properties.
package com.example.asp_win_7.lyricalvideostatus.shadows;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.MediaMetadataRetriever;
import android.net.Uri;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(MediaMetadataRetriever.class)
public class ShadowMediaMetadataRetriever {
    private String path;
    private Map<String, String> probed;

    @Implementation
    protected void setDataSource(String path) {
        if (path == null || !new File(path).isFile()) {
            throw new IllegalArgumentException("No such file: " + path);
        }
        this.path = path;
        this.probed = null;
    }

    @Implementation
    protected void setDataSource(Context context, Uri uri) {
        if (uri == null || (uri.getScheme() != null && !uri.getScheme().equals("file"))) {
            throw new IllegalArgumentException("Not a file: " + uri);
        }
        setDataSource(uri.getPath());
    }

    @Implementation
    protected String extractMetadata(int keyCode) {
        if (path == null) {
            throw new IllegalStateException("No data source");
        }
        if (probed == null) {
            probed = new HashMap<>();
            String out = run("ffprobe", "-v", "error", "-select_streams", "v:0", "-show_entries",
                    "stream=width,height:format=duration", "-of", "default=noprint_wrappers=1", path);
            for (String line : out.split("\n")) {
                String[] pair = line.trim().split("=", 2);
                if (pair.length == 2 && !pair[1].equals("N/A")) {
                    probed.put(pair[0], pair[1]);
                }
            }
        }
        switch (keyCode) {
            case MediaMetadataRetriever.METADATA_KEY_DURATION:
                String seconds = probed.get("duration");
                return seconds == null ? null : String.valueOf(Math.round(Double.parseDouble(seconds) * 1000));
            case MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH:
                return probed.get("width");
            case MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT:
                return probed.get("height");
            default:
                return null;
        }
    }

    @Implementation
    protected Bitmap getFrameAtTime() {
        return getFrameAtTime(-1, MediaMetadataRetriever.OPTION_CLOSEST_SYNC);
    }

    // Also answers getFrameAtTime(long), which calls this. A negative time means any frame: the first.
    @Implementation
    protected Bitmap getFrameAtTime(long timeUs, int option) {
        if (path == null) {
            throw new IllegalStateException("No data source");
        }
        File png = null;
        try {
            png = File.createTempFile("frame", ".png");
            run("ffmpeg", "-nostdin", "-v", "error", "-y", "-ss", String.valueOf(Math.max(timeUs, 0) / 1e6),
                    "-i", path, "-frames:v", "1", png.getPath());
            return png.length() > 0 ? BitmapFactory.decodeFile(png.getPath()) : null;
        } catch (IOException e) {
            return null;
        } finally {
            if (png != null) {
                png.delete();
            }
        }
    }

    @Implementation
    protected void release() {
        path = null;
        probed = null;
    }

    private static String run(String... command) {
        try {
            Process process = new ProcessBuilder(command).redirectError(ProcessBuilder.Redirect.INHERIT).start();
            String out = new String(process.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
            process.waitFor();
            return out;
        } catch (IOException | InterruptedException e) {
            throw new IllegalStateException(e);
        }
    }
}
