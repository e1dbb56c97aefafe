/*
 * Lets the user pick a segment of a gallery video, re-encodes that segment with ffmpeg to
 * 720x1280, and then opens VideoEditorActivity on the result. onCreate reads the intent extras,
 * sets this activity as the trimmer view's listener, starts loading the ffmpeg binary and measures
 * the video from one decoded frame. The trimmer then calls onTrimStarted, which shows a progress
 * dialog, and getPosition, which builds and runs the ffmpeg command. The ffmpeg callbacks update
 * and dismiss that dialog, so they depend on onTrimStarted having run first, because _pd is
 * assigned only in showDialog.
 */
package com.example.asp_win_7.lyricalvideostatus.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.ExifInterface;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.WindowManager;
import android.widget.Toast;

import com.example.asp_win_7.lyricalvideostatus.R;
import com.example.asp_win_7.lyricalvideostatus.model.AdsClassnewOne;
import com.example.asp_win_7.lyricalvideostatus.trimmervideo.videointerfaces.OnK4LTrimVideoListener;
import com.example.asp_win_7.lyricalvideostatus.trimmervideo.videotrimview.K4LVideoTrimmerNew;
import com.example.asp_win_7.lyricalvideostatus.utils.Constant;
import com.github.hiteshsondhi88.libffmpeg.ExecuteBinaryResponseHandler;
import com.github.hiteshsondhi88.libffmpeg.FFmpeg;
import com.github.hiteshsondhi88.libffmpeg.LoadBinaryResponseHandler;
import com.github.hiteshsondhi88.libffmpeg.exceptions.FFmpegCommandAlreadyRunningException;
import com.github.hiteshsondhi88.libffmpeg.exceptions.FFmpegNotSupportedException;

import java.io.IOException;

/**
 * Trims a gallery video with ffmpeg and then opens the editor on the trimmed file. The two
 * underscored fields hold this instance and its trimmer view.
 */
public class VideoTrimmerActivity extends BaseActivity implements OnK4LTrimVideoListener {
    private static final String TAG = "VideoTrimmerActivity";

    public K4LVideoTrimmerNew _k4LVideoTrimmerNew;
    public VideoTrimmerActivity _videoTrimmerActivity;
    public String galleryVideoPath, videoPath;
    public int videoHeight, videoWidth;
    public boolean masking;
    private ProgressDialog _pd;
    private FFmpeg _ffmpeg;
    private String _videoOp;
    private long _durationInMs;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.trimmer_activity);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

        AdsClassnewOne.ShowADS(this);
        _videoTrimmerActivity = this;

        videoPath = getIntent().getStringExtra(Constant.VIDEO_PATH);
        galleryVideoPath = getIntent().getStringExtra(Constant.LOCAL_VIDEO_PATH);
        masking = getIntent().getBooleanExtra(Constant.MASKING, false);
        // The cast applies to getDuration's result before the integer division, so 30500 gives 30
        // whole seconds. The limit comes from the VIDEO_PATH video, not from the gallery video
        // being trimmed.
        int MAX_DURATION = (int) Constant.getDuration(this, Uri.parse(videoPath)) / 1000;

        _k4LVideoTrimmerNew = findViewById(R.id.videotrimmer);
        if (_k4LVideoTrimmerNew != null) {

            _k4LVideoTrimmerNew.setMaxDuration(MAX_DURATION);
            _k4LVideoTrimmerNew.setOnTrimVideoListener(this);
            _k4LVideoTrimmerNew.setVideoURI(Uri.parse(galleryVideoPath), getApplicationContext());
            _k4LVideoTrimmerNew.setVideoInformationVisibility(true);

        }

        // Loading is asynchronous, and execFFmpegBinary relies on _ffmpeg having been assigned
        // here.
        loadFFMpegBinary();

        // The dimensions come from a single decoded frame. If reading it fails, both stay 0, so
        // videoWidth < videoHeight is false and getPosition takes the landscape branch.
        MediaMetadataRetriever mmr = new MediaMetadataRetriever();
        try {
            mmr.setDataSource(galleryVideoPath);
            Bitmap bmp = mmr.getFrameAtTime();
            videoHeight = bmp.getHeight();
            videoWidth = bmp.getWidth();

        } catch (Exception e) {
            Log.e(TAG, "onCreate: " + e.getMessage());
        }
        try {
            mmr.release();
        } catch (IOException e) {
            Log.e(TAG, "onCreate: " + e.getMessage());
        }
    }

    @Override
    public void onTrimStarted() {
        Log.e(TAG, "onTrimStarted: ");
        showDialog();
    }

    @Override
    public void getResult(Uri uri) {
        Log.e(TAG, "getResult: ");
    }

    @Override
    public void getPosition(float start, float end, boolean fromTouch) {
        Log.e(TAG, "getPosition: ");

        // start arrives in milliseconds, but ffmpeg's -ss takes seconds, so 2500 becomes 2.5.
        float start1 = start / 1000f;

        // The selected length in milliseconds, fractions of a second included: 12.8 s gives 12800.
        _durationInMs = (long) (end - start);
        // Crop width for landscape input. A 1920x1080 frame gives crop=960:1080, and ffmpeg
        // centres that full-height region by default before scaling it to 720:1280.
        int width = videoWidth / 2;

        // The timestamped name gives each trim its own file in the app-specific external
        // directory. -y lets ffmpeg overwrite without prompting.
        _videoOp = getExternalFilesDir(null).getPath() + "/TRIM_" + System.currentTimeMillis() + ".mp4";
        Log.e(TAG, "video output path: " + _videoOp);
        // Portrait videos are only scaled; landscape videos are cropped to half their width first
        if (videoWidth < videoHeight) {
            Log.e(TAG, "getPosition: portrait");
            // Placing -ss before -i seeks the input before decoding, and -t takes the segment
            // length in seconds. For example, start 2500 and end 15300 give -ss 2.5 -t 12.8.
            String[] cmd = new String[]{"-ss", start1 + "", "-y", "-i", galleryVideoPath, "-t", "" + ((end - start) / 1000f), "-filter:v", "scale=720:1280", "-vcodec", "mpeg4", "-b:v", "2097152", "-b:a", "48000", "-ac", "2", "-ar", "22050", _videoOp};
            execFFmpegBinary(cmd);
        } else {
            Log.e(TAG, "getPosition: landscape");
            // Unlike the portrait branch, this one sets only the pixel format to yuv420p and
            // leaves the codec and bitrates to ffmpeg's defaults.
            String[] cmd = new String[]{"-ss", start1 + "", "-y", "-i", galleryVideoPath, "-t", "" + ((end - start) / 1000f), "-filter:v", "crop=" + width + ":" + videoHeight + ",scale=720:1280", "-pix_fmt", "yuv420p", _videoOp};
            execFFmpegBinary(cmd);
        }
    }

    @Override
    public void cancelAction() {
        Log.e(TAG, "cancelAction: ");
        onBackPressed();
    }


    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void onError(String message) {
        Log.e(TAG, "onError: ");
    }

    private void showDialog() {
        // runOnUiThread builds the dialog on the UI thread whatever thread onTrimStarted runs on.
        // The dialog is not cancelable, so it closes only through the ffmpeg onSuccess or
        // onFailure callbacks.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                _pd = new ProgressDialog(VideoTrimmerActivity.this);
                _pd.setMessage("Please wait. ");
                _pd.setCancelable(false);
                _pd.show();
            }
        });
    }

    /**
     * Returns true only when the EXIF orientation tag reads ORIENTATION_NORMAL. Rotated values, a
     * missing tag (read as -1) or any exception while opening the file all give false.
     */
    public boolean isLandscapeVideo(String path) {
        try {
            ExifInterface exif = new ExifInterface(path);
            int orientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, -1);
            switch (orientation) {
                case ExifInterface.ORIENTATION_NORMAL:
                    return true;
                case ExifInterface.ORIENTATION_ROTATE_90:
                case ExifInterface.ORIENTATION_ROTATE_180:
                    return false;
                default:
                    return false;
            }
        } catch (Exception e) {
            Log.e(TAG, "isLandscapeVideo: " + e.getMessage());
            return false;
        }
    }

    private void loadFFMpegBinary() {
        try {
            // The FFmpeg instance is fetched once and kept in _ffmpeg. loadBinary runs on each
            // call of this method and reports failure through a toast.
            if (_ffmpeg == null) {
                Log.d(TAG, "_ffmpeg : null");
                _ffmpeg = FFmpeg.getInstance(this);
            }
            _ffmpeg.loadBinary(new LoadBinaryResponseHandler() {
                @Override
                public void onFailure() {
                    Toast.makeText(VideoTrimmerActivity.this, "Unsuport FFMPEG", Toast.LENGTH_SHORT).show();
                }

                @Override
                public void onSuccess() {
                    Log.d(TAG, "_ffmpeg : correct Loaded");
                }
            });
        } catch (FFmpegNotSupportedException e) {
            Toast.makeText(this, "Unsuport FFMPEG", Toast.LENGTH_SHORT).show();
        } catch (Exception e) {
            Log.d(TAG, "EXception not supported :" + e);
        }
    }

    private void execFFmpegBinary(String[] command) {
        try {
            // If a command is already running, the library throws and the request is only logged,
            // which leaves the dialog as it is.
            _ffmpeg.execute(command, new ExecuteBinaryResponseHandler() {
                @Override
                public void onFailure(String s) {
                    Log.e(TAG, "onFailure: " + s);
                    _pd.dismiss();

                }

                @Override
                public void onSuccess(String s) {
                    Log.e(TAG, "onSuccess: " + s);
                    _pd.dismiss();
                    Log.e(TAG, "_videoOp: " + _videoOp);

                    Intent intent = new Intent(VideoTrimmerActivity.this, VideoEditorActivity.class);
                    // The editor receives the original VIDEO_PATH together with the trimmed file
                    // as LOCAL_VIDEO_PATH. GALLERY_VIDEO is true and MASKING is false regardless
                    // of the masking extra read in onCreate.
                    intent.putExtra(Constant.VIDEO_PATH,videoPath);
                    intent.putExtra(Constant.LOCAL_VIDEO_PATH,_videoOp);
                    intent.putExtra(Constant.GALLERY_VIDEO,true);
                    intent.putExtra(Constant.MASKING,false);
                    intent.putExtra("mask.png","");
                    intent.putExtra(Constant.Finish,true);
                    startActivity(intent);

                }

                @Override
                public void onProgress(String s) {
                    if (s.contains("time=")) {
                        // The 11 characters after the last "time=" in the log line go through
                        // Constant.progressDurationInMs and are divided by _durationInMs. For
                        // example, 6400 against 12800 shows 50%, and any ratio of 100% or more is
                        // shown as exactly 100%.
                        if ((int) (((double) Constant.progressDurationInMs(s.substring(s.lastIndexOf("time=") + 5, s.lastIndexOf("time=") + 16)) / _durationInMs) * 100) >= 100) {
                            _pd.setMessage("Please wait...100%");
                        } else {
                            _pd.setMessage("Please wait..." + (int) (((double) Constant.progressDurationInMs(s.substring(s.lastIndexOf("time=") + 5, s.lastIndexOf("time=") + 16)) / _durationInMs) * 100) + "%             ");
                        }
                    }
                    Log.e(TAG, "onProgress: " + s);
                }

                @Override
                public void onStart() {
                    Log.e(TAG, "onStart: ");
                }

                @Override
                public void onFinish() {
                    Log.e(TAG, "onFinish: ");
                }

            });
        } catch (FFmpegCommandAlreadyRunningException e) {
            Log.e(TAG, "execFFmpegBinary: ");
        }
    }
}
