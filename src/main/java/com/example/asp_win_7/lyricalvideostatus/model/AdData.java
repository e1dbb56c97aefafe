package com.example.asp_win_7.lyricalvideostatus.model;

/**
 * Ad settings fetched by SplashActivity from the ad-settings service.
 */
public class AdData {
    public static int showpopup;
    public static int forcetotap;
    public static int extraparameter;
}
