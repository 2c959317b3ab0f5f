// Stand-in for the NetEase IM/AV SDK (com.netease.nimlib.sdk): written from the app's calls; the work is done in-process by NimHub.
package com.netease.nimlib.sdk.avchat;

import com.netease.nimlib.sdk.avchat.model.AVChatAudioFrame;
import com.netease.nimlib.sdk.avchat.model.AVChatNetworkStats;
import com.netease.nimlib.sdk.avchat.model.AVChatSessionStats;
import com.netease.nimlib.sdk.avchat.model.AVChatVideoFrame;
import com.netease.nrtc.sdk.common.VideoFilterParameter;
import com.netease.nrtc.sdk.video.VideoFrame;

import java.util.Map;
import java.util.Set;

/**
 * Call-channel state. The stand-in reports onJoinedChannel, onUserJoined, onCallEstablished,
 * onUserLeave and onLeaveChannel; with no media the frame, device and statistics methods are
 * never called.
 */
public interface AVChatStateObserver {
    void onTakeSnapshotResult(String account, boolean success, String file);

    void onConnectionTypeChanged(int netType);

    void onNetworkQuality(String account, int quality, AVChatNetworkStats stats);

    void onCallEstablished();

    void onDeviceEvent(int code, String desc);

    void onFirstVideoFrameAvailable(String account);

    void onVideoFrameResolutionChanged(String account, int width, int height, int rotate);

    void onVideoFpsReported(String account, int fps);

    void onLeaveChannel();

    void onUserLeave(String account, int event);

    void onUserJoined(String account);

    void onAudioRecordingCompletion(String filePath);

    void onDisconnectServer(int code);

    void onPublishVideoResult(int code);

    void onFirstVideoFrameRendered(String account);

    void onLowStorageSpaceWarning(long availableSize);

    void onAudioEffectPlayEvent(int id, int event);

    void onProtocolIncompatible(int status);

    void onAudioEffectPreload(int effectId, int error);

    void onSessionStats(AVChatSessionStats sessionStats);

    void onAudioRecordingStart(String filePath);

    void onSubscribeAudioResult(int code);

    void onAudioMixingEvent(int event);

    void onUnsubscribeAudioResult(int code);

    void onAudioMixingProgressUpdated(long currentTime, long totalTime);

    void onAVRecordingCompletion(String account, String filePath);

    void onUnpublishVideoResult(int code);

    void onAVRecordingStart(String filePath, String fileId);

    boolean onAudioFrameFilter(AVChatAudioFrame frame);

    void onSubscribeVideoResult(String account, int resCode, int event);

    boolean onVideoFrameFilter(AVChatVideoFrame frame, boolean maybeDualInput);

    void onUnsubscribeVideoResult(String account, int resCode, int event);

    void onJoinedChannel(int code, String audioFile, String videoFile, int elapsed);

    void onAudioDeviceChanged(int device, Set<Integer> devices, boolean isFirst);

    void onRemotePublishVideo(String account, int[] videoProfiles);

    void onReportSpeaker(Map<String, Integer> speakers, int mixedEnergy);

    void onRemoteUnpublishVideo(String account);

    boolean onVideoFrameFilter(VideoFrame input, VideoFrame[] outputFrames, VideoFilterParameter filterParameter);

    void onLiveEvent(int event);
}
