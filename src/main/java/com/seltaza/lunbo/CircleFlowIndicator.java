/*
 * Draws one outlined dot for each view in a ViewFlow, plus a filled dot for the current position.
 * setViewFlow supplies the page count, onSwitched sets the page, and onScrolled sets a fractional
 * offset so the filled dot moves during a drag. onMeasure and onDraw both read the count from
 * viewFlow, so the indicator has to be bound before it can size or draw anything.
 */
package com.seltaza.lunbo;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * ViewFlow 的圆点指示器: 每页一个空心点, 当前页为实心点, 滑动时实心点跟着移动.
 */
public class CircleFlowIndicator extends View implements FlowIndicator {

    private final Paint inactivePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint activePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private float radius;
    private ViewFlow viewFlow;
    private int currentPosition = 0;
    private float scrollFraction = 0;

    public CircleFlowIndicator(Context context) {
        this(context, null);
    }

    public CircleFlowIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The radius is 3dp converted to pixels, and all spacing below is a multiple of it.
        radius = 3 * getResources().getDisplayMetrics().density;
        inactivePaint.setStyle(Paint.Style.STROKE);
        inactivePaint.setStrokeWidth(1 * getResources().getDisplayMetrics().density);
        inactivePaint.setColor(Color.WHITE);
        activePaint.setStyle(Paint.Style.FILL);
        activePaint.setColor(Color.WHITE);
    }

    @Override
    public void setViewFlow(ViewFlow view) {
        viewFlow = view;
        invalidate();
    }

    @Override
    public void onSwitched(View view, int position) {
        currentPosition = position;
        scrollFraction = 0;
        invalidate();
    }

    @Override
    public void onScrolled(int h, int v, int oldh, int oldv) {
        if (viewFlow != null && viewFlow.getWidth() > 0) {
            // The first argument divided by the flow's width, which gives a fraction of one slot;
            // the width check avoids dividing by zero before layout.
            scrollFraction = (float) h / viewFlow.getWidth();
            invalidate();
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int count = viewFlow == null ? 0 : viewFlow.getViewsCount();
        // Each dot takes a slot 4 radii wide. With 5 dots and radius 3px this gives 60px, plus
        // padding and 1.
        int desiredW = (int) (count * 4 * radius + getPaddingLeft() + getPaddingRight() + 1);
        int desiredH = (int) (2 * radius + getPaddingTop() + getPaddingBottom() + 2);
        setMeasuredDimension(resolveSize(desiredW, widthMeasureSpec), resolveSize(desiredH, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int count = viewFlow == null ? 0 : viewFlow.getViewsCount();
        if (count <= 0) return;
        float spacing = 4 * radius;
        // Centers the row: with width 100, count 5 and spacing 12, (100 - 60) / 2 + 6 puts the
        // first dot center at 26.
        float startX = (getWidth() - count * spacing) / 2 + spacing / 2;
        float cy = getHeight() / 2f;
        for (int i = 0; i < count; i++) {
            canvas.drawCircle(startX + i * spacing, cy, radius, inactivePaint);
        }
        // Adding count before the last modulo keeps a negative fraction positive. With count 3,
        // position 0 and fraction -0.5, the result is 2.5, so the filled dot sits halfway past the
        // last slot.
        float active = ((currentPosition % count) + scrollFraction + count) % count;
        canvas.drawCircle(startX + active * spacing, cy, radius, activePaint);
    }
}
