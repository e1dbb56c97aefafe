package com.example.asp_win_7.lyricalvideostatus.activity;

import com.example.asp_win_7.lyricalvideostatus.adapter.FavoriteListAdapter;
import com.example.asp_win_7.lyricalvideostatus.model.FavoutiteModel;

import io.realm.Realm;

/**
 * The Download screen's list, back button and players, over the favourites kept in Realm.
 */
public class FavoriteActivity extends DownloadActivity {

    @Override
    public void setVideoListAdapter() {
        super.setVideoListAdapter();
        Realm realm = Realm.getDefaultInstance();
        FavoriteListAdapter favoriteListAdapter = new FavoriteListAdapter(this);
        listRecyclerview.setAdapter(favoriteListAdapter);
        favoriteListAdapter.setData(realm.where(FavoutiteModel.class).findAll(), realm);
    }
}
