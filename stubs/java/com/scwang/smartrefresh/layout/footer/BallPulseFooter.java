/*
 * Stand-in for SmartRefreshLayout 1.x (com.scwang.smartrefresh.layout.footer.BallPulseFooter),
 * written from the app's callers: three balls in the normal colour, pulsing in the animating colour
 * while loading more.
 */
package com.scwang.smartrefresh.layout.footer;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.scwang.smartrefresh.layout.api.RefreshFooter;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.SpinnerStyle;

public class BallPulseFooter extends View implements RefreshFooter {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float radius;
    private int normalColor = 0xffeeeeee;
    private int animatingColor = 0xffe75946;
    private SpinnerStyle spinnerStyle = SpinnerStyle.Translate;
    private ValueAnimator animator;
    private float phase;

    public BallPulseFooter(Context context) {
        this(context, null);
    }

    public BallPulseFooter(Context context, AttributeSet attrs) {
        super(context, attrs);
        radius = 4 * context.getResources().getDisplayMetrics().density;
    }

    /**
     * The style is only stored and returned: the SmartRefreshLayout stub never asks for it,
     * whereas the library places a Translate footer by this style.
     */
    public BallPulseFooter setSpinnerStyle(SpinnerStyle style) {
        this.spinnerStyle = style;
        return this;
    }

    /** Colour of the balls while idle. */
    public BallPulseFooter setNormalColor(int color) {
        this.normalColor = color;
        invalidate();
        return this;
    }

    /** Colour of the balls while loading. */
    public BallPulseFooter setAnimatingColor(int color) {
        this.animatingColor = color;
        invalidate();
        return this;
    }

    /** Sets both colours at once. */
    public BallPulseFooter setIndicatorColor(int color) {
        setNormalColor(color);
        return setAnimatingColor(color);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize((int) (radius * 12), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        boolean running = animator != null && animator.isRunning();
        paint.setColor(running ? animatingColor : normalColor);
        float cx = getWidth() / 2f, cy = getHeight() / 2f, gap = radius * 3;
        for (int i = 0; i < 3; i++) {
            float scale = running ? 0.5f + 0.5f * (float) Math.abs(Math.sin(Math.PI * (phase + i / 3f))) : 1f;
            canvas.drawCircle(cx + (i - 1) * gap, cy, radius * scale, paint);
        }
    }

    @Override
    public View getView() {
        return this;
    }

    @Override
    public SpinnerStyle getSpinnerStyle() {
        return spinnerStyle;
    }

    @Override
    public void onStartAnimator(RefreshLayout layout) {
        if (animator == null) {
            animator = ValueAnimator.ofFloat(0f, 1f);
            animator.setDuration(750);
            animator.setRepeatCount(ValueAnimator.INFINITE);
            animator.addUpdateListener(a -> {
                phase = (float) a.getAnimatedValue();
                invalidate();
            });
        }
        animator.start();
    }

    @Override
    public void onFinish(RefreshLayout layout, boolean success) {
        if (animator != null) animator.cancel();
        invalidate();
    }
}
