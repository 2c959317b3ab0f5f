/*
 * Posts one high-priority notification in the call category, with optional tap and full-screen
 * intents, and can clear all of this app's notifications. showNotification first makes sure the
 * channels exist and wraps each provider's intent in an activity PendingIntent. It then posts
 * under the given tag with a fixed id, so a new notification with the same tag replaces the
 * previous one.
 */
package com.seltaza.utils;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.os.Build;

import androidx.core.app.NotificationCompat;

import app.avchat.notify.NotificationChannels;
import app.callback.IntentProvider;

/**
 * 后台来电时用通知提醒（Android 10 起后台不能直接打开页面），点击或全屏意图打开通话页
 */
public class NotificationHelper {

    /**
     * Fixed id; together with the tag it identifies the notification, so cancelling a single one
     * needs both.
     */
    private static final int NOTIFICATION_ID = 110;

    private final Context context;
    private final NotificationManager notificationManager;

    public NotificationHelper(Context context) {
        this.context = context;
        this.notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
    }

    /**
     * 取消本应用显示的所有通知
     */
    public void cancelAllNotifications() {
        notificationManager.cancelAll();
    }

    /**
     * @param tag            通知的 tag
     * @param contentIntent  点击通知时的意图
     * @param fullScreenIntent 全屏意图（来电时直接显示）
     */
    public void showNotification(String title, String text, String tag, IntentProvider contentIntent,
                                 IntentProvider fullScreenIntent) {
        // Channels are set up before building, so the channel id exists on Android 8 and later.
        NotificationChannels.initChannels(context);
        int flags = PendingIntent.FLAG_UPDATE_CURRENT;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // FLAG_IMMUTABLE is added from API 23 on, and Android 12 and later require a
            // mutability flag on PendingIntents.
            flags |= PendingIntent.FLAG_IMMUTABLE;
        }
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, NotificationChannels.getChannelId(context))
                .setContentTitle(title)
                .setContentText(text)
                .setSmallIcon(context.getApplicationInfo().icon)
                .setPriority(NotificationCompat.PRIORITY_HIGH)
                .setCategory(NotificationCompat.CATEGORY_CALL)
                .setAutoCancel(true);
        if (contentIntent != null) {
            // Request codes 0 and 1 keep the two PendingIntents apart; with the same code and
            // FLAG_UPDATE_CURRENT, matching intents would share one PendingIntent and its extras
            // would be overwritten.
            builder.setContentIntent(PendingIntent.getActivity(context, 0, contentIntent.getIntent(), flags));
        }
        if (fullScreenIntent != null) {
            builder.setFullScreenIntent(PendingIntent.getActivity(context, 1, fullScreenIntent.getIntent(), flags), true);
        }
        Notification notification = builder.build();
        notificationManager.notify(tag, NOTIFICATION_ID, notification);
    }
}
