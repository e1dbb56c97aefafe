/*
 * Composes photo, mask and optional frame into one bitmap of the mask's size. SetBitmap stores
 * them and fits the photo through photoMatrix, and getBitmap renders through that matrix. While
 * transformation is on, touches edit photoMatrix in mask pixels, and each move shows a fresh
 * getBitmap as the view's image.
 */
package com.example.asp_win_7.lyricalvideostatus.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * Shows a photo through a mask (the mask's opaque area), with an optional frame on top. While
 * transformation is on, one finger moves the photo and two fingers scale it.
 */
public class MaskImageView extends AppCompatImageView {
    private Bitmap photo, mask, frame;
    private final Matrix photoMatrix = new Matrix();
    private boolean transformation;
    private float lastX, lastY, lastSpan;

    public MaskImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void SetBitmap(Bitmap photo, Bitmap mask) {
        SetBitmap(photo, mask, null);
    }

    public void SetBitmap(Bitmap photo, Bitmap mask, Bitmap frame) {
        this.photo = photo;
        this.mask = mask;
        this.frame = frame;
        photoMatrix.reset();
        if (photo != null) {
            // Centre-crop: the photo covers the whole mask.
            float scale = Math.max((float) mask.getWidth() / photo.getWidth(), (float) mask.getHeight() / photo.getHeight());
            photoMatrix.setScale(scale, scale);
            photoMatrix.postTranslate((mask.getWidth() - photo.getWidth() * scale) / 2, (mask.getHeight() - photo.getHeight() * scale) / 2);
        }
    }

    public void setTransformation(boolean transformation) {
        this.transformation = transformation;
    }

    /**
     * The photo kept where the mask is opaque, the frame drawn over it, at the mask's size.
     */
    public Bitmap getBitmap() {
        // Needs a mask; a new bitmap is made on each call, including every move.
        Bitmap result = Bitmap.createBitmap(mask.getWidth(), mask.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(result);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
        if (photo != null)
            canvas.drawBitmap(photo, photoMatrix, paint);
        // DST_IN keeps the photo only where the mask has alpha, scaled by that alpha; transparent
        // mask areas end up transparent.
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));
        canvas.drawBitmap(mask, 0, 0, paint);
        // Cleared so the frame is drawn over the result normally instead of being masked.
        paint.setXfermode(null);
        if (frame != null)
            canvas.drawBitmap(frame, 0, 0, paint);
        return result;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!transformation || mask == null)
            return super.onTouchEvent(event);
        // Touch points are taken back to the mask bitmap's pixels through the image matrix.
        float[] values = new float[9];
        getImageMatrix().getValues(values);
        // On ACTION_POINTER_UP the lifting finger is still in the event, so it is left out of the
        // centroid and the span.
        int skip = event.getActionMasked() == MotionEvent.ACTION_POINTER_UP ? event.getActionIndex() : -1;
        int count = 0;
        float x = 0, y = 0, span = 0;
        for (int i = 0; i < event.getPointerCount(); i++) {
            if (i != skip) {
                x += event.getX(i);
                y += event.getY(i);
                count++;
            }
        }
        x /= count;
        y /= count;
        for (int i = 0; i < event.getPointerCount(); i++) {
            if (i != skip)
                span += Math.hypot(event.getX(i) - x, event.getY(i) - y) / count;
        }
        // Maps view pixels to mask pixels using only the image matrix's scale and translation;
        // e.g. with scale 2, shift 10 and no padding, x 110 maps to 50.
        x = (x - getPaddingLeft() - values[Matrix.MTRANS_X]) / values[Matrix.MSCALE_X];
        y = (y - getPaddingTop() - values[Matrix.MTRANS_Y]) / values[Matrix.MSCALE_Y];
        span /= values[Matrix.MSCALE_X];
        if (event.getActionMasked() == MotionEvent.ACTION_MOVE) {
            photoMatrix.postTranslate(x - lastX, y - lastY);
            // Needs two fingers and a previous span; e.g. a span going from 100 to 120 scales by
            // 1.2 about the centroid.
            if (count > 1 && lastSpan > 0)
                photoMatrix.postScale(span / lastSpan, span / lastSpan, x, y);
            setImageBitmap(getBitmap());
        }
        // Stored on every action, including pointer changes, so the next move measures from the
        // current set of fingers and doesn't jump.
        lastX = x;
        lastY = y;
        lastSpan = span;
        return true;
    }
}
