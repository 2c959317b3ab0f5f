/*
 * Keeps the ChannelEventListener objects and forwards every non-invite signalling event to them in
 * the order they were registered. getInstance lazily creates one shared dispatcher, using
 * double-checked locking. addListener skips a listener that is already present, so each listener
 * is held at most once. removeListener does nothing for one that is absent.
 */
package app.signalling;

import app.avchat.callback2.ChannelEventListener;

import com.netease.nimlib.sdk.avsignalling.event.ChannelCommonEvent;

import java.util.ArrayList;
import java.util.List;

public class SignallingDispatcher {

    /**
     * dispatchEvent calls listeners in the order of this list.
     */
    private List<ChannelEventListener> listeners              = new ArrayList<>();
    private static SignallingDispatcher instance;

    public static SignallingDispatcher getInstance() {

        // The outer check skips locking once the instance exists. The inner check stops two
        // threads that both saw null from creating two instances.
        if (instance == null) {
            synchronized (SignallingDispatcher.class) {
                if (instance == null) {
                    instance = new SignallingDispatcher();
                }
            }
        }
        return instance;
    }

    /**
     * 移除信令监听
     */
    public void removeListener(ChannelEventListener listener) {
        if (listeners != null) {
            if (listeners.contains(listener)) {
                listeners.remove(listener);
            }
        }
    }

    /**
     * 添加信令监听实例对象
     *
     * @param listener 委托回调
     */
    public void addListener(ChannelEventListener listener) {
        if (listeners != null) {
            if (!listeners.contains(listener)) {
                listeners.add(listener);
            }
        }
    }

    /**
     * 通知事件回调
     *
     * @param event 频道事件通知
     */
    public void dispatchEvent(ChannelCommonEvent event) {
        if (listeners != null) {
            if (!listeners.isEmpty()) {
                // Listeners are called by index on the thread that calls dispatchEvent, and size
                // is re-read on each pass of the loop.
                for (int i = 0; i < listeners.size(); i++) {
                    listeners.get(i).onChannelEvent(event);
                }
            }
        }
    }

}
