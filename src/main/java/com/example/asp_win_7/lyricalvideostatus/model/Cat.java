/*
 * Read-only category entry: an id and a name, both strings, exposed through getters only.
 */
package com.example.asp_win_7.lyricalvideostatus.model;

public class Cat {
    private String catid;
    private String catname;

    public String getCatid() {
        return catid;
    }

    public String getCatname() {
        return catname;
    }
}
