/*
 * Runs the screen of a one-to-one audio call. The root view holds two panels. The waiting panel
 * serves incoming and outgoing calls and has answer, reject and cancel buttons. The in-call panel
 * has a timer, the coin balance, follow buttons, guard, gift, mute, hang-up and speaker.
 * onIncomingCall and startOutgoingCall store the peer account, bind the views once through
 * initViews and show the waiting panel. showConnected switches to the in-call panel and starts the
 * timer, and showVideoUpgradeRequest reuses the waiting panel for an audio-to-video request. All
 * clicks that go to this presenter reach onClick, which acts by view id; callState decides whether
 * answer and reject apply to the call or to the upgrade request.
 */
package app.avchat.audio;

import app.callback.ActionCallback;
import app.avchat.callback.CallActionHandler;
import app.avchat.callback.RequestCallback2;
import app.base.rtc.chat.call.view.CallViewHandler;
import app.base.rtc.chat.call.view.CameraControlButton;
import app.base.rtc.chat.call.view.CameraControlState;
import app.avchat.constant.CallConnectionState;
import app.avchat.controller.CallController;
import app.util.image.ImageLoader;
import app.log.Logger;
import app.net.NetworkUtils;
import com.seltaza.listen.viewclick.ClickFilter_Tool;

import android.view.View;
import android.widget.Button;
import android.widget.Chronometer;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.DrawableRes;
import androidx.annotation.IdRes;
import androidx.annotation.StringRes;
import androidx.fragment.app.FragmentActivity;

import com.seltaza.core.page.BaseActivity;
import com.seltaza.nim.app.entity.NimChattingInfo;
import com.seltaza.nim.app.manager.NimNoteManager;
import com.seltaza.partyboy.R;
import com.seltaza.utils.AppUtils;
import com.seltaza.utils.ThreadUtils;
import com.netease.nimlib.sdk.avchat.AVChatCallback;
import com.netease.nimlib.sdk.avchat.AVChatManager;
import com.netease.nimlib.sdk.avchat.constant.AVChatType;
import com.netease.nimlib.sdk.avchat.model.AVChatData;
import com.netease.nimlib.sdk.avchat.constant.AVChatControlCommand;

import org.raphets.roundimageview.RoundImageView;

public class AudioCallPresenter implements View.OnClickListener, CallViewHandler {

    /**
     * Cast to BaseActivity in finishCall, so at runtime it must be a BaseActivity or closing the
     * page throws ClassCastException.
     */
    private FragmentActivity activity;

    private View incomingView; //包括接听拒绝的对话框的view

    private View connectedView; //包括通话中涉及的动作的view

    private Chronometer callTimer;

    /**
     * Set only at the end of initViews, so onIncomingCall and startOutgoingCall can both call
     * initViews while views and listeners are bound just once.
     */
    private boolean inflated = false;

    private NimChattingInfo peerInfo;

    private View rootView;

    private ImageView avatarView;

    private CallController callController;

    /**
     * Set by onIncomingCall or startOutgoingCall; the guard button's lambda reads it at click
     * time, so it sends the value current then.
     */
    private String peerAccount;

    /**
     * Set only by onIncomingCall and showVideoUpgradeRequest; on an outgoing call it stays null,
     * so acceptAudioCall and rejectCall do nothing there.
     */
    private CallConnectionState callState;

    private CallActionHandler callHandler;

    /**
     * Only stores its arguments; no view is looked up until initViews runs.
     */
    public AudioCallPresenter(FragmentActivity activity, View rootView, NimChattingInfo peerInfo, CallController callController, CallActionHandler callHandler) {
        this.activity = activity;
        this.rootView = rootView;
        this.peerInfo = peerInfo;
        this.callController = callController;
        this.callHandler = callHandler;
    }

    /**
     * 绑定用户信息
     */
    private void bindUserInfo(View parent) {
        // Called for both panels, each of which has its own photo, sex and nickname views.
        RoundImageView userPhoto = parent.findViewById(R.id.iv_user_photo);
        new ImageLoader.Builder(this.activity).into(userPhoto).setUrl(peerInfo.getAvatar()).setPlaceholder(R.mipmap.default_square)
                .setError(R.mipmap.default_square).build();

        ImageView sexView = parent.findViewById(R.id.iv_sex);
        // Only the value 1 gets the boy style; every other value, including 0, gets the girl
        // style.
        if (peerInfo.getSex() == 1) {
            sexView.setBackgroundResource(R.drawable.shape_circle_boy);
            sexView.setImageResource(R.mipmap.boy);
        } else {
            sexView.setBackgroundResource(R.drawable.shape_circle_girl);
            sexView.setImageResource(R.mipmap.girl);
        }

        TextView nicknameView = parent.findViewById(R.id.tv_nickname);
        nicknameView.setText(peerInfo.getName());
    }

    /**
     * 获取rootView中的组件实例
     */
    private void initViews() {
        // Everything that follows initViews dereferences incomingView, so rootView must be
        // non-null by the first call.
        if (inflated || rootView == null) {
            return;
        }

        avatarView = rootView.findViewById(R.id.avchat_audio_slur_photo);
        new ImageLoader.Builder(activity).into(avatarView).setUrl(peerInfo.getAvatar()).setPlaceholder(R.mipmap.avchat_call_bg)
                .setError(R.mipmap.avchat_call_bg).build();

        // Assigned before bindIncomingButtons, which looks its buttons up inside this view.
        incomingView = rootView.findViewById(R.id.avchat_audio_call);
        bindIncomingButtons();

        // Same order here: bindConnectedViews reads connectedView, and it also assigns callTimer.
        connectedView = rootView.findViewById(R.id.avchat_audio_normal_chatting);
        bindConnectedViews();

        inflated = true;
    }

    /**
     * 展示未接通界面
     */
    private void setIncomingStage() {
        // Tells the handler to hide its own views while the call is not yet connected;
        // setConnectedStage passes true.
        callHandler.setViewVisible(false);
        connectedView.setVisibility(View.GONE);
        incomingView.setVisibility(View.VISIBLE);
    }

    /**
     * 展示接通界面
     */
    private void setConnectedStage() {
        callHandler.setViewVisible(true);
        connectedView.setVisibility(View.VISIBLE);
        incomingView.setVisibility(View.GONE);
    }

    public void stopTimer() {
        // callTimer exists only after bindConnectedViews, so this check lets stopTimer run before
        // any views are bound.
        if (callTimer != null) {
            callTimer.stop();
        }
    }

    /**
     * 通话连接后
     */
    public void showConnected() {
        // Passing false means no Wi-Fi toast here; only startOutgoingCall asks for the check.
        checkWifi(false);
        startTimer(true);
        hideNotifyText();
        setConnectedStage();
    }

    /**
     * 绑定未接通界面按钮
     */
    private void bindIncomingButtons() {
        bindUserInfo(incomingView);
        // All three buttons go to onClick; which of them can be seen is set by
        // setIncomingButtonsVisible.
        ClickFilter_Tool.setClickFilter_Listener(incomingView.findViewById(R.id.refuse), this);
        ClickFilter_Tool.setClickFilter_Listener(incomingView.findViewById(R.id.receive), this);
        ClickFilter_Tool.setClickFilter_Listener(incomingView.findViewById(R.id.avchat_audio_hangup), this);
    }

    /**
     * 隐藏提示文本
     */
    private void hideNotifyText() {
        TextView notify = incomingView.findViewById(R.id.avchat_audio_notify);
        notify.setVisibility(View.GONE);
    }

    /**
     * 绑定接通界面按钮
     */
    private void bindConnectedViews() {
        bindUserInfo(connectedView);

        TextView cancelAttention = connectedView.findViewById(R.id.tv_cancel_attention);
        TextView addAttention = connectedView.findViewById(R.id.tv_add_attention);
        AppUtils.bindAttentionWithDefault(activity, cancelAttention, addAttention, peerInfo);

        callTimer = connectedView.findViewById(R.id.avchat_audio_time);

        // Starts from the cached note's balance; callers can refresh it later through
        // setRechargeCoins.
        setRechargeCoins(NimNoteManager.getInstance().getCachedNote().getChargeCoins());

        // 点击充值
        TextView goRecharge = connectedView.findViewById(R.id.go_recharge_coins);
        ClickFilter_Tool.setClickFilter_Listener(goRecharge, v -> openRecharge());

        // 点击守护
        bindActionButton(R.id.audio_guardian, R.mipmap.audio_guardian, R.string.input_panel_guard,
                () -> callHandler.sendGuard(peerInfo.getGuardPrice(), peerInfo.getGuardCount(), peerAccount));

        // 点击礼物
        bindActionButton(R.id.audio_gift_giving, R.mipmap.audio_gift_giving, R.string.input_panel_present_gifts, () -> openGiftPanel());

        // 点击静音
        bindActionButton(R.id.avchat_audio_mute, R.drawable.audio_mute_bg, R.string.input_panel_mute, null);

        // 点击挂断
        bindActionButton(R.id.audio_ring_off, R.mipmap.avchat_refuse_receive, R.string.avchat_refuse_receive, null);

        // 切换免提
        bindActionButton(R.id.avchat_audio_speaker, R.drawable.audio_speaker_bg, R.string.input_panel_speaker, null);
    }

    /**
     * 设置充值余额
     */
    public void setRechargeCoins(int coins) {
        Button rechargeRemain = connectedView.findViewById(R.id.btn_recharge_remain);
        // The int is turned into a String first, because setText(int) would take 120 as a resource
        // id instead of showing "120".
        rechargeRemain.setText("" + coins);
    }

    /**
     * 绑定聊天界面的按钮
     */
    private void bindActionButton(@IdRes int btnId, @DrawableRes int drawable, @StringRes int strRes, ActionCallback action) {

        // btn is a layout holding an image (iv_image) and a label (tv_name) that are filled in
        // below.
        View btn = connectedView.findViewById(btnId);
        // Mute and speaker toggle through a CameraControlButton, whose clicks arrive in onClick
        // through onViewClick or onButtonClick.
        if (btnId == R.id.avchat_audio_mute || btnId == R.id.avchat_audio_speaker) {
            new CameraControlButton(btn, CameraControlState.OFF, this);
        } else if (action != null) {
            // With an action the click runs the callback directly and never reaches onClick.
            ClickFilter_Tool.setClickFilter_Listener(btn, (v1) -> action.onAction());
        } else {
            // With no action the click goes to onClick, which picks the hang-up branch by id.
            ClickFilter_Tool.setClickFilter_Listener(btn, this);
        }

        ImageView imgBtn = btn.findViewById(R.id.iv_image);
        imgBtn.setImageResource(drawable);

        TextView tvText = btn.findViewById(R.id.tv_name);
        tvText.setText(strRes);
    }

    /**
     * 展示无线网络提示
     */
    private void checkWifi(boolean needCheck) {
        // Toasts only when asked and Wi-Fi is not connected; with needCheck false the network is
        // never queried.
        if (needCheck && !NetworkUtils.isWifiConnected(ThreadUtils.getContext())) {
            AppUtils.showToastRes(R.string.avchat_audio_call_wifi_unavailable_tip);
        }
    }

    /**
     * 打开礼物面板界面
     */
    private void openGiftPanel() {
        callHandler.openGiftPanel();
    }

    /**
     * 打开充值界面
     */
    private void openRecharge() {
        callHandler.openRecharge();
    }

    /**
     * 设置接听或者挂断按钮是否显示
     */
    private void setIncomingButtonsVisible(boolean rejectObVisible) {
        LinearLayout llReject = incomingView.findViewById(R.id.refuse);
        LinearLayout llReceive = incomingView.findViewById(R.id.receive);
        LinearLayout llCancel = incomingView.findViewById(R.id.avchat_audio_hangup);
        // True shows reject and answer with cancel hidden (incoming call or upgrade request);
        // false shows only cancel (outgoing call waiting for an answer).
        if (rejectObVisible) {
            llReject.setVisibility(View.VISIBLE);
            llReceive.setVisibility(View.VISIBLE);
            llCancel.setVisibility(View.GONE);
        } else {
            llReject.setVisibility(View.GONE);
            llReceive.setVisibility(View.GONE);
            llCancel.setVisibility(View.VISIBLE);
        }
    }

    public void onIncomingCall(AVChatData avChatData) {
        this.peerAccount = avChatData.getAccount();
        // The state is set before the views are shown, so an early tap on reject already sees
        // INCOMING_AUDIO_CALLING.
        callState = CallConnectionState.INCOMING_AUDIO_CALLING;
        initViews();
        setIncomingButtonsVisible(true);
        showNotifyText(R.string.avchat_audio_call_request);
        setIncomingStage();
    }

    /**
     * 展示提示信息
     */
    private void showNotifyText(@StringRes int resId) {
        TextView notify = incomingView.findViewById(R.id.avchat_audio_notify);
        notify.setText(resId);
        notify.setVisibility(View.VISIBLE);
    }

    /**
     * 被叫方接听通话
     */
    private void acceptAudioCall() {
        // During an audio-to-video request this check fails, so answering then does nothing
        // through this path.
        if (callState == CallConnectionState.INCOMING_AUDIO_CALLING) {
            showNotifyText(R.string.avchat_connecting);
            callController.receive(AVChatType.AUDIO, new RequestCallback2<Void>() {
                @Override
                public void onSuccess(Void param) {
                }

                @Override
                public void onFailed(int code, String msg) {
                    finishCall();
                }
            });
        }
    }

    /**
     * 关闭界面
     */
    private void finishCall() {
        BaseActivity baseActivity = (BaseActivity) AudioCallPresenter.this.activity;
        baseActivity.finishPage();
    }

    /**
     * 拒绝音频切换视频
     */
    private void rejectAudioToVideo() {
        // Needs call data already held by the controller, because getChatId is read straight from
        // it.
        long chatId = callController.getCallData().getChatId();
        AVChatManager.getInstance().sendControlCommand(chatId, AVChatControlCommand.SWITCH_AUDIO_TO_VIDEO_REJECT, new AVChatCallback<Void>() {
            @Override
            public void onSuccess(Void param) {
                Logger.logVerbose("rejectAudioToVideo success");
                // After the upgrade is declined, the in-call panel is shown again and the timer
                // base is reset to the call's start time.
                showConnected();
            }

            @Override
            public void onFailed(int code) {
                // Failure and exception only log, so the waiting panel stays on screen.
                Logger.logVerbose("rejectAudioToVideo onFailed");
            }

            @Override
            public void onException(Throwable exception) {
                Logger.logVerbose("rejectAudioToVideo onException");
            }
        });
    }

    /**
     * 被叫方拒绝通话
     */
    private void rejectCall() {
        // A reject either ends the whole call and closes the page, or only declines the video
        // upgrade, depending on callState.
        if (callState == CallConnectionState.INCOMING_AUDIO_CALLING) {
            callController.hangUp(2);
            finishCall();
        } else if (callState == CallConnectionState.INCOMING_AUDIO_TO_VIDEO) {
            rejectAudioToVideo();
        }
    }

    /**
     * 开启计时器
     */
    private void startTimer(boolean needTime) {
        callTimer.setVisibility(needTime ? View.VISIBLE : View.GONE);
        if (needTime) {
            // Chronometer counts from its base on the elapsedRealtime clock, so getStartTime must
            // use that clock; the time shown then runs from the call start, not from when the
            // panel appeared.
            callTimer.setBase(callController.getStartTime());
            callTimer.start();
        }
    }

    public String getTimerText() {
        // Valid only once bindConnectedViews has assigned callTimer.
        return callTimer.getText().toString();
    }

    @Override
    public void onViewClick(View view) {
        // onViewClick and onButtonClick both pass to onClick, so clicks from CameraControlButton
        // and from plain listeners are handled the same way.
        onClick(view);
    }

    @Override
    public void onClick(View v) {
        int i = v.getId();
        if (i == R.id.refuse) { // 拒绝接听
            rejectCall();
        } else if (i == R.id.receive) { // 接听电话
            // Answering first checks the caller's coins: when enough it accepts, otherwise it goes
            // down the reject path.
            AppUtils.checkCallCoinsEnough(activity, AVChatType.AUDIO, peerInfo, () -> acceptAudioCall(), () -> rejectCall());
        } else if (i == R.id.avchat_audio_hangup) { // 挂断通话
            hangUp();
        } else if (i == R.id.audio_ring_off) { // 挂断通话
            // The hang-up button on the in-call panel ends the call the same way as cancel on the
            // waiting panel.
            hangUp();
        } else if (i == R.id.avchat_audio_mute) { // 开关静音
            // Mute and speaker only toggle inside the controller; this presenter keeps no record
            // of either state.
            callController.toggleMute();
        } else if (i == R.id.avchat_audio_speaker) { // 开关扬声器
            callController.toggleSpeaker();
        }
    }

    /**
     * 展示音频切换视频请求
     */
    public void showVideoUpgradeRequest() {
        // From here on, the reject button declines the upgrade instead of ending the call.
        callState = CallConnectionState.INCOMING_AUDIO_TO_VIDEO;
        setIncomingButtonsVisible(true);
        showNotifyText(R.string.avchat_audio_call_request);
        setIncomingStage();
    }

    /**
     * 发起呼叫，展示未接通界面
     */
    public void startOutgoingCall(String peerAccount) {
        this.peerAccount = peerAccount;
        initViews();

        // An outgoing call shows only the cancel button while it waits for the peer.
        setIncomingButtonsVisible(false);
        showNotifyText(R.string.avchat_wait_recieve);
        checkWifi(true);
        setIncomingStage();

        // The call is placed after the waiting panel is shown; on success the returned data is
        // stored in the controller, where rejectAudioToVideo later reads the chat id.
        callController.outGoingCalling(peerAccount, AVChatType.AUDIO, new RequestCallback2<AVChatData>() {
            @Override
            public void onSuccess(AVChatData param) {
                callController.setAvChatData(param);
            }

            @Override
            public void onFailed(int code, String msg) {
                finishCall();
            }
        });
    }

    /**
     * 挂断电话
     */
    public void hangUp() {
        // Same end-and-close sequence as rejecting an incoming call.
        callController.hangUp(2);
        finishCall();
    }

    /**
     * 收集按键点击
     */
    @Override
    public void onButtonClick(View view) {
        onClick(view);
    }

    @Override
    public void onViewRecycled(View view) {

    }
}
