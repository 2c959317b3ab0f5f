/*
 * Shows adapter pages side by side and lets the user drag between them one page at a time. Only
 * the current page and its immediate neighbours exist as children. resetViews rebuilds them around
 * mCurrentPosition and resets the scroll to zero, and onLayout places each child at its offset
 * times the width, so a scrollX of +width shows the next page. Drags move scrollX directly. On
 * release snapTo animates to -width, 0 or +width, and when that animation completes without
 * cancellation the position moves, the children are rebuilt, and the indicator and listener are
 * notified.
 */
package com.seltaza.lunbo;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.Adapter;
import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;

/**
 * 横向逐页切换的视图: 页面由 Adapter 提供, 左右滑动切换, 切换后通知 ViewSwitchListener
 * 和 FlowIndicator. 只保留当前页及其左右两页.
 */
public class ViewFlow extends ViewGroup {

    /**
     * 切换到新的一页后回调
     */
    public interface ViewSwitchListener {
        void onSwitched(View view, int position);
    }

    private static final int SNAP_DURATION = 400;

    protected Adapter mAdapter;
    protected int mCurrentPosition = 0;
    private ViewSwitchListener mViewSwitchListener;
    private FlowIndicator mIndicator;
    private ValueAnimator mSnapAnimator;
    private final int mTouchSlop;
    private float mLastMotionX;
    private boolean mDragging;
    /** 正在滚动到的目标方向: -1 上一页, 1 下一页, 0 回到当前页 */
    private int mSnapDirection = 0;
    /**
     * Subclasses read this to hold off automatic advancing while a finger is down; both touch
     * paths set it on ACTION_DOWN and clear it on UP or CANCEL.
     */
    protected boolean mTouching = false;

    public ViewFlow(Context context) {
        this(context, null);
    }

    public ViewFlow(Context context, AttributeSet attrs) {
        super(context, attrs);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setAdapter(Adapter adapter) {
        mAdapter = adapter;
        // A new adapter always restarts at the first page, and neither the indicator nor the
        // listener is notified here.
        mCurrentPosition = 0;
        resetViews();
    }

    public Adapter getAdapter() {
        return mAdapter;
    }

    /**
     * 直接跳到 position (不带动画)
     */
    public void setSelection(int position) {
        if (mAdapter == null || mAdapter.getCount() == 0) return;
        // Clamps into [0, count - 1]; for example, position 7 with 5 pages selects 4, and -2
        // selects 0.
        mCurrentPosition = Math.max(0, Math.min(position, mAdapter.getCount() - 1));
        // Cancelling first stops a running snap from later shifting mCurrentPosition away from the
        // new selection.
        cancelSnap();
        resetViews();
        notifySwitched();
    }

    public int getSelectedItemPosition() {
        return mCurrentPosition;
    }

    /**
     * 页数 (指示器画点的数量)
     */
    public int getViewsCount() {
        return mAdapter == null ? 0 : mAdapter.getCount();
    }

    public void setOnViewSwitchListener(ViewSwitchListener listener) {
        mViewSwitchListener = listener;
    }

    public void setFlowIndicator(FlowIndicator indicator) {
        mIndicator = indicator;
        // The indicator is notified right away, so it shows the current page without waiting for a
        // switch.
        mIndicator.setViewFlow(this);
        notifySwitched();
    }

    private void notifySwitched() {
        View current = getCurrentView();
        if (mIndicator != null) mIndicator.onSwitched(current, mCurrentPosition);
        if (mViewSwitchListener != null) mViewSwitchListener.onSwitched(current, mCurrentPosition);
    }

    private View getCurrentView() {
        // Children start at mFirstPosition, so position 5 with a first position of 4 is child
        // index 1. The result is null when there are no children, as with no adapter.
        int index = mCurrentPosition - mFirstPosition;
        return index >= 0 && index < getChildCount() ? getChildAt(index) : null;
    }

    /** 第一个子视图对应的页码 (子视图按页码顺序排列) */
    private int mFirstPosition = 0;

    /**
     * 重新取当前页及左右两页
     */
    protected void resetViews() {
        removeAllViewsInLayout();
        scrollTo(0, 0);
        // Page 0 has no previous page, so the window starts at 0 and holds at most two children;
        // current page 3 builds children for 2, 3 and 4.
        mFirstPosition = Math.max(0, mCurrentPosition - 1);
        if (mAdapter != null) {
            for (int p = mFirstPosition; p <= mCurrentPosition + 1; p++) {
                // Stops at the adapter's end, so the last page gets no right neighbour.
                if (p >= mAdapter.getCount()) break;
                // No view is offered for reuse, so every rebuild asks the adapter for new views.
                View child = mAdapter.getView(p, null, this);
                LayoutParams lp = child.getLayoutParams();
                // A child without layout params gets MATCH_PARENT both ways; onMeasure forces the
                // full size regardless.
                if (lp == null) lp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
                // addViewInLayout avoids a layout request per child, and the single requestLayout
                // below covers all of them.
                addViewInLayout(child, -1, lp, true);
            }
        }
        requestLayout();
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int w = getMeasuredWidth(), h = getMeasuredHeight();
        for (int i = 0; i < getChildCount(); i++) {
            // Every child is measured to exactly the container's size, so each page fills it.
            getChildAt(i).measure(MeasureSpec.makeMeasureSpec(w, MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(h, MeasureSpec.EXACTLY));
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int w = r - l, h = b - t;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            // The offset is the child's page minus the current page, -1, 0 or 1: the current page
            // sits at x 0, the previous at -w and the next at +w.
            int offset = mFirstPosition + i - mCurrentPosition;
            child.layout(offset * w, 0, offset * w + w, h);
        }
    }

    /**
     * 滚动到下一页 (最后一页时不动)
     */
    public void snapToNext() {
        // Before the first layout the width is 0, so the target scroll would be 0; nothing happens
        // then.
        if (mAdapter == null || mCurrentPosition >= mAdapter.getCount() - 1 || getWidth() == 0) return;
        snapTo(1);
    }

    private void snapTo(int direction) {
        cancelSnap();
        mSnapDirection = direction;
        // Animates from wherever the drag left scrollX to the target page's x; released at 250 on
        // width 1000 with direction 1, it runs from 250 to 1000.
        mSnapAnimator = ValueAnimator.ofInt(getScrollX(), direction * getWidth());
        mSnapAnimator.setDuration(SNAP_DURATION);
        mSnapAnimator.addUpdateListener(animation -> scrollTo((int) animation.getAnimatedValue(), 0));
        mSnapAnimator.addListener(new AnimatorListenerAdapter() {
            // Set on cancel so that the end callback, which Animator also fires after a cancel,
            // does not move the page.
            private boolean canceled;

            @Override
            public void onAnimationCancel(Animator animation) {
                canceled = true;
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                if (canceled) return;
                mSnapAnimator = null;
                // A direction of 0 only springs back to the current page, with no rebuild or
                // notification.
                if (mSnapDirection != 0) {
                    mCurrentPosition += mSnapDirection;
                    mSnapDirection = 0;
                    // Rebuilding resets scrollX to 0 while the new current page lands at x 0, so
                    // the screen looks unchanged across the jump.
                    resetViews();
                    notifySwitched();
                }
            }
        });
        mSnapAnimator.start();
    }

    private void cancelSnap() {
        if (mSnapAnimator != null) {
            mSnapAnimator.cancel();
            mSnapAnimator = null;
        }
        mSnapDirection = 0;
    }

    @Override
    protected void onScrollChanged(int h, int v, int oldh, int oldv) {
        super.onScrollChanged(h, v, oldh, oldv);
        if (mIndicator != null) mIndicator.onScrolled(h, v, oldh, oldv);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mLastMotionX = ev.getX();
                // A down that lands during a snap animation is intercepted at once, so the drag
                // takes over the moving page; otherwise children get the touch until movement
                // passes the touch slop.
                mDragging = mSnapAnimator != null;
                mTouching = true;
                break;
            case MotionEvent.ACTION_MOVE:
                // Only horizontal movement counts, and mLastMotionX is not updated here, so the
                // slop is measured from the down point.
                if (Math.abs(ev.getX() - mLastMotionX) > mTouchSlop) mDragging = true;
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                mTouching = false;
                mDragging = false;
                break;
        }
        // Returning true sends the rest of the gesture to onTouchEvent.
        return mDragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (mAdapter == null) return false;
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Grabs the page mid-animation: the snap is cancelled and scrollX stays where it
                // was.
                cancelSnap();
                mLastMotionX = ev.getX();
                mTouching = true;
                return true;
            case MotionEvent.ACTION_MOVE: {
                // A finger moving left gives a positive dx and scrolls toward the next page.
                float dx = mLastMotionX - ev.getX();
                mLastMotionX = ev.getX();
                int newX = (int) (getScrollX() + dx);
                // 第一页不能再往前, 最后一页不能再往后
                if (mCurrentPosition == 0) newX = Math.max(0, newX);
                // With a single page both clamps apply, and scrollX is pinned to 0.
                if (mCurrentPosition == mAdapter.getCount() - 1) newX = Math.min(0, newX);
                scrollTo(newX, 0);
                return true;
            }
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL: {
                mTouching = false;
                mDragging = false;
                int w = getWidth();
                // Past a third of the width the page change commits. With width 900, scrollX must
                // be over 300 to go next or under -300 to go back; otherwise it springs back.
                if (getScrollX() > w / 3) snapTo(1);
                else if (getScrollX() < -w / 3) snapTo(-1);
                else snapTo(0);
                return true;
            }
        }
        return super.onTouchEvent(ev);
    }
}
