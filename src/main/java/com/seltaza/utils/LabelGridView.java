/*
 * A GridView that lays out every row: onMeasure swaps the height spec for a very large AT_MOST
 * bound, so the grid takes its full content height.
 */
package com.seltaza.utils;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

/**
 * 高度不受限制，按内容完全展开的 GridView
 */
public class LabelGridView extends GridView {
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Shifting right by 2 keeps the size inside MeasureSpec's 30-bit size field; the top two
        // bits hold the mode.
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(
                Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST));

    }

    public LabelGridView(Context context) {
        super(context);
    }

    public LabelGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LabelGridView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

}
