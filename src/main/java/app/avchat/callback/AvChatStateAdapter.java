/*
 * Gives each AVChatStateObserver method here an empty body, so a subclass can override only the
 * audio/video call events it cares about and inherit nothing for the rest. Connection, network
 * quality, device, user join and leave, recording, audio mixing, effect, publish and subscribe
 * events are all ignored. The three frame-filter hooks return false and leave the frames
 * untouched. No state is kept, so one instance can be shared or extended without any call order to
 * follow.
 */
package app.avchat.callback;

import com.netease.nimlib.sdk.avchat.AVChatStateObserver;
import com.netease.nimlib.sdk.avchat.model.AVChatAudioFrame;
import com.netease.nimlib.sdk.avchat.model.AVChatNetworkStats;
import com.netease.nimlib.sdk.avchat.model.AVChatSessionStats;
import com.netease.nimlib.sdk.avchat.model.AVChatVideoFrame;
import com.netease.nrtc.sdk.common.VideoFilterParameter;
import com.netease.nrtc.sdk.video.VideoFrame;

import java.util.Map;
import java.util.Set;

public class AvChatStateAdapter implements AVChatStateObserver {

    @Override
    public void onTakeSnapshotResult(String account, boolean success, String file) {

    }

    @Override
    public void onConnectionTypeChanged(int netType) {

    }

    @Override
    public void onNetworkQuality(String account, int quality, AVChatNetworkStats stats) {

    }

    @Override
    public void onCallEstablished() {

    }

    @Override
    public void onDeviceEvent(int code, String desc) {

    }

    @Override
    public void onFirstVideoFrameAvailable(String account) {

    }

    @Override
    public void onVideoFrameResolutionChanged(String account, int width, int height, int rotate) {

    }

    @Override
    public void onVideoFpsReported(String account, int fps) {

    }

    @Override
    public void onLeaveChannel() {

    }

    @Override
    public void onUserLeave(String account, int event) {

    }

    @Override
    public void onUserJoined(String account) {

    }

    @Override
    public void onAudioRecordingCompletion(String filePath) {

    }

    @Override
    public void onDisconnectServer(int res) {

    }

    @Override
    public void onPublishVideoResult(int res) {

    }

    @Override
    public void onFirstVideoFrameRendered(String account) {

    }

    @Override
    public void onLowStorageSpaceWarning(long availableSize) {

    }

    @Override
    public void onAudioEffectPlayEvent(int id, int event) {

    }

    @Override
    public void onProtocolIncompatible(int status) {

    }

    @Override
    public void onAudioEffectPreload(int effectId, int error) {

    }

    @Override
    public void onSessionStats(AVChatSessionStats sessionStats) {

    }

    @Override
    public void onAudioRecordingStart(String filePath) {

    }

    @Override
    public void onSubscribeAudioResult(int res) {

    }

    @Override
    public void onAudioMixingEvent(int event) {

    }

    @Override
    public void onUnsubscribeAudioResult(int res) {

    }

    @Override
    public void onAudioMixingProgressUpdated(long currentTime, long totalTime) {

    }

    @Override
    public void onAVRecordingCompletion(String account, String filePath) {

    }

    @Override
    public void onUnpublishVideoResult(int res) {

    }

    @Override
    public void onAVRecordingStart(String filePath, String fileId) {

    }

    @Override
    public boolean onAudioFrameFilter(AVChatAudioFrame frame) {
        // Returns false without reading or changing the audio frame.
        return false;
    }

    @Override
    public void onSubscribeVideoResult(String account, int resCode, int event) {

    }

    @Override
    public boolean onVideoFrameFilter(AVChatVideoFrame frame, boolean maybeDualInput) {
        // Returns false and leaves the video frame as it is, whatever maybeDualInput says.
        return false;
    }

    @Override
    public void onUnsubscribeVideoResult(String account, int resCode, int event) {

    }

    @Override
    public void onJoinedChannel(int code, String audioFile, String videoFile, int timeAdjust) {

    }

    @Override
    public void onAudioDeviceChanged(int device, Set<Integer> availableDevices, boolean isFirst) {

    }

    @Override
    public void onRemotePublishVideo(String account, int type[]) {

    }

    @Override
    public void onReportSpeaker(Map<String, Integer> speakers, int mixedEnergy) {

    }

    @Override
    public void onRemoteUnpublishVideo(String account) {

    }

    /**
     * A second video filter overload, taking the lower-level nrtc VideoFrame types with an output
     * array.
     */
    @Override
    public boolean onVideoFrameFilter(VideoFrame srcFrame, VideoFrame[] vecOut,
            VideoFilterParameter param) {
        // Writes nothing into vecOut and returns false.
        return false;
    }

    @Override
    public void onLiveEvent(int event) {

    }
}
