package com.seltaza.utils;

import android.content.Context;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Display;
import android.view.ViewGroup;
import android.view.WindowManager;

import com.seltaza.utils.v2.StatusBarUtils;

import java.lang.reflect.Method;

/**
 * Screen size and unit conversion helpers.
 */
public class ScreenUtils {
    /**
     * Throws so that even reflective construction fails; every member is static.
     */
    private ScreenUtils() {
        throw new UnsupportedOperationException("cannot be instantiated");
    }

    /**
     * Return 2/3 of the screen height.
     */
    public static int getTwoThirdsHeight() {
        return getScreenHeight(true) * 2 / 3;
    }

    /**
     * Return 4/5 of the screen width.
     */
    public static int getFourFifthsWidth() {
        return getScreenWidth() * 4 / 5;
    }

    /**
     * Return 7/10 of the screen width.
     */
    public static int getSevenTenthsWidth() {
        return getScreenWidth() * 7 / 10;
    }

    /**
     * Return height without status bar
     */
    public static int getUsableHeight() {
        return getScreenHeight(false);
    }

    /**
     * Return max side of the screen.
     */
    public static int getMaxScreenSide() {
        // Both comparisons use the full height, including the status bar.
        return getScreenWidth() < getScreenHeight(true) ? getScreenHeight(true) : getScreenWidth();
    }

    /**
     * Return min side of the screen.
     */
    public static int getMinScreenSide() {
        return getScreenWidth() > getScreenHeight(true) ? getScreenHeight(true) : getScreenWidth();
    }

    /**
     * Return screen width.
     */
    public static int getScreenWidth() {
        // Goes through getRealScreenSize, so this is 0 when that lookup fails.
        return getRealScreenSize(ThreadUtils.getContext())[0];
    }


    private static final int MAX_TEXT_LENGTH_FOR_WHOLE_VIEW = 4;

    /**
     * Return a third of the screen width, or WRAP_CONTENT if the text is longer
     *
     * @param name TextView's text
     * @return TextView's width property
     */
    public static int getTextCellWidth(String name) {
        // More than 4 characters gives WRAP_CONTENT; 4 or fewer get a third of the screen width. A
        // null name throws.
        if (name.length() > MAX_TEXT_LENGTH_FOR_WHOLE_VIEW) {
            return ViewGroup.LayoutParams.WRAP_CONTENT;
        } else {
            return ScreenUtils.getScreenWidth() / 3;
        }
    }

    /**
     * Converts sp to pixels.
     */
    public static int spToPx(float sp) {
        DisplayMetrics metrics = ThreadUtils.getContext().getResources().getDisplayMetrics();
        // The cast truncates toward zero, e.g. 10.8 px becomes 10.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, sp, metrics);
    }

    /**
     * Converts pixels to dp.
     */
    public static float pxToDp(float px) {
        float n = ThreadUtils.getContext().getResources().getDisplayMetrics().density;
        // At density 3.0, 30 px becomes 10 dp.
        return px / n;
    }

    /**
     * Converts pixels to sp.
     */
    public static float pxToSp(float px) {
        float n = ThreadUtils.getContext().getResources().getDisplayMetrics().scaledDensity;
        return px / n;
    }

    /**
     * Return screen height; minus status bar unless full.
     */
    public static int getScreenHeight(boolean full) {
        int screenHeightPx = getRealScreenSize(ThreadUtils.getContext())[1];
        if (full) {
            return screenHeightPx;
        } else {
            // The status bar height is subtracted from the real display size, which can include
            // the navigation bar.
            return screenHeightPx - StatusBarUtils.getStatusBarHeight(ThreadUtils.getContext());
        }
    }

    /**
     * Return the real screen size in pixels, 0 if it cannot be read.
     * int[0] => width; int[1] => height;
     */
    public static int[] getRealScreenSize(Context context) {
        int[] size = new int[2];
        int screenWidth = 0, screenHeight = 0;

        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        Display d = wm.getDefaultDisplay();

        DisplayMetrics metrics = new DisplayMetrics();

        // getRealMetrics is reached by reflection. Any failure leaves both sides at 0 and only
        // prints the trace.
        try {
            Class<?> c = Class.forName("android.view.Display");
            Method method = c.getMethod("getRealMetrics", DisplayMetrics.class);
            method.invoke(d, metrics);

            screenWidth = metrics.widthPixels;
            screenHeight = metrics.heightPixels;
        } catch (Exception e) {
            e.printStackTrace();
        }

        size[0] = screenWidth;
        size[1] = screenHeight;

        return size;
    }

    /**
     * Converts dp to pixels.
     */
    public static int dpToPx(float dp) {
        DisplayMetrics metrics = ThreadUtils.getContext().getResources().getDisplayMetrics();
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, metrics);
    }
}
