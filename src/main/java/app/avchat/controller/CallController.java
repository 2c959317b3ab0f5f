/*
 * Controls one audio or video call through AVChatManager. outGoingCalling or receive opens the RTC
 * engine and places or accepts the call. hangUp (local end) or notifyState (remote end or error)
 * then releases it once, guarded by the shared destroyed flag, and plays or stops the end tone
 * through CallReporter. callData supplies the chat id those SDK calls need, and pause and resume
 * pair up around the page going to the background.
 */
package app.avchat.controller;

import app.avchat.callback.RequestCallback2;
import app.chat.call.report.CallReporter;
import app.log.Logger;

import com.seltaza.core.page.BaseActivity;
import com.seltaza.partyboy.R;
import com.seltaza.utils.AppUtils;
import com.netease.nimlib.sdk.avchat.AVChatCallback;
import com.netease.nimlib.sdk.avchat.AVChatManager;
import com.netease.nimlib.sdk.avchat.constant.AVChatType;
import com.netease.nimlib.sdk.avchat.model.AVChatData;
import com.netease.nimlib.sdk.avchat.model.AVChatNotifyOption;
import com.netease.nimlib.sdk.avchat.video.AVChatCameraCapturer;
import com.netease.nimlib.sdk.avchat.video.AVChatVideoCapturerFactory;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * 一次音视频通话的控制：拨打、接听、挂断、静音、免提、切换摄像头、计时起点，以及结束时的提示。
 * 结束码：2 挂断，5 对方拒绝，6 对方忙，10 配置错误，14 频道无效，19 无应答。
 */
public class CallController {

    private final BaseActivity activity;

    /**
     * Null means there is no call: receive then fails with "no call", and hangUp skips the SDK
     * hang-up but still closes RTC and plays the end tone.
     */
    private AVChatData callData;

    /**
     * Created by the first video openRtc and reused after that; it stays null on audio calls,
     * where switchCamera returns 1.
     */
    private AVChatCameraCapturer capturer;

    private long startTime = 0;

    /**
     * Never cleared in this class, so one controller serves a single call and later release
     * requests are skipped.
     */
    private boolean destroyed = false;

    // 进入后台时关掉了本地视频，回到前台时恢复
    private boolean videoPausedByBackground = false;

    /**
     * 正在切换音视频模式
     */
    public AtomicBoolean switching = new AtomicBoolean(false);

    /**
     * 对方已同意接听
     */
    public AtomicBoolean calleeAgreed = new AtomicBoolean(false);

    public CallController(BaseActivity activity, AVChatData callData) {
        this.activity = activity;
        this.callData = callData;
    }

    public AVChatData getCallData() {
        return callData;
    }

    public void setAvChatData(AVChatData callData) {
        this.callData = callData;
    }

    public long getStartTime() {
        return startTime;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    /**
     * 开启音视频引擎，视频通话还要开启摄像头预览
     */
    private void openRtc(AVChatType type) {
        // The engine is enabled before any video setup; closeRtc undoes the same steps in reverse
        // order.
        AVChatManager.getInstance().enableRtc();
        if (type == AVChatType.VIDEO) {
            if (capturer == null) {
                capturer = AVChatVideoCapturerFactory.createCamera2Capturer(true, true);
                AVChatManager.getInstance().setupVideoCapturer(capturer);
            }
            AVChatManager.getInstance().enableVideo();
            AVChatManager.getInstance().startVideoPreview();
        }
    }

    private void closeRtc() {
        AVChatManager.getInstance().stopVideoPreview();
        AVChatManager.getInstance().disableVideo();
        AVChatManager.getInstance().disableRtc();
    }

    /**
     * 发起呼叫
     */
    public void outGoingCalling(String account, AVChatType type, RequestCallback2<AVChatData> callback) {
        // RTC opens before dialing so a video caller already sees the local preview while the call
        // rings; each failure path below closes it again.
        openRtc(type);
        AVChatNotifyOption notifyOption = new AVChatNotifyOption();
        AVChatManager.getInstance().call2(account, type, notifyOption, new AVChatCallback<AVChatData>() {
            @Override
            public void onSuccess(AVChatData data) {
                // The returned data carries the chat id that hangUp and pause use from now on.
                callData = data;
                if (callback != null) {
                    callback.onSuccess(data);
                }
            }

            @Override
            public void onFailed(int code) {
                Logger.logError("call failed, code:" + code);
                closeRtc();
                if (callback != null) {
                    callback.onFailed(code, "");
                }
            }

            @Override
            public void onException(Throwable exception) {
                closeRtc();
                if (callback != null) {
                    callback.onFailed(-1, exception.getMessage());
                }
            }
        });
    }

    /**
     * 接听来电
     */
    public void receive(AVChatType type, RequestCallback2<Void> callback) {
        if (callData == null) {
            if (callback != null) {
                callback.onFailed(-1, "no call");
            }
            return;
        }
        openRtc(type);
        AVChatManager.getInstance().accept2(callData.getChatId(), new AVChatCallback<Void>() {
            @Override
            public void onSuccess(Void v) {
                // The no-argument report stops any tone still playing once the accept succeeds.
                CallReporter.getInstance().report();
                if (callback != null) {
                    callback.onSuccess(v);
                }
            }

            @Override
            public void onFailed(int code) {
                Logger.logError("accept failed, code:" + code);
                // A failed accept counts as a local hang-up with code 2: the controller is marked
                // destroyed, RTC closes and, since 2 maps to no tone, the current tone just stops.
                hangUp(2);
                if (callback != null) {
                    callback.onFailed(code, "");
                }
            }

            @Override
            public void onException(Throwable exception) {
                hangUp(2);
                if (callback != null) {
                    callback.onFailed(-1, exception.getMessage());
                }
            }
        });
    }

    /**
     * 挂断（本方结束通话），只生效一次
     */
    public void hangUp(int code) {
        if (destroyed) {
            return;
        }
        // Set before the SDK calls, so a notifyState arriving meanwhile does not release the call
        // a second time.
        destroyed = true;
        if (callData != null) {
            AVChatManager.getInstance().hangUp2(callData.getChatId(), null);
        }
        closeRtc();
        playEndTone(code);
    }

    /**
     * 对方结束通话或通话异常：释放通话、提示并关闭页面
     */
    public void notifyState(int code) {
        // Release runs only if hangUp has not done it, but the toast and finishPage below always
        // run, so a remote end after a local hang-up still closes the page.
        if (!destroyed) {
            destroyed = true;
            closeRtc();
            playEndTone(code);
        }
        notifyError(code);
        activity.finishPage();
    }

    /**
     * 按结束码提示
     */
    public void notifyError(int code) {
        // Only codes 5, 6, 19, 10 and 14 show a toast; any other code, such as 2, ends silently.
        switch (code) {
            case 5:
                AppUtils.showToastRes(R.string.avchat_be_rejected);
                break;
            case 6:
                AppUtils.showToastRes(R.string.signalling_busy);
                break;
            case 19:
                AppUtils.showToastRes(R.string.avchat_no_pick_up);
                break;
            case 10:
            case 14:
                AppUtils.showToastRes(R.string.network_bad);
                break;
            default:
                break;
        }
    }

    private void playEndTone(int code) {
        // Codes 5, 6 and 19 start a short tone; any other code only stops the current one, so
        // hangUp(2) silences a ringing tone.
        switch (code) {
            case 5:
                CallReporter.getInstance().report(CallReporter.CallEndReason.PEER_REJECT);
                break;
            case 6:
                CallReporter.getInstance().report(CallReporter.CallEndReason.PEER_BUSY);
                break;
            case 19:
                CallReporter.getInstance().report(CallReporter.CallEndReason.NO_RESPONSE);
                break;
            default:
                CallReporter.getInstance().report();
                break;
        }
    }

    public void toggleMute() {
        // Writes the opposite of the current SDK state, as toggleSpeaker does for the speaker, so
        // two calls restore the start state.
        AVChatManager.getInstance().muteLocalAudio(!AVChatManager.getInstance().isLocalAudioMuted());
    }

    public void toggleSpeaker() {
        AVChatManager.getInstance().setSpeaker(!AVChatManager.getInstance().speakerEnabled());
    }

    /**
     * 切换前后摄像头，返回是否镜像（前置为 1，后置为 0）
     */
    public int switchCamera() {
        if (capturer != null) {
            capturer.switchCamera();
            return capturer.isFrontCamera() ? 1 : 0;
        }
        return 1;
    }

    /**
     * 页面进入后台：关闭本地视频
     */
    public void pause() {
        // Only a video call whose local video is still on gets muted, and the flag records that
        // this method muted it.
        if (callData != null && callData.getChatType() == AVChatType.VIDEO
                && !AVChatManager.getInstance().isLocalVideoMuted()) {
            AVChatManager.getInstance().muteLocalVideo(true);
            videoPausedByBackground = true;
        }
    }

    /**
     * 页面回到前台：恢复进入后台时关闭的本地视频
     */
    public void resume() {
        // Unmutes only what pause muted, so video the user had turned off before going to the
        // background stays off.
        if (videoPausedByBackground) {
            AVChatManager.getInstance().muteLocalVideo(false);
            videoPausedByBackground = false;
        }
    }
}
