/*
 * Routes audio and video calls into the call screen. Outgoing calls go straight to AVChatActivity.
 * Incoming calls arrive through incomingCallObserver, which fetches the caller's profile over the
 * network on a new thread and posts the result to CallLauncher2. The class also lazily builds the
 * shared AVChatOptions, keeps the live notification map and reads the in-call flag from
 * ActiveCallTracker.
 */
package app.chat.call;

import android.app.Activity;
import android.app.Notification;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.util.SparseArray;

import androidx.fragment.app.FragmentActivity;

import app.core.im.session.ActiveCallTracker;
import app.log.Logger;
import app.net.api.RequestApi;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.seltaza.entity.BeanHomeOtherPage;
import com.seltaza.nim.app.manager.NimChatHelper;
import com.seltaza.nim.avchatkit.constant.AVChatExtras;

import com.seltaza.nim.app.entity.NimChattingInfo;
import com.seltaza.nim.avchatkit.activity.AVChatActivity;
import com.seltaza.nim.avchatkit.config.AVChatOptions;
import com.seltaza.utils.AppUtils;
import com.seltaza.utils.ThreadUtils;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.avchat.AVChatManager;
import com.netease.nimlib.sdk.avchat.model.AVChatData;
import com.netease.nimlib.sdk.uinfo.UserService;
import com.netease.nimlib.sdk.uinfo.model.UserInfo;

import java.io.IOException;

/**
 * 音视频通话入口：发起通话、通话通知、通话相关的用户信息与被踢下线处理
 */
public class CallLauncher {

    /**
     * Every caller gets this same map, so entries added or removed anywhere are visible to all.
     */
    private static final SparseArray<Notification> notifications = new SparseArray<>();

    private static AVChatOptions options;

    /**
     * 音视频来电：查询来电方资料后交给 CallLauncher2 弹出来电
     */
    private static final Observer<AVChatData> incomingCallObserver = data -> {
        // Suppression is switched on before the lookup starts, and every failure path below posts
        // it off again so it is not left on.
        CallLauncher2.getInstance().setSuppressed(true);
        // 查询用户资料是阻塞的网络请求，放在新线程里
        ThreadUtils.runOnNewThread(() -> {
            try {
                // The request runs synchronously, which is why it sits on a separate thread; a
                // response code of 0 is the only success case.
                JSONObject jsonObject = JSON.parseObject((String) RequestApi.getUserTags(data.getAccount()).execute().body());
                if (jsonObject.getIntValue("code") == 0) {
                    BeanHomeOtherPage page = JSON.parseObject(jsonObject.getJSONObject("data").toString(), BeanHomeOtherPage.class);
                    NimChattingInfo chattingInfo = NimChatHelper.buildChattingInfo(
                            page.getGuardPrice(),
                            page.getUserId(),
                            page.getAvatar(),
                            page.getName(),
                            page.getVoiceFeeCoins(),
                            page.getVideoFeeCoins(),
                            page.getVoiceFee(),
                            page.getVideoFee(),
                            page.getSex(),
                            page.getAttentionStatus());
                    // Only a successful lookup opens the incoming call, with the caller's profile
                    // and fee data attached.
                    ThreadUtils.post(() -> CallLauncher2.getInstance().startCall(data, chattingInfo, AVChatExtras.FROM_BROADCAST_RECEIVER));
                } else {
                    ThreadUtils.post(() -> CallLauncher2.getInstance().setSuppressed(false));
                }
            } catch (IOException | RuntimeException e) {
                // IO errors and runtime errors while parsing, such as a null field, all end here.
                Logger.logError("incoming call user info: " + e.getMessage());
                ThreadUtils.post(() -> CallLauncher2.getInstance().setSuppressed(false));
            }
        });
    };

    /**
     * Holder idiom: the instance is created on the first getInstance call, and class
     * initialization makes that thread-safe.
     */
    private static class InstanceHolder {
        public static final CallLauncher INSTANCE = new CallLauncher();
    }

    public static CallLauncher getInstance() {
        return InstanceHolder.INSTANCE;
    }

    /**
     * 发起音视频通话，打开通话界面
     */
    public static void launch(Context context, String account, NimChattingInfo chattingInfo, int callType, int source) {
        AVChatActivity.startOutgoingCall(context, account, chattingInfo, callType, source);
    }

    /**
     * 注册/注销音视频来电监听（应用启动时注册）
     */
    public static void observeIncomingCall(boolean register) {
        // true adds and false removes the same observer instance, so unregistering must pass
        // false.
        AVChatManager.getInstance().observeIncomingCall(incomingCallObserver, register);
    }

    /**
     * 通话界面正在进行中：新的来电先等待
     */
    public static boolean isLaunching() {
        return ActiveCallTracker.isActive();
    }

    /**
     * 当前显示的通话通知，以通知 id 为键
     */
    public static SparseArray<Notification> getNotifications() {
        return notifications;
    }

    /**
     * 通话配置：通知图标为应用图标，未接来电通知打开应用的启动页，被踢下线时退出登录
     */
    public static AVChatOptions getOptions() {
        // Built once on first use and cached; the icon is the app icon, and entranceActivity is
        // set only when the package has a launch activity whose class can be loaded.
        if (options == null) {
            Context context = ThreadUtils.getContext();
            AVChatOptions avChatOptions = new AVChatOptions() {
                @Override
                public void logout(FragmentActivity activity) {
                    AppUtils.logout(activity);
                }
            };
            avChatOptions.notificationIconRes = context.getApplicationInfo().icon;
            Intent launchIntent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
            ComponentName component = launchIntent == null ? null : launchIntent.getComponent();
            if (component != null) {
                try {
                    avChatOptions.entranceActivity = Class.forName(component.getClassName()).asSubclass(Activity.class);
                } catch (ClassNotFoundException e) {
                    Logger.logError("entrance activity not found: " + component.getClassName());
                }
            }
            options = avChatOptions;
        }
        return options;
    }

    public UserInfo getUserInfo(String account) {
        return NIMClient.getService(UserService.class).getUserInfo(account);
    }

    /**
     * 帐号在别处登录：结束通话界面并退出登录
     */
    public void forceLogout(FragmentActivity activity) {
        // The activity is finished before logout runs with it.
        activity.finish();
        getOptions().logout(activity);
    }
}
