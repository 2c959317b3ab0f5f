/*
 * Shows centered short toasts through one shared Toast, built on a Context taken from
 * ThreadUtils.getContext() when the class loads. A later message replaces the toast's text instead
 * of queuing a new toast.
 */
package com.seltaza.utils;

import android.content.Context;
import android.view.Gravity;
import android.widget.Toast;

public class ToastUtils {

    private static Context appContext;
    private static Toast toast;

    static {
        appContext = ThreadUtils.getContext();
    }

    public static void showToast(int resId) {
        showResourceToast(resId, Toast.LENGTH_SHORT);
    }

    public static void showToast(String message) {
        showMessage(message, Toast.LENGTH_SHORT);
    }

    private static void showResourceToast(final int resId, final int duration) {
        showMessage(appContext.getResources().getText(resId).toString(), duration);
    }

    private static void showMessage(final String message, final int duration) {
        // The first call fixes the duration, and later calls only change the text.
        if (toast == null) {
            toast = Toast.makeText(appContext, message, duration);
        }
        toast.setText(message);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }
}
