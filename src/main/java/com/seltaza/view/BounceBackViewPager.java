/*
 * A ViewPager that lets the user drag the whole pager past its first or last page, or in either
 * direction when there is a single page, and springs it back on release. originalRect holds the
 * bounds from the first layout pass. A touch-down records the current page and the adapter count.
 * Each move shifts the view by half the finger's movement through moveBy. Up or cancel calls
 * bounceBack, which lays the view out at the saved bounds again and animates it home from its
 * offset. isBouncing decides whether a move is consumed here or passed on to normal paging.
 */
package com.seltaza.view;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.animation.OvershootInterpolator;
import android.view.animation.TranslateAnimation;

import androidx.viewpager.widget.ViewPager;

public class BounceBackViewPager extends ViewPager {
    private static final String TAG = BounceBackViewPager.class.getSimpleName();

    private static final float SCROLL_RATIO = 0.5f;
    private static final int ANIMATION_DURATION = 300;
    private static final float OVERSHOOT_TENSION = 4.0f;

    private Rect originalRect;
    private float lastTouchX = 0f;
    private boolean isFirstLayout;
    private boolean isBouncing;
    /**
     * The threshold is in raw pixels per move event, not dp. Smaller steps are ignored, which
     * filters out finger jitter.
     */
    private float moveThreshold = 5.f;

    private int itemCount;
    private int currentItem;

    public BounceBackViewPager(Context context) {
        this(context, null);
    }

    public BounceBackViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        initState();
        setOverScrollMode(OVER_SCROLL_NEVER);
    }

    private void initState() {
        itemCount = 0;
        currentItem = 0;
        isFirstLayout = true;
        isBouncing = false;
        originalRect = new Rect();
    }

    /**
     * Shifts both edges by half the distance, truncated toward zero: a 15px finger move shifts the
     * pager 7px. Offsets add up across calls until bounceBack restores the layout.
     */
    public void moveBy(float moveDistance) {
        isBouncing = true;
        int moveResultDistance = (int) (moveDistance * SCROLL_RATIO);
        offsetLeftAndRight(moveResultDistance);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        // Only the first pass is saved, so later layouts, including the one bounceBack triggers,
        // do not overwrite the rest position.
        if (isFirstLayout) {
            originalRect.left = l;
            originalRect.top = t;
            originalRect.right = r;
            originalRect.bottom = b;
            String strout = originalRect.left + " / " + originalRect.top + "  /  "
                    + originalRect.right + "  /  " + originalRect.bottom;
            isFirstLayout = false;
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // The down state is also recorded here because onTouchEvent may never see ACTION_DOWN when
        // a child consumes it.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            lastTouchX = ev.getX();
            currentItem = getCurrentItem();
            if (getAdapter() != null) {
                itemCount = getAdapter().getCount();
            }
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                lastTouchX = ev.getX();
                currentItem = getCurrentItem();
                if (getAdapter() != null) {
                    itemCount = getAdapter().getCount();
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                bounceBack();
                isBouncing = false;
                break;
            case MotionEvent.ACTION_MOVE:
                // Distance is measured from the previous move event, not from the down, so each
                // event adds only its own step.
                float moveDistance = ev.getX() - lastTouchX;
                lastTouchX = ev.getX();
                if (itemCount == 1) {
                    if (Math.abs(moveDistance) > moveThreshold) {
                        moveBy(moveDistance);
                    }
                } else if (itemCount >= 2) {
                    if (currentItem == 0 && (moveDistance > moveThreshold)) {
                        moveBy(moveDistance);
                    } else if (currentItem == itemCount - 1 && moveDistance < -moveThreshold) {
                        moveBy(moveDistance);
                    } else {
                        isBouncing = false;
                    }
                } else {
                    isBouncing = false;
                }
                // Returning true consumes the move so the pager does not also scroll. Otherwise
                // the event falls through to the normal ViewPager handling.
                if (isBouncing) return true;
            default:
                break;
        }
        return super.onTouchEvent(ev);
    }

    /**
     * Returns early until a non-empty rest position has been recorded. layout() snaps the view
     * home at once, and the animation starts drawing it at the old offset (getLeft() minus the
     * saved left) and eases it to 0 with overshoot over 300ms. Every up or cancel calls this
     * method; with no drag the offset is 0 and nothing visibly moves.
     */
    public void bounceBack() {
        if (originalRect.isEmpty()) {
            return;
        }
        TranslateAnimation anim = new TranslateAnimation(getLeft() - originalRect.left, 0, 0, 0);
        anim.setInterpolator(new OvershootInterpolator(OVERSHOOT_TENSION));
        anim.setDuration(ANIMATION_DURATION);
        startAnimation(anim);
        layout(originalRect.left, originalRect.top, originalRect.right, originalRect.bottom);
    }
}
