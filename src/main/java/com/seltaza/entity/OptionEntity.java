/*
 * One option-list row: a label and a Drawable icon, both fixed by the constructor, with no
 * setters.
 */
package com.seltaza.entity;

import android.graphics.drawable.Drawable;

/**
 * 选项列表的一项：名称和图标（图标可为 null）
 */
public class OptionEntity {

    private String optionName;
    private Drawable drawable;

    public OptionEntity(String optionName, Drawable drawable) {
        this.optionName = optionName;
        this.drawable = drawable;
    }

    public String getOptionName() {
        return optionName;
    }

    public Drawable getDrawable() {
        return drawable;
    }
}
