/*
 * Holds the image and text resource ids for an empty-state view. Its defaults are the
 * empty-comment image and the no-comment string, and a caller can replace either one through its
 * setter.
 */
package com.seltaza.entity;

import com.seltaza.partyboy.R;

/**
 * 显示空界面所用的实体类，声明想要显示的图片和文字资源
 */

public class Entity_Nothing {
    private int drawableNothing = R.mipmap.empty_comment;
    private int stringNothing = R.string.http_no_comment;

    public int getDrawableNothing() {
        return drawableNothing;
    }

    public int getStringNothing() {
        return stringNothing;
    }

    public void setDrawableNothing(int drawableNothing) {
        this.drawableNothing = drawableNothing;
    }

    public void setStringNothing(int stringNothing) {
        this.stringNothing = stringNothing;
    }
}
