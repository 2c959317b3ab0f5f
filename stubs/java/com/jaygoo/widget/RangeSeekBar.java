/*
 * Stand-in for RangeSeekBar 3.x (com.jaygoo.widget.RangeSeekBar), written from the app's callers: a
 * bar with a left and a right thumb holding a value range within [min, max]; dragging a thumb moves
 * its end and tells the listener (start, each change, stop); setProgress sets both ends. With
 * stepsAutoBonding (layout attribute) the ends snap to the steps.
 */
package com.jaygoo.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

public class RangeSeekBar extends View {

    private float minValue = 0, maxValue = 100;
    private float leftValue = 0, rightValue = 100;
    private int steps;
    private final boolean stepsAutoBonding;
    private final SeekBar leftSeekBar = new SeekBar(this);
    private final SeekBar rightSeekBar = new SeekBar(this);
    private OnRangeChangedListener listener;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float thumbRadius;
    private Boolean touchingLeft;

    public RangeSeekBar(Context context) {
        this(context, null);
    }

    public RangeSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        thumbRadius = 10 * context.getResources().getDisplayMetrics().density;
        // Only rsb_steps_auto_bonding is read from the layout here; the library also takes
        // attributes such as rsb_min, rsb_max and rsb_steps from XML, which this stub ignores. The
        // range and steps therefore stay at 0 to 100 with no steps unless setRange and setSteps
        // are called in code.
        int attr = context.getResources().getIdentifier("rsb_steps_auto_bonding", "attr", context.getPackageName());
        boolean bonding = false;
        if (attrs != null && attr != 0) {
            TypedArray a = context.obtainStyledAttributes(attrs, new int[]{attr});
            bonding = a.getBoolean(0, false);
            a.recycle();
        }
        stepsAutoBonding = bonding;
    }

    public SeekBar getLeftSeekBar() {
        return leftSeekBar;
    }

    public SeekBar getRightSeekBar() {
        return rightSeekBar;
    }

    public void setRange(float min, float max) {
        if (max <= min) throw new IllegalArgumentException("setRange() max must be greater than min ! #max:" + max + " #min:" + min);
        minValue = min;
        maxValue = max;
        setProgress(leftValue, rightValue);
    }

    public void setSteps(int steps) {
        this.steps = steps;
        invalidate();
    }

    public void setOnRangeChangedListener(OnRangeChangedListener listener) {
        this.listener = listener;
    }

    public void setProgress(float leftValue, float rightValue) {
        setValues(leftValue, rightValue, false);
    }

    private float snap(float value) {
        value = Math.max(minValue, Math.min(maxValue, value));
        if (stepsAutoBonding && steps > 0) {
            float stepSize = (maxValue - minValue) / steps;
            value = minValue + Math.round((value - minValue) / stepSize) * stepSize;
        }
        return value;
    }

    private void setValues(float left, float right, boolean fromUser) {
        left = snap(left);
        right = snap(right);
        if (left > right) {
            float t = left;
            left = right;
            right = t;
        }
        leftValue = left;
        rightValue = right;
        invalidate();
        if (listener != null) listener.onRangeChanged(this, leftValue, rightValue, fromUser);
    }

    private float xOf(float value) {
        float width = getWidth() - getPaddingLeft() - getPaddingRight() - thumbRadius * 2;
        return getPaddingLeft() + thumbRadius + width * (value - minValue) / (maxValue - minValue);
    }

    private float valueOf(float x) {
        float width = getWidth() - getPaddingLeft() - getPaddingRight() - thumbRadius * 2;
        if (width <= 0) return minValue;
        return minValue + (x - getPaddingLeft() - thumbRadius) / width * (maxValue - minValue);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize((int) (thumbRadius * 3), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cy = getHeight() / 2f;
        paint.setStrokeWidth(thumbRadius / 3);
        paint.setColor(0xffd7d7d7);
        canvas.drawLine(xOf(minValue), cy, xOf(maxValue), cy, paint);
        paint.setColor(0xff4bd962);
        canvas.drawLine(xOf(leftValue), cy, xOf(rightValue), cy, paint);
        leftSeekBar.draw(canvas, xOf(leftValue), cy, thumbRadius);
        rightSeekBar.draw(canvas, xOf(rightValue), cy, thumbRadius);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float x = event.getX();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                touchingLeft = Math.abs(x - xOf(leftValue)) <= Math.abs(x - xOf(rightValue));
                if (getParent() != null) getParent().requestDisallowInterceptTouchEvent(true);
                if (listener != null) listener.onStartTrackingTouch(this, touchingLeft);
                return true;
            case MotionEvent.ACTION_MOVE:
                if (touchingLeft == null) return false;
                float value = valueOf(x);
                if (touchingLeft) setValues(Math.min(value, rightValue), rightValue, true);
                else setValues(leftValue, Math.max(value, leftValue), true);
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (touchingLeft == null) return false;
                if (listener != null) listener.onStopTrackingTouch(this, touchingLeft);
                touchingLeft = null;
                return true;
        }
        return super.onTouchEvent(event);
    }
}
