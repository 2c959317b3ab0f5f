/*
 * Application entry point that keeps a static reference to itself and starts the app's modules in
 * onCreate. These are the activity tracker, the NIM SDK with any stored login, NIM and session
 * setup, the invite and incoming-call observers, and platform config. It also runs an OpenInstall
 * query whose non-empty install data is saved to preferences.
 */
package com.seltaza.app;

import android.app.Application;
import android.content.Context;

import com.fm.openinstall.OpenInstall;
import com.fm.openinstall.listener.AppInstallAdapter;
import com.fm.openinstall.model.AppData;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.auth.LoginInfo;
import com.seltaza.nim.app.NimSDKOptionConfig;
import com.seltaza.nim.app.SessionHelper;
import com.seltaza.nim.app.manager.NIMInitManager;
import com.seltaza.utils.AppUtils;
import com.seltaza.utils.PrefsUtils;

import app.chat.call.ActivityTracker;
import app.nim.prefs.AccountPrefs;
import app.signalling.InviteHandler;
import app.chat.call.CallLauncher;

/**
 * 应用入口：保存全局实例，启动时初始化各模块
 */
public class PartyBoyApp extends Application {

    private static PartyBoyApp instance;

    public static PartyBoyApp getInstance() {
        return instance;
    }

    public static Context getAppContext() {
        // Throws a NullPointerException if called before onCreate has set the instance.
        return instance.getApplicationContext();
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Set before any module is initialised so code run during setup can use getInstance.
        instance = this;
        ActivityTracker.INSTANCE.register(this);
        // 云信：SDK 初始化（带上保存的云信登录，SDK 自动登录），主进程注册消息过滤、广播与 UIKit
        NIMClient.init(this, storedLoginInfo(), NimSDKOptionConfig.getSDKOptions(this));
        // Runs after NIMClient.init so the SDK is set up before the manager uses it.
        NIMInitManager.getInstance().init(true);
        // 自定义消息解析、消息 ViewHolder、资料提供者与会话定制
        SessionHelper.init();
        // 视频邀请
        InviteHandler.startObserving();
        // 音视频来电
        CallLauncher.observeIncomingCall(true);
        // 分享、第三方登录平台
        PartyBoyManager.getInstance().initPlatformConfig();
        // 安装参数（邀请码），注册时由 AppUtils2.getInvitationCode 读取
        OpenInstall.getInstall(new AppInstallAdapter() {
            @Override
            public void onInstall(AppData appData) {
                // Empty install data leaves any previously saved value untouched.
                if (!AppUtils.isEmpty(appData.getData())) {
                    PrefsUtils.putStringPref("KEY_NEED_INSTALL", appData.getData());
                }
            }
        });
    }

    /** 保存的云信账号与 token，两者都有时才交给 SDK 自动登录 */
    private static LoginInfo storedLoginInfo() {
        String account = AccountPrefs.getAccount();
        String token = AccountPrefs.getToken();
        // Null means no automatic login; e.g. a stored account with an empty token yields null.
        return AppUtils.isEmpty(account) || AppUtils.isEmpty(token) ? null : new LoginInfo(account, token);
    }
}
