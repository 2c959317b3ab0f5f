package app.avchat.constant;

/**
 * 通话界面的连接状态
 */
public enum CallConnectionState {
    // 收到语音来电
    INCOMING_AUDIO_CALLING,
    // 语音通话中收到切换视频的请求
    INCOMING_AUDIO_TO_VIDEO,
    // 视频通话连接中
    VIDEO_CONNECTING
}
