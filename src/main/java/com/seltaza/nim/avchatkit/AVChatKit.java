/*
 * Static configuration for the call components: setiLogUtil stores a log sink, and
 * getUserInfoProvider returns the provider held by NimUIKitImpl, so calls and chat share one
 * source of user info.
 */
package com.seltaza.nim.avchatkit;

import com.seltaza.nim.avchatkit.common.log.ILogUtil;
import com.seltaza.nim.uikit.api.model.user.IUserInfoProvider;
import com.seltaza.nim.uikit.impl.NimUIKitImpl;
import com.netease.nimlib.sdk.uinfo.model.NimUserInfo;

/**
 * 音视频组件的配置：日志输出和用户资料来源（与聊天界面共用）。
 */
public class AVChatKit {

    private static ILogUtil iLogUtil;

    public static void setiLogUtil(ILogUtil logUtil) {
        iLogUtil = logUtil;
    }

    public static IUserInfoProvider<NimUserInfo> getUserInfoProvider() {
        return NimUIKitImpl.getUserInfoProvider();
    }
}
