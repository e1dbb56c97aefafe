/*
 * Preferenc plus save_STRING, which stores a string under a key through putString in the same
 * preferences file.
 */
package com.example.asp_win_7.lyricalvideostatus.model;

import android.content.Context;

import com.example.asp_win_7.lyricalvideostatus.utils.Preferenc;

public class PrefrenceADS extends Preferenc {
    public PrefrenceADS(Context context) {
        super(context);
    }

    public void save_STRING(String key, String value) {
        putString(key, value);
    }
}
