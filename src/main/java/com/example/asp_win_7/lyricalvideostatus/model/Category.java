/*
 * Read-only category response: an int success code, two string fields and the list of Cat entries,
 * with getters and no setters.
 */
package com.example.asp_win_7.lyricalvideostatus.model;

import java.util.List;

public class Category {
    private int success;
    private String utkn;
    private String auth;
    private List<Cat> cat;

    public int getSuccess() {
        return success;
    }

    public String getUtkn() {
        return utkn;
    }

    public String getAuth() {
        return auth;
    }

    public List<Cat> getCat() {
        return cat;
    }
}
