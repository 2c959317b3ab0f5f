/*
 * Keeps one process-wide list of observers, and a phone-state broadcast registration that follows
 * that list. observeTimeout adds or removes an observer. It then registers this receiver on the
 * context from ThreadUtils when the first observer arrives, and unregisters it when the last one
 * leaves. onReceive forwards only the off-hook state, as CALL_STATE_OFFHOOK, to each observer.
 */
package com.seltaza.nim.avchatkit.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.telephony.TelephonyManager;

import com.seltaza.utils.ThreadUtils;
import com.netease.nimlib.sdk.Observer;

import java.util.ArrayList;
import java.util.List;

/**
 * 本机电话状态监听：音视频通话中本机接起或拨出电话（摘机）时通知监听者，通话页据此按"忙"结束音视频通话。
 * 回调的 Integer 是 TelephonyManager 的电话状态。
 */
public class CallTimeoutReceiver extends BroadcastReceiver {

    private static CallTimeoutReceiver instance;

    /**
     * Duplicates are skipped on add, so one observer gets each event once.
     */
    private final List<Observer<Integer>> observers = new ArrayList<>();

    /**
     * Tracks registration so that registerReceiver and unregisterReceiver are each called once per
     * change between an empty and a non-empty list.
     */
    private boolean receiverRegistered = false;

    public static CallTimeoutReceiver getInstance() {
        if (instance == null) {
            synchronized (CallTimeoutReceiver.class) {
                if (instance == null) {
                    instance = new CallTimeoutReceiver();
                }
            }
        }
        return instance;
    }

    /**
     * 注册/注销监听；有监听者时才接收电话状态广播
     */
    public void observeTimeout(Observer<Integer> observer, boolean register) {
        if (register) {
            if (!observers.contains(observer)) {
                observers.add(observer);
            }
        } else {
            observers.remove(observer);
        }

        Context context = ThreadUtils.getContext();
        if (!observers.isEmpty() && !receiverRegistered) {
            context.registerReceiver(this, new IntentFilter(TelephonyManager.ACTION_PHONE_STATE_CHANGED));
            receiverRegistered = true;
        } else if (observers.isEmpty() && receiverRegistered) {
            context.unregisterReceiver(this);
            receiverRegistered = false;
        }
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Other actions are ignored, and the idle and ringing states produce no callback.
        if (!TelephonyManager.ACTION_PHONE_STATE_CHANGED.equals(intent.getAction())) {
            return;
        }
        String state = intent.getStringExtra(TelephonyManager.EXTRA_STATE);
        if (TelephonyManager.EXTRA_STATE_OFFHOOK.equals(state)) {
            // Iterates over a copy so an observer can unregister itself inside onEvent without
            // breaking the loop.
            for (Observer<Integer> observer : new ArrayList<>(observers)) {
                observer.onEvent(TelephonyManager.CALL_STATE_OFFHOOK);
            }
        }
    }
}
