/*
 * One video entry of a VideoList, with every field, id and view included, held as a String and
 * exposed through getters.
 */
package com.example.asp_win_7.lyricalvideostatus.model;

public class VideoAll {
    private String id;
    private String name;
    private String view;
    private String used;
    private String thumb;
    private String date;
    private String lyrical;
    private String video;
    private String mask;
    private String frame;
    private String effectJson;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getView() {
        return view;
    }

    public String getUsed() {
        return used;
    }

    public String getThumb() {
        return thumb;
    }

    public String getDate() {
        return date;
    }

    public String getLyrical() {
        return lyrical;
    }

    /**
     * The class's only setter, so lyrical is the one field other code can replace after the object
     * is filled.
     */
    public void setLyrical(String lyrical) {
        this.lyrical = lyrical;
    }

    public String getVideo() {
        return video;
    }

    public String getMask() {
        return mask;
    }

    public String getFrame() {
        return frame;
    }

    public String getEffectJson() {
        return effectJson;
    }
}
