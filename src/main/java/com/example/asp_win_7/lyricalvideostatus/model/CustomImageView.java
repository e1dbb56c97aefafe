package com.example.asp_win_7.lyricalvideostatus.model;

import android.content.Context;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;

/**
 * The thumbnail of a selected photo in the picker's strip (addlayoutbottom).
 */
public class CustomImageView extends AppCompatImageView {
    public CustomImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
