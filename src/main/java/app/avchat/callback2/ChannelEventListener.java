/*
 * Hands a signalling ChannelCommonEvent to whoever implements this callback.
 */
package app.avchat.callback2;

import com.netease.nimlib.sdk.avsignalling.event.ChannelCommonEvent;

public interface ChannelEventListener {  //channel 事件类型
    void onChannelEvent(ChannelCommonEvent event);
}
