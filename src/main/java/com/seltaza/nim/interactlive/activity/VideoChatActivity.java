/*
 * Drives one signalling video call from invitation to settlement. The static starters build the
 * Intent. initData reads it, builds VideoCallSession and VideoCallPresenter, registers with
 * SignallingDispatcher, and then either shows the incoming invitation or starts the outgoing call
 * with a timeout. An ACCEPT event carries room JSON that joinPeerRoom joins; joinRoom then marks
 * the call connected and starts charging. finishPage chooses between finishing at once and the
 * settlement path to the call-over page, and activityFinishing keeps either from running twice.
 */
package com.seltaza.nim.interactlive.activity;

import app.avchat.callback.CallActionHandler;
import app.avchat.callback2.CallSignalListener;
import app.avchat.callback2.ChannelEventListener;
import app.avchat.channelinfo.ChannelInfoListener;
import app.avchat.ui.VideoCallPresenter;
import app.chat.call.report.CallReporter;
import app.chat.call.settlement.RecordIdPoller;
import app.chat.call.settlement.SettlementListener;
import app.chat.call.settlement.SettlementTimer;
import app.core.common.event.CityEvent;
import app.core.im.session.ActiveCallTracker;
import app.dialog.ConfirmDialog;
import app.dialog.DialogFactory;
import app.log.Logger;
import app.net.LoadState;
import app.net.api.RequestApi;
import app.network.DialogCallback;
import app.network.RetryApi;
import app.pay.PayCallback;
import app.pay.PayManager;
import app.signalling.CallManager;
import app.signalling.CallSessionHolder;
import app.signalling.SignallingDispatcher;
import app.signalling.session.VideoCallSession;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.seltaza.core.customdialog.CustomDialog;
import com.seltaza.core.page.BaseActivity;
import com.seltaza.entity.BeanGifts;
import com.seltaza.nim.app.entity.NimChattingInfo;
import com.seltaza.nim.app.manager.NimNoteManager;
import com.seltaza.nim.app.session.extension.CallStateAttachment;
import com.seltaza.nim.interactlive.bean.ChannelDataBean;
import com.seltaza.nim.interactlive.bean.RoomDataBean;
import com.seltaza.partyboy.R;
import com.seltaza.partyboy.page.Activity_Chatting_Over;
import com.seltaza.utils.AppUtils;
import com.seltaza.utils.AppUtils2;
import com.seltaza.utils.ThreadUtils;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.avsignalling.event.ChannelCommonEvent;
import com.netease.nimlib.sdk.avsignalling.model.ChannelBaseInfo;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;

import java.util.ArrayList;

/**
 * 视频聊天页面（信令）：主叫发出邀请等待接受；被叫创建直播房间（chat/create/live/room）、加入后接受邀请，
 * 房间信息随接受一起发给主叫，主叫再加入同一房间。双方进入房间后开始计时和计费，结束后进入通话结束页。
 */
public class VideoChatActivity extends BaseActivity implements CallActionHandler, CallSignalListener,
        ChannelInfoListener, ChannelEventListener, PayCallback, SettlementListener {

    /**
     * Extra keys shared by the two Intent builders and initData; if they differ, the page starts
     * without its account or channel data.
     */
    private static final String KEY_ACCOUNT = "KEY_ACCOUNT";
    private static final String KEY_DISPLAY_USER_INFO = "KEY_DISPLAY_USER_INFO";
    private static final String KEY_CHANNEL_DATA = "KEY_CHANNEL_DATA";
    private static final String KEY_IN_CALLING = "KEY_IN_CALLING";

    // 主叫等待对方接受的时长，超时取消邀请
    private static final long OUTGOING_TIMEOUT_MS = 45 * 1000;

    private View rootView;
    /**
     * Signalling side of the call; the same instance goes to the presenter, so both act on one
     * session.
     */
    private VideoCallSession callSession;
    private VideoCallPresenter videoPanel;

    private NimChattingInfo chattingInfo;
    private String account;
    // 本次视频聊天的信令频道：来电时取自邀请，去电时在呼叫成功后得到
    private String channelId;
    /**
     * True when this side is the invitee; set once from the Intent in initData.
     */
    private boolean inCalling = false;

    /**
     * Set through setViewVisible once both sides are in the room; finishPage reads it through
     * isReady and the outgoing timeout reads it directly.
     */
    private boolean callConnected = false;
    /**
     * Reported by getMeetingId; becomes true in joinRoom and is not reset in this class.
     */
    private boolean roomJoined = false;
    /**
     * Guards finishPage and the outgoing timeout so the page is finished, or sent to settlement,
     * only once.
     */
    private boolean activityFinishing = false;
    /**
     * Lets onResume tell a return from pause apart from the first resume after creation, so
     * previews are swapped and media unmuted only after a real pause.
     */
    private boolean wasPaused = false;

    CustomDialog guardianDialog;
    CustomDialog giftsDialog;
    CustomDialog paymentDialog;
    CustomDialog coinsDialog;
    /**
     * One-slot holder passed to AppUtils2.sendGift; dismissDialogs closes whatever confirm dialog
     * is stored in slot 0.
     */
    ConfirmDialog[] confirmDialogs = new ConfirmDialog[1];

    /**
     * Fires OUTGOING_TIMEOUT_MS after an outgoing call starts, unless joinRoom or onDestroy
     * removed it first. It still returns early if the call connected or the page is already
     * finishing. Otherwise it records an unanswered call with duration "0" and type 3, ends the
     * presenter, and finishes the page only once the invitation cancel calls back.
     */
    private final Runnable outgoingTimeout = () -> {
        if (callConnected || activityFinishing) {
            return;
        }
        endCall("0", 3);
        videoPanel.notifyCallEnded();
        callSession.cancelCall(() -> finishPage(), 19);
    };

    /**
     * 发起视频聊天
     */
    public static void startOutgoingCall(Context context, String account, NimChattingInfo userInfo) {
        Intent intent = new Intent();
        intent.setClass(context, VideoChatActivity.class);
        // NEW_TASK lets callers start the page from a non-activity context; SINGLE_TOP reuses an
        // instance already on top.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        intent.putExtra(KEY_ACCOUNT, account);
        intent.putExtra(KEY_DISPLAY_USER_INFO, userInfo);
        intent.putExtra(KEY_IN_CALLING, false);
        context.startActivity(intent);
    }

    /**
     * 收到视频聊天邀请时打开页面的 Intent
     */
    public static Intent buildIncomingIntent(Context context, String account, ChannelDataBean channelData,
                                             NimChattingInfo userInfo) {
        Intent intent = new Intent();
        intent.setClass(context, VideoChatActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        intent.putExtra(KEY_ACCOUNT, account);
        intent.putExtra(KEY_DISPLAY_USER_INFO, userInfo);
        intent.putExtra(KEY_CHANNEL_DATA, channelData);
        intent.putExtra(KEY_IN_CALLING, true);
        return intent;
    }

    public static void startIncomingCall(Context context, String account, ChannelDataBean channelData,
                                         NimChattingInfo userInfo) {
        context.startActivity(buildIncomingIntent(context, account, channelData, userInfo));
    }

    @Override
    protected void inflateContentView() {
        rootView = LayoutInflater.from(this).inflate(getLayoutId(), null);
        setContentView(rootView);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // Paired with setActive(false) in onDestroy, so the tracker reports a call for as long as
        // this page exists.
        ActiveCallTracker.setActive(true);
        CallManager.getInstance().cancelReset();

        inCalling = getIntent().getBooleanExtra(KEY_IN_CALLING, false);
        account = getIntent().getStringExtra(KEY_ACCOUNT);
        chattingInfo = (NimChattingInfo) getIntent().getParcelableExtra(KEY_DISPLAY_USER_INFO);
        // Present only on the incoming path; the outgoing path leaves it null and receives its
        // channel later in onChannelInfo.
        ChannelDataBean channelData = (ChannelDataBean) getIntent().getSerializableExtra(KEY_CHANNEL_DATA);

        // The video page shares its layout with audio, so the audio layout is hidden and the video
        // and surface layouts are shown.
        rootView.findViewById(R.id.avchat_audio_layout).setVisibility(View.GONE);
        rootView.findViewById(R.id.avchat_video_layout).setVisibility(View.VISIBLE);
        rootView.findViewById(R.id.avchat_surface_layout).setVisibility(View.VISIBLE);

        callSession = new VideoCallSession(this);
        videoPanel = new VideoCallPresenter(this, rootView, account, chattingInfo, callSession, this, this, this);

        SignallingDispatcher.getInstance().addListener(this);

        // The invitee reports RING, takes the channel id from the invitation and shows the answer
        // UI. The inviter reports CONNECTING, starts the call and arms the timeout.
        if (inCalling) {
            CallReporter.getInstance().report(CallReporter.CallEndReason.RING);
            channelId = channelData.getChannelId();
            videoPanel.showIncomingCall(channelData);
        } else {
            CallReporter.getInstance().report(CallReporter.CallEndReason.CONNECTING);
            videoPanel.startOutgoingCall();
            ThreadUtils.postDelayed(outgoingTimeout, OUTGOING_TIMEOUT_MS);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Local media is muted whenever the page leaves the foreground, and onResume undoes it.
        callSession.muteLocalMedia();
        wasPaused = true;
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (wasPaused) {
            videoPanel.swapPreviews();
            callSession.unmuteLocalMedia();
            wasPaused = false;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ActiveCallTracker.setActive(false);
        SettlementTimer.getInstance().stopTimer();
        // Removes a pending outgoing timeout so it cannot run against a destroyed page; removing
        // the listener stops signalling events from arriving.
        ThreadUtils.getHandler(this).removeCallbacks(outgoingTimeout);
        SignallingDispatcher.getInstance().removeListener(this);
        CallManager.getInstance().setPending(false);
        if (videoPanel != null) {
            videoPanel.stopTimer();
            videoPanel.notifyCallEnded();
        }
    }

    /**
     * ************************* 信令事件 **************************
     */

    @Override
    public void onChannelInfo(ChannelBaseInfo channelBaseInfo) {
        // On the outgoing path the channel id first arrives here, and onChannelEvent ignores every
        // event until it is set.
        channelId = channelBaseInfo.getChannelId();
        Logger.logVerbose("video chat channel -> " + channelId);
    }

    @Override
    public void onChannelEvent(ChannelCommonEvent event) {
        // Drops events for other channels, and every event while channelId is still null.
        if (channelId == null || event.getChannelBaseInfo() == null
                || !channelId.equals(event.getChannelBaseInfo().getChannelId())) {
            return;
        }
        switch (event.getEventType()) {
            case ACCEPT:
                // 对方已创建并加入房间，房间信息在自定义信息里
                joinPeerRoom(event.getCustomInfo());
                break;
            case REJECT:
                videoPanel.notifyCallEnded();
                // A rejection whose custom info equals the signalling_busy string ends with code
                // 6; any other rejection ends with 5.
                callSession.handleRemoteEnd(TextUtils.equals(event.getCustomInfo(), getString(R.string.signalling_busy)) ? 6 : 5);
                break;
            case CANCEL_INVITE:
            case LEAVE:
            case CLOSE:
                videoPanel.notifyCallEnded();
                // Cancel, leave and close all end with code 2.
                callSession.handleRemoteEnd(2);
                break;
            default:
                break;
        }
    }

    private void joinPeerRoom(String customInfo) {
        // Empty custom info gives no room, and a room without a meeting name is handled the same
        // way: signalling is closed and the page finishes.
        RoomDataBean room = TextUtils.isEmpty(customInfo) ? null : JSON.parseObject(customInfo, RoomDataBean.class);
        if (room == null || TextUtils.isEmpty(room.getMeetingName())) {
            callSession.closeSignalling(channelId, () -> finishPage());
            return;
        }
        // The meeting name goes to the presenter before joining. On success joinRoom runs with the
        // room id from the same JSON; on failure the call ends and signalling is closed.
        videoPanel.setMeetingName(room.getMeetingName());
        CallSessionHolder.getInstance().joinChannel(room.getMeetingName(), true, new CallSessionHolder.LiveChannelCallback() {
            @Override
            public void onJoinChannelSuccess() {
                joinRoom(room.getRoomId());
            }

            @Override
            public void onJoinChannelFailed() {
                videoPanel.notifyCallEnded();
                callSession.closeSignalling(channelId, () -> finishPage());
            }
        });
    }

    /**
     * ************************* 通话状态 **************************
     */

    @Override
    public boolean getMeetingId() {
        // Returns roomJoined, which is true once joinRoom has run.
        return roomJoined;
    }

    /**
     * 双方都在房间里：切换到通话界面，开始计时与计费
     */
    @Override
    public void joinRoom(String roomId) {
        Logger.logVerbose("video chat room -> " + roomId);
        roomJoined = true;
        // Removing the timeout here keeps it from cancelling a call that is already connected.
        ThreadUtils.getHandler(this).removeCallbacks(outgoingTimeout);
        CallReporter.getInstance().report();

        // 计时器以 selfUid 作为起点
        callSession.setSelfUid(SystemClock.elapsedRealtime());
        // Shows the peer preview for the tracker's active account and makes account the main
        // render, then restores the saved call state.
        videoPanel.showPeerPreview(ActiveCallTracker.getActiveAccount());
        videoPanel.switchMainRender(account);
        videoPanel.restoreCallState();
        // Marks the call connected before charging starts, so any later finishPage takes the
        // settlement path.
        setViewVisible(true);

        startCharge();
    }

    /**
     * 通话结束记录（state 0 接通并带时长，2 拒接，3 取消/未接）发到会话里
     */
    @Override
    public void endCall(String duration, int callType) {
        // The record goes into the P2P session with account; for example, the outgoing timeout
        // sends duration "0" with type 3.
        CallStateAttachment attachment = new CallStateAttachment(callType, duration);
        IMMessage message = MessageBuilder.createCustomMessage(account, SessionTypeEnum.P2P, attachment);
        NIMClient.getService(MsgService.class).sendMessage(message, false);
    }

    @Override
    public void setViewVisible(boolean ready) {
        callConnected = ready;
    }

    @Override
    public boolean isReady() {
        return callConnected;
    }

    @Override
    public void finishPage() {
        // A second call, such as a remote close arriving after the timeout, returns at once.
        if (activityFinishing) {
            return;
        }
        // Connected calls go through settlement before leaving; unconnected calls finish directly.
        if (isReady()) {
            showFinishPage();
        } else {
            activityFinishing = true;
            super.finish();
        }
    }

    private void showFinishPage() {
        activityFinishing = true;
        // Every dialog, the coins dialog included, is closed before navigation.
        dismissDialogs(true);
        // Sex 1 waits on RecordIdPoller for the record id, and any other value requests settlement
        // from SettlementTimer; both paths hand the id to navigateToOverPage.
        if (chattingInfo.getSex() == 1) {
            RecordIdPoller.getInstance().enterFinishPage(this, recordId -> navigateToOverPage(recordId));
        } else {
            SettlementTimer.getInstance().requestSettlement(this, recordId -> navigateToOverPage(recordId));
        }
    }

    private void navigateToOverPage(String recordId) {
        // Passes the presenter's elapsed time, 2 and the record id to the over page, then finishes
        // through super.finish.
        Activity_Chatting_Over.start(this, chattingInfo, videoPanel.getElapsedTime(), 2, recordId);
        super.finish();
    }

    /**
     * ************************* 计费 **************************
     */

    private void startCharge() {
        // Uses the same branch as showFinishPage: sex 1 starts RecordIdPoller. Any other value
        // configures SettlementTimer with 2, 0, the peer's user id and this page as listener, and
        // then starts it.
        if (chattingInfo.getSex() == 1) {
            RecordIdPoller.getInstance().StartFlip();
        } else {
            SettlementTimer timer = SettlementTimer.getInstance();
            timer.configureWithoutPartner(2, 0, chattingInfo.getUserId(), this);
            timer.startTimer();
        }
    }

    final void updateBalance() {
        // Reads only the cached note; sendGuard updates that cache from its response before
        // calling this.
        videoPanel.showChargeRemain(NimNoteManager.getInstance().getCachedNote().getChargeCoins());
    }

    final void checkCoinsEnough() {
        // Only sex 0 is checked. For example, 30 cached coins against a video fee of 50 opens the
        // coins dialog with the timer's remaining seconds; the other dialogs are closed, but an
        // open coins dialog is left in place.
        if (chattingInfo.getSex() == 0) {
            if (NimNoteManager.getInstance().getCachedNote().getChargeCoins() < chattingInfo.getVideoFeeCoins()) {
                dismissDialogs(false);
                coinsDialog = DialogFactory.showCoinsNotEnoughDialog(this, () -> openRecharge(),
                        SettlementTimer.getInstance().getRemainingSeconds());
            }
        }
    }

    @Override
    public void onSettlementSuccess() {
        // After each settlement the balance is refreshed and checked again against the fee.
        updateBalance();
        checkCoinsEnough();
    }

    @Override
    public void onSettlementFailed() {
        // A failed settlement ends the call and records it through the presenter.
        videoPanel.endCallAndRecord();
    }

    /**
     * ************************* 礼物、守护、充值 **************************
     */

    @Override
    public void openRecharge() {
        // The item and type chosen in the dialog go to PayManager.recharge, with this page passed
        // as its callback.
        paymentDialog = DialogFactory.showPaymentDialog(this, (beanSlipPaper, type) -> PayManager.getInstance(this, this, false).recharge(this, beanSlipPaper, type));
    }

    @Override
    public void openGiftPanel() {
        giftsDialog = DialogFactory.showGiftPresentDialog(this, this::sendGift, () -> openRecharge(), NimNoteManager.getInstance().getCachedNote().getChargeCoins());
    }

    private void sendGift(BeanGifts gift) {
        // On a successful gift the balance is shown again and checked against the fee.
        AppUtils2.sendGift(confirmDialogs, () -> openRecharge(), this, null, SessionTypeEnum.P2P, gift, chattingInfo.getUserId(), message -> {
            updateBalance();
            checkCoinsEnough();
        });
    }

    @Override
    public void sendGuard(String price, int guardCount, String account) {
        // The order request runs only from the guard dialog's confirm callback.
        guardianDialog = DialogFactory.showGuardAngelDialog(this, price, guardCount, () -> {
            LoadState loadState = new LoadState<>(R.string.http_msg_guard, 0, "dynamic/add/guard");
            RetryApi.request(RequestApi.createOrder(account, price), new DialogCallback() {
                @Override
                public void onProgress(int flags) {
                }

                @Override
                public void onHide() {
                }

                @Override
                public void onSuccess(LoadState message, JSONObject body) {
                    // chargeCoins from the response updates the cached note before the balance is
                    // shown and checked.
                    NimNoteManager.getInstance().updateFromJson(body, "chargeCoins");
                    updateBalance();
                    AppUtils.showToastRes(R.string.hint_guard_success);
                    checkCoinsEnough();
                }

                @Override
                public void onFailure(LoadState message, int state) {
                    // Only failure code 14005 offers a recharge through a confirm dialog; other
                    // failures show nothing here.
                    if (state == 14005) {
                        DialogFactory.showConfirmDialogById(VideoChatActivity.this, () -> openRecharge(), R.string.hint_balance_enough);
                    }
                }
            }, loadState, this);
        });
    }

    @Override
    public void onRechargeSuccess() {
        updateBalance();
    }

    private void dismissDialogs(boolean withCoinsNotEnough) {
        // Each dialog is dismissed only if it was created and is still showing.
        if (giftsDialog != null && giftsDialog.getShowsDialog()) {
            giftsDialog.dismiss();
        }
        if (guardianDialog != null && guardianDialog.getShowsDialog()) {
            guardianDialog.dismiss();
        }
        if (paymentDialog != null && paymentDialog.getShowsDialog()) {
            paymentDialog.dismiss();
        }
        if (confirmDialogs[0] != null && confirmDialogs[0].getShowsDialog()) {
            confirmDialogs[0].dismiss();
        }
        // Passing false leaves an open coins dialog alone, as checkCoinsEnough does before it
        // shows a new one.
        if (withCoinsNotEnough && coinsDialog != null && coinsDialog.getShowsDialog()) {
            coinsDialog.dismiss();
        }
    }

    @Override
    protected ArrayList<Integer> getEventList() {
        // Subscribes to event codes 112 and 113, which printEvent handles.
        ArrayList<Integer> integers = new ArrayList<>();
        integers.add(112);
        integers.add(113);
        return integers;
    }

    @Override
    protected void printEvent(CityEvent event) {
        PayManager manager = PayManager.getInstance(this, this, false);
        switch (event.getCode()) {
            // Code 112 goes to PayManager as a finished payment with 0 and the recharge_success
            // text; code 113 goes with 1 and recharge_failure.
            case 112:
                manager.onPayFinished(this, 0, R.string.recharge_success, false);
                break;
            case 113:
                manager.onPayFinished(this, 1, R.string.recharge_failure, false);
                break;
        }
    }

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
}
