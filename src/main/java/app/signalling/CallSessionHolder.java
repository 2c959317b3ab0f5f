/*
 * Lazily created singleton that tracks which AVChat room this side has joined. joinChannel asks
 * AVChatManager to join a room as video or audio and records the room name only after success.
 * endSession leaves that room only when the caller reports having joined and the name matches the
 * recorded one. It then always clears the record and stops preview, video and RTC.
 */
package app.signalling;

import app.log.Logger;

import com.netease.nimlib.sdk.avchat.AVChatCallback;
import com.netease.nimlib.sdk.avchat.AVChatManager;
import com.netease.nimlib.sdk.avchat.constant.AVChatType;
import com.netease.nimlib.sdk.avchat.model.AVChatData;

/**
 * 视频聊天的直播房间：加入房间、结束时离开房间并关闭音视频
 */
public class CallSessionHolder {

    private static CallSessionHolder instance;

    /**
     * 当前加入的房间名，未加入时为 null
     */
    private String joinedRoom;

    public interface LiveChannelCallback {
        void onJoinChannelSuccess();

        void onJoinChannelFailed();
    }

    public static CallSessionHolder getInstance() {
        if (instance == null) {
            synchronized (CallSessionHolder.class) {
                if (instance == null) {
                    instance = new CallSessionHolder();
                }
            }
        }
        return instance;
    }

    /**
     * 加入房间
     *
     * @param video 是否以视频方式加入
     */
    public void joinChannel(String roomName, boolean video, LiveChannelCallback callback) {
        // The boolean chooses the AVChatType, and callback may be null.
        AVChatManager.getInstance().joinRoom2(roomName, video ? AVChatType.VIDEO : AVChatType.AUDIO, new AVChatCallback<AVChatData>() {
            @Override
            public void onSuccess(AVChatData data) {
                joinedRoom = roomName;
                if (callback != null) {
                    callback.onJoinChannelSuccess();
                }
            }

            @Override
            public void onFailed(int code) {
                Logger.logError("join room failed, code:" + code);
                if (callback != null) {
                    callback.onJoinChannelFailed();
                }
            }

            @Override
            public void onException(Throwable exception) {
                // Exceptions reach the same failure callback as error codes but are not logged.
                if (callback != null) {
                    callback.onJoinChannelFailed();
                }
            }
        });
    }

    /**
     * 结束视频聊天：已加入房间时离开房间，并关闭预览与音视频
     *
     * @param joined 本方是否已加入房间
     */
    public void endSession(boolean joined, String roomName) {
        // Leaving is skipped for a null or different room name, e.g. a room whose join never
        // succeeded.
        if (joined && roomName != null && roomName.equals(joinedRoom)) {
            AVChatManager.getInstance().leaveRoom2(roomName, null);
        }
        // The cleanup below runs even when no room was left.
        joinedRoom = null;
        AVChatManager.getInstance().stopVideoPreview();
        AVChatManager.getInstance().disableVideo();
        AVChatManager.getInstance().disableRtc();
    }
}
