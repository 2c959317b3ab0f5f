/*
 * Stand-in for XLHRatingBar (com.example.xlhratingbar_lib.XLHRatingBar), written from the app's
 * callers: a row of stars (★) of which the first countSelected are lit; a tap on a star sets the
 * count. Layout attributes read: starCount, countSelected.
 */
package com.example.xlhratingbar_lib;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Builds a horizontal row of text stars (starCount from the layout) and colours the first
 * countSelected amber; a tap sets the count to that star's place, clamped to the row.
 */
public class XLHRatingBar extends LinearLayout {

    private int countSelected;

    public XLHRatingBar(Context context) {
        this(context, null);
    }

    public XLHRatingBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        int starCount = intAttr(context, attrs, "starCount", 5);
        countSelected = intAttr(context, attrs, "countSelected", 0);
        for (int i = 0; i < starCount; i++) {
            final int count = i + 1;
            TextView star = new TextView(context);
            star.setText("\u2605");
            star.setTextSize(22);
            star.setOnClickListener(v -> setCountSelected(count));
            addView(star);
        }
        setCountSelected(countSelected);
    }

    private static int intAttr(Context context, AttributeSet attrs, String name, int def) {
        int attr = context.getResources().getIdentifier(name, "attr", context.getPackageName());
        if (attrs == null || attr == 0) return def;
        TypedArray a = context.obtainStyledAttributes(attrs, new int[]{attr});
        try {
            return a.getInt(0, def);
        } finally {
            a.recycle();
        }
    }

    private void setCountSelected(int count) {
        countSelected = Math.max(0, Math.min(count, getChildCount()));
        for (int i = 0; i < getChildCount(); i++) {
            ((TextView) getChildAt(i)).setTextColor(i < countSelected ? 0xffffb400 : 0xffdddddd);
        }
    }
}
