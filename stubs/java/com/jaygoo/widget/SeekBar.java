/*
 * Stand-in for RangeSeekBar 3.x (com.jaygoo.widget.SeekBar), written from the app's callers: one
 * thumb of a RangeSeekBar, drawn with its drawable (or as a white circle).
 */
package com.jaygoo.widget;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;

import androidx.core.content.ContextCompat;

public class SeekBar {

    private final RangeSeekBar rangeSeekBar;
    private Drawable thumbDrawable;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    SeekBar(RangeSeekBar rangeSeekBar) {
        this.rangeSeekBar = rangeSeekBar;
        paint.setColor(0xffffffff);
    }

    public void setThumbDrawableId(int thumbDrawableId) {
        thumbDrawable = thumbDrawableId != 0 ? ContextCompat.getDrawable(rangeSeekBar.getContext(), thumbDrawableId) : null;
        rangeSeekBar.invalidate();
    }

    /** Draws the thumb centred on (cx, cy), radius as given when there is no drawable. */
    void draw(Canvas canvas, float cx, float cy, float radius) {
        if (thumbDrawable != null) {
            int w = thumbDrawable.getIntrinsicWidth() > 0 ? thumbDrawable.getIntrinsicWidth() : (int) (radius * 2);
            int h = thumbDrawable.getIntrinsicHeight() > 0 ? thumbDrawable.getIntrinsicHeight() : (int) (radius * 2);
            thumbDrawable.setBounds((int) (cx - w / 2f), (int) (cy - h / 2f), (int) (cx + w / 2f), (int) (cy + h / 2f));
            thumbDrawable.draw(canvas);
        } else {
            canvas.drawCircle(cx, cy, radius, paint);
        }
    }
}
