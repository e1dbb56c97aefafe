/*
 * Wraps the private shared preferences file named Preferenc with string and int accessors. Writes
 * use apply, which updates memory at once and disk in the background. getString returns an empty
 * string for a missing key.
 */
package com.example.asp_win_7.lyricalvideostatus.utils;

import android.content.Context;
import android.content.SharedPreferences;

public class Preferenc {
    private SharedPreferences sharedPreferences;

    public Preferenc(Context context) {
        sharedPreferences = context.getSharedPreferences("Preferenc", Context.MODE_PRIVATE);
    }

    public void putString(String key, String value) {
        sharedPreferences.edit().putString(key, value).apply();
    }

    public String getString(String key) {
        return sharedPreferences.getString(key, "");
    }

    public void putInt(String key, int value) {
        sharedPreferences.edit().putInt(key, value).apply();
    }

    public int getInt(String key, int defValue) {
        return sharedPreferences.getInt(key, defValue);
    }
}
