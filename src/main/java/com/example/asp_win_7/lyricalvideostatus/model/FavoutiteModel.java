/*
 * Realm-stored favourite video: FavoriteActivity loads every stored instance with findAll and
 * gives them to FavoriteListAdapter. Its fields mirror much of VideoAll as strings, with lyricas
 * where VideoAll has lyrical, and it has a long id of its own.
 */
package com.example.asp_win_7.lyricalvideostatus.model;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

public class FavoutiteModel extends RealmObject {
    /**
     * Realm keeps primary keys unique among stored favourites; there is no setter, so the class
     * itself never assigns it.
     */
    @PrimaryKey
    private long id;
    private String videoid;
    private String lyricas;
    private String thumb;
    private String video;
    private String name;
    private String view;
    private String used;
    private String mask;
    private String effectJson;

    public long getId() {
        return id;
    }

    public String getVideoid() {
        return videoid;
    }

    /**
     * On a Realm-managed instance this and every other setter must run inside a write transaction;
     * on an unmanaged instance they only set the field.
     */
    public void setVideoid(String videoid) {
        this.videoid = videoid;
    }

    public String getLyricas() {
        return lyricas;
    }

    public void setLyricas(String lyricas) {
        this.lyricas = lyricas;
    }

    public String getThumb() {
        return thumb;
    }

    public void setThumb(String thumb) {
        this.thumb = thumb;
    }

    public String getVideo() {
        return video;
    }

    public void setVideo(String video) {
        this.video = video;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getView() {
        return view;
    }

    public void setView(String view) {
        this.view = view;
    }

    public String getUsed() {
        return used;
    }

    public void setUsed(String used) {
        this.used = used;
    }

    public String getMask() {
        return mask;
    }

    public void setMask(String mask) {
        this.mask = mask;
    }

    public String getEffectJson() {
        return effectJson;
    }

    public void setEffectJson(String effectJson) {
        this.effectJson = effectJson;
    }
}
