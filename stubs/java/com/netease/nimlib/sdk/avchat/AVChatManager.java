// Stand-in for the NetEase IM/AV SDK (com.netease.nimlib.sdk): written from the app's calls; the work is done in-process by NimHub.
package com.netease.nimlib.sdk.avchat;

import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.avchat.constant.AVChatTimeOutEvent;
import com.netease.nimlib.sdk.avchat.constant.AVChatType;
import com.netease.nimlib.sdk.avchat.model.AVChatCalleeAckEvent;
import com.netease.nimlib.sdk.avchat.model.AVChatChannelInfo;
import com.netease.nimlib.sdk.avchat.model.AVChatCommonEvent;
import com.netease.nimlib.sdk.avchat.model.AVChatControlEvent;
import com.netease.nimlib.sdk.avchat.model.AVChatData;
import com.netease.nimlib.sdk.avchat.model.AVChatNotifyOption;
import com.netease.nimlib.sdk.avchat.model.AVChatOnlineAckEvent;
import com.netease.nimlib.sdk.avchat.model.AVChatParameters;
import com.netease.nimlib.sdk.avchat.video.AVChatVideoCapturer;
import com.netease.nrtc.video.render.IVideoRender;

/**
 * One-to-one audio/video calls and rooms. The stand-in runs calls as state changes only (calling,
 * accepted, connected, hung up, timeout); the other side is played through NimHub.
 */
public abstract class AVChatManager {

    protected AVChatManager() {
    }

    public static AVChatManager getInstance() {
        return NIMClient.getService(AVChatManager.class);
    }

    // ---- engine and media (kept as settings; there is no media) ----

    public abstract boolean enableRtc();

    public abstract boolean disableRtc();

    public abstract boolean enableVideo();

    public abstract boolean disableVideo();

    public abstract boolean startVideoPreview();

    public abstract boolean stopVideoPreview();

    public abstract boolean setupVideoCapturer(AVChatVideoCapturer capturer);

    public abstract boolean setupLocalVideoRender(IVideoRender render, boolean mirror, int scalingType);

    public abstract boolean setupRemoteVideoRender(String account, IVideoRender render, boolean mirror, int scalingType);

    public abstract <T> void setParameter(AVChatParameters.Key<T> key, T value);

    public abstract void setParameters(AVChatParameters parameters);

    public abstract void setVideoQualityStrategy(int strategy);

    public abstract void muteLocalAudio(boolean mute);

    public abstract boolean isLocalAudioMuted();

    public abstract void muteLocalVideo(boolean mute);

    public abstract boolean isLocalVideoMuted();

    public abstract void setSpeaker(boolean on);

    public abstract boolean speakerEnabled();

    // ---- calls ----

    public abstract long getCurrentChatId();

    public abstract void call2(String account, AVChatType callType, AVChatNotifyOption notifyOption, AVChatCallback<AVChatData> callback);

    public abstract void accept2(long chatId, AVChatCallback<Void> callback);

    public abstract void hangUp2(long chatId, AVChatCallback<Void> callback);

    public abstract void sendControlCommand(long chatId, byte command, AVChatCallback<Void> callback);

    // ---- rooms ----

    public abstract void createRoom(String roomName, String extraMessage, AVChatCallback<AVChatChannelInfo> callback);

    public abstract void joinRoom2(String roomName, AVChatType callType, AVChatCallback<AVChatData> callback);

    public abstract void leaveRoom2(String roomName, AVChatCallback<Void> callback);

    // ---- observers ----

    public abstract void observeAVChatState(AVChatStateObserver observer, boolean register);

    public abstract void observeIncomingCall(Observer<AVChatData> observer, boolean register);

    public abstract void observeCalleeAckNotification(Observer<AVChatCalleeAckEvent> observer, boolean register);

    public abstract void observeHangUpNotification(Observer<AVChatCommonEvent> observer, boolean register);

    public abstract void observeControlNotification(Observer<AVChatControlEvent> observer, boolean register);

    public abstract void observeOnlineAckNotification(Observer<AVChatOnlineAckEvent> observer, boolean register);

    public abstract void observeTimeoutNotification(Observer<AVChatTimeOutEvent> observer, boolean register);
}
