/*
 * Receives ChannelBaseInfo, which VideoCallPresenter passes after an outgoing call starts.
 */
package app.avchat.channelinfo;

import com.netease.nimlib.sdk.avsignalling.model.ChannelBaseInfo;

public interface ChannelInfoListener {
    void onChannelInfo(ChannelBaseInfo channelBaseInfo);
}
