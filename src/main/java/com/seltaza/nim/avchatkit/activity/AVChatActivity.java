/*
 * Runs a one-to-one audio or video call screen: static launchers pack the call data or peer
 * account and the contact's info into an intent, and initData reads them back, builds one
 * CallController shared by an audio panel and a video panel, shows the matching layout and
 * registers every SDK observer. Hang-up, callee-ack, timeout, control, online-ack, login-status
 * and message events arrive through those observers and are routed to handleCallState,
 * handleControlEvent, finishPage or the danmu rows. Once the call is established, startCharge
 * starts RecordIdPoller when the contact's sex is 1 or SettlementTimer otherwise, and that
 * billing's callbacks refresh the balance and prompt for recharge. finishPage shows the settlement
 * and over page after a connection and plain-finishes before one, and onDestroy hangs up and
 * unregisters the same observer instances.
 */
package com.seltaza.nim.avchatkit.activity;

import app.core.common.event.CityEvent;
import app.core.im.session.ActiveCallTracker;
import app.nim.callback.MessageCallback;
import com.seltaza.nim.app.session.extension.GiftsAttachment;
import app.chat.call.CallLauncher;
import app.chat.call.CallLauncher2;
import app.chat.call.settlement.RecordIdPoller;
import app.chat.call.settlement.SettlementListener;
import app.chat.call.settlement.SettlementTimer;
import app.avchat.controller.CallController;
import app.chat.call.report.CallReporter;
import app.avchat.callback.AvChatStateAdapter;
import app.avchat.callback.CallActionHandler;
import lib.common.nim.avchat.observer.CallStatusManager;
import app.avchat.notify.CallNotificationHelper;
import app.avchat.audio.AudioCallPresenter;
import app.avchat.audio.AvChatVideoPanel;
import com.seltaza.nim.uikit.common.CommonUtil;
import app.dialog.ConfirmDialog;
import com.seltaza.core.customdialog.CustomDialog;
import app.dialog.DialogFactory;
import app.util.image.ImageLoader;
import app.log.Logger;
import app.net.LoadState;
import app.net.api.RequestApi;
import app.network.RetryApi;
import app.pay.PayCallback;
import app.pay.PayManager;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.SystemClock;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.seltaza.core.page.BaseActivity;
import com.seltaza.entity.BeanGifts;
import com.seltaza.nim.app.entity.NimChattingInfo;
import com.seltaza.nim.app.manager.NimNoteManager;
import com.seltaza.nim.app.manager.NimChatHelper;
import com.seltaza.nim.avchatkit.receiver.CallTimeoutReceiver;
import com.seltaza.partyboy.R;
import com.seltaza.partyboy.page.Activity_Chatting_Over;
import com.seltaza.utils.AppUtils;
import com.seltaza.utils.AppUtils2;
import com.seltaza.utils.ThreadUtils;
import com.seltaza.utils.CameraUtils;
import com.meihu.beauty.utils.MhDataManager;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.StatusCode;
import com.netease.nimlib.sdk.auth.AuthServiceObserver;
import com.netease.nimlib.sdk.avchat.AVChatManager;
import com.netease.nimlib.sdk.avchat.constant.AVChatControlCommand;
import com.netease.nimlib.sdk.avchat.constant.AVChatEventType;
import com.netease.nimlib.sdk.avchat.constant.AVChatType;
import com.netease.nimlib.sdk.avchat.model.AVChatCalleeAckEvent;
import com.netease.nimlib.sdk.avchat.model.AVChatCommonEvent;
import com.netease.nimlib.sdk.avchat.model.AVChatControlEvent;
import com.netease.nimlib.sdk.avchat.model.AVChatData;
import com.netease.nimlib.sdk.avchat.model.AVChatNetworkStats;
import com.netease.nimlib.sdk.avchat.model.AVChatOnlineAckEvent;
import com.netease.nimlib.sdk.msg.MsgServiceObserve;
import com.netease.nimlib.sdk.msg.constant.MsgDirectionEnum;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nrtc.sdk.common.VideoFilterParameter;
import com.netease.nrtc.sdk.video.VideoFrame;

import java.util.ArrayList;
import java.util.List;

import org.raphets.roundimageview.RoundImageView;

/**
 * 音视频通话页面
 */
public class AVChatActivity extends BaseActivity implements CallActionHandler, PayCallback, SettlementListener {
    private static final String KEY_IN_CALLING = "KEY_IN_CALLING";
    private static final String KEY_ACCOUNT = "KEY_ACCOUNT";
    private static final String KEY_DISPLAY_USER_INFO = "KEY_DISPLAY_USER_INFO";
    protected static final String KEY_CALL_TYPE = "KEY_CALL_TYPE";
    protected static final String KEY_CALL_CONFIG = "KEY_CALL_CONFIG";
    /**
     * The intent extra under this key picks which extras readIntentExtras reads: 0 reads
     * KEY_CALL_CONFIG, 1 reads KEY_ACCOUNT and KEY_CALL_TYPE, and any other value reads neither.
     */
    protected static final String KEY_START_FROM = "source";
    private View rootView;
    /**
     * Shared by both panels and every observer; hang-ups, state changes and error codes all pass
     * through this one controller, so it must exist before observers are registered.
     */
    private CallController callManager;
    private AudioCallPresenter audioPanel;
    private AvChatVideoPanel videoPanel;
    /**
     * Kept as fields only so dismissDialogs can close any that are still showing before the page
     * leaves.
     */
    CustomDialog guardianDialog;
    CustomDialog giftsDialog;
    CustomDialog paymentDialog;
    NimChattingInfo chattingInfo;
    /**
     * True for calls started through buildIncomingIntent, false for startOutgoingCall; it picks
     * the panel entry point in setupCallViews, the branch in connectStatusObserver and the partner
     * id used for billing.
     */
    private boolean inCalling = false;

    /**
     * Set only when the source extra is 1; initData falls back to callData's account while it is
     * null.
     */
    private String account;

    /**
     * Every branch compares this against the AUDIO value only, so any other value, including the
     * -1 default for a missing extra, takes the video path.
     */
    private int callType;
    /**
     * Read from the intent for source 0; the hang-up and online-ack observers later overwrite it
     * from callManager or videoPanel before comparing chat ids.
     */
    private AVChatData callData;

    //该AVChatActivity实例是否销毁（防止无网络情况下后台被系统回收后又重新启动，此时应该直接finish,否则会出现一次通话界面重复打开的问题）
    private static boolean activtiyDestory = true;
    /**
     * Becomes true only through setViewVisible(true) in onCallEstablished; isReady returns it, so
     * it decides whether finishPage goes through settlement or finishes directly.
     */
    private boolean callConnected = false;
    /**
     * Created at the end of initData, which can return earlier, so every use is null-checked.
     */
    private CallNotificationHelper callTimer;
    /**
     * Set just before super.finish so pauseCallTimer, run from onStop while leaving, does not show
     * the ongoing-call notification.
     */
    private boolean activityFinishing = false; // 正在结束

    // 音视频页面由前／后台切入后台／前台的标记（需要过滤onPause／onResume是因为有的时候在音视频页面时，会出现上层的activity来回切换的情况）
    private boolean wasPaused = false;

    /**
     * Delegates to buildIncomingIntent and starts the result immediately.
     */
    public static void startIncomingCall(Context context, AVChatData config,
                                         NimChattingInfo userInfo, int source) {
        Intent intent = buildIncomingIntent(context, config, userInfo, source);
        context.startActivity(intent);
    }

    /**
     * Clears the static destroyed flag so initData proceeds, and marks the call as incoming; it
     * returns the intent unstarted, so the caller decides when to launch it.
     * FLAG_ACTIVITY_NEW_TASK lets a non-activity context start it.
     */
    public static Intent buildIncomingIntent(Context context, AVChatData config,
                                             NimChattingInfo userInfo, int source) {
        AVChatActivity.activtiyDestory = false;
        Intent intent = new Intent();
        intent.setClass(context, AVChatActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        intent.putExtra(KEY_CALL_CONFIG, config);
        intent.putExtra(KEY_DISPLAY_USER_INFO, userInfo);
        intent.putExtra(KEY_IN_CALLING, true);
        intent.putExtra(KEY_START_FROM, source);
        return intent;
    }

    /**
     * Same launch flags and flag reset as the incoming path, but it carries the peer account and
     * call type instead of AVChatData, so callData stays unset until the controller provides one.
     */
    public static void startOutgoingCall(Context context, String account,
                                         NimChattingInfo userInfo, int callType, int source) {
        AVChatActivity.activtiyDestory = false;
        Intent intent = new Intent();
        intent.setClass(context, AVChatActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        intent.putExtra(KEY_ACCOUNT, account);
        intent.putExtra(KEY_DISPLAY_USER_INFO, userInfo);
        intent.putExtra(KEY_IN_CALLING, false);
        intent.putExtra(KEY_CALL_TYPE, callType);
        intent.putExtra(KEY_START_FROM, source);
        context.startActivity(intent);
    }

    private View audioLayout;// 音频界面
    private View videoLayout;// 视频界面
    private View surfaceLayout; // 视频渲染布局

    /**
     * Despite its name it only records the connected state; nothing here changes visibility.
     */
    @Override
    public void setViewVisible(boolean ready) {
        callConnected = ready;
    }

    // 连接状态回调：来电时只显示未接通知，去电时结束通话
    Observer<Integer> connectStatusObserver = integer -> {
        if (inCalling) {
            showTimer();
        } else {
            endCallWithCode(19);
        }
        // Runs on both branches, and because the connection is not established at that point,
        // finishPage normally takes the direct-finish path.
        finishPage();
    };

    /**
     * Closes every dialog including the low-balance one, then waits for a record id, from
     * RecordIdPoller when sex is 1 or from a SettlementTimer settlement request otherwise; both
     * lead to navigateToOverPage, which finishes the activity.
     */
    private void showFinishPage() {
        dismissDialogs(true);
        if (chattingInfo.getSex() == 1) {
            RecordIdPoller.getInstance().enterFinishPage(this, recordId -> navigateToOverPage(recordId));
        } else {
            // 显示结束页面

            SettlementTimer.getInstance().requestSettlement(this, recordId -> navigateToOverPage(recordId));
        }
    }

    /**
     * Only the sex 0 side is checked. The fee is the voice or video price per the call type, and a
     * prompt appears only when the balance is strictly lower; with a voice fee of 50 and a cached
     * balance of 30 the dialog opens with the timer's remaining seconds, while a balance of
     * exactly 50 shows nothing.
     */
    final void checkCoinsEnough() {
        if (chattingInfo.getSex() == 0) {
            int fee = callType == AVChatType.AUDIO.getValue() ? chattingInfo.getVoiceFeeCoins() : chattingInfo.getVideoFeeCoins();

            if (NimNoteManager.getInstance().getCachedNote().getChargeCoins() < fee) {
                // 提示余额不足

                Logger.logFormat("" + SettlementTimer.getInstance().getRemainingSeconds());
                // Passing false closes the other dialogs but leaves an already shown low-balance
                // dialog in place before a new one is created.
                dismissDialogs(false);
                coinsDialog = DialogFactory.showCoinsNotEnoughDialog(AVChatActivity.this,()->openRecharge(), SettlementTimer.getInstance().getRemainingSeconds());
            }
        }
    }

    /**
     * Called from onStop, so the ongoing-call notification is shown while the page is in the
     * background, but not when the stop comes from finishing.
     */
    private void pauseCallTimer() {
        if (callTimer != null && !activityFinishing) {
            callTimer.setCallNotificationShown(true);
        }
    }

    /**
     * Marks the missed-call notification as shown; used for an incoming call that ends without
     * connecting.
     */
    private void showTimer() {
        if (callTimer != null) {
            callTimer.setMissedNotificationShown(true);
        }
    }

    /**
     * Clears the ongoing-call notification flag; runs on resume, on remote hang-up and on destroy.
     */
    private void resumeCallTimer() {
        if (callTimer != null) {
            callTimer.setCallNotificationShown(false);
        }
    }

    /**
     * Reads the cached balance and pushes it to whichever panel matches the call type; called
     * after a gift send, a settlement success and a recharge success.
     */
    final void updateBalance() {
        int remainCoins = NimNoteManager.getInstance().getCachedNote().getChargeCoins();
        if (this.callType == AVChatType.AUDIO.getValue()) {
            this.audioPanel.setRechargeCoins(remainCoins);
        } else {
            this.videoPanel.showChargeRemain(remainCoins);
        }
    }

    /**
     * Created by checkCoinsEnough; only dismissDialogs(true) closes it.
     */
    CustomDialog coinsDialog;

    /**
     * Inflated with no parent and kept in rootView, because the panels and setupCallViews look up
     * their views from it.
     */
    @Override
    protected void inflateContentView(){
        rootView = LayoutInflater.from(this).inflate(getLayoutId(), null);
        setContentView(rootView);
    }

    /**
     * The active-call marker is set before the destroyed-flag check, and onDestroy clears it on
     * every path, including the early finish.
     */
    @Override
    protected void initData(Bundle savedInstanceState) {
        ActiveCallTracker.setActive(true);

        if (activtiyDestory) {
            finishPage();
            return;
        }

        // Order below matters: the extras supply callData and chattingInfo to the controllers, the
        // panels must exist before setupCallViews calls them, and the observers call back into
        // both.
        CallLauncher2.getInstance().cancelPending();

        readIntentExtras();
        initControllers();
        setupCallViews();

        observeCallEvents(true);

        // The notification helper is given the peer account, from the intent for outgoing calls or
        // from callData for incoming ones, plus the contact's display name.
        callTimer = new CallNotificationHelper(this);
        callTimer.setCallInfo(account == null ? callData.getAccount() : account,
                chattingInfo.getName());
    }

    private void initControllers() {
        // For outgoing calls callData is still null here, so the controller starts without call
        // data.
        callManager = new CallController(this, callData);
        audioPanel = new AudioCallPresenter(this, rootView, chattingInfo, callManager, this);
        videoPanel = new AvChatVideoPanel(this, rootView, callData, chattingInfo, callManager, this);
    }

    private void readIntentExtras() {
        inCalling = getIntent().getBooleanExtra(KEY_IN_CALLING, false);
        chattingInfo = (NimChattingInfo) getIntent().getParcelableExtra(KEY_DISPLAY_USER_INFO);
        // Source 0 expects a serialized AVChatData and derives the call type from its chat type;
        // source 1 expects an account and an int call type.
        switch (getSource()) {
            case 0:
                callData = (AVChatData) getIntent().getSerializableExtra(KEY_CALL_CONFIG);
                callType = callData.getChatType().getValue();
                break;
            case 1:
                account = getIntent().getStringExtra(KEY_ACCOUNT);
                callType = getIntent().getIntExtra(KEY_CALL_TYPE, -1);
                break;
            default:
                break;
        }
    }

    /**
     * Reached from the SWITCH_AUDIO_TO_VIDEO control command: it shows only the audio layout and
     * lets the audio panel display its video-upgrade prompt.
     */
    private void switchToAudioView() {
        videoLayout.setVisibility(View.GONE);
        surfaceLayout.setVisibility(View.GONE);
        audioLayout.setVisibility(View.VISIBLE);
        audioPanel.showVideoUpgradeRequest();
    }

    /**
     * Looks up the three layouts and both danmu containers, shows only the layouts for the call
     * type, and reports RING for incoming or CONNECTING for outgoing to CallReporter before the
     * panel starts ringing or dialing.
     */
    private void setupCallViews() {
        audioLayout = rootView.findViewById(R.id.avchat_audio_layout);
        videoLayout = rootView.findViewById(R.id.avchat_video_layout);
        surfaceLayout = rootView.findViewById(R.id.avchat_surface_layout);
        danmuContainerOne = (FrameLayout) rootView.findViewById(R.id.danmu_container_one);
        danmuContainerTwo = (FrameLayout) rootView.findViewById(R.id.danmu_container_two);
        if (callType == AVChatType.AUDIO.getValue()) {
            audioLayout.setVisibility(View.VISIBLE);
            videoLayout.setVisibility(View.GONE);
            surfaceLayout.setVisibility(View.GONE);
            if (inCalling) {
                CallReporter.getInstance().report(CallReporter.CallEndReason.RING);
                audioPanel.onIncomingCall(callData);
            } else {
                CallReporter.getInstance().report(CallReporter.CallEndReason.CONNECTING);
                audioPanel.startOutgoingCall(account);
            }
        } else {
            audioLayout.setVisibility(View.GONE);
            videoLayout.setVisibility(View.VISIBLE);
            surfaceLayout.setVisibility(View.VISIBLE);
            if (inCalling) {
                CallReporter.getInstance().report(CallReporter.CallEndReason.RING);
                videoPanel.showIncomingCall(callData);
            } else {
                CallReporter.getInstance().report(CallReporter.CallEndReason.CONNECTING);
                videoPanel.startOutgoingCall(account);
            }
        }
    }

    /**
     * Defaults to -1 when the extra is missing, which matches no case in readIntentExtras.
     */
    private int getSource() {
        return getIntent().getIntExtra(KEY_START_FROM, -1);
    }

    /**
     * Hangs up with code 2 inside a try because, when initData finished early, callManager was
     * never created; then it stops both panel timers, unregisters the observers, lifts the
     * CallLauncher2 suppression, clears the call notification and sets the static flag so a later
     * recreation without a new launch finishes at once.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();

        ActiveCallTracker.setActive(false);

        try {
            endCallWithCode(2);
        } catch (Exception e) {

        }

        if (audioPanel != null) {
            audioPanel.stopTimer();
        }

        if (videoPanel != null) {
            videoPanel.stopTimer();
        }

        observeCallEvents(false);

        CallLauncher2.getInstance().setSuppressed(false);
        resumeCallTimer();
        activtiyDestory = true;
    }

    /**
     * Its parity picks the danmu container, so consecutive gifts alternate between the two rows.
     */
    private int danmuCount;

    /**
     * Pauses the call controller and records the pause so onResume only resumes after a real
     * pause.
     */
    @Override
    protected void onPause() {
        super.onPause();
        callManager.pause();
        wasPaused = true;
    }

    /**
     * The ongoing-call notification is cleared on every resume, while preview swapping and
     * controller resume happen only after a recorded pause.
     */
    @Override
    protected void onResume() {
        super.onResume();
        resumeCallTimer();
        if (wasPaused){
            videoPanel.swapPreviews();
            callManager.resume();
            wasPaused = false;
        }

        // 重新挂接 beauty
        MhDataManager.getInstance().create(this);
    }

    /**
     * Runs after onPause when the page is no longer visible, so the call notification is raised
     * only then.
     */
    @Override
    protected void onStop() {
        super.onStop();
        pauseCallTimer();
    }

    /**
     * A one-slot array handed to AppUtils2.sendGift; dismissDialogs closes whatever dialog sits in
     * slot 0.
     */
    ConfirmDialog[] confirmDialogs = new ConfirmDialog[1];

    /**
     * Shows the guard dialog; on confirm it builds a LoadState with the guard message and request
     * path and sends a createOrder request for the gift through RetryApi, with GuardCallback
     * handling the result.
     */
    @Override
    public void sendGuard(String giftId, int gustPrice, String giftName){
        guardianDialog = DialogFactory.showGuardAngelDialog(AVChatActivity.this, giftId, gustPrice, () -> {
            // 买守护

            LoadState loadState= new LoadState<>(R.string.http_msg_guard,0,"dynamic/add/guard");
            RetryApi.request(RequestApi.createOrder(giftName,giftId),new GuardCallback(this), loadState,this);
        });
    }

    /**
     * Opens the gift dialog with sendGift as the send action, openRecharge for top-ups and the
     * current cached balance.
     */
    @Override
    public void openGiftPanel(){
        giftsDialog = DialogFactory.showGiftPresentDialog(AVChatActivity.this, this::sendGift, () -> openRecharge(), NimNoteManager.getInstance().getCachedNote().getChargeCoins());
    }

    /**
     * After a connection the page goes through showFinishPage, which finishes later in
     * navigateToOverPage; before one it marks itself finishing and closes immediately.
     */
    @Override
    public void finishPage() {
        if (isReady()) {
            showFinishPage();
        } else {
            activityFinishing = true;
            super.finish();
        }
    }

    /**
     * These event codes are delivered to printEvent, which treats 112 as recharge success and 113
     * as recharge failure.
     */
    @Override
    protected ArrayList<Integer> getEventList() {
        ArrayList<Integer> integers = new ArrayList<>();
        integers.add(112);
        integers.add(113);
        return integers;
    }

    /**
     * The same method registers and unregisters, so every observer is a field and the same
     * instance is passed both times; CallStatusManager also receives inCalling.
     */
    private void observeCallEvents(boolean observe) {
        AVChatManager.getInstance().observeAVChatState(callStateListener, observe);
        AVChatManager.getInstance().observeHangUpNotification(hangUpObserver, observe);
        AVChatManager.getInstance().observeCalleeAckNotification(calleeAckObserver, observe);
        AVChatManager.getInstance().observeControlNotification(controlObserver, observe);
        CallStatusManager.getInstance().observeCallStatus(connectStatusObserver, observe, inCalling);
        AVChatManager.getInstance().observeOnlineAckNotification(onlineAckObserver, observe);
        CallTimeoutReceiver.getInstance().observeTimeout(timeoutObserver, observe);
        NIMClient.getService(AuthServiceObserver.class).observeOnlineStatus(statusObserver, observe);
        NIMClient.getService(MsgServiceObserve.class).observeReceiveMessage(messageObserver, observe);
    }

    /**
     * Ignores hang-ups for any other chat id or before the controller has call data, then applies
     * state 2, clears the call notification and, for an incoming call that never connected, marks
     * the missed-call notification.
     */
    Observer<AVChatCommonEvent> hangUpObserver = new Observer<AVChatCommonEvent>() {
        @Override
        public void onEvent(AVChatCommonEvent avChatHangUpInfo) {
            callData = callManager.getCallData();
            if (callData == null || callData.getChatId() != avChatHangUpInfo.getChatId()) {
                return;
            }
            handleCallState(2);

            resumeCallTimer();

            if (inCalling && !callConnected) {
                showTimer();
            }
        }
    };

    /**
     * Busy waits 2000 ms and then applies state 6, which hangs up and leaves the page; reject
     * applies state 5; agree reports to CallReporter and sets the controller's calleeAgreed flag.
     * Acks for another chat id are dropped.
     */
    Observer<AVChatCalleeAckEvent> calleeAckObserver = new Observer<AVChatCalleeAckEvent>() {
        @Override
        public void onEvent(AVChatCalleeAckEvent ackInfo) {
            AVChatData calleeAckInfo = callManager.getCallData();
            if (calleeAckInfo == null || calleeAckInfo.getChatId() != ackInfo.getChatId()) {
                return;
            }
            if (ackInfo.getEvent() == AVChatEventType.CALLEE_ACK_BUSY) {
                ThreadUtils.postDelayed(() -> handleCallState(6), 2000);
            } else if (ackInfo.getEvent() == AVChatEventType.CALLEE_ACK_REJECT) {
                handleCallState(5);
            } else if (ackInfo.getEvent() == AVChatEventType.CALLEE_ACK_AGREE) {
                // 对方同意接听，那么后续如果通话异常中断，那么类型应该是挂断
                CallReporter.getInstance().report();
                callManager.calleeAgreed.set(true);
            }
        }
    };

    /**
     * A call timeout is handled like a busy callee: state 6 hangs up and leaves the page.
     */
    Observer<Integer> timeoutObserver = new Observer<Integer>() {
        @Override
        public void onEvent(Integer integer) {
            handleCallState(6);
        }
    };

    /**
     * Forwards every control command; handleControlEvent filters by chat id.
     */
    Observer<AVChatControlEvent> controlObserver = new Observer<AVChatControlEvent>() {
        @Override
        public void onEvent(AVChatControlEvent avChatControlEvent) {
            handleControlEvent(avChatControlEvent);
        }
    };

    /**
     * The call data for comparison comes from the controller for audio calls and from the video
     * panel for video calls; a matching ack is reported, a recognised client type produces a
     * toast, and the page then goes through finishPage.
     */
    Observer<AVChatOnlineAckEvent> onlineAckObserver = new Observer<AVChatOnlineAckEvent>() {
        @Override
        public void onEvent(AVChatOnlineAckEvent avChatOnlineAckEvent) {
            if (callType == AVChatType.AUDIO.getValue()) {
                callData = callManager.getCallData();
            } else {
                callData = videoPanel.getChatData();
            }
            if (callData == null || callData.getChatId() != avChatOnlineAckEvent.getChatId()) {
                return;
            }

            // 对方在线，那么后续如果通话异常中断，那么类型应该是挂断
            CallReporter.getInstance().report();

            String client = null;
            int clientType = avChatOnlineAckEvent.getClientType();
            // Client types outside the five listed cases leave client null, so no toast appears.
            switch (clientType) {
                case 0x01:
                    client = "Android";
                    break;
                case 0x02:
                    client = "";
                    break;
                case 0x04:
                    client = "Windows";
                    break;
                case 0x10:
                    client = "Web";
                    break;
                case 0x40:
                    client = "Mac";
                    break;
            }

            if (client != null) {
                AppUtils.showToast(client + ""
                        + (avChatOnlineAckEvent.getEvent() == AVChatEventType.CALLEE_ONLINE_CLIENT_ACK_AGREE ? "" : ""));
            }

            finishPage();

        }
    };

    /**
     * When the login state will not recover automatically, the call is reported and the user is
     * forced out through CallLauncher.
     */
    Observer<StatusCode> statusObserver = new Observer<StatusCode>() {
        @Override
        public void onEvent(StatusCode code) {
            if (code.wontAutoLogin()) {
                CallReporter.getInstance().report();
                CallLauncher.getInstance().forceLogout(AVChatActivity.this);
            }
        }
    };

    /**
     * Each batch of received messages goes to handleMessages, which shows only gift messages.
     */
    Observer<List<IMMessage>> messageObserver =
            new Observer<List<IMMessage>>() {
                @Override
                public void onEvent(List<IMMessage> messages) {
                    handleMessages(messages);
                }
            };

    /**
     * Runs after a local gift is sent: refreshes the balance, shows the gift as danmu and then
     * rechecks whether the balance still covers the fee.
     */
    MessageCallback giftSendListener = message -> {
        updateBalance();
        showDanmu(message);
        checkCoinsEnough();
    };

    /**
     * ***************************** danmu *********************************
     */

    private FrameLayout danmuContainerOne;
    /**
     * The two danmu rows; showDanmu alternates between them by danmuCount.
     */
    private FrameLayout danmuContainerTwo;


    /**
     * Inflates one danmu row into the container, loads the sender's avatar, and builds the hint
     * from the me/you strings in the order set by message direction; incoming gifts also report
     * GIFT to CallReporter.
     */
    private void addDanmuView(FrameLayout container, IMMessage message) {
        View danmuView = LinearLayout.inflate(AVChatActivity.this, R.layout.item_danmu, null);
        container.addView(danmuView);

        RoundImageView photoView = (RoundImageView) danmuView.findViewById(R.id.iv_danmu_photo);
        NimChatHelper.loadAvatar(ThreadUtils.getContext(),photoView, message.getFromAccount());

        String hint;

        if (message.getDirect() == MsgDirectionEnum.Out) {
            Logger.logError("");
            hint = getResources().getString(R.string.danmu_me) + "" + AppUtils.wrapFontColor(getResources().getString(R.string.danmu_present), "") + "" + getResources().getString(R.string.danmu_you);
        } else {
            Logger.logError("");
            hint = getResources().getString(R.string.danmu_you) + "" + AppUtils.wrapFontColor(getResources().getString(R.string.danmu_present), "") + "" + getResources().getString(R.string.danmu_me);
            CallReporter.getInstance().report(CallReporter.CallEndReason.GIFT);
        }

        ((TextView) danmuView.findViewById(R.id.tv_danmu_hint)).setText(Html.fromHtml(hint));

        ((TextView) danmuView.findViewById(R.id.tv_danmu_name)).setText(((GiftsAttachment) message.getAttachment()).getGiftName());

        ImageView icon = (ImageView) danmuView.findViewById(R.id.danmu_icon);
        // A gift without an image URL shows the guard-angel icon; otherwise the image loads with a
        // default square placeholder and error image.
        if (AppUtils.isEmpty(((GiftsAttachment) message.getAttachment()).getGiftImageUrl())) {
            icon.setImageResource(R.mipmap.guard_angel);
        } else {
            new ImageLoader.Builder(this).into(icon).setUrl(((GiftsAttachment) message.getAttachment()).getGiftImageUrl()).setPlaceholder(R.mipmap.default_square).setError(R.mipmap.default_square).build();
        }
        // The move-left animation plays once; when it ends the listener is detached, the animation
        // cleared and the view set to GONE.
        Animation animationFadeIn = AnimationUtils.loadAnimation(this, R.anim.danmu_animation_move_left);
        animationFadeIn.setFillAfter(false);
        danmuView.startAnimation(animationFadeIn);
        animationFadeIn.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                danmuView.getAnimation().setAnimationListener(null);
                danmuView.clearAnimation();
                danmuView.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
    }

    /**
     * Returns on an empty list and then shows, in arrival order, each message that isGiftMessage
     * accepts.
     */
    private void handleMessages(List<IMMessage> messages) {
        if (CommonUtil.isEmpty(messages)) {
            return;
        }

        for (int i = 0; i < messages.size(); i++) {
            if (isGiftMessage(messages.get(i))) {
                showDanmu(messages.get(i));
            }
        }
    }

    /**
     * danmuCount 0 goes to container one, 1 to container two and 2 back to one; the counter
     * increases after each row.
     */
    private void showDanmu(IMMessage message) {
        if (danmuCount % 2 == 0) {
            addDanmuView(danmuContainerOne, message);
        } else {
            addDanmuView(danmuContainerTwo, message);
        }

        danmuCount++;
    }

    /**
     * Accepts only non-null peer-to-peer messages whose attachment is a GiftsAttachment, which the
     * casts in addDanmuView depend on.
     */
    private boolean isGiftMessage(IMMessage message) {
        return message != null && message.getSessionType() == SessionTypeEnum.P2P && message.getAttachment() != null && message.getAttachment() instanceof GiftsAttachment;
    }

    /**
     * Sends the chosen gift in a P2P session to the contact's user id, with openRecharge as the
     * top-up action and giftSendListener called on success.
     */
    private void sendGift(BeanGifts gift) {
        AppUtils2.sendGift(confirmDialogs,  () -> openRecharge(), AVChatActivity.this, null, SessionTypeEnum.P2P, gift, chattingInfo.getUserId(), giftSendListener);
    }

    /**
     * The flag decides whether the low-balance dialog also closes: showFinishPage passes true,
     * checkCoinsEnough passes false.
     */
    private void dismissDialogs(boolean withCoinsNoEnough) {
        if (giftsDialog != null && giftsDialog.getShowsDialog()) {
            Logger.logError("giftsDialog.getShowsDialog()");
            giftsDialog.dismiss();
        }

        if (guardianDialog != null && guardianDialog.getShowsDialog()) {
            Logger.logError("guardianDialog.getShowsDialog()");
            guardianDialog.dismiss();
        }

        if (paymentDialog != null && paymentDialog.getShowsDialog()) {
            Logger.logError("paymentDialog.getShowsDialog()");
            paymentDialog.dismiss();
        }

        if (confirmDialogs[0] != null && confirmDialogs[0].getShowsDialog()) {
            Logger.logError("confirmDialog[0].getShowsDialog()");
            confirmDialogs[0].dismiss();
        }

        if (withCoinsNoEnough) {
            if (coinsDialog != null && coinsDialog.getShowsDialog()) {
                Logger.logError("coinsNoEnoughDialog.getShowsDialog()");
                coinsDialog.dismiss();
            }
        }
    }

    /**
     * ************************* 来电或去电接听后初始化 **************************
     */

    private AvChatStateAdapter callStateListener = new AvChatStateAdapter() {
        // Stops watching connection status so that observer cannot end the call afterwards,
        // records the start time only if it is still 0 so a repeated callback keeps the first
        // time, opens the panel for the call type, sets the connected flag and starts billing.
        @Override
        public void onCallEstablished() {

            Logger.logVerbose("onCallEstablished");

            CallStatusManager.getInstance().observeCallStatus(connectStatusObserver, false, inCalling);

            if (callManager.getStartTime() == 0) {
                callManager.setStartTime(SystemClock.elapsedRealtime());
            }

            // 初始化音视频界面
            if (callType == AVChatType.AUDIO.getValue()) {
                audioPanel.showConnected();
            } else {
                videoPanel.initLocalPreview(ActiveCallTracker.getActiveAccount());
                videoPanel.beginCall();
            }
            // 设置已接通标记
            setViewVisible(true);

            // 开启计费
            startCharge();
        }

        // The join result code is passed to onConnectResult, which maps failures to controller
        // errors.
        @Override
        public void onJoinedChannel(int code, String audioFile, String videoFile, int i2) {
            Logger.logVerbose("audioFile -> " + audioFile + " videoFile -> " + videoFile);
            onConnectResult(code);
        }

        // Only the contact's own quality reports matter: quality 2 shows the poor-network toast
        // and -1 the bad-network toast, and any other value is ignored.
        @Override
        public void onNetworkQuality(String user, int quality, AVChatNetworkStats stats) {
            if (AppUtils.isEmpty(user)) {
                return;
            }

            if (user.equals(chattingInfo.getUserId())) {
                switch (quality) {
                    case 2:
                        AppUtils.showToastRes(R.string.network_poor);
                        break;
                    case -1:
                        AppUtils.showToastRes(R.string.network_bad);
                        break;
                }
            }
        }

        // For video calls, the joining account's stream is bound to the remote view; audio calls
        // ignore this.
        @Override
        public void onUserJoined(String account) {
            Logger.logVerbose("onUserJoin -> " + account);

            // 有资源加入
            if (callType == AVChatType.VIDEO.getValue()) {
                videoPanel.bindRemoteView(account);
            }
        }

        // The other side leaving ends the call with code 2 and goes through finishPage, which
        // shows settlement if the call had connected.
        @Override
        public void onUserLeave(String account, int event) {
            Logger.logVerbose("onUserLeave -> " + account);
            // 有资源离开
            endCallWithCode(2);
            finishPage();
        }

        // Only texture buffers of format 16 go through beauty rendering; if rendering throws, the
        // texture id stays the original and the frame passes through unchanged.
        @Override
        public boolean onVideoFrameFilter(VideoFrame videoFrame, VideoFrame[] outFrame, VideoFilterParameter filterParameter) {
            VideoFrame.TextureBuffer textureBuffer = (VideoFrame.TextureBuffer) videoFrame.getBuffer();
            int width = textureBuffer.getWidth();
            int height = textureBuffer.getHeight();
            int rotation = videoFrame.getRotation();
            if (textureBuffer.getFormat() == 16) {
                int texture = textureBuffer.getTextureId();
                int orientation = CameraUtils.getCameraOrientation(beautyLevel);
                try {
                    texture = MhDataManager.getInstance().getMHBeautyManager().render16(textureBuffer.getTextureId(), textureBuffer.getWidth(), textureBuffer.getHeight(), orientation);
                } catch (Exception e) {
                }

                // While pendingRotations is positive, each frame is only rotated, without the
                // beauty output, and the counter drops by one per frame.
                if(pendingRotations > 0){
                    pendingRotations --;
                    VideoFrame.Buffer buffer = textureBuffer.rotate(filterParameter.frameRotation);
                    outFrame[0] = new VideoFrame(buffer, rotation, videoFrame.getTimestampMs());
                }else {
                    // A different texture id means beauty produced new output, which is wrapped as
                    // an RGB texture buffer, rotated, and given the display rotation.
                    if (texture != textureBuffer.getTextureId()) {
                        VideoFrame.Buffer rgbaBuffer = VideoFrame.asTexture(textureBuffer.getTransformMatrix(),
                                width, height, VideoFrame.TextureBuffer.Type.RGB, texture, textureBuffer, null).rotate(filterParameter.frameRotation);
                        outFrame[0] = new VideoFrame(rgbaBuffer, filterParameter.displayRotation, videoFrame.getTimestampMs());
                    } else {
                        outFrame[0] = videoFrame;
                    }
                }
            } else {
                outFrame[0] = videoFrame;
            }

            // The input frame is released only when it was replaced, since a passed-through frame
            // is still in use.
            if (outFrame[0] != videoFrame) {
                videoFrame.release();
            }
            return true;
        }
    };

    /**
     * Only video calls hold a video call to release.
     */
    private void stopVideo(){
        if (callType == AVChatType.VIDEO.getValue()) {
            videoPanel.releaseCall();
        }
    }

    /**
     * State 6 (busy or timeout) hangs up and leaves the page; any other state releases video and
     * hands the state to the controller without finishing.
     */
    private void handleCallState(int resultCode) {
        if (resultCode == 6) {
            callManager.hangUp(resultCode);
            finishPage();
            return;
        }

        stopVideo();

        callManager.notifyState(resultCode);
    }

    /**
     * Commands for a chat other than the current one are ignored; video on/off toggles the remote
     * notice only in video calls.
     */
    private void handleControlEvent(AVChatControlEvent event) {
        if (AVChatManager.getInstance().getCurrentChatId() != event.getChatId()) {
            return;
        }
        switch (event.getControlCommand()) {
            case AVChatControlCommand.NOTIFY_VIDEO_ON:
                if (callType == AVChatType.VIDEO.getValue()) {
                    videoPanel.hideRemoteNotice();
                }
                break;
            case AVChatControlCommand.NOTIFY_VIDEO_OFF:
                if (callType == AVChatType.VIDEO.getValue()) {
                    videoPanel.showRemoteNotice();
                }
                break;
            case AVChatControlCommand.SWITCH_AUDIO_TO_VIDEO:
                switchToAudioView();
                break;
            case AVChatControlCommand.SWITCH_AUDIO_TO_VIDEO_REJECT:
                restoreAudioView();
                AppUtils.showToastRes(R.string.avchat_switch_video_reject);
                break;
        }

    }

    /**
     * Used when a switch to video is rejected: shows only the audio layout and returns the audio
     * panel to its connected state.
     */
    private void restoreAudioView() {
        videoLayout.setVisibility(View.GONE);
        surfaceLayout.setVisibility(View.GONE);
        audioLayout.setVisibility(View.VISIBLE);
        audioPanel.showConnected();
    }

    /**
     * ****************************** 结束电话 ********************************
     */

    private void endCallWithCode(int code) {
        // Video is released before the controller hangs up with the given code.
        stopVideo();
        callManager.hangUp(code);
    }

    /**
     * Duration comes from the audio panel timer or the video panel, with mode 1 for audio and 2
     * for video, matching startCharge; after starting the over page it finishes directly through
     * super.finish to avoid finishPage's settlement branch.
     */
    private void navigateToOverPage(String recordId) {
        // 结束后自动跳转 Activity_Chatting_Over
        String chatDuration;
        int callMode;

        if (callType == AVChatType.AUDIO.getValue()) {
            chatDuration = audioPanel.getTimerText();
            callMode = 1;
        } else {
            // 视频
            chatDuration = videoPanel.getCallDuration();
            callMode = 2;
        }

        Activity_Chatting_Over.start(this, chattingInfo, chatDuration, callMode, recordId);

        activityFinishing = true;
        super.finish();
    }


    /**
     * ************************ log与toast反馈 ***********************
     */

    protected void onConnectResult(int code) {
        // 200 only logs; 101, 401 and 417 map to distinct error codes, and any other code gets the
        // same code as 401.
        Logger.logVerbose("result code->" + code);
        if (code == 200) {
            Logger.logVerbose("onConnectServer success");
        } else if (code == 101) {
            callManager.notifyError(19);
        } else if (code == 401) {
            callManager.notifyError(10);
        } else if (code == 417) {
            callManager.notifyError(14);
        } else {
            callManager.notifyError(10);
        }
    }

    /**
     * Back does not close this page, so leaving goes through the call's own hang-up paths.
     */
    @Override
    protected boolean shouldFinishOnBack() {
        return false;
    }

    @Override
    protected boolean shouldAddFullScreenFlags() {
        return true;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.page_avchat;
    }

    @Override
    public int getExtraFlags() {
        return 1;
    }

    @Override
    public int getThemeMode() {
        return 20;
    }

    /**
     * Same as callConnected, which finishPage uses to pick its path.
     */
    @Override
    public boolean isReady(){
        return callConnected;
    }

    /**
     * Opens the payment dialog; the chosen item and payment type go to PayManager.recharge with
     * this activity as the callback.
     */
    @Override
    public void openRecharge() {
        paymentDialog = DialogFactory.showPaymentDialog(this,(beanSlipPaper, type) -> PayManager.getInstance(this, this, false).recharge(this, beanSlipPaper, type));
    }

    /**
     * ************************* 充值回调 **************************
     */

    @Override
    public void onRechargeSuccess(){
        updateBalance();
    }

    /**
     * Codes 112 and 113, registered in getEventList, complete the pay flow as success or failure.
     */
    @Override
    protected void printEvent(CityEvent event) {
        PayManager manager = PayManager.getInstance(this, this, false);
        switch (event.getCode()) {
            case 112:
                manager.onPayFinished(this, 0, R.string.recharge_success, false);
                break;
            case 113:
                manager.onPayFinished(this, 1, R.string.recharge_failure, false);
                break;
        }
    }

    /**
     * ************************* 计费 **************************
     */

    private int beautyLevel = 1;

    /**
     * Mirrors showFinishPage: sex 1 starts RecordIdPoller, otherwise SettlementTimer is configured
     * with mode 1 or 2 and the partner id (the contact's id for incoming calls, the dialed account
     * for outgoing ones), with this activity as listener, then started.
     */
    private void startCharge(){
        if (chattingInfo.getSex() == 1) {
            RecordIdPoller.getInstance().StartFlip();
        }else {
            int callMode = callType == AVChatType.AUDIO.getValue() ? 1 : 2;
            SettlementTimer timer = SettlementTimer.getInstance();
            timer.configureWithoutPartner(callMode,0,inCalling ? chattingInfo.getUserId() : account, AVChatActivity.this);
            timer.startTimer();
        }
    }

    /**
     * Each successful settlement refreshes the balance and may open the low-balance prompt.
     */
    @Override
    public void onSettlementSuccess() {
        // 计费成功
        // 更新显示
        updateBalance();

        // 判断余额是否足够
        checkCoinsEnough();
    }

    /**
     * A failed settlement hangs up through the panel for the call type; each panel is null-checked
     * first.
     */
    @Override
    public void onSettlementFailed(){
        if (callType == AVChatType.AUDIO.getValue()) {
            if (audioPanel != null) {
                audioPanel.hangUp();
            }
        } else {
            if (videoPanel != null) {
                videoPanel.hangUp();
            }
        }
    }

    /**
     * ************************* 美颜 **************************
     */

    private int pendingRotations;
}
