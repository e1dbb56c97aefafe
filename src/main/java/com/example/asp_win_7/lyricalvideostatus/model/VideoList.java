/*
 * Response wrapper: a success flag and the list of VideoAll entries, read through getters only.
 */
package com.example.asp_win_7.lyricalvideostatus.model;

import java.util.List;

public class VideoList {
    private boolean success;
    private List<VideoAll> video;

    public boolean getSuccess() {
        return success;
    }

    public List<VideoAll> getVideo() {
        return video;
    }
}
