/*
 * Wires the k4l_video_trimmer layout: a VideoView, a start and an end seek bar, an info line, and
 * save and cancel buttons. setVideoURI reads the clip's length, sizes both bars to it, selects the
 * whole clip and starts playback; setMaxDuration sets the span limit, which is 0 until it is
 * called. Every bar change goes through select, which clamps, writes the bars back and refreshes
 * the text. Save, cancel and playback errors are reported only through the listener, if one is
 * set.
 */
package com.example.asp_win_7.lyricalvideostatus.trimmervideo.videotrimview;

import android.content.Context;
import android.media.MediaPlayer;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.VideoView;

import com.example.asp_win_7.lyricalvideostatus.R;
import com.example.asp_win_7.lyricalvideostatus.trimmervideo.videointerfaces.OnK4LTrimVideoListener;
import com.example.asp_win_7.lyricalvideostatus.utils.Constant;

/**
 * Previews a clip and selects start and end in ms with two seek bars. The span is kept between 0
 * and the maximum duration: moving one end drags the other along.
 */
public class K4LVideoTrimmerNew extends FrameLayout {
    private VideoView videoView;
    private SeekBar seekStart, seekEnd;
    private TextView txtInfo;
    private OnK4LTrimVideoListener listener;
    /**
     * All values are in ms; while maxDurationMs is still 0, every selection collapses to an empty
     * span with end equal to start.
     */
    private int maxDurationMs, durationMs, startMs, endMs;

    public K4LVideoTrimmerNew(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public K4LVideoTrimmerNew(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LayoutInflater.from(context).inflate(R.layout.k4l_video_trimmer, this, true);
        videoView = findViewById(R.id.k4lVideoView);
        seekStart = findViewById(R.id.k4lSeekStart);
        seekEnd = findViewById(R.id.k4lSeekEnd);
        txtInfo = findViewById(R.id.k4lTxtInfo);

        SeekBar.OnSeekBarChangeListener seekListener = new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // fromUser is ignored, so setProgress inside select lands here too; by then both
                // values are consistent, so the repeated select changes nothing and the chain
                // stops.
                if (seekBar == seekStart)
                    select(progress, endMs, true);
                else
                    select(startMs, progress, false);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        };
        seekStart.setOnSeekBarChangeListener(seekListener);
        seekEnd.setOnSeekBarChangeListener(seekListener);

        findViewById(R.id.k4lBtnSave).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // Playback stops before the listener is told, since the trimming itself is left to
                // the listener.
                videoView.pause();
                if (listener != null) {
                    listener.onTrimStarted();
                    listener.getPosition(startMs, endMs, true);
                }
            }
        });
        findViewById(R.id.k4lBtnCancel).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null)
                    listener.cancelAction();
            }
        });
        videoView.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mediaPlayer, int what, int extra) {
                if (listener != null)
                    listener.onError("Can't play this video (" + what + ", " + extra + ")");
                // Returning true marks the error as handled, so VideoView shows no error dialog of
                // its own and no completion callback follows.
                return true;
            }
        });
    }

    public void setMaxDuration(int seconds) {
        maxDurationMs = seconds * 1000;
        // Example: 30 seconds gives 30000 ms, and reselecting the whole clip trims the span to
        // 0-30000 on a longer video.
        select(0, durationMs, true);
    }

    public void setOnTrimVideoListener(OnK4LTrimVideoListener listener) {
        this.listener = listener;
    }

    public void setVideoURI(Uri uri, Context context) {
        // Constant.getDuration's result is cast to int ms, the unit of both bars and of select.
        durationMs = (int) Constant.getDuration(context, uri);
        seekStart.setMax(durationMs);
        seekEnd.setMax(durationMs);
        select(0, durationMs, true);
        videoView.setVideoURI(uri);
        videoView.start();
    }

    public void setVideoInformationVisibility(boolean visible) {
        txtInfo.setVisibility(visible ? VISIBLE : GONE);
    }

    /**
     * Clamps both ends to the clip; the end that was not moved follows so that
     * 0 <= end - start <= maxDurationMs.
     */
    private void select(int start, int end, boolean startMoved) {
        // Example with duration 60000 and max 30000: moving start to 10000 with end at 60000 pulls
        // end to 40000; moving end to 5000 with start at 10000 pulls start to 5000.
        start = Math.max(0, Math.min(start, durationMs));
        end = Math.max(0, Math.min(end, durationMs));
        if (startMoved)
            end = Math.max(start, Math.min(end, start + maxDurationMs));
        else
            start = Math.min(end, Math.max(start, end - maxDurationMs));
        // Seeks only on a real start change, so dragging the end never makes playback jump.
        if (startMoved && start != startMs)
            videoView.seekTo(start);
        startMs = start;
        endMs = end;
        seekStart.setProgress(start);
        seekEnd.setProgress(end);
        txtInfo.setText("Start " + Constant.getDurationInSecond(startMs) + "   End " + Constant.getDurationInSecond(endMs)
                + "   Length " + Constant.getDurationInSecond(endMs - startMs));
    }
}
