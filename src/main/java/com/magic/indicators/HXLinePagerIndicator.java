package com.magic.indicators;

import android.content.Context;

/**
 * The line indicator the tab strips create (mode, size, radius and interpolators are set by the
 * caller).
 */
public class HXLinePagerIndicator extends LinePagerIndicatorEx {

    public HXLinePagerIndicator(Context context) {
        super(context);
    }
}
