/*
 * A draggable floating image that follows the finger within fixed screen bounds and, on release,
 * slides to the nearest container edge. The constructor fixes the bounds from the screen size and
 * title-bar dimensions, then initPosition places the view at bottom center after its first layout.
 * onTouch moves the view with layout() while dragging, commits the result into the margin layout
 * params on release, and calls animateToEdge, which drives one margin over the animation. A
 * release that moved less than 6 pixels is left unconsumed, so onTouchEvent, and through it the
 * drag-click listener, receives taps.
 */
package com.seltaza.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatImageView;

import app.log.Logger;
import com.seltaza.partyboy.R;
import com.seltaza.utils.ScreenUtils;
import com.seltaza.utils.AppUtils;

/**
 * 可拖动的图片，松开后自动停靠到容器边缘
 */
public class MovingImageView extends AppCompatImageView implements View.OnTouchListener {
    /**
     * Dock directions that select which margin animateToEdge changes.
     */
    private static final int DOCK_LEFT = 0;
    private static final int DOCK_RIGHT = 1;
    private static final int DOCK_TOP = 2;
    private static final int DOCK_BOTTOM = 3;
    /**
     * Animation length in milliseconds.
     */
    private static final int DEFAULT_DURATION = 300;

    /**
     * A release within this distance of the top or bottom bound docks vertically instead of
     * sideways; like MARGIN, it is converted from dp once at class load.
     */
    private static final int EDGE_THRESHOLD = ScreenUtils.dpToPx(45); // 靠近边缘的阈值
    private static final int MARGIN = ScreenUtils.dpToPx(3);

    // 上一次触摸事件的手指位置
    private int touchX;
    /**
     * Updated after every move, so each MOVE offset is relative to the previous event rather than
     * to the press.
     */
    private int touchY;

    /**
     * Obtained in the post() from initPosition, so it is null until the first layout pass; touch
     * handling and animation both write into it.
     */
    private ViewGroup.MarginLayoutParams layoutParams;
    private boolean dragged = false;
    // 每次向容器边缘移动停靠时，需要用到
    private boolean autoMode = true;
    // 是否允许停靠到顶部
    private boolean autoTop = true;
    /**
     * The press position is kept apart from touchX/touchY, which follow the drag, for the tap test
     * on release.
     */
    private int downRawX;
    private int downRawY;
    // 从松开开始到落位真正移动的动画时长
    private int animDuration = DEFAULT_DURATION;

    // 最小、大坐标值
    private int minLeft = MARGIN;
    /**
     * Bounds for the view's edges, set in the constructor: the top sits below the tab title, and
     * the right and bottom are inset by MARGIN from the screen width and from the usable height
     * minus the app title.
     */
    private int minTop;
    private int maxRight;
    private int maxBottom;

    // 拖拽中View的左、上坐标
    private int viewLeft;
    private int viewTop;

    // 松开时的手指位置
    private int upRawX;
    private int upRawY;

    /**
     * When off, a release keeps the dropped position without docking.
     */
    public void setAutoMode(boolean autoMode) {
        this.autoMode = autoMode;
    }

    /**
     * When off, releases near the top dock sideways instead, while the bottom band still docks
     * vertically.
     */
    public void setAutoTop(boolean autoTop) {
        this.autoTop = autoTop;
    }

    private void initPosition() {
        setOnTouchListener(this);
        post(() -> {
            layoutParams = (ViewGroup.MarginLayoutParams) getLayoutParams();
            // Runs in post() so getHeight() and getLayoutParams() are ready; it puts the bottom
            // edge on maxBottom. Subtraction binds tighter than >>, so the left margin is
            // (maxRight - width) / 2, e.g. (1077 - 150) >> 1 = 463.
            layoutParams.topMargin = maxBottom - getHeight();
            // 水平居中
            layoutParams.leftMargin = maxRight - getWidth() >> 1;
            setLayoutParams(layoutParams);
        });
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        int action = event.getAction();
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                touchX = (int) event.getRawX();
                touchY = (int) event.getRawY();
                // 记录按下时坐标
                downRawX = touchX;
                downRawY = touchY;
                break;
            case MotionEvent.ACTION_MOVE:
                dragged = true;
                // 本次移动的偏移量
                int disX = (int) event.getRawX() - touchX;
                int disY = (int) event.getRawY() - touchY;
                // Shifts all four edges by the offset, then clamps each axis; when a clamp fires,
                // the opposite edge is recomputed from the view size so the view keeps its size.
                viewLeft = v.getLeft() + disX;
                viewTop = v.getTop() + disY;
                int viewRight = v.getRight() + disX;
                int viewBottom = v.getBottom() + disY;
                if (viewLeft < minLeft) {
                    viewLeft = minLeft;
                    viewRight = viewLeft + v.getWidth();
                }
                if (viewRight > maxRight) {
                    viewLeft = maxRight - v.getWidth();
                    viewRight = maxRight;
                }
                if (viewTop < minTop) {
                    viewTop = minTop;
                    viewBottom = viewTop + v.getHeight();
                }
                if (viewBottom > maxBottom) {
                    viewTop = maxBottom - v.getHeight();
                    viewBottom = maxBottom;
                }
                // layout() moves the view without touching layoutParams; the margins catch up on
                // release.
                v.layout(viewLeft, viewTop, viewRight, viewBottom);
                touchX = (int) event.getRawX();
                touchY = (int) event.getRawY();
                break;
            case MotionEvent.ACTION_UP:
                if (dragged) {
                    // Near the top (only with autoTop) or near the bottom, just leftMargin is
                    // committed, because the vertical margin is about to be animated. Otherwise
                    // just topMargin is committed and the horizontal margin is animated.
                    if (autoMode) {
                        if (viewTop <= minTop + EDGE_THRESHOLD && autoTop
                                || viewTop + getHeight() >= maxBottom - EDGE_THRESHOLD) {
                            layoutParams.leftMargin = viewLeft;
                        } else {
                            layoutParams.topMargin = viewTop;
                        }
                        setLayoutParams(layoutParams);
                    } else {
                        // Without auto mode, both margins are written into layoutParams and no
                        // animation follows.
                        layoutParams.topMargin = viewTop;
                        layoutParams.leftMargin = viewLeft;
                    }
                }
                // 记录松开时坐标
                upRawX = (int) event.getRawX();
                upRawY = (int) event.getRawY();
                // Less than 6 pixels of travel on both axes counts as a tap: returning false lets
                // the view's onTouchEvent run, and that fires the drag-click listener.
                if (Math.abs(downRawX - upRawX) < 6 && Math.abs(downRawY - upRawY) < 6) {
                    // 正经的点击事件，返回子View的结果
                    return false;
                } else {
                    if (autoMode) {
                        if (viewTop <= minTop + EDGE_THRESHOLD && autoTop) {
                            // 向上边靠
                            animateToEdge(viewTop, maxBottom >> 1, DOCK_TOP);
                        } else if (viewTop + getHeight() >= maxBottom - EDGE_THRESHOLD) {
                            // 向下边靠
                            animateToEdge(viewTop, maxBottom >> 1, DOCK_BOTTOM);
                        } else {
                            // The side is chosen by comparing the view's center with half of
                            // maxRight. For example, maxRight 1077, viewLeft 400 and width 150
                            // give center 475, which is below 538, so the view docks left.
                            int center = viewLeft + (v.getWidth() >> 1);
                            if (center < maxRight >> 1) {
                                // 向左靠
                                animateToEdge(viewLeft, maxRight >> 1, DOCK_LEFT);
                            } else {
                                // 向右靠
                                animateToEdge(viewLeft, maxRight >> 1, DOCK_RIGHT);
                            }
                        }
                    }
                }
            default:
                break;
        }
        // DOWN, MOVE, other actions and non-tap releases are consumed, so onTouchEvent only sees
        // tap releases.
        return true;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Called without a null check, so setOnDragViewClickListener must come before the first
        // tap.
        dragClickListener.onDragViewClick();
        return super.onTouchEvent(event);
    }

    public interface OnDragViewClickListener {
        void onDragViewClick();
    }

    private OnDragViewClickListener dragClickListener;

    public void setOnDragViewClickListener(OnDragViewClickListener clickListener) {
        this.dragClickListener = clickListener;
    }

    public MovingImageView(Context context) {
        this(context, null);
    }

    public MovingImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        maxRight = ScreenUtils.getScreenWidth() - MARGIN;
        maxBottom = ScreenUtils.getUsableHeight() - AppUtils.getDimenPixelSize(context, R.dimen.app_title_h) - MARGIN;
        minTop = AppUtils.getDimenPixelSize(getContext(), R.dimen.tab_title_h) + MARGIN;
        Logger.logError("containerW -> " + maxRight);
        Logger.logError("containerH -> " + maxBottom);
        initPosition();
    }

    /**
     * 以动画方式停靠到容器边缘
     *
     * @param start 动画起点
     * @param end   动画终点
     * @param stage 停靠方向
     */
    public void animateToEdge(int start, int end, int stage) {
        // Each frame rewrites one margin from start and the animated fraction f. Left is minLeft +
        // start * (1 - f); for example, start 200 and minLeft 9 give 209, 109 and 9 at f = 0, 0.5
        // and 1. Right grows from start to maxRight - width, so the right edge lands on maxRight.
        // Top and bottom move from start to minTop, or to maxBottom - height.
        ValueAnimator valueAnimator;
        valueAnimator = ValueAnimator.ofFloat(start, end).setDuration(animDuration);
        valueAnimator.addUpdateListener(animation -> {
            float fract = animation.getAnimatedFraction();
            switch (stage) {
                case DOCK_LEFT:
                    // 向左靠
                    layoutParams.leftMargin = minLeft + (int) (start * (1f - fract));
                    break;
                case DOCK_TOP:
                    // 向上平移
                    layoutParams.topMargin = minTop + (int) ((start - minTop) * (1f - fract));
                    break;
                case DOCK_RIGHT:
                    // 向右靠
                    layoutParams.leftMargin = (int) (start + (maxRight - start - getWidth()) * fract);
                    break;
                case DOCK_BOTTOM:
                    // 向下平移
                    layoutParams.topMargin = (int) (start + (maxBottom - start - getHeight()) * fract);
                    break;
                default:
                    break;
            }
            setLayoutParams(layoutParams);
        });
        valueAnimator.start();
    }
}
