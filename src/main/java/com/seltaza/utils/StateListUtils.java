/*
 * Builds ColorStateList and StateListDrawable objects in code from four values. Both methods map
 * the values to the same six state rules in the same order: pressed and enabled, enabled and
 * focused, enabled, focused, window focused, and a catch-all.
 */
package com.seltaza.utils;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;

/**
 * 构建 StateListDrawable 或者 ColorStateList 工具类
 */
public class StateListUtils {

    /**
     * 创建 ColorStateList
     *
     * @param normalColor       常态颜色（默认颜色）
     * @param pressedColor      按下颜色
     * @param focusedColor      获取焦点的颜色
     * @param wWindowFocusColor 父容器获取焦点的颜色
     * @return custom ColorStateList
     */
    public static ColorStateList createColorStateList(int normalColor, int pressedColor,
            int focusedColor, int wWindowFocusColor) {
        // colors[i] pairs with states[i], and the list returns the color of the first rule whose
        // states are all present. Example: an enabled, focused, unpressed view skips rule 0 and
        // matches rule 1, focusedColor. A disabled, unfocused view in a focused window reaches
        // rule 4, wWindowFocusColor.
        int[] colors = new int[]{
                pressedColor,
                focusedColor,
                normalColor,
                focusedColor,
                wWindowFocusColor,
                normalColor
        };
        // The two-slot rows allocated here are replaced by the arrays below, which may be longer
        // or shorter.
        int[][] states = new int[6][2];

        states[0] = new int[]{android.R.attr.state_pressed, android.R.attr.state_enabled};
        states[1] = new int[]{android.R.attr.state_enabled, android.R.attr.state_focused};
        states[2] = new int[]{android.R.attr.state_enabled};
        states[3] = new int[]{android.R.attr.state_focused};
        states[4] = new int[]{android.R.attr.state_window_focused};
        // An empty set matches every state, so it must stay last, or the rules after it would
        // never be reached.
        states[5] = new int[]{};

        return new ColorStateList(states, colors);
    }

    /**
     * 创建 StateListDrawable
     *
     * @param context 上下文
     * @param normal  常态图片（默认图片）
     * @param pressed 按下图片
     * @param focused 获取焦点的图片
     * @param unable  父容器获取焦点的图片
     * @return custom StateListDrawable
     */
    public static StateListDrawable createStateListDrawable(Context context, int normal,
            int pressed, int focused,
            int unable) {
        StateListDrawable bg = new StateListDrawable();

        // -1 stands for no image, and the matching state then gets a null drawable.
        Drawable normalDrawable = normal == -1 ? null : context.getResources().getDrawable(normal);
        Drawable pressedDrawable =
                pressed == -1 ? null : context.getResources().getDrawable(pressed);
        Drawable focusedDrawable =
                focused == -1 ? null : context.getResources().getDrawable(focused);
        Drawable unableDrawable =
                unable == -1 ? null : context.getResources().getDrawable(unable);

        bg.addState(new int[]{android.R.attr.state_pressed, android.R.attr.state_enabled},
                pressedDrawable);
        bg.addState(new int[]{android.R.attr.state_enabled, android.R.attr.state_focused},
                focusedDrawable);
        bg.addState(new int[]{android.R.attr.state_enabled}, normalDrawable);
        bg.addState(new int[]{android.R.attr.state_focused}, focusedDrawable);
        // Enabled views match the third rule first, so this image shows only for disabled,
        // unfocused views in a focused window.
        bg.addState(new int[]{android.R.attr.state_window_focused}, unableDrawable);
        bg.addState(new int[]{}, normalDrawable);
        return bg;
    }
}
