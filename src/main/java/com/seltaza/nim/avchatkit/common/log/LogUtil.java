/*
 * Static log helpers that write to android.util.Log; ui messages go out at info level under the
 * fixed tag ui.
 */
package com.seltaza.nim.avchatkit.common.log;

import android.util.Log;

/**
 * 日志：写到 Android 日志。
 */
public class LogUtil {

    private static final String UI_TAG = "ui";

    public static void ui(String msg) {
        // String.valueOf turns a null message into the text null before it is logged.
        Log.i(UI_TAG, String.valueOf(msg));
    }

    public static void e(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }

    public static void i(String tag, String msg) {
        Log.i(tag, String.valueOf(msg));
    }

    public static void d(String tag, String msg) {
        Log.d(tag, String.valueOf(msg));
    }
}
