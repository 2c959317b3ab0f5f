/*
 * subscribeFilter returns true only when a robot info provider is set and returns info for the
 * account.
 */
package com.seltaza.nim.app.event;

import com.seltaza.nim.uikit.impl.NimUIKitImpl;

/**
 * 在线状态订阅的过滤：机器人不订阅，总是显示在线。
 */
public class OnlineStateEventSubscribe {

    public static boolean subscribeFilter(String account) {
        return NimUIKitImpl.getRobotInfoProvider() != null
                && NimUIKitImpl.getRobotInfoProvider().getRobotInfo(account) != null;
    }
}
