package com.seltaza.nim.uikit.impl.cache;

import app.im.cache.FriendManager;
import app.im.cache.TeamManager;
import app.im.cache.UserInfoManager;

/**
 * UIKit 缓存的构建与清理：登录成功后构建，SDK 数据变更的监听在 UIKit 初始化时注册。
 */
public class DataCacheManager {

    /**
     * 登录成功后调用，用 SDK 本地数据构建缓存。
     */
    public static void buildDataCache() {
        UserInfoManager.getInstance().buildCache();
        FriendManager.getInstance().buildCache();
        TeamManager.getInstance().clear();
    }

    /**
     * 注册/注销对 SDK 数据变更的监听。
     */
    public static void observeSDKDataChanged(boolean register) {
        UserInfoManager.getInstance().registerObservers(register);
    }
}
