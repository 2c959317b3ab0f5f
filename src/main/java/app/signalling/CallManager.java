/*
 * Holds off showing an incoming video-call notification while a call launch is in progress, and
 * keeps a pending flag that clears itself after a delay. startCall posts a check 300 ms later and
 * keeps re-posting it while CallLauncher reports a launch. Once the way is clear, it re-arms the
 * reset task so pending returns to false 3000 ms later, then shows the notification. cancelReset
 * removes that task so the flag keeps whatever value it was last given.
 */
package app.signalling;

import app.chat.call.CallLauncher;
import com.seltaza.utils.AppUtils;

import android.os.Handler;

import com.seltaza.nim.app.entity.NimChattingInfo;
import com.seltaza.nim.interactlive.activity.VideoChatActivity;
import com.seltaza.nim.interactlive.bean.ChannelDataBean;
import com.seltaza.utils.ThreadUtils;
import com.seltaza.utils.ToastUtils;
import com.netease.nimlib.sdk.avchat.constant.AVChatType;

public class CallManager {

    /**
     * InviteHandler sets this to true just before it calls startCall, and resetTask clears it.
     */
    private boolean pending = false;

    /**
     * With the holder idiom, the single instance is created on the first getInstance call, and
     * class initialization makes that creation thread-safe.
     */
    private static class InstanceHolder {
        public final static CallManager instance = new CallManager();
    }

    /**
     * One shared Runnable, so that removeCallbacks can find and cancel the same object that was
     * posted earlier.
     */
    private Runnable resetTask = () -> CallManager.this.setPending(false);

    public static CallManager getInstance() {
        return InstanceHolder.instance;
    }

    private void scheduleReset() {
        Handler handler = ThreadUtils.getHandler(ThreadUtils.getContext());

        // Removing the task first means a repeat call restarts the 3000 ms window instead of
        // stacking resets. Calls at t=0 and t=1000 clear the flag at t=4000, not at t=3000.
        handler.removeCallbacks(resetTask);

        handler.postDelayed(resetTask, 3000);
    }

    public void setPending(boolean pending) {
        this.pending = pending;
    }

    public boolean isPending() {
        return pending;
    }

    public void startCall(String account, ChannelDataBean channelDataBean, NimChattingInfo nimChattingInfo) {



        // The notification takes two callbacks built from the same account, channel and chatting
        // info: one starts the incoming-call activity and one builds its intent.
        Runnable callRunnable = () -> {
            if (!CallLauncher.isLaunching()) {
                scheduleReset();
                AppUtils.showIncomingCallNotification(ThreadUtils.getContext(), () -> {
                    VideoChatActivity.startIncomingCall(ThreadUtils.getContext(), account, channelDataBean, nimChattingInfo);
                }, AVChatType.VIDEO, nimChattingInfo.getName(), null, () -> {
                    return VideoChatActivity.buildIncomingIntent(ThreadUtils.getContext(), account, channelDataBean, nimChattingInfo);
                });
            } else {
                // While a launch is in progress this posts a fresh 300 ms check, so the call is
                // retried until CallLauncher stops reporting a launch.
                startCall(account, channelDataBean, nimChattingInfo);
            }
        };

        ThreadUtils.getHandler(ThreadUtils.getContext()).postDelayed(callRunnable, 300);
    }

    public void cancelReset() {
        ThreadUtils.getHandler(ThreadUtils.getContext()).removeCallbacks(resetTask);
    }
}
