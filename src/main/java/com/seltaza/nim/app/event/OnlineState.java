/*
 * Holds one account's online state: a client count or flag as a plain int, plus network and online
 * codes. It has no setters.
 */
package com.seltaza.nim.app.event;

public class OnlineState {
    private int onlineClient;
    private NetStateCode netState;
    private OnlineStateCode onlineState;

    /**
     * Converts raw ints to enum codes through each enum's lookup method, so the stored values are
     * whatever those lookups return.
     */
    public OnlineState(int onlineClient, int netState, int onlineState) {
        this.onlineClient = onlineClient;
        this.netState = NetStateCode.getNetStateCode(netState);
        this.onlineState = OnlineStateCode.getOnlineStateCode(onlineState);
    }

    public OnlineState(int onlineClient, NetStateCode netState, OnlineStateCode onlineState) {
        this.onlineClient = onlineClient;
        this.netState = netState;
        this.onlineState = onlineState;
    }

    public OnlineStateCode getOnlineState() {
        return onlineState;
    }

    public int getOnlineClient() {
        return onlineClient;
    }

    public NetStateCode getNetState() {
        return netState;
    }
}
