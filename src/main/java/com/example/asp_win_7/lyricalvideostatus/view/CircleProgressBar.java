/*
 * Draws a full track ring and, over it, a progress arc in a second color; setProgress clamps and
 * invalidates, and onDraw sizes both from the current view size.
 */
package com.example.asp_win_7.lyricalvideostatus.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * A ring that fills clockwise from the top as the download progress (0-100) grows.
 */
public class CircleProgressBar extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();
    private float progress;

    public CircleProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStyle(Paint.Style.STROKE);
    }

    public void setProgress(float percent) {
        // Out-of-range input is clamped, e.g. 150 draws as 100 and -5 as 0.
        progress = Math.max(0, Math.min(100, percent));
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float stroke = Math.min(getWidth(), getHeight()) / 8f;
        paint.setStrokeWidth(stroke);
        // Inset by half the stroke so the ring isn't clipped: an 80 px view gets stroke 10 and a
        // rect from 5 to 75.
        rect.set(stroke / 2, stroke / 2, getWidth() - stroke / 2, getHeight() - stroke / 2);
        paint.setColor(0xFFDDDDDD);
        canvas.drawArc(rect, 0, 360, false, paint);
        paint.setColor(0xFFFFC107);
        // -90 degrees is the top; each percent is 3.6 degrees, so 50 sweeps 180.
        canvas.drawArc(rect, -90, progress * 3.6f, false, paint);
    }
}
