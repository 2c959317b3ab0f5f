// Stand-in for the NetEase IM/AV SDK (com.netease.nimlib.sdk): written from the app's calls; the work is done in-process by NimHub.
package com.netease.nimlib.sdk;

import com.netease.nimlib.sdk.avchat.AVChatCallback;
import com.netease.nimlib.sdk.avchat.AVChatManager;
import com.netease.nimlib.sdk.avchat.AVChatStateObserver;
import com.netease.nimlib.sdk.avchat.constant.AVChatEventType;
import com.netease.nimlib.sdk.avchat.constant.AVChatRecordState;
import com.netease.nimlib.sdk.avchat.constant.AVChatTimeOutEvent;
import com.netease.nimlib.sdk.avchat.constant.AVChatType;
import com.netease.nimlib.sdk.avchat.model.AVChatAttachment;
import com.netease.nimlib.sdk.avchat.model.AVChatCalleeAckEvent;
import com.netease.nimlib.sdk.avchat.model.AVChatChannelInfo;
import com.netease.nimlib.sdk.avchat.model.AVChatCommonEvent;
import com.netease.nimlib.sdk.avchat.model.AVChatControlEvent;
import com.netease.nimlib.sdk.avchat.model.AVChatData;
import com.netease.nimlib.sdk.avchat.model.AVChatNotifyOption;
import com.netease.nimlib.sdk.avchat.model.AVChatOnlineAckEvent;
import com.netease.nimlib.sdk.avchat.model.AVChatParameters;
import com.netease.nimlib.sdk.avchat.video.AVChatVideoCapturer;
import com.netease.nimlib.sdk.msg.constant.MsgDirectionEnum;
import com.netease.nimlib.sdk.msg.constant.MsgStatusEnum;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessageImpl;
import com.netease.nrtc.video.render.IVideoRender;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The call engine: one call at a time, run as states (calling or ringing, connected, ended) with no media.
 * Unanswered calls time out after {@link #CALL_TIMEOUT_MS}. When a call ends a call record message is written into
 * the conversation, as the SDK does.
 */
final class HubAvChat extends AVChatManager {
    static final long CALL_TIMEOUT_MS = 45_000;

    private final List<AVChatStateObserver> stateObservers = new CopyOnWriteArrayList<>();
    private final NimHub.Observers<AVChatData> incomingObservers = new NimHub.Observers<>();
    private final NimHub.Observers<AVChatCalleeAckEvent> ackObservers = new NimHub.Observers<>();
    private final NimHub.Observers<AVChatCommonEvent> hangUpObservers = new NimHub.Observers<>();
    private final NimHub.Observers<AVChatControlEvent> controlObservers = new NimHub.Observers<>();
    private final NimHub.Observers<AVChatOnlineAckEvent> onlineAckObservers = new NimHub.Observers<>();
    private final NimHub.Observers<AVChatTimeOutEvent> timeoutObservers = new NimHub.Observers<>();

    /** The call in progress. */
    private static final class Call {
        final AVChatData data;
        final boolean outgoing;
        boolean connected;
        long connectedAt;

        Call(AVChatData data, boolean outgoing) {
            this.data = data;
            this.outgoing = outgoing;
        }
    }

    private Call call;
    private String room;
    private final Map<String, AVChatChannelInfo> rooms = new HashMap<>();
    private long nextChatId = 1;

    private boolean rtcEnabled, videoEnabled, previewing, audioMuted, videoMuted, speaker;
    private int qualityStrategy;
    private AVChatVideoCapturer capturer;
    private IVideoRender localRender;
    private final Map<String, IVideoRender> remoteRenders = new HashMap<>();
    private final Map<String, Object> parameters = new HashMap<>();

    void reset() {
        call = null;
        room = null;
        rooms.clear();
        rtcEnabled = videoEnabled = previewing = audioMuted = videoMuted = speaker = false;
        capturer = null;
        localRender = null;
        remoteRenders.clear();
        parameters.clear();
        stateObservers.clear();
        incomingObservers.clear();
        ackObservers.clear();
        hangUpObservers.clear();
        controlObservers.clear();
        onlineAckObservers.clear();
        timeoutObservers.clear();
    }

    /** Logout: the call ends without notices. */
    void endAll() {
        call = null;
        room = null;
    }

    private static void post(Runnable r) {
        NimHub.main().post(r);
    }

    private static <T> void ok(final AVChatCallback<T> cb, final T value) {
        if (cb != null) post(() -> cb.onSuccess(value));
    }

    private static void fail(final AVChatCallback<?> cb, final int code) {
        if (cb != null) post(() -> cb.onFailed(code));
    }

    private boolean isCurrent(long chatId) {
        return call != null && call.data.getChatId() == chatId;
    }

    /** Both sides are in the channel: joined, the peer joined, the call established. */
    private void connect(final Call c) {
        c.connected = true;
        c.connectedAt = System.currentTimeMillis();
        final String peer = c.data.getAccount();
        post(() -> {
            for (AVChatStateObserver o : stateObservers) o.onJoinedChannel(ResponseCode.RES_SUCCESS, null, null, 0);
            for (AVChatStateObserver o : stateObservers) o.onUserJoined(peer);
            for (AVChatStateObserver o : stateObservers) o.onCallEstablished();
        });
    }

    /** Ends the call and writes its record into the conversation with the other account. */
    private void end(Call c, AVChatRecordState state) {
        if (call == c) call = null;
        int seconds = c.connected ? (int) ((System.currentTimeMillis() - c.connectedAt) / 1000) : 0;
        String peer = c.data.getAccount();
        String from = c.outgoing ? NimHub.account : peer;
        IMMessageImpl record = new IMMessageImpl(peer, SessionTypeEnum.P2P, MsgTypeEnum.avchat, from, System.currentTimeMillis());
        record.setDirect(c.outgoing ? MsgDirectionEnum.Out : MsgDirectionEnum.In);
        record.setStatus(MsgStatusEnum.success);
        record.setAttachment(new AVChatAttachment(c.data.getChatType(), state, seconds));
        NimHub.msg.record(record);
    }

    private void scheduleTimeout(final Call c) {
        NimHub.main().postDelayed(() -> {
            if (call != c || c.connected) return;
            NimHub.log("call " + (c.outgoing ? "to " : "from ") + c.data.getAccount() + ": timeout");
            end(c, AVChatRecordState.Missed);
            timeoutObservers.post(c.outgoing ? AVChatTimeOutEvent.OUTGOING_TIMEOUT : AVChatTimeOutEvent.INCOMING_TIMEOUT);
        }, CALL_TIMEOUT_MS);
    }

    // ------------------------------------------------------------------------------------------------ media settings

    @Override
    public boolean enableRtc() {
        // Only a flag is set here, and no capture or rendering engine starts; in the SDK,
        // enableRtc brings up the media engine that later video and call setup depends on.
        rtcEnabled = true;
        return true;
    }

    @Override
    public boolean disableRtc() {
        rtcEnabled = false;
        videoEnabled = false;
        previewing = false;
        return true;
    }

    @Override
    public boolean enableVideo() {
        if (!rtcEnabled) return false;
        videoEnabled = true;
        return true;
    }

    @Override
    public boolean disableVideo() {
        videoEnabled = false;
        previewing = false;
        return true;
    }

    @Override
    public boolean startVideoPreview() {
        if (!videoEnabled || capturer == null) return false;
        previewing = true;
        return true;
    }

    @Override
    public boolean stopVideoPreview() {
        previewing = false;
        return true;
    }

    @Override
    public boolean setupVideoCapturer(AVChatVideoCapturer capturer) {
        this.capturer = capturer;
        return true;
    }

    @Override
    public boolean setupLocalVideoRender(IVideoRender render, boolean mirror, int scalingType) {
        // The render is only held. No frame is ever drawn into it, whereas the SDK draws the local
        // capture into this view.
        localRender = render;
        return true;
    }

    @Override
    public boolean setupRemoteVideoRender(String account, IVideoRender render, boolean mirror, int scalingType) {
        // Remote renders are likewise only kept in the map by account and are never drawn into. A
        // null render unbinds that account, as in the SDK.
        if (account == null) return false;
        if (render == null) remoteRenders.remove(account);
        else remoteRenders.put(account, render);
        return true;
    }

    @Override
    public <T> void setParameter(AVChatParameters.Key<T> key, T value) {
        // Parameters are only collected in this map and nothing here reads them back. The SDK
        // applies them to its engine.
        parameters.put(key.getName(), value);
    }

    @Override
    public void setParameters(AVChatParameters params) {
        parameters.putAll(params.toMap());
    }

    @Override
    public void setVideoQualityStrategy(int strategy) {
        // The strategy is stored but has no effect on anything here, since there is no video
        // stream to shape.
        qualityStrategy = strategy;
    }

    @Override
    public void muteLocalAudio(boolean mute) {
        audioMuted = mute;
    }

    @Override
    public boolean isLocalAudioMuted() {
        return audioMuted;
    }

    @Override
    public void muteLocalVideo(boolean mute) {
        videoMuted = mute;
    }

    @Override
    public boolean isLocalVideoMuted() {
        return videoMuted;
    }

    @Override
    public void setSpeaker(boolean on) {
        speaker = on;
    }

    @Override
    public boolean speakerEnabled() {
        return speaker;
    }

    // ------------------------------------------------------------------------------------------------ calls

    @Override
    public long getCurrentChatId() {
        return call == null ? 0 : call.data.getChatId();
    }

    @Override
    public void call2(String account, AVChatType callType, AVChatNotifyOption notifyOption, AVChatCallback<AVChatData> callback) {
        if (!NimHub.online()) {
            fail(callback, ResponseCode.RES_EUNAUTHORIZED);
            return;
        }
        if (call != null) {
            fail(callback, ResponseCode.RES_IN_CALL);
            return;
        }
        String extra = notifyOption == null ? null : notifyOption.extendMessage;
        Call c = new Call(new AVChatData(nextChatId++, account, callType, extra, System.currentTimeMillis()), true);
        call = c;
        NimHub.log("call to " + account + ": " + callType);
        ok(callback, c.data);
        scheduleTimeout(c);
    }

    @Override
    public void accept2(long chatId, AVChatCallback<Void> callback) {
        if (!isCurrent(chatId) || call.outgoing || call.connected) {
            fail(callback, ResponseCode.RES_ENONEXIST);
            return;
        }
        NimHub.log("call from " + call.data.getAccount() + ": accepted");
        ok(callback, null);
        connect(call);
    }

    /** Hangs up: an answered call ends as Success, an unanswered outgoing one as Canceled, a ringing one as Rejected. */
    @Override
    public void hangUp2(long chatId, AVChatCallback<Void> callback) {
        if (!isCurrent(chatId)) {
            fail(callback, ResponseCode.RES_ENONEXIST);
            return;
        }
        Call c = call;
        NimHub.log("call " + (c.outgoing ? "to " : "from ") + c.data.getAccount() + ": hang up");
        end(c, c.connected ? AVChatRecordState.Success : c.outgoing ? AVChatRecordState.Canceled : AVChatRecordState.Rejected);
        ok(callback, null);
        if (c.connected) {
            post(() -> {
                for (AVChatStateObserver o : stateObservers) o.onLeaveChannel();
            });
        }
    }

    @Override
    public void sendControlCommand(long chatId, byte command, AVChatCallback<Void> callback) {
        if (!isCurrent(chatId)) {
            fail(callback, ResponseCode.RES_ENONEXIST);
            return;
        }
        // The command is only logged and reaches nobody. The SDK delivers it to the peer, whose
        // control observers hear it. Here controlObservers is never posted to by this class.
        NimHub.log("control to " + call.data.getAccount() + ": " + command);
        ok(callback, null);
    }

    // ------------------------------------------------------------------------------------------------ rooms

    @Override
    public void createRoom(String roomName, String extraMessage, AVChatCallback<AVChatChannelInfo> callback) {
        if (!NimHub.online()) {
            fail(callback, ResponseCode.RES_EUNAUTHORIZED);
            return;
        }
        if (rooms.containsKey(roomName)) {
            fail(callback, ResponseCode.RES_EXIST);
            return;
        }
        AVChatChannelInfo info = new AVChatChannelInfo(roomName, extraMessage, System.currentTimeMillis());
        rooms.put(roomName, info);
        ok(callback, info);
    }

    @Override
    public void joinRoom2(String roomName, AVChatType callType, AVChatCallback<AVChatData> callback) {
        if (!NimHub.online()) {
            fail(callback, ResponseCode.RES_EUNAUTHORIZED);
            return;
        }
        if (!rooms.containsKey(roomName)) {
            fail(callback, ResponseCode.RES_ENONEXIST);
            return;
        }
        room = roomName;
        ok(callback, new AVChatData(nextChatId++, NimHub.account, callType, roomName, System.currentTimeMillis()));
        post(() -> {
            for (AVChatStateObserver o : stateObservers) o.onJoinedChannel(ResponseCode.RES_SUCCESS, null, null, 0);
        });
    }

    @Override
    public void leaveRoom2(String roomName, AVChatCallback<Void> callback) {
        if (roomName == null || !roomName.equals(room)) {
            fail(callback, ResponseCode.RES_ENONEXIST);
            return;
        }
        room = null;
        rooms.remove(roomName);
        ok(callback, null);
        post(() -> {
            for (AVChatStateObserver o : stateObservers) o.onLeaveChannel();
        });
    }

    // ------------------------------------------------------------------------------------------------ observers

    @Override
    public void observeAVChatState(AVChatStateObserver observer, boolean register) {
        if (observer == null) return;
        if (!register) stateObservers.remove(observer);
        else if (!stateObservers.contains(observer)) stateObservers.add(observer);
    }

    @Override
    public void observeIncomingCall(Observer<AVChatData> observer, boolean register) {
        incomingObservers.set(observer, register);
    }

    @Override
    public void observeCalleeAckNotification(Observer<AVChatCalleeAckEvent> observer, boolean register) {
        ackObservers.set(observer, register);
    }

    @Override
    public void observeHangUpNotification(Observer<AVChatCommonEvent> observer, boolean register) {
        hangUpObservers.set(observer, register);
    }

    @Override
    public void observeControlNotification(Observer<AVChatControlEvent> observer, boolean register) {
        controlObservers.set(observer, register);
    }

    @Override
    public void observeOnlineAckNotification(Observer<AVChatOnlineAckEvent> observer, boolean register) {
        onlineAckObservers.set(observer, register);
    }

    @Override
    public void observeTimeoutNotification(Observer<AVChatTimeOutEvent> observer, boolean register) {
        timeoutObservers.set(observer, register);
    }

    // ------------------------------------------------------------------------------------------------ other side

    long peerCall(String from, AVChatType type) {
        if (!NimHub.online()) return 0;
        if (call != null) {
            NimHub.log("call from " + from + ": busy");
            return 0;
        }
        Call c = new Call(new AVChatData(nextChatId++, from, type, null, System.currentTimeMillis()), false);
        call = c;
        incomingObservers.post(c.data);
        scheduleTimeout(c);
        return c.data.getChatId();
    }

    boolean peerAccept() {
        if (call == null || !call.outgoing || call.connected) return false;
        Call c = call;
        ackObservers.post(new AVChatCalleeAckEvent(c.data.getChatId(), c.data.getAccount(), AVChatEventType.CALLEE_ACK_AGREE, c.data.getChatType()));
        connect(c);
        return true;
    }

    /** The callee makes the room that its answer names ({"meetingName": ...}), as its client does before it answers. */
    void peerOpenRoom(String customInfo) {
        if (customInfo == null) return;
        try {
            String name = new org.json.JSONObject(customInfo).optString("meetingName");
            if (!name.isEmpty()) rooms.put(name, new AVChatChannelInfo(name, null, System.currentTimeMillis()));
        } catch (org.json.JSONException e) {
            // an answer without a room
        }
    }

    /** The other side hangs up: an answered call ends as Success, an unanswered one as Rejected (ours) or Missed (theirs). */
    boolean peerHangUp() {
        if (call == null) return false;
        final Call c = call;
        end(c, c.connected ? AVChatRecordState.Success : c.outgoing ? AVChatRecordState.Rejected : AVChatRecordState.Missed);
        hangUpObservers.post(new AVChatCommonEvent(c.data.getChatId(), c.data.getAccount(), AVChatEventType.PEER_HANG_UP));
        if (c.connected) {
            post(() -> {
                for (AVChatStateObserver o : stateObservers) o.onUserLeave(c.data.getAccount(), 0);
            });
        }
        return true;
    }
}
