/*
 * Stand-in for SmartRefreshLayout 1.x (com.scwang.smartrefresh.header.MaterialHeader), written from
 * the app's callers: a round progress spinner, in the scheme colours, shown while refreshing, with
 * an optional wave under it.
 */
package com.scwang.smartrefresh.header;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.SpinnerStyle;

public class MaterialHeader extends FrameLayout implements RefreshHeader {

    private final ProgressBar progress;
    private final Paint wavePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path wavePath = new Path();
    private boolean showBezierWave = false;
    private int[] colors = new int[]{0xff0099cc};

    public MaterialHeader(Context context) {
        this(context, null);
    }

    public MaterialHeader(Context context, AttributeSet attrs) {
        super(context, attrs);
        setWillNotDraw(false);
        progress = new ProgressBar(context);
        progress.setIndeterminate(true);
        int size = (int) (40 * context.getResources().getDisplayMetrics().density);
        LayoutParams lp = new LayoutParams(size, size, Gravity.CENTER);
        lp.topMargin = lp.bottomMargin = size / 4;
        addView(progress, lp);
    }

    public MaterialHeader setShowBezierWave(boolean show) {
        this.showBezierWave = show;
        invalidate();
        return this;
    }

    /** The spinner takes the first colour; the wave is drawn in it too. */
    public MaterialHeader setColorSchemeColors(int... colors) {
        if (colors.length > 0) {
            this.colors = colors;
            // Only colors[0] reaches the spinner and the wave, unlike the library's
            // MaterialHeader, whose spinner cycles through every scheme colour.
            progress.setIndeterminateTintList(ColorStateList.valueOf(colors[0]));
            wavePaint.setColor(colors[0]);
            wavePaint.setAlpha(0x40);
            invalidate();
        }
        return this;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (showBezierWave) {
            int w = getWidth(), h = getHeight();
            wavePath.reset();
            wavePath.moveTo(0, 0);
            wavePath.lineTo(w, 0);
            wavePath.lineTo(w, h / 2f);
            // The wave's shape comes only from the view's size, because this stub gets no pull
            // progress; in the library the wave follows the pull distance.
            wavePath.quadTo(w / 2f, h * 1.2f, 0, h / 2f);
            wavePath.close();
            canvas.drawPath(wavePath, wavePaint);
        }
    }

    @Override
    public View getView() {
        return this;
    }

    @Override
    public SpinnerStyle getSpinnerStyle() {
        return SpinnerStyle.FixedFront;
    }

    @Override
    public void onStartAnimator(RefreshLayout layout) {
        progress.setVisibility(VISIBLE);
    }

    @Override
    public void onFinish(RefreshLayout layout, boolean success) {
        progress.setVisibility(INVISIBLE);
    }
}
