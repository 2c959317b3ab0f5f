/*
 * A text button whose label encodes an aspect ratio. parseRatio reads "X:Y" into two numbers, and
 * getAspectRatio returns X/Y, optionally swapping the sides and rewriting the label. Any label
 * that does not split into two numbers gives 0.
 */
package com.telvebex.yalantis.ucrop.view.widget;

import android.content.Context;
import android.content.res.ColorStateList;
import android.util.AttributeSet;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;

/**
 * 宽高比按钮: 比例取自文字 "宽:高" (如 "3:4"), 其他文字 (如 "原图") 表示原始比例 0.
 */
public class AspectRatioTextView extends AppCompatTextView {

    private float mAspectRatioX, mAspectRatioY;

    public AspectRatioTextView(Context context) {
        this(context, null);
    }

    public AspectRatioTextView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        parseRatio();
    }

    private void parseRatio() {
        mAspectRatioX = 0;
        mAspectRatioY = 0;
        // Parsing runs in the constructor, after the superclass has applied any text from XML
        // attributes; text set later is parsed lazily by getAspectRatio while the stored values
        // are zero.
        String text = getText() == null ? "" : getText().toString().trim();
        String[] parts = text.split(":");
        if (parts.length == 2) {
            try {
                mAspectRatioX = Float.parseFloat(parts[0].trim());
                mAspectRatioY = Float.parseFloat(parts[1].trim());
            } catch (NumberFormatException e) {
                mAspectRatioX = 0;
                mAspectRatioY = 0;
            }
        }
    }

    /**
     * 选中时文字的颜色
     */
    public void setActiveColor(int activeColor) {
        ColorStateList colors = new ColorStateList(
                new int[][]{new int[]{android.R.attr.state_selected}, new int[]{}},
                new int[]{activeColor, getCurrentTextColor()});
        setTextColor(colors);
    }

    /**
     * @param toggleRatio 为true时 (再次点击已选中的比例) 交换宽高, 如 3:4 变为 4:3
     * @return 宽/高, 原始比例为 0
     */
    public float getAspectRatio(boolean toggleRatio) {
        if (mAspectRatioX == 0 || mAspectRatioY == 0) {
            parseRatio();
        }
        if (mAspectRatioX == 0 || mAspectRatioY == 0) {
            return 0;
        }
        if (toggleRatio && mAspectRatioX != mAspectRatioY) {
            float x = mAspectRatioX;
            mAspectRatioX = mAspectRatioY;
            mAspectRatioY = x;
            // The label is rewritten so that a later reparse, and the user, see the swapped order,
            // for example 3:4 becomes 4:3.
            setText(String.format("%d:%d", (int) mAspectRatioX, (int) mAspectRatioY));
        }
        return mAspectRatioX / mAspectRatioY;
    }
}
