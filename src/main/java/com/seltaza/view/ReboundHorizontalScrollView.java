/*
 * A horizontal scroll view that lets its first child be pulled past either end of the scroll range
 * and then moves it back on release. onTouchEvent passes each event to handleTouchMove before the
 * normal scrolling. While scrolled to an end, a move shifts the child by part of the finger
 * distance and records its resting frame once. On up or cancel, reboundToOrigin restores that
 * frame and resets the tracking state. Flings run at half speed.
 */
package com.seltaza.view;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.TranslateAnimation;
import android.widget.HorizontalScrollView;

public class ReboundHorizontalScrollView extends HorizontalScrollView {
    private static final int REBOUND_DURATION = 200;
    private float lastTouchX;
    private View contentView;
    private Rect originalRect = new Rect();
    private boolean hasMoved = false;
    private boolean canPull = false;
    private int pullOffset;
    private int reboundOffset = 0;

    public ReboundHorizontalScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void handleTouchMove(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_MOVE:
                float currentX = ev.getX();
                int deltaX = (int)(currentX - lastTouchX);
                // Until a move has been seen since the last rebound, lastTouchX holds no position
                // from this gesture, so that first step moves nothing.
                if (!hasMoved) {
                    deltaX = 0;
                }

                checkCanPull();
                if (canPull) {
                    // The resting frame is captured on the first pulled move only; a non-empty
                    // rect then marks the content as displaced.
                    if (originalRect.isEmpty()) {
                        originalRect.set(
                            contentView.getLeft(),
                            contentView.getTop(), 
                            contentView.getRight(),
                            contentView.getBottom()
                        );
                    }

                    // 更新contentView的位置
                    contentView.layout(
                        contentView.getLeft() + (deltaX / 3),
                        contentView.getTop(),
                        contentView.getRight() + (deltaX / 3), 
                        contentView.getBottom()
                    );
                    // The child above moves by a third of deltaX: a 30 px move shifts it 10 px,
                    // and integer division drops moves under 3 px.
                    pullOffset += deltaX / 6;
                }

                hasMoved = true;
                lastTouchX = currentX;
                break;

            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                canPull = false;
                if (hasPulledContent()) {
                    reboundToOrigin();
                }
                break;
        }
    }

    public boolean hasPulledContent() {
        return !originalRect.isEmpty();
    }

    public void checkCanPull() {
        // The left end has scrollX 0 and the right end reaches child width minus own width; a
        // child narrower than the view makes this always true.
        canPull = getScrollX() == 0
            || getScrollX() >= contentView.getMeasuredWidth() - getWidth();
    }

    @Override
    public void fling(int velocityX) {
        super.fling(velocityX / 2);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // contentView stays null when no child is inflated, and onTouchEvent then skips the pull
        // handling.
        if (getChildCount() > 0) {
            contentView = getChildAt(0);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (contentView != null) {
            handleTouchMove(ev);
        }
        return super.onTouchEvent(ev);
    }

    public ReboundHorizontalScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ReboundHorizontalScrollView(Context context) {
        super(context);
    }

    // Moves the content back to its original position with an animation
    public void reboundToOrigin() {
        TranslateAnimation animation = new TranslateAnimation(
            0,
            0,
            pullOffset + REBOUND_DURATION,
            reboundOffset + REBOUND_DURATION
        );
        animation.setDuration(REBOUND_DURATION);

        // Animate contentView back to original rect
        TranslateAnimation contentAnimation = new TranslateAnimation(
            contentView.getLeft(),
            originalRect.left,
            0, 
            0
        );
        contentAnimation.setDuration(REBOUND_DURATION);
        // The child is laid back on the stored frame right after the animation starts, so its
        // final place does not depend on the animation finishing.
        contentView.startAnimation(contentAnimation);

        // Reset contentView position
        contentView.layout(
            originalRect.left,
            originalRect.top,
            originalRect.right,
            originalRect.bottom
        );

        // Reset position tracking
        originalRect.setEmpty();
        // With the rect emptied above, the next gesture records a fresh resting frame and skips
        // its first delta.
        hasMoved = false;
        lastTouchX = 0;
    }
}
