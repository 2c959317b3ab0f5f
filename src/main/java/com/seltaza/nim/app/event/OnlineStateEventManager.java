/*
 * Records accounts to subscribe to in a concurrent set and builds presence text from an
 * OnlineState. Null or Offline gives the offline word; otherwise the text is the busy or online
 * word, optionally preceded by the client and network names.
 */
package com.seltaza.nim.app.event;

import android.content.Context;

import java.util.Collections;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 在线状态事件：记录要订阅的账号，给出显示文案。
 */
public class OnlineStateEventManager {

    private static final Set<String> SUBSCRIBED = Collections.newSetFromMap(new ConcurrentHashMap<String, Boolean>());

    /**
     * 还没订阅过的账号记入订阅集合。
     */
    public static void checkSubscribe(String account) {
        // Null accounts are skipped because the set's backing concurrent map cannot hold null;
        // adding an account already present has no effect.
        if (account != null) {
            SUBSCRIBED.add(account);
        }
    }

    /**
     * @param simple true 时只给“在线/离线/忙碌”，否则带上客户端和网络
     */
    public static String getOnlineClientContent(Context context, OnlineState state, boolean simple) {
        if (state == null || state.getOnlineState() == OnlineStateCode.Offline) {
            return "离线";
        }
        String status = state.getOnlineState() == OnlineStateCode.Busy ? "忙碌" : "在线";
        if (simple) {
            return status;
        }
        String client;
        switch (state.getOnlineClient()) {
            case 1:
                client = "Android";
                break;
            case 2:
                client = "iOS";
                break;
            case 4:
                client = "PC";
                break;
            case 16:
                client = "Web";
                break;
            default:
                client = "";
                break;
        }
        String net = "";
        NetStateCode netState = state.getNetState();
        if (netState != null && netState != NetStateCode.Unkown) {
            // Wifi is spelled WiFi, and other names drop the underscore, so _4G shows as 4G and
            // WWAN stays WWAN.
            net = netState == NetStateCode.Wifi ? "WiFi" : netState.name().replace("_", "");
        }
        // Joining with single spaces, then trimming and collapsing runs of spaces, hides empty
        // parts; an unknown client on an Unkown network leaves just the status word.
        return (client + " " + net + " " + status).trim().replaceAll(" +", " ");
    }
}
