/*
 * Draws evenly spaced vertical tick lines with a taller centre line, and turns horizontal drags
 * into scroll callbacks. onTouchEvent tracks the finger's x between events and adds the negated
 * movement to mTotalScrollDistance. It reports the start, each move and the end of a drag to the
 * listener. onDraw shifts the ticks by that total modulo the spacing, so they appear to slide with
 * the finger.
 */
package com.telvebex.yalantis.ucrop.view.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.Nullable;

/**
 * 横向滚轮: 左右拖动时把移动距离回调给监听者 (用于旋转和缩放).
 */
public class HorizontalProgressWheelView extends View {

    /**
     * Gap in pixels between tick lines, and also the modulus in onDraw, so the drawn pattern
     * repeats every 20 px of scrolling.
     */
    private static final int LINE_SPACE = 20;

    private final Paint mLinePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mMiddleLinePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private ScrollingListener mScrollingListener;
    private float mLastTouchedPosition;
    /**
     * Running sum of all negated drag moves; ACTION_DOWN does not reset it, so the ticks and the
     * listener's total carry on across gestures.
     */
    private float mTotalScrollDistance;
    /**
     * Makes onScrollStart fire once per gesture, on its first nonzero move; ACTION_DOWN clears it.
     */
    private boolean mScrollStarted;

    /**
     * 滚动回调: 开始 / 每次移动 (本次距离, 累计距离) / 结束
     */
    public interface ScrollingListener {
        void onScrollStart();

        void onScroll(float delta, float totalDistance);

        void onScrollEnd();
    }

    public HorizontalProgressWheelView(Context context) {
        this(context, null);
    }

    public HorizontalProgressWheelView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        mLinePaint.setColor(Color.LTGRAY);
        mLinePaint.setStrokeWidth(2);
        mMiddleLinePaint.setColor(Color.WHITE);
        mMiddleLinePaint.setStrokeWidth(4);
    }

    public void setScrollingListener(ScrollingListener scrollingListener) {
        mScrollingListener = scrollingListener;
    }

    public void setMiddleLineColor(int middleLineColor) {
        mMiddleLinePaint.setColor(middleLineColor);
        invalidate();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Starting x, so the first ACTION_MOVE measures its distance from where the finger
                // landed.
                mLastTouchedPosition = event.getX();
                mScrollStarted = false;
                break;
            case MotionEvent.ACTION_MOVE:
                float distance = event.getX() - mLastTouchedPosition;
                // A move event at the same x as the last one is ignored: no start callback, no
                // redraw and no onScroll.
                if (distance != 0) {
                    if (!mScrollStarted) {
                        mScrollStarted = true;
                        if (mScrollingListener != null) mScrollingListener.onScrollStart();
                    }
                    // The sign is flipped: a 15 px drag to the right lowers the total by 15, and
                    // onScroll gets -15; a drag to the left gives positive deltas.
                    mTotalScrollDistance -= distance;
                    // Updated only after a real move, so each delta is measured from the previous
                    // reported position.
                    mLastTouchedPosition = event.getX();
                    invalidate();
                    if (mScrollingListener != null) mScrollingListener.onScroll(-distance, mTotalScrollDistance);
                }
                break;
            // onScrollEnd is sent on every UP or CANCEL, even for a tap that never produced
            // onScrollStart.
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (mScrollingListener != null) mScrollingListener.onScrollEnd();
                break;
        }
        // Returning true also consumes ACTION_DOWN, which is what keeps the MOVE and UP events of
        // the gesture coming to this view.
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int h = getHeight();
        // Java's % keeps the sign: a total of 45 gives offset 5 and the first line at x = -5; a
        // total of -45 gives offset -5 and the first line at x = 5.
        float offset = mTotalScrollDistance % LINE_SPACE;
        for (float x = -offset; x < getWidth(); x += LINE_SPACE) {
            canvas.drawLine(x, h / 4f, x, h * 3 / 4f, mLinePaint);
        }
        // The centre line spans 1/8 to 7/8 of the height, so it stands out above the ticks, which
        // span 1/4 to 3/4.
        canvas.drawLine(getWidth() / 2f, h / 8f, getWidth() / 2f, h * 7 / 8f, mMiddleLinePaint);
    }
}
