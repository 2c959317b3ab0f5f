/*
 * Registers one high-importance notification channel for call alerts on Android 8.0 and later and
 * hands out its id for building notifications.
 */
package app.avchat.notify;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Build;

import com.seltaza.partyboy.R;

/**
 * 通话提醒的通知渠道（Android 8.0 起通知必须属于一个渠道）
 */
public class NotificationChannels {

    private static final String CALL_CHANNEL_ID = "party_boy_call";

    /**
     * 创建通话渠道；渠道已存在时系统不会重复创建
     */
    public static void initChannels(Context context) {
        // Older versions have no channels, so nothing is created there.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            NotificationChannel channel = new NotificationChannel(CALL_CHANNEL_ID,
                    context.getString(R.string.app_name), NotificationManager.IMPORTANCE_HIGH);
            manager.createNotificationChannel(channel);
        }
    }

    /**
     * Returns the same constant that initChannels registers, whatever the context.
     */
    public static String getChannelId(Context context) {
        return CALL_CHANNEL_ID;
    }
}
