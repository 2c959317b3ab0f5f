/*
 * Describes one button on a detail page: an icon resource id, a label string id, a background
 * resource id and an action code. The constructor routes all four through the setters. Nothing
 * checks that action matches one of the HOME_PAGE_ constants.
 */
package com.seltaza.entity;

/**
 * 详情页按钮动作对象
 */

public class EntityPageAction {

    public static final int HOME_PAGE_LETTER = 0;
    public static final int HOME_PAGE_VOICE_VIDEO = 1;
    public static final int HOME_PAGE_GIFTS = 2;
    public static final int HOME_PAGE_PUBLISH = 3;
    public static final int HOME_PAGE_PHOTO_ADD = 4;


    /**
     * The first three hold resource ids; action accepts any int, while the constants above define
     * the codes 0 to 4.
     */
    private int drawableId, stringId, backgroundId, action;

    public EntityPageAction(int drawableId, int stringId, int backgroundId, int action) {
        setDrawableId(drawableId);
        setStringId(stringId);
        setBackgroundId(backgroundId);
        setAction(action);
    }

    public int getAction() {
        return action;
    }

    public int getBackgroundId() {
        return backgroundId;
    }

    public int getDrawableId() {
        return drawableId;
    }

    public int getStringId() {
        return stringId;
    }

    public void setAction(int action) {
        this.action = action;
    }

    public void setBackgroundId(int backgroundId) {
        this.backgroundId = backgroundId;
    }

    public void setDrawableId(int drawableId) {
        this.drawableId = drawableId;
    }

    public void setStringId(int stringId) {
        this.stringId = stringId;
    }
}
