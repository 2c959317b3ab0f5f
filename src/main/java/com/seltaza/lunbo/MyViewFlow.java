/*
 * Adds timed auto-advance on top of ViewFlow. startAutoFlow posts a runnable on the main-thread
 * handler that calls snapToNext every timeSpan milliseconds and reposts itself until stopAutoFlow
 * or detachment clears autoFlow and removes it. While a finger is down the advance is skipped.
 * setCount overrides the page count reported to the indicator, and a negative count falls back to
 * the adapter's count.
 */
package com.seltaza.lunbo;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;

/**
 * 可自动轮播的 ViewFlow: startAutoFlow 后每隔 timeSpan 毫秒切到下一页 (手指按住时不切).
 * setCount 为实际图片数, 循环模式下适配器的页数远大于它, 指示器按它画点.
 */
public class MyViewFlow extends ViewFlow {

    private long timeSpan = 3000;
    private int count = -1;
    private boolean autoFlow = false;
    private final Handler handler = new Handler(Looper.getMainLooper());

    private final Runnable flowRunnable = new Runnable() {
        @Override
        public void run() {
            if (!autoFlow) return;
            // snapToNext does nothing on the last page, so advancing stops there while the
            // runnable keeps reposting.
            if (!mTouching) snapToNext();
            handler.postDelayed(this, timeSpan);
        }
    };

    public MyViewFlow(Context context) {
        super(context);
    }

    public MyViewFlow(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setTimeSpan(long timeSpan) {
        this.timeSpan = timeSpan;
    }

    public void setCount(int count) {
        this.count = count;
    }

    @Override
    public int getViewsCount() {
        return count >= 0 ? count : super.getViewsCount();
    }

    public void startAutoFlow() {
        // Removing any pending post first keeps repeated starts from stacking two runnables.
        stopAutoFlow();
        autoFlow = true;
        handler.postDelayed(flowRunnable, timeSpan);
    }

    public void stopAutoFlow() {
        autoFlow = false;
        handler.removeCallbacks(flowRunnable);
    }

    @Override
    protected void onDetachedFromWindow() {
        stopAutoFlow();
        super.onDetachedFromWindow();
    }
}
