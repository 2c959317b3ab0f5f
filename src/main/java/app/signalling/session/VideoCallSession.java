/*
 * Drives one video call from the local side: it configures the AVChat engine, places outgoing
 * signalling calls, accepts invites by joining a live channel, and ends calls. setChannelData must
 * come before joinLiveRoom, rejectCall or cancelCall, since each one builds an InviteParamBuilder
 * from channelData. The ended flag lets handleRemoteEnd, rejectCall and cancelCall act only once,
 * while closeSignalling has its own rejected flag. End paths report to CallReporter. Mute flags
 * let unmuteLocalMedia restore only what muteLocalMedia changed.
 */
package app.signalling.session;

import app.callback.ActionCallback;
import app.chat.call.report.CallReporter;
import app.avchat.constant.CallConnectionState;
import app.signalling.CallSessionHolder;
import app.log.Logger;

import android.content.Context;
import android.content.res.Configuration;
import android.text.TextUtils;

import com.seltaza.core.page.BaseActivity;
import com.seltaza.entity.BeanLiveRoom;
import com.seltaza.nim.interactlive.bean.ChannelDataBean;
import com.seltaza.nim.interactlive.bean.RoomDataBean;
import com.seltaza.partyboy.R;
import com.seltaza.utils.LocationParamsUtils;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.RequestCallbackWrapper;
import com.netease.nimlib.sdk.avchat.AVChatManager;
import com.netease.nimlib.sdk.avchat.constant.AVChatType;
import com.netease.nimlib.sdk.avchat.model.AVChatParameters;
import com.netease.nimlib.sdk.avchat.video.AVChatCameraCapturer;
import com.netease.nimlib.sdk.avchat.video.AVChatVideoCapturerFactory;
import com.netease.nimlib.sdk.avsignalling.SignallingService;
import com.netease.nimlib.sdk.avsignalling.builder.CallParamBuilder;
import com.netease.nimlib.sdk.avsignalling.builder.InviteParamBuilder;
import com.netease.nimlib.sdk.avsignalling.constant.ChannelType;
import com.netease.nimlib.sdk.avsignalling.model.ChannelFullInfo;

import java.util.concurrent.atomic.AtomicBoolean;

public class VideoCallSession {

    protected           Context context;
    /**
     * configureVideo creates this on its first run and reuses it after that, so toggleCamera needs
     * configureVideo to have run first.
     */
    protected           AVChatCameraCapturer capturer;
    protected           ChannelDataBean channelData;
    /**
     * Set by handleRemoteEnd, rejectCall and the cancelCall callbacks; once it is true, those
     * three methods return at once.
     */
    private boolean ended = false;
    /**
     * Only stored and returned here; startCall and joinLiveRoom take their uid as a parameter
     * instead.
     */
    private long selfUid = 0;
    public AtomicBoolean connecting = new AtomicBoolean(false);
    /**
     * Set only by closeSignalling, so a second close does nothing. It is independent of ended.
     */
    private boolean rejected = false;
    /**
     * Starts at 1 and flips between 1 and 0 on each toggleCamera.
     */
    private int cameraFacing = 1;

    /**
     * True only while the track is muted because muteLocalMedia muted it.
     */
    private boolean videoMuted = false;
    private boolean audioMuted = false;

    public VideoCallSession(Context context) {
        this.context = context;
    }

    /**
     * Codes 2 and 5 report PEER_REJECT and code 6 reports PEER_BUSY; other codes report nothing.
     * Every code still marks the session ended and finishes the page, which requires context to be
     * a BaseActivity for the cast.
     */
    public void handleRemoteEnd(int code) {
        if (ended) {
            return;
        }

        switch (code) {
            case 2:
            case 5:
                CallReporter.getInstance().report(CallReporter.CallEndReason.PEER_REJECT);
                break;
            case 6:
                CallReporter.getInstance().report(CallReporter.CallEndReason.PEER_BUSY);
                break;
        }

        ended = true;
        ((BaseActivity) context).finishPage();
    }

    /**
     * Only tracks that were live get muted and flagged. If audio was already muted through
     * toggleMicrophone, a mute and unmute cycle leaves it muted.
     */
    public void muteLocalMedia() {
        if (!AVChatManager.getInstance().isLocalVideoMuted()) {
            AVChatManager.getInstance().muteLocalVideo(true);
            videoMuted = true;
        }
        if (!AVChatManager.getInstance().isLocalAudioMuted()) {
            AVChatManager.getInstance().muteLocalAudio(true);
            audioMuted = true;
        }
    }

    public void unmuteLocalMedia() {
        if (videoMuted) {
            AVChatManager.getInstance().muteLocalVideo(false);
            videoMuted = false;
        }
        if (audioMuted) {
            AVChatManager.getInstance().muteLocalAudio(false);
            audioMuted = false;
        }
    }

    /**
     * Flips the stored value and then switches the capturer, returning the new value, so 1 becomes
     * 0.
     */
    public int toggleCamera() {
        cameraFacing = cameraFacing == 1 ? 0 : 1;
        capturer.switchCamera();
        return cameraFacing;
    }

    /**
     * Reads the engine's own mute state and leaves audioMuted untouched, so unmuteLocalMedia will
     * not undo this toggle.
     */
    public void toggleMicrophone() {
        if (!AVChatManager.getInstance().isLocalAudioMuted()) {
            AVChatManager.getInstance().muteLocalAudio(true);
        } else {
            AVChatManager.getInstance().muteLocalAudio(false);
        }
    }

    public void setChannelData(ChannelDataBean channelData) {
        this.channelData = channelData;
    }

    /**
     * Runs once per session because of the rejected flag: it closes the channel, reports
     * PEER_REJECT and then runs done. It neither checks nor sets ended.
     */
    public void closeSignalling(String channelId, ActionCallback done) {
        if (rejected) {
            return;
        }

        NIMClient.getService(SignallingService.class).close(channelId, false, null);

        rejected = true;

        CallReporter.getInstance().report(CallReporter.CallEndReason.PEER_REJECT);

        if (done != null) {
            done.onAction();
        }
    }

    public long getSelfUid() {
        return selfUid;
    }

    public void startCall(AVChatType type, long uid, String callee, String extra,
                          RequestCallback<ChannelFullInfo> callback, ActionCallback done) {
        // The engine is configured and, for VIDEO, the preview started before signalling. This
        // means done runs before the call request is sent.
        configureVideo(type, done);

        // The channel type is always VIDEO, whatever type is passed in.
        CallParamBuilder param = new CallParamBuilder(ChannelType.VIDEO, callee, extra);
        param.selfUid(uid);
        NIMClient.getService(SignallingService.class).call(param).setCallback(callback);
    }

    public void joinLiveRoom(String channelName, BeanLiveRoom room, AVChatType type, long uid,
                             RequestCallbackWrapper<ChannelFullInfo> callback, ActionCallback onFailure) {
        configureVideo(type, null);

        // The room's push URL is set before joining, for the live mode that configureVideo
        // enables.
        AVChatManager.getInstance().setParameter(AVChatParameters.KEY_SESSION_LIVE_URL, room.getPushUrl());

        // The invite is accepted only after the media channel has been joined. On a failed join,
        // onFailure runs and no reply is sent to the inviter.
        CallSessionHolder.getInstance().joinChannel(channelName, true, new CallSessionHolder
                .LiveChannelCallback() {
            @Override
            public void onJoinChannelSuccess() {
                Logger.logVerbose("master -> onJoinChannelSuccess");

                RoomDataBean roomDataBean = new RoomDataBean();
                roomDataBean.setMeetingName(channelName);
                roomDataBean.setRoomId(room.getRoomId());

                // The meeting name and room id go to the inviter as JSON custom info.
                String info = LocationParamsUtils.toFormattedJson(roomDataBean);
                Logger.logError("Receive CustomRoomInfo - > " + info);

                // Requires setChannelData to have run, because channelData supplies the invite's
                // identity.
                InviteParamBuilder param = new InviteParamBuilder(channelData.getChannelId(),
                        channelData.getFromAccountId(), channelData.getRequestId());
                param.customInfo(info);

                NIMClient.getService(SignallingService.class).acceptInviteAndJoin(param, uid)
                        .setCallback(callback);

                // Reports with no end reason once the accept has been sent, without waiting for
                // the callback's result.
                CallReporter.getInstance().report();
            }

            @Override
            public void onJoinChannelFailed() {
                Logger.logVerbose("master -> onJoinChannelFailed");

                if (onFailure != null) {
                    onFailure.onAction();
                }
            }
        });
    }

    private void configureVideo(AVChatType type, ActionCallback done) {
        // RTC is enabled on every call, but the capturer is created and attached only once.
        AVChatManager.getInstance().enableRtc();

        if (capturer == null) {
            capturer = AVChatVideoCapturerFactory.createCamera2Capturer(true, true);
            AVChatManager.getInstance().setupVideoCapturer(capturer);
        }

        AVChatParameters params = new AVChatParameters();
        params.setString(AVChatParameters.KEY_VIDEO_ENCODER_MODE, "media_codec_software");
        params.setString(AVChatParameters.KEY_VIDEO_DECODER_MODE, "media_codec_auto");
        params.setInteger(AVChatParameters.KEY_VIDEO_QUALITY, 5);
        params.setBoolean(AVChatParameters.KEY_SESSION_LIVE_MODE, true);
        params.setInteger(AVChatParameters.KEY_SESSION_MULTI_MODE_USER_ROLE, 0);
        params.setBoolean(AVChatParameters.KEY_AUDIO_REPORT_SPEAKER, true);
        params.setInteger(AVChatParameters.KEY_VIDEO_FRAME_RATE, 15);
        params.setInteger(AVChatParameters.KEY_VIDEO_FIXED_CROP_RATIO, 1);
        params.setBoolean(AVChatParameters.KEY_VIDEO_ROTATE_IN_RENDING, false);
        // Any orientation other than portrait gives 1; portrait gives 0.
        int mode = context.getResources().getConfiguration().orientation != Configuration.ORIENTATION_PORTRAIT ? 1 : 0;
        params.setInteger(AVChatParameters.KEY_VIDEO_CAPTURE_ORIENTATION, mode);
        params.setBoolean(AVChatParameters.KEY_VIDEO_FRAME_FILTER_NEW, true);
        AVChatManager.getInstance().setParameters(params);
        AVChatManager.getInstance().setVideoQualityStrategy(3);

        // Only VIDEO enables video, runs done and starts the preview. Other types get the
        // parameters but no video, and done is never called.
        if (type == AVChatType.VIDEO) {
            AVChatManager.getInstance().enableVideo();
            if (done != null) {
                done.onAction();
            }

            AVChatManager.getInstance().startVideoPreview();
        }
    }

    public void rejectCall(int code) {
        if (ended) {
            return;
        }

        // Only codes 2 and 20 send a rejection to the inviter, with the refuse string as custom
        // info. Every code marks the session ended and reports PEER_REJECT, so rejectCall(7) ends
        // only the local side.
        if (code == 2 || code == 20) {
            String enterpriseExtension = context.getResources().getString(R.string.signalling_refuse);
            InviteParamBuilder param = new InviteParamBuilder(channelData.getChannelId(),
                    channelData.getFromAccountId(), channelData.getRequestId());

            // The refuse text is attached only when the resource string is non-empty.
            if (!TextUtils.isEmpty(enterpriseExtension)) {
                param.customInfo(enterpriseExtension);
            }
            NIMClient.getService(SignallingService.class).rejectInvite(param);
        }

        ended = true;

        CallReporter.getInstance().report(CallReporter.CallEndReason.PEER_REJECT);
    }

    public void cancelCall(ActionCallback callback, int reason) {
        if (ended) {
            return;
        }

        InviteParamBuilder param = new InviteParamBuilder(channelData.getChannelId(),
                channelData.getFromAccountId(), channelData.getRequestId());

        // Requests offline delivery of the cancel.
        param.offlineEnabled(true);

        // Only reason 19 attaches the timeout text to the cancel.
        if (reason == 19) {
            param.customInfo(context.getResources().getString(R.string.signalling_timeout));
        }

        NIMClient.getService(SignallingService.class).cancelInvite(param)
                .setCallback(new RequestCallback<Void>() {
                    @Override
                    public void onSuccess(Void aVoid) {
                        // ended is set only once a result arrives, so a second cancelCall made
                        // before then sends another cancel.
                        ended = true;

                        // On success, reason 2 reports PEER_REJECT and reason 19 reports
                        // NO_RESPONSE; other reasons report nothing.
                        switch (reason) {
                            case 2:
                                CallReporter.getInstance().report(CallReporter.CallEndReason.PEER_REJECT);
                                break;
                            case 19:
                                CallReporter.getInstance().report(CallReporter.CallEndReason.NO_RESPONSE);
                                break;
                        }

                        if (callback != null) {
                            callback.onAction();
                        }
                    }

                    @Override
                    public void onFailed(int code) {
                        // On failure or exception, the call is still treated as ended: it reports
                        // with no reason and runs the callback, just as on success.
                        ended = true;
                        CallReporter.getInstance().report();
                        if (callback != null) {
                            callback.onAction();
                        }
                    }

                    @Override
                    public void onException(Throwable exception) {
                        ended = true;
                        CallReporter.getInstance().report();
                        if (callback != null) {
                            callback.onAction();
                        }
                    }
                });
    }

    public void onConnectionState(CallConnectionState state) {
        // VIDEO_CONNECTING leads to rejectCall(20), and code 20 is one of the two codes that send
        // a rejection to the inviter. Other states are ignored.
        if (state == CallConnectionState.VIDEO_CONNECTING) {
            rejectCall(20);
        }
    }

    public int getCameraFacing() {
        return this.cameraFacing;
    }

    public void setSelfUid(long selfUid) {
        this.selfUid = selfUid;
    }
}
