package com.example.asp_win_7.lyricalvideostatus.trimmervideo.videointerfaces;

import android.net.Uri;

public interface OnK4LTrimVideoListener {

    void onTrimStarted();

    void getResult(Uri uri);

    /**
     * The selection in ms; fromTouch is true when the user asked for the trim.
     */
    void getPosition(float startMs, float endMs, boolean fromTouch);

    void cancelAction();

    void onError(String message);
}
