/*
 * Pairs a file path with a date; PhotoFragment sorts these newest date first and filters them by
 * the path's extension.
 */
package com.example.asp_win_7.lyricalvideostatus.model;

import java.util.Date;

public class MyCreationModel {
    private Date date;
    private String videopath;

    public Date getDate() {
        return date;
    }

    public void setDate(Date date) {
        this.date = date;
    }

    public String getVideopath() {
        return videopath;
    }

    public void setVideopath(String videopath) {
        this.videopath = videopath;
    }
}
