/*
 * Forwards AVChatManager timeout notifications to caller observers, passing on only the events
 * that concern the current call's direction, as the enum ordinal. Each caller observer is wrapped
 * in its own timeout observer, and the map keeps the wrapper so that a later call can unregister
 * that same instance.
 */
package lib.common.nim.avchat.observer;

import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.avchat.AVChatManager;
import com.netease.nimlib.sdk.avchat.constant.AVChatTimeOutEvent;

import java.util.HashMap;
import java.util.Map;

/**
 * 通话超时监听：来电方只收到来电超时，去电方只收到去电超时，断网超时两者都收到。
 * 回调的 Integer 是超时类型（AVChatTimeOutEvent 的序号）。
 */
public class CallStatusManager {

    private static CallStatusManager instance;

    /**
     * Maps each caller's observer to the wrapper registered with AVChatManager; unregistering
     * needs the wrapper instance, not the caller's observer.
     */
    private final Map<Observer<Integer>, Observer<AVChatTimeOutEvent>> registered = new HashMap<>();

    public static CallStatusManager getInstance() {
        if (instance == null) {
            synchronized (CallStatusManager.class) {
                if (instance == null) {
                    instance = new CallStatusManager();
                }
            }
        }
        return instance;
    }

    /**
     * 注册/注销超时监听
     *
     * @param incoming 当前通话是否是来电
     */
    public void observeCallStatus(Observer<Integer> observer, boolean register, boolean incoming) {
        // Any earlier wrapper for this observer is unregistered first, so registering twice
        // replaces the wrapper instead of adding a second one. Unregistering an observer that was
        // never registered does nothing.
        Observer<AVChatTimeOutEvent> timeoutObserver = registered.remove(observer);
        if (timeoutObserver != null) {
            AVChatManager.getInstance().observeTimeoutNotification(timeoutObserver, false);
        }
        if (!register) {
            return;
        }
        timeoutObserver = event -> {
            // For incoming true the events passed on are NET_BROKEN_TIMEOUT and INCOMING_TIMEOUT;
            // for false they are NET_BROKEN_TIMEOUT and OUTGOING_TIMEOUT.
            boolean matched = event == AVChatTimeOutEvent.NET_BROKEN_TIMEOUT
                    || (incoming ? event == AVChatTimeOutEvent.INCOMING_TIMEOUT : event == AVChatTimeOutEvent.OUTGOING_TIMEOUT);
            if (matched) {
                // Only the ordinal is delivered, so receivers depend on the declaration order of
                // AVChatTimeOutEvent.
                observer.onEvent(event.ordinal());
            }
        };
        registered.put(observer, timeoutObserver);
        AVChatManager.getInstance().observeTimeoutNotification(timeoutObserver, true);
    }
}
