/*
 * Wraps one drawable so that it is tinted with a color while the selected state is set and drawn
 * plainly otherwise. The switch happens through a color filter in onStateChange, not through
 * separate images.
 */
package com.telvebex.yalantis.ucrop.util;

import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;

/**
 * 选中状态时以指定颜色着色的 Drawable
 */
public class SelectedStateListDrawable extends StateListDrawable {

    private final int mSelectionColor;

    public SelectedStateListDrawable(Drawable drawable, int selectionColor) {
        super();
        this.mSelectionColor = selectionColor;
        addState(new int[]{android.R.attr.state_selected}, drawable);
        // The same drawable is registered for the selected state and for the empty catch-all
        // state, so only the color filter tells the two states apart.
        addState(new int[]{}, drawable);
    }

    @Override
    protected boolean onStateChange(int[] states) {
        boolean isStatePressedInArray = false;
        for (int state : states) {
            if (state == android.R.attr.state_selected) {
                isStatePressedInArray = true;
                break;
            }
        }
        if (isStatePressedInArray) {
            // SRC_ATOP keeps the drawable's alpha shape and fills its visible pixels with the
            // selection color.
            super.setColorFilter(mSelectionColor, PorterDuff.Mode.SRC_ATOP);
        } else {
            super.clearColorFilter();
        }
        return super.onStateChange(states);
    }

    @Override
    public boolean isStateful() {
        return true;
    }
}
