/*
 * Static helpers for an Activity window's status bar. They read its height from the system dimen,
 * set its colour, toggle translucency through window flags, and switch its icons between dark and
 * light through the decor view's system UI flags. The colour and dark-icon changes check the API
 * level and do nothing on older releases.
 */
package com.seltaza.utils.v2;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

/**
 * 状态栏工具：高度、颜色、透明、深色字体
 */
public class StatusBarUtils {

    /**
     * 状态栏高度（系统资源 status_bar_height），取不到时为 0
     */
    public static int getStatusBarHeight(Context context) {
        // getIdentifier returns 0 when the platform has no such resource, and that case becomes a
        // height of 0.
        int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return resourceId > 0 ? context.getResources().getDimensionPixelSize(resourceId) : 0;
    }

    /**
     * 设置状态栏颜色（5.0 及以上）
     */
    public static void setStatusBarColor(Activity activity, int color) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = activity.getWindow();
            // For setStatusBarColor to show, translucent status has to be cleared and the window
            // has to draw system bar backgrounds, which is why both flags are changed first.
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(color);
        }
    }

    /**
     * 半透明状态栏（on=true），或取消
     */
    public static void setTranslucentStatus(Activity activity, boolean on) {
        Window window = activity.getWindow();
        if (on) {
            // While this flag is set a colour from setStatusBarColor does not show;
            // setStatusBarColor clears the flag again.
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        } else {
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
    }

    /**
     * 状态栏深色字体（dark=true）或浅色字体
     *
     * @return 是否设置成功（6.0 以下不支持，返回 false）
     */
    public static boolean setStatusBarDarkFont(Activity activity, boolean dark) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return false;
        }
        View decorView = activity.getWindow().getDecorView();
        // The current flags are read first and only the light-status-bar bit is changed, so other
        // system UI flags already on the decor view are kept.
        int flags = decorView.getSystemUiVisibility();
        if (dark) {
            // The light-status-bar flag is what turns the status bar icons dark, which is why
            // dark=true sets it.
            flags |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        } else {
            flags &= ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        }
        decorView.setSystemUiVisibility(flags);
        return true;
    }
}
