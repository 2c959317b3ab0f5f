/*
 * Counts down from a maximum number of seconds and reports to an ITimeUpdate on the thread whose
 * Looper the Handler was created on. A background thread posts an empty message every 500 ms, and
 * the handler, holding the countdown only weakly, recomputes the remaining seconds from the start
 * time. It then calls updateTime, or skip when the count is exhausted. StartFlip resets the start
 * time and starts a thread if none is running; StopFlip clears the thread so the loop ends at its
 * next check.
 */
package com.seltaza.clock_thread;

import android.os.Handler;
import android.os.Message;

import com.seltaza.debug.Console;

import java.lang.ref.WeakReference;

/**
 * 时间倒计时
 */
public class TimeCountdown implements Runnable {

    private int time_max;
    private long beginTime;
    private volatile Thread timeThread = null;// 刷新界面线程
    private boolean abort = false;// 停止刷新
    ITimeUpdate iTimeUpdate;
    UpdateTimeHandler handler = new UpdateTimeHandler(this);

    public TimeCountdown(ITimeUpdate update, int max_time, boolean isStart) {

        this.iTimeUpdate = update;

        time_max = max_time;
        // 开始刷新
        if (isStart)
            StartFlip();
    }

    @Override
    public void run() {
        try {
            // The identity check ends an old thread after StopFlip even when a later StartFlip has
            // already reset abort to false.
            while (!abort && timeThread == Thread.currentThread()) {
                startPostInvalidateMsg();
                Thread.sleep(500L);
            }
        } catch (Exception e) {
            Console.println_default(e.getMessage());
        }
    }

    /**
     * 开始移动 called by the UI
     */
    public void StartFlip() {

        // This is reset even when a thread is already running, so a repeat call restarts the count
        // from time_max without adding a thread.
        beginTime = System.currentTimeMillis();

        if (timeThread == null) {
            abort = false;
            timeThread = new Thread(this);
            timeThread.start();
        }
    }

    /**
     * 停止所有移动 called by the UI
     */
    public void StopFlip() {
        abort = true;
        timeThread = null;
    }

    /**
     * 通过handler对象发送消息到主线程,实现刷新
     */
    protected void startPostInvalidateMsg() {
        Message message = new Message();
        handler.sendMessage(message);
    }

    /**
     * 实现刷新
     */
    protected void updateTime() {
        // Elapsed time uses long division, so with time_max 60 and 2500 ms elapsed this gives 60 -
        // 2 = 58.
        int time = (int) (time_max - (System.currentTimeMillis() - beginTime) / 1000);

        // Zero or below calls skip on every tick while running, so it repeats until StopFlip;
        // updateTime never receives 0.
        if (time <= 0) {
            if ((!abort) && (timeThread != null)) {
                if (iTimeUpdate != null) {
                    iTimeUpdate.skip();
                }
            }
        } else {
            if (iTimeUpdate != null) {
                iTimeUpdate.updateTime(time);
            }
        }
    }

    private static class UpdateTimeHandler extends Handler {
        private final WeakReference<TimeCountdown> registerWeakReference;

        UpdateTimeHandler(TimeCountdown registerContext) {
            registerWeakReference = new WeakReference<>(registerContext);
        }

        @Override
        public void handleMessage(Message msg) {
            try {
                // If the countdown has been collected, get() returns null and the catch logs the
                // exception.
                registerWeakReference.get().updateTime();
                super.handleMessage(msg);
            } catch (Exception e) {
                Console.println_default(e.getMessage());
            }
        }
    }
}
