/*
 * Runs a one-to-one chat screen. It reads the peer account, a NimChattingInfo and an optional
 * SessionCustomization from the launching intent, draws a header (nickname, VIP badge, online
 * state, follow button) and places a MessageFragment that asks this activity for chat info. The
 * shared chattingInfo object is filled by applyOtherUserPage from the peer homepage reply, then
 * read by the header refreshers and the fragment. Observers for custom notifications, user info,
 * friend changes and, when enabled, online state are registered in initData and removed in
 * releaseResources; the proximity listener follows onResume and onPause. initData must call
 * readIntentExtras first, because every later step reads account and chattingInfo.
 */
package com.seltaza.nim.app.activity;

import app.callback.ActionCallback;
import app.callback.RefreshCallback;
import app.core.common.event.CityEvent;
import com.seltaza.listen.viewclick.ClickFilter_Tool;
import app.log.Logger;
import app.net.LoadState;
import app.net.api.RequestApi;
import app.network.DialogCallback;
import app.network.PlainApi;
import app.network.ResultCallback;
import app.network.RetryApi;
import app.base.nim.im.api.model.friend.FriendChangeListener;
import app.base.nim.im.api.model.online.OnlineStatusListener;
import com.seltaza.nim.uikit.api.model.session.SessionCustomization;
import app.base.nim.im.api.model.user.UserInfoObserver;
import app.base.nim.im.business.media.audio.AudioRouteHelper;
import app.base.nim.im.business.session.SessionNameResolver;
import com.seltaza.nim.uikit.common.CommonUtil;
import com.seltaza.nim.uikit.impl.NimUIKitImpl;
import app.nim.callback.ChatInfoProvider;
import app.nim.prefs.AppPrefs;
import app.nim.chat.action.RewardGiftAction;
import retrofit2.Call;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import android.content.Context;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.seltaza.core.page.BaseActivity;
import com.seltaza.entity.BeanHomeOtherPage;
import com.seltaza.nim.app.entity.NimChattingInfo;
import com.seltaza.nim.app.fragment.MessageFragment;
import com.seltaza.nim.app.manager.NimChatHelper;
import com.seltaza.partyboy.R;
import com.seltaza.utils.AppUtils;
import com.seltaza.utils.ThreadUtils;
import com.seltaza.utils.v2.StatusBarUtils;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.msg.MsgServiceObserve;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.CustomNotification;
import com.netease.nimlib.sdk.msg.model.IMMessage;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

/**
 * Serves the fragment through getChattingInfo and onSessionSelected, and is itself the
 * ResultCallback for the plain homepage request that onSessionSelected issues when no callback is
 * waiting.
 */
public class Activity_P2PMessage extends BaseActivity implements ResultCallback, ChatInfoProvider {

    /**
     * Peer account from the extras_account extra; every observer that filters compares incoming
     * account sets or session ids against it.
     */
    protected String account;
    /**
     * Mutable peer info shared with the fragment; fields still at -99, or a null guard price, make
     * onSessionSelected fetch the homepage.
     */
    protected NimChattingInfo chattingInfo;
    protected MessageFragment messageFragment;

    @BindView(R.id.hdx_status_bar)
    View hdx_status_bar;

    @BindView(R.id.iv_click_back)
    ImageView iv_click_back;

    @BindView(R.id.tv_nickname)
    TextView tv_nickname;

    @BindView(R.id.ivUserVIP)
    ImageView ivUserVIP;

    @BindView(R.id.tv_online_status)
    TextView tv_online_status;

    @BindView(R.id.tvAddAttentionButton)
    TextView tvAddAttentionButton;

    @BindView(R.id.iv_click_user)
    ImageView iv_click_user;

    /**
     * May be null when the intent carries none; when present its first options button drives the
     * user icon and it also receives onActivityResult.
     */
    protected SessionCustomization customization;
    /**
     * True while the typing hint replaces the nickname, so further notifications neither restart
     * nor stack the 5-second reset.
     */
    private boolean nicknameHintShowing = false;
    /**
     * Set in onResume and cleared in onStop, so it stays true while paused; typing hints are
     * dropped while it is false.
     */
    private boolean resumed = false;
    /**
     * Both stay null when initSensor does not run or the device has no proximity sensor, and
     * onResume and onPause then skip the listener.
     */
    protected SensorManager sensorManager;
    protected Sensor proximitySensor;

    /**
     * Request descriptor for the peer homepage, shared by both fetching branches of
     * onSessionSelected.
     */
    private LoadState buildOtherUserPageRequest() {
        return new LoadState<>(R.string.http_msg_homepage, 0, "user/otherUserHomePage");
    }

    // 监听在线状态变化
    private OnlineStatusListener onlineStatusListener = new OnlineStatusListener() {
        @Override
        public void onStatusChanged(Set<String> accounts) {
            // 判断状态变化的用户是否是当前聊天对象
            if (!accounts.contains(Activity_P2PMessage.this.account)) {
                return;
            }

            // 更新单聊页面的在线状态
            refreshOnlineStatus();
        }
    };

    /**
     * Does nothing when online state is off in the UI kit, leaving the label as laid out;
     * otherwise shows the provider's detail text for the peer.
     */
    private void refreshOnlineStatus() {
        if (!NimUIKitImpl.enableOnlineState()) {
            return;
        }

        String text = NimUIKitImpl.getOnlineStateContentProvider().getDetailDisplay(account);
        tv_online_status.setText(text);
    }

    /**
     * Unlike the user-info observer, these callbacks do not check which accounts changed: every
     * friend or blacklist event re-resolves the peer's P2P display name and rewrites the header.
     */
    private FriendChangeListener friendListener = new FriendChangeListener() {
        @Override
        public void onBlackListRemoved(List<String> accounts) {
            Logger.logVerbose("\u597d\u53cb\u8d44\u6599\u53d8\u66f4 -> onRemoveUserFromBlackList");
            setNicknameAndRefresh(SessionNameResolver.getDisplayName(account, SessionTypeEnum.P2P));
        }

        @Override
        public void onFriendsUpdated(List<String> accounts) {
            Logger.logVerbose("\u597d\u53cb\u8d44\u6599\u53d8\u66f4 -> onAddedOrUpdatedFriends");
            setNicknameAndRefresh(SessionNameResolver.getDisplayName(account, SessionTypeEnum.P2P));
        }

        @Override
        public void onBlackListAdded(List<String> accounts) {
            Logger.logVerbose("\u597d\u53cb\u8d44\u6599\u53d8\u66f4 -> onAddUserToBlackList");
            setNicknameAndRefresh(SessionNameResolver.getDisplayName(account, SessionTypeEnum.P2P));
        }

        @Override
        public void onFriendsDeleted(List<String> accounts) {
            Logger.logVerbose("\u597d\u53cb\u8d44\u6599\u53d8\u66f4 -> onDeletedFriends");
            setNicknameAndRefresh(SessionNameResolver.getDisplayName(account, SessionTypeEnum.P2P));
        }
    };

    /**
     * 用户资料变更监听
     */
    private UserInfoObserver userInfoObserver = new UserInfoObserver() {
        @Override
        public void onUserInfoChanged(List<String> accounts) {
            if (!accounts.contains(Activity_P2PMessage.this.account)) {
                return;
            }

            Logger.logVerbose("\u7528\u6237\u4fe1\u606f\u53d8\u66f4\u89c2\u5bdf\u8005 -> UserInfoObserver");
            setNicknameAndRefresh(SessionNameResolver.getDisplayName(account, SessionTypeEnum.P2P));
        }
    };

    /**
     * 点对点自定义通知
     */
    private Observer<CustomNotification> customNotificationObserver = new Observer<CustomNotification>() {
        @Override
        public void onEvent(CustomNotification notification) {
            // Passes only notifications whose session id equals the peer account and whose session
            // type is P2P; notifications for other chats are dropped.
            if (!account.equals(notification.getSessionId()) || notification.getSessionType() != SessionTypeEnum.P2P) {
                return;
            }

            handleCustomNotification(notification);
        }
    };

    @Override
    protected int getLayoutId() {
        return R.layout.page_p2p_chatting;
    }

    /**
     * For code 106 the payload's attention flag is stored and only the fragment's attention bar is
     * refreshed; the header follow button is not re-evaluated here.
     */
    @Override
    protected void printEvent(CityEvent event) {
        int code = event.getCode();
        if (code == 106) {
            chattingInfo.setAttentionStatus(event.getData().getAttention_flag());
            reloadFragment();
        }
    }

    @Override
    protected ArrayList<Integer> getEventList() {
        ArrayList<Integer> eventList = new ArrayList<Integer>();
        eventList.add(106);
        return eventList;
    }

    // 通过自定义通知实现输入状态提醒功能
    private void handleCustomNotification(CustomNotification notification) {
        // A hint is shown only while resumed and when no hint is already up; otherwise the
        // notification is ignored.
        if (!resumed || nicknameHintShowing) {
            return;
        }
        String content = notification.getContent();
        // Content that is not JSON, or JSON without an id, throws inside the try and is ignored.
        try {
            JSONObject json = JSON.parseObject(content);
            String id = json.getString("id");
            // Only the id "99" shows the hint; any other id is parsed and then ignored.
            if (id.equals("99")) {
                // 正在输入
                tv_nickname.setText(R.string.input_hint);
                nicknameHintShowing = true;
                // After 5000 ms the nickname is restored from chattingInfo and the flag cleared,
                // so the next matching notification can show the hint again.
                ThreadUtils.postDelayed(() -> {
                    refreshNickname();
                    nicknameHintShowing = false;
                }, 5000);
            }
        } catch (Exception e) {
            // 忽略无法解析的通知内容
        }
    }

    /**
     * Puts in the extras readIntentExtras expects, adding the anchor only when non-null; the same
     * extras later become the fragment's arguments in createMessageFragment.
     */
    public static void start(Context context, String contactId, SessionCustomization customization, NimChattingInfo chattingInfo, IMMessage anchor) {
        Intent intent = new Intent();
        intent.putExtra("extras_account", contactId);
        intent.putExtra("extras_customization", customization);
        intent.putExtra("extras_parcelable", chattingInfo);
        if (anchor != null) {
            intent.putExtra("extras_anchor", anchor);
        }
        intent.setClass(context, Activity_P2PMessage.class);
        // If an instance already sits in the task, it and the activities above it are cleared. A
        // new instance is then created for the intent.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        context.startActivity(intent);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // 解析intent
        readIntentExtras();

        // Back icon first hides the fragment's keyboard when a fragment exists, then goes through
        // handleBackPress like any other back action.
        ClickFilter_Tool.setClickFilter_Listener(iv_click_back, v -> {
            RefreshCallback fragmentBackAction = getFragmentBackAction();
            if (fragmentBackAction != null) {
                fragmentBackAction.onRefresh();
            }
            handleBackPress();
        });

        // Header is first drawn from intent data; applyOtherUserPage redraws the badge, follow
        // button and possibly the name when the homepage reply arrives.
        refreshNickname();

        //刷新关注按钮
        updateAttentionButton();

        //VIP图标
        refreshVipIcon();

        //在线状态
        refreshOnlineStatus();

        //加载当前用户信息
        loadUserPage();

        //加载对方用户资料
        onSessionSelected(null);

        // 初始化消息的fragment
        messageFragment = (MessageFragment) NimChatHelper.replaceFragment(this, createMessageFragment());

        // 初始化传感器
        if (shouldUseSensor()) {
            // initSensor only looks the sensor up; the listener is attached in onResume and
            // detached in onPause.
            initSensor();
        }

        // 注册监听
        registerObservers(true);

        // 默认隐藏软键盘，弹出时调整布局
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
    }

    /**
     * Before the fragment is created this does nothing, so a reply arriving early only updates the
     * header.
     */
    private void reloadFragment() {
        if (messageFragment != null) {
            messageFragment.updateAttentionBar();
        }
    }

    /**
     * 初始化聊天按钮
     */
    private void setupActionButtons(List<SessionCustomization.OptionsButton> actionButtons) {
        // With no buttons the user icon opens the peer's homepage; otherwise the first button's
        // icon replaces the image and its click handler receives the peer account.
        if (CommonUtil.isEmpty(actionButtons)) {
            Logger.logVerbose("buttons -> empty");
            ClickFilter_Tool.setClickFilter_Listener(iv_click_user, v -> AppUtils.openUserHomePage(this, account, "mark_from_im"));
        } else {
            Logger.logVerbose("buttons -> one");
            // Buttons after index 0 are never shown.
            SessionCustomization.OptionsButton actionButton = actionButtons.get(0);
            iv_click_user.setImageResource(actionButton.iconId);
            ClickFilter_Tool.setClickFilter_Listener(iv_click_user, v -> actionButton.onClick(this, v, account));
        }
    }

    /**
     * 获取返回时通知聊天页面 fragment 的回调
     */
    private RefreshCallback getFragmentBackAction() {
        // Returns null before the fragment exists, and the back click then skips the keyboard
        // step.
        if (messageFragment != null) {
            return () -> messageFragment.hideKeyboard();
        }
        return null;
    }

    private void readIntentExtras() {
        // 解析intent
        Intent intent = getIntent();
        // chattingInfo must be present in the intent, because refreshNickname, refreshVipIcon,
        // updateAttentionButton and onSessionSelected dereference it directly.
        account = intent.getStringExtra("extras_account");
        chattingInfo = intent.getParcelableExtra("extras_parcelable");
        customization = (SessionCustomization) intent.getSerializableExtra("extras_customization");
        if (customization != null) {
            setupActionButtons(customization.buttons);
        }

        // 按性别追加自定义动作
        if (customization != null && NimChatHelper.getMySex() == 0) {
            // When getMySex returns 0, a RewardGiftAction is inserted just before the last action
            // so that action stays last; for example [A, B, C] becomes [A, B, RewardGift, C].
            customization.actions.add(customization.actions.size() - 1, new RewardGiftAction());
        }
    }

    /**
     * 更新关注按钮的显示状态
     */
    private void updateAttentionButton() {
        // Status 0 shows the button and wires its click to post an attention event and then hide
        // it; status 1 hides it; any other value, such as -99 before loading, leaves visibility as
        // it was.
        int status = getChattingInfo().getAttentionStatus();
        switch (status) {
            case 0:
                tvAddAttentionButton.setVisibility(View.VISIBLE);
                AppUtils.setupAttentionClick(this, tvAddAttentionButton, getChattingInfo(), () -> {
                    AppUtils.postAttentionEvent(getChattingInfo());
                    tvAddAttentionButton.setVisibility(View.GONE);
                });
                break;
            case 1:
                tvAddAttentionButton.setVisibility(View.GONE);
                break;
        }
    }

    @Override
    public void onSuccess(LoadState request, JSONObject jsonObject) {
        applyOtherUserPage(jsonObject);
    }

    /**
     * Fetches the local user's account info and hands the result to NimChatHelper.updateHomePage;
     * failures are ignored.
     */
    private void loadUserPage() {
        PlainApi.requestInternal(this, RequestApi.getAccountInfo(), new ResultCallback() {
            @Override
            public void onSuccess(LoadState request, JSONObject result) {
                NimChatHelper.updateHomePage(result);
            }

            @Override
            public void onFailure(LoadState request, int code) {
            }
        }, buildMyPageRequest(), true);
    }

    private LoadState buildMyPageRequest() {
        return new LoadState<>(R.string.http_msg_home_mine, 0, "user/myHomePage");
    }

    /**
     * Looks the view up again when the bound field is null, for instance when the delayed
     * typing-hint reset runs after unbind cleared it.
     */
    private void refreshNickname() {
        if(tv_nickname == null) {
            tv_nickname = findViewById(R.id.tv_nickname);
        }
        tv_nickname.setText(chattingInfo.getName());
    }

    private void refreshVipIcon() {
        if(ivUserVIP == null) {
            ivUserVIP = findViewById(R.id.ivUserVIP);
        }
        // Non-zero vip status shows the badge; vip type 0 picks icon_vip and any other type
        // icon_vip_life.
        if (chattingInfo.getVipStatus() != 0) {
            ivUserVIP.setVisibility(View.VISIBLE);
            int resId = (chattingInfo.getVipType() == 0) ? R.mipmap.icon_vip : R.mipmap.icon_vip_life;
            ivUserVIP.setImageResource(resId);
        } else {
            ivUserVIP.setVisibility(View.GONE);
        }
    }

    /**
     * Storing the name in chattingInfo first means the typing-hint reset, which also reads
     * chattingInfo, restores this name.
     */
    private void setNicknameAndRefresh(String nickname) {
        chattingInfo.setName(nickname);
        refreshNickname();
    }

    private MessageFragment createMessageFragment() {

        // Builds the fragment's arguments from the launch extras (account, customization, chat
        // info, optional anchor) plus extras_type set to P2P.
        Bundle arguments = getIntent().getExtras();
        arguments.putSerializable("extras_type", SessionTypeEnum.P2P);
        MessageFragment messageFragment = new MessageFragment(this);
        messageFragment.setArguments(arguments);
        messageFragment.setPageIndex(R.id.message_fragment_container);

        return messageFragment;
    }

    /**
     * Always true, so initSensor runs on every initData.
     */
    private boolean shouldUseSensor() {
        return true;
    }

    private void initSensor() {
        sensorManager = (SensorManager) getSystemService(Context.SENSOR_SERVICE);
        if (sensorManager != null) {
            proximitySensor = sensorManager.getDefaultSensor(Sensor.TYPE_PROXIMITY);
        }
    }

    private SensorEventListener proximityListener = new SensorEventListener() {
        @Override
        public void onSensorChanged(SensorEvent event) {
            // Only an exact 0.0 reading counts as near; any larger reading, however small,
            // restores the mode saved in AppPrefs.
            float distance = event.values[0];
            // 贴近时切换为听筒模式，否则恢复用户设置
            if (0.0F == distance) {
                AudioRouteHelper.getInstance(Activity_P2PMessage.this).setEarphoneMode(true);
            } else {
                AudioRouteHelper.getInstance(Activity_P2PMessage.this).setEarphoneMode(AppPrefs.isEarphoneMode());
            }
        }

        @Override
        public void onAccuracyChanged(Sensor sensor, int accuracy) {
        }
    };

    // 注册/注销观察者
    private void registerObservers(boolean register) {
        // One flag registers or unregisters every observer: initData passes true and
        // releaseResources false. Online state is observed only when enabled, the same check
        // refreshOnlineStatus makes.
        NIMClient.getService(MsgServiceObserve.class).observeCustomNotification(customNotificationObserver, register);
        NimUIKitImpl.getUserInfoManager().observeUserInfo(userInfoObserver, register);
        NimUIKitImpl.getFriendManager().observeFriends(friendListener, register);
        if (NimUIKitImpl.enableOnlineState()) {
            NimUIKitImpl.getOnlineStatusManager().observeOnlineStatus(onlineStatusListener, register);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Each result goes to the base class, then the fragment, then the customization, the last
        // two only when present.
        super.onActivityResult(requestCode, resultCode, data);
        if (messageFragment != null) {
            messageFragment.onActivityResult(requestCode, resultCode, data);
        }

        if (customization != null) {
            customization.onActivityResult(this, requestCode, resultCode, data);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Detached while paused and re-attached in onResume, so earpiece switching only happens
        // between those calls.
        if (sensorManager != null && proximitySensor != null) {
            sensorManager.unregisterListener(proximityListener);
        }

    }

    @Override
    protected void onResume() {
        super.onResume();
        if (sensorManager != null && proximitySensor != null) {
            sensorManager.registerListener(proximityListener, proximitySensor, SensorManager.SENSOR_DELAY_NORMAL);
        }
        resumed = true;
    }

    @Override
    protected void onStop() {
        super.onStop();
        resumed = false;
    }

    @Override
    public void handleBackPress() {
        // 消息页面已处理返回时不再继续
        if (messageFragment != null && messageFragment.handleImageWatcherBack()) {
            return;
        }
        if (messageFragment != null && messageFragment.onBackPressed()) {
            return;
        }

        super.handleBackPress();
    }

    @Override
    protected void onStatusBarSetup() {
        // Sizes the placeholder to the status-bar height and paints it white; the cast requires
        // the view's parent to be a LinearLayout.
        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) hdx_status_bar.getLayoutParams();
        lp.height = StatusBarUtils.getStatusBarHeight(this);
        hdx_status_bar.setVisibility(View.VISIBLE);
        hdx_status_bar.setBackgroundColor(getResources().getColor(R.color.colorWhite));
    }

    @Override
    public void releaseResources() {
        // Removes the observers added in initData; the sensor listener is handled separately in
        // onPause.
        registerObservers(false);
    }

    /**
     * Loaded data with a callback runs the callback at once; loaded data without one does nothing.
     * Missing data with a callback fetches through RetryApi and runs the callback after
     * applyOtherUserPage. Missing data without a callback, as in initData, fetches through
     * PlainApi and replies to this activity's onSuccess.
     */
    @Override
    public void onSessionSelected(ActionCallback actionCallback) {
        //如果用户基础信息已完全加载，就不需要再执行其他加载
        if (chattingInfo.getAttentionStatus() != -99
                && chattingInfo.getVideoFee() != -99
                && chattingInfo.getVideoFeeCoins() != -99
                && chattingInfo.getVoiceFee() != -99
                && chattingInfo.getVoiceFeeCoins() != -99
                && chattingInfo.getVipStatus() != -99
                && chattingInfo.getVipType() != -99
                && chattingInfo.getChargeCoins() != -99
                && chattingInfo.getGuardPrice() != null) {
            if (actionCallback != null) {
                actionCallback.onAction();
            }
        } else if (actionCallback != null) {
            Call<String> task = buildUserInfoTask(account);
            RetryApi.request(task, new DialogCallback() {
                @Override
                public void onSuccess(LoadState request, JSONObject jsonObject) {
                    applyOtherUserPage(jsonObject);
                    if (actionCallback != null) {
                        actionCallback.onAction();
                    }
                }

                @Override
                public void onHide() {
                }

                @Override
                public void onProgress(int code) {
                }

                @Override
                public void onFailure(LoadState request, int code) {
                }
            }, buildOtherUserPageRequest(), this);
        } else {
            PlainApi.request(this, buildUserInfoTask(account), this, buildOtherUserPageRequest());
        }
    }


    /**
     * The argument is always the peer account.
     */
    private Call<String> buildUserInfoTask(String ctx) {
        return RequestApi.getUserTags(ctx);
    }

    /**
     * Copies the reply's data object into chattingInfo, then redraws the VIP badge, follow button
     * and the fragment's attention bar. The name is taken from the reply only when chattingInfo
     * has none, so a name set by the friend or user-info observers is kept. A reply without a data
     * object makes json null and throws.
     */
    private void applyOtherUserPage(JSONObject jsonObject) {
        JSONObject json = jsonObject.getJSONObject("data");
        BeanHomeOtherPage info = JSON.parseObject(json.toString(), BeanHomeOtherPage.class);
        chattingInfo.setGuardPrice(info.getGuardPrice());
        chattingInfo.setAttentionStatus(info.getAttentionStatus());
        chattingInfo.setVideoFee(info.getVideoFee());
        chattingInfo.setVideoFeeCoins(info.getVideoFeeCoins());
        chattingInfo.setVoiceFee(info.getVoiceFee());
        chattingInfo.setVoiceFeeCoins(info.getVoiceFeeCoins());
        chattingInfo.setVipStatus(info.getVipStatus());
        chattingInfo.setVipType(info.getVipType());
        // The reply's coins value becomes chargeCoins, one of the fields onSessionSelected checks
        // for -99.
        chattingInfo.setChargeCoins(info.getCoins());
        if(AppUtils.isEmpty(chattingInfo.getName())) {
            chattingInfo.setName(info.getName());
            refreshNickname();
        }
        chattingInfo.setSex(info.getSex());
        chattingInfo.setAvatar(info.getAvatar());
        refreshVipIcon();
        updateAttentionButton();
        reloadFragment();
    }

    /**
     * A failed plain request leaves chattingInfo's -99 fields unchanged, so a later
     * onSessionSelected with a callback fetches again.
     */
    @Override
    public void onFailure(LoadState request, int responseCode) {

    }

    @Override
    public NimChattingInfo getChattingInfo() {
        return chattingInfo;
    }

    @Override
    public int getThemeMode() {
        return 11;
    }
}
