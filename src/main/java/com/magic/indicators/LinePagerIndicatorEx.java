package com.magic.indicators;

import android.content.Context;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;

/**
 * The line indicator type the tab strips declare; the line follows the pager as in
 * {@link LinePagerIndicator}.
 */
public class LinePagerIndicatorEx extends LinePagerIndicator {

    public LinePagerIndicatorEx(Context context) {
        super(context);
    }
}
