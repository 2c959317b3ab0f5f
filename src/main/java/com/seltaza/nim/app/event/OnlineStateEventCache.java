/*
 * Holds the last known presence per account in a concurrent map; a null account returns null
 * without reaching the map, which rejects null keys.
 */
package com.seltaza.nim.app.event;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 各账号最近一次收到的在线状态。
 */
public class OnlineStateEventCache {

    private static final Map<String, OnlineState> ONLINE_STATES = new ConcurrentHashMap<>();

    public static OnlineState getOnlineState(String account) {
        return account == null ? null : ONLINE_STATES.get(account);
    }
}
