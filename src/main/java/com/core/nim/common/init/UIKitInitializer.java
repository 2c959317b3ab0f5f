/*
 * One-time setup that registers the data caches for SDK change events; later calls return at once
 * because of the static flag.
 */
package com.core.nim.common.init;

import com.seltaza.nim.uikit.impl.cache.DataCacheManager;

/**
 * UIKit 自身的初始化（主进程）：注册缓存对 SDK 数据变更的监听。
 */
public class UIKitInitializer {

    private static boolean initialized;

    public static void setup() {
        if (initialized) {
            return;
        }
        initialized = true;
        DataCacheManager.observeSDKDataChanged(true);
    }
}
