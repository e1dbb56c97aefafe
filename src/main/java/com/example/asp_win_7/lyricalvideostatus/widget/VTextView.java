/*
 * A TextView that, on inflation, reads two integer attributes from layout XML. One picks a font
 * asset: 1 means bold and any other value means normal. That asset is loaded by adding ".ttf" to a
 * string resource. The other attribute turns all-caps on only for 1. Both constructors apply the
 * font first and the caps second, and each step obtains and recycles its own TypedArray.
 */
package com.example.asp_win_7.lyricalvideostatus.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Typeface;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

import com.example.asp_win_7.lyricalvideostatus.R;

public class VTextView extends AppCompatTextView {

    /**
     * Asset base name of the font applied in the constructor, kept on the view afterwards.
     */
    String customFont;

    public VTextView(Context context, AttributeSet attrs) {
        super(context, attrs);

        setFontStyle(context, attrs);
        setFontCaps(context,attrs);
    }

    public VTextView(Context context, AttributeSet attrs,int defStyleAttr) {
        super(context, attrs,defStyleAttr);

        setFontStyle(context, attrs);
        setFontCaps(context,attrs);

    }


    private void setFontStyle(Context context, AttributeSet attrs){
        TypedArray array = context.obtainStyledAttributes(attrs,R.styleable.VTextView);

        int style;

        // Only 1 selects bold; any other value keeps normal.
        style = array.getInteger(R.styleable.VTextView_typefaceStyle,0);

        customFont = getResources().getString(R.string.normal);

        switch (style){
            case 1:
                customFont = getResources().getString(R.string.bold);
                break;
        }

        // createFromAsset fails at inflation if the named .ttf is missing from assets.
        Typeface typeface = Typeface.createFromAsset(context.getAssets(),customFont+".ttf");
        setTypeface(typeface);
        array.recycle();
    }


    private void setFontCaps(Context context, AttributeSet attrs){
        TypedArray array = context.obtainStyledAttributes(attrs,R.styleable.VTextView);
        int allCaps = 0;
        // An unset attribute reads as 0.
        allCaps = array.getInteger(R.styleable.VTextView_capsText,0);

        boolean caps = false;
        switch (allCaps){
            case 1:
                caps = true;
                break;
        }

        // Runs with false when the attribute is unset or not 1, so it overrides any textAllCaps
        // the superclass already applied.
        setAllCaps(caps);
        array.recycle();
    }


    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
    }
}
