/*
 * Wraps one main-looper Handler and the application Context so any thread can reach them. post and
 * postDelayed queue runnables onto the main thread through that single handler, runOnNewThread
 * starts a fresh thread on each call, and getResources goes through getContext.
 */
package com.seltaza.utils;

import android.content.Context;
import android.content.res.Resources;
import android.os.Handler;
import android.os.Looper;

import com.seltaza.app.PartyBoyApp;

/**
 * 主线程/全局 Context 工具：在主线程执行、延迟执行、新线程执行
 */
public class ThreadUtils {

    /** 主线程共享的 Handler */
    private static final Handler sHandler = new Handler(Looper.getMainLooper());

    /** 全局 Application Context */
    public static Context getContext() {
        return PartyBoyApp.getAppContext();
    }

    public static Resources getResources() {
        return getContext().getResources();
    }

    /** 主线程共享的 Handler（调用方 postDelayed/removeCallbacks） */
    public static Handler getHandler(Context context) {
        return sHandler;
    }

    /** 在主线程执行 */
    public static void post(Runnable runnable) {
        sHandler.post(runnable);
    }

    /** 在主线程延迟执行 */
    public static void postDelayed(Runnable runnable, long delayMillis) {
        sHandler.postDelayed(runnable, delayMillis);
    }

    /** 在新线程执行 */
    public static void runOnNewThread(Runnable runnable) {
        // Each call creates and starts its own thread; nothing pools or tracks them.
        new Thread(runnable).start();
    }
}
