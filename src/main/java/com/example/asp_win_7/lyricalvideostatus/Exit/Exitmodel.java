package com.example.asp_win_7.lyricalvideostatus.Exit;

/**
 * A promoted app of the exit screen; the popup offers those with is_popup_app 1.
 */
public class Exitmodel extends Popupmodel {
    private int is_popup_app;

    public int getIs_popup_app() {
        return is_popup_app;
    }

    public void setIs_popup_app(int is_popup_app) {
        this.is_popup_app = is_popup_app;
    }
}
