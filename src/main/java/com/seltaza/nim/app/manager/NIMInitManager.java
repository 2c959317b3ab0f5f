/*
 * Sets up the IM SDK for a process. init always registers a message filter, which drops
 * team-update notices that change the team icon while AppPrefs.isMsgIgnore() is on, and always
 * runs UIKitInitializer.setup. Its flag picks the rest: true fills the SDK's notification strings
 * from the current locale, listens for locale changes to refill them, and subscribes a toast
 * observer for broadcast messages; false unregisters the receiver and passes false to the
 * broadcast observation. A single instance is reached through getInstance, so the receiver
 * registered and the receiver unregistered are the same object.
 */
package com.seltaza.nim.app.manager;

import com.core.nim.common.init.UIKitInitializer;
import app.nim.prefs.AppPrefs;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.seltaza.partyboy.R;
import com.seltaza.utils.AppUtils;
import com.seltaza.utils.ThreadUtils;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.NimStrings;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.avchat.model.AVChatAttachment;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.MsgServiceObserve;
import com.netease.nimlib.sdk.msg.model.BroadcastMessage;
import com.netease.nimlib.sdk.team.constant.TeamFieldEnum;
import com.netease.nimlib.sdk.team.model.UpdateTeamAttachment;

import java.util.Map;

public class NIMInitManager {

    /**
     * Private, so the holder's instance is the only one.
     */
    private NIMInitManager() {
    }

    /**
     * Kept as one field because unregisterReceiver must get the same object that registerReceiver
     * got.
     */
    private BroadcastReceiver receiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            // The filter registered below admits only this action, so every delivered intent
            // refreshes the strings.
            if (intent.getAction().equals(Intent.ACTION_LOCALE_CHANGED)) {
                updateNimStrings();
            }
        }
    };

    /**
     * The JVM initializes this holder on the first getInstance call, which makes creation lazy and
     * done once.
     */
    private static class SingletonHolder {
        static NIMInitManager instance = new NIMInitManager();
    }

    public static NIMInitManager getInstance() {
        return SingletonHolder.instance;
    }


    // 注册消息拦截器
    private void registerMessageFilter() {
        // Per the inline comment, returning true intercepts the message and false lets it through.
        NIMClient.getService(MsgService.class).registerIMMessageFilter(message -> {
            if (AppPrefs.isMsgIgnore() && message.getAttachment() != null) {
                if (message.getAttachment() instanceof UpdateTeamAttachment) {
                    UpdateTeamAttachment attachment = (UpdateTeamAttachment) message.getAttachment();
                    // One ICON entry is enough to intercept, so a notice that changes the name and
                    // the icon together is dropped as a whole.
                    for (Map.Entry<TeamFieldEnum, Object> field : attachment.getUpdatedFields().entrySet()) {
                        if (field.getKey() == TeamFieldEnum.ICON) { // 拦截群头像更新通知
                            return true;
                        }
                    }
                } else if (message.getAttachment() instanceof AVChatAttachment) {

                }
            }

            return false;
        });
    }

    private void observeBroadcast(boolean observe) {
        registerBroadcastMessages(observe); // 订阅
    }


    /**
     * 注册广播消息接收者
     */
    private void registerLocaleReceiver(boolean register) {
        // Strings are filled once right away, because the receiver only reacts to later locale
        // changes.
        if (register) {
            updateNimStrings();
            IntentFilter filter = new IntentFilter(Intent.ACTION_LOCALE_CHANGED);
            ThreadUtils.getContext().registerReceiver(receiver, filter);
        } else {
            // Android throws IllegalArgumentException here if the receiver was never registered,
            // as in a process that only ever calls init(false); that case is ignored.
            try {
                ThreadUtils.getContext().unregisterReceiver(receiver);
            } catch (IllegalArgumentException ignored) {
            }
        }
    }


    /**
     * ********************************** 订阅广播消息 **********************************
     */
    private void registerBroadcastMessages(boolean register) {
        /**
         * 调用observeBroadcastMessage, 订阅在线广播消息通知<br>
         */
        Observer<BroadcastMessage> broadcastMessageObserver = message -> AppUtils.showToast("收到全员广播 ：" + message.getContent());
        // The flag decides between subscribing and unsubscribing the observer built just above.
        NIMClient.getService(MsgServiceObserve.class).observeBroadcastMessage(broadcastMessageObserver, register);
    }


    /**
     * Filter registration and UIKit setup happen for any flag; receiver and broadcast handling
     * follow mainProcess.
     */
    public void init(boolean mainProcess) {
        registerMessageFilter();
        registerLocaleReceiver(mainProcess);

        // 注册广播消息观察者
        observeBroadcast(mainProcess);

        UIKitInitializer.setup();

    }


    /**
     * config language
     */
    private void updateNimStrings() {
        // Resources resolve under the locale active at this moment, which is why a locale change
        // calls this again.
        Context context = ThreadUtils.getContext();
        NimStrings nimStrings = new NimStrings();
        nimStrings.status_bar_multi_messages_incoming = context.getString(R.string.nim_status_bar_multi_messages_incoming);
        nimStrings.status_bar_image_message = context.getString(R.string.nim_status_bar_image_message);
        nimStrings.status_bar_audio_message = context.getString(R.string.nim_status_bar_audio_message);
        nimStrings.status_bar_custom_message = context.getString(R.string.nim_status_bar_custom_message);
        nimStrings.status_bar_file_message = context.getString(R.string.nim_status_bar_file_message);
        nimStrings.status_bar_location_message = context.getString(R.string.nim_status_bar_location_message);
        nimStrings.status_bar_notification_message = context.getString(R.string.nim_status_bar_notification_message);
        nimStrings.status_bar_ticker_text = context.getString(R.string.nim_status_bar_ticker_text);
        nimStrings.status_bar_unsupported_message = context.getString(R.string.nim_status_bar_unsupported_message);
        nimStrings.status_bar_video_message = context.getString(R.string.nim_status_bar_video_message);
        nimStrings.status_bar_hidden_message_content = context.getString(R.string.nim_status_bar_hidden_msg_content);
        // Hands the filled set to the SDK, which uses it for status-bar notification text.
        NIMClient.updateStrings(nimStrings);
    }
}
