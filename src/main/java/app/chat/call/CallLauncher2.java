/*
 * Shows an incoming-call notification through a handler from ThreadUtils, holding off while
 * CallLauncher.isLaunching() is true. It also holds a suppressed flag that each shown notification
 * arranges to clear 3 seconds later. One shared instance comes from getInstance.
 */
package app.chat.call;

import android.os.Handler;
import com.seltaza.utils.AppUtils;

import com.seltaza.nim.app.entity.NimChattingInfo;
import com.seltaza.nim.avchatkit.activity.AVChatActivity;
import com.seltaza.utils.ThreadUtils;
import com.seltaza.utils.ToastUtils;
import com.netease.nimlib.sdk.avchat.model.AVChatData;

/**
 * 呼叫启动器
 */
public class CallLauncher2 {

    /**
     * Read through isSuppressed; within this class only the delayed resetTask changes it, and
     * other code sets it through setSuppressed.
     */
    private boolean suppressed = false;

    /**
     * Kept as one field so removeCallbacks can find and drop the copy posted earlier.
     */
    private Runnable resetTask = () -> setSuppressed(false);

    /**
     * Holder idiom: the instance is built on the first getInstance call, and JVM class
     * initialisation makes that thread-safe.
     */
    private static class InstanceHolder {
        public static final CallLauncher2 INSTANCE = new CallLauncher2();
    }

    public static CallLauncher2 getInstance() {
        return CallLauncher2.InstanceHolder.INSTANCE;
    }

    private void scheduleReset() {
        Handler handler = ThreadUtils.getHandler(ThreadUtils.getContext());
        // Dropping the pending reset restarts the window: two notifications 2 s apart clear the
        // flag 3 s after the second, not the first.
        handler.removeCallbacks(resetTask);
        handler.postDelayed(resetTask, 3000);
    }

    public void setSuppressed(boolean value) {
        this.suppressed = value;
    }

    public boolean isSuppressed() {
        return suppressed;
    }

    /**
     * Shows the incoming-call notification 300 ms after the call. While CallLauncher.isLaunching()
     * holds, it re-posts itself every 300 ms, with no limit on retries.
     */
    public void startCall(AVChatData chatData, NimChattingInfo invite, int from) {
        Runnable task = () -> {
            // 仍忙时重新排队
            if (CallLauncher.isLaunching()) {
                // Calling startCall again posts a fresh task 300 ms out instead of looping here,
                // so the handler thread is not blocked while it waits.
                this.startCall(chatData, invite, from);
                return;
            }
            scheduleReset();
            // Both lambdas read ThreadUtils.getContext() when they run, not when this task was
            // posted.
            AppUtils.showIncomingCallNotification(ThreadUtils.getContext(),
                    () -> AVChatActivity.startIncomingCall(ThreadUtils.getContext(), chatData, invite, from),
                    chatData.getChatType(),
                    invite.getName(),
                    () -> AVChatActivity.buildIncomingIntent(ThreadUtils.getContext(), chatData, invite, from),
                    null);
        };
        Handler handler = ThreadUtils.getHandler(ThreadUtils.getContext());
        handler.postDelayed(task, 300);
    }

    public void cancelPending() {
        Handler handler = ThreadUtils.getHandler(ThreadUtils.getContext());
        // Only the pending flag reset is removed; startCall tasks already posted stay queued.
        handler.removeCallbacks(resetTask);
    }
}
