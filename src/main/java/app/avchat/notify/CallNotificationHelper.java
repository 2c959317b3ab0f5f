/*
 * Posts and cancels two system notifications for network calls: an incoming-call alert and a
 * missed-call alert, each under its own fixed id. Every notification posted is also put into
 * CallLauncher's shared map under that id and removed from it when cancelled. setCallInfo must run
 * first: it stores the peer's account and nickname, gets the NotificationManager and sets up
 * channels. Until then both show/hide methods do nothing. Each notification is built once, cached
 * in its field and reused on later shows; both are built by buildNotification with lights as the
 * only default.
 */
package app.avchat.notify;

import app.chat.call.CallLauncher;
import com.seltaza.nim.avchatkit.constant.AVChatExtras;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import androidx.core.app.NotificationCompat;

import com.seltaza.nim.avchatkit.activity.AVChatActivity;
import com.seltaza.partyboy.R;

/**
 * 网络通话来电提醒
 */
public class CallNotificationHelper {

    /**
     * Two separate ids let both notifications be on screen at once and be cancelled one at a time.
     */
    private static final int CALL_NOTIFICATION_ID  = 111;     //来电通知ID

    private static final int MISSED_NOTIFICATION_ID  = 112;     //未接来电通知ID

    private String nickname;

    private String account;

    private Context context;

    /**
     * Built once and reused, so its text keeps the nickname that was set when it was first built.
     */
    private Notification callNotification;    //来电通知实例

    private Notification missedNotification;  //未接来电通知实例

    private NotificationManager notificationManager;

    public CallNotificationHelper(Context context) {
        this.context = context;
    }

    /**
     * 呼叫信息，用于来电提醒
     */
    public void setCallInfo(String account, String nickname) {
        this.account = account;
        this.nickname = nickname;

        // Until this runs notificationManager is null, which the show/hide methods use as their
        // signal to do nothing.
        notificationManager = (NotificationManager) this.context.getSystemService(Context.NOTIFICATION_SERVICE);

        // Channels are created before any build, because the builder is given the channel id from
        // NotificationChannels.
        NotificationChannels.initChannels(context);
    }

    /**
     * 展示/隐藏来电通知
     */
    public void setCallNotificationShown(boolean show) {
        // Posts the notification and records it in the shared map; hiding cancels it and removes
        // the map entry under the same id.
        if (notificationManager != null) {
            if (show) {
                buildCallNotification();
                notificationManager.notify(CALL_NOTIFICATION_ID, callNotification);
                CallLauncher.getNotifications().put(CALL_NOTIFICATION_ID, callNotification);
            } else {
                notificationManager.cancel(CALL_NOTIFICATION_ID);
                CallLauncher.getNotifications().remove(CALL_NOTIFICATION_ID);
            }
        }
    }

    /**
     * 展示/隐藏未接来电通知
     */
    public void setMissedNotificationShown(boolean show) {
        if (notificationManager != null) {
            if (show) {
                buildMissedCallNotification();
                notificationManager.notify(MISSED_NOTIFICATION_ID, missedNotification);
                CallLauncher.getNotifications().put(MISSED_NOTIFICATION_ID, missedNotification);
            } else {
                notificationManager.cancel(MISSED_NOTIFICATION_ID);
                CallLauncher.getNotifications().remove(MISSED_NOTIFICATION_ID);
            }
        }
    }

    /**
     * 构造来电提醒标题栏消息
     */
    private void buildCallNotification() {
        if (callNotification == null) {
            Intent intent1 = new Intent();
            intent1.setClass(context, AVChatActivity.class);
            intent1.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);  // 保证点击通知栏时不会创建多个AVChatActivity

            // The nickname is put into the avchat_notification string resource through
            // String.format.
            String tip = String.format(context.getString(R.string.avchat_notification), nickname);
            int icon = CallLauncher.getOptions().notificationIconRes;
            // FLAG_UPDATE_CURRENT keeps a matching PendingIntent but replaces its extras with this
            // intent's.
            PendingIntent notifyIntent = PendingIntent.getActivity(context, CALL_NOTIFICATION_ID, intent1, PendingIntent.FLAG_UPDATE_CURRENT);

            callNotification = buildNotification(notifyIntent, context.getString(R.string.avchat_call), tip, tip, icon, false, false);
        }
    }

    /**
     * 构造未接来电标题栏消息
     */
    private void buildMissedCallNotification() {
        if (missedNotification == null) {
            // Opens the app's entrance activity and passes the peer account plus a marker that the
            // launch came from this notification.
            Intent intent = new Intent(context, CallLauncher.getOptions().entranceActivity);
            intent.putExtra(AVChatExtras.KEY_ACCOUNT, account);
            intent.putExtra(AVChatExtras.EXTRA_FROM_NOTIFICATION, true);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
            intent.setAction(Intent.ACTION_VIEW);
            // Starting an activity from a context that is not an Activity needs
            // FLAG_ACTIVITY_NEW_TASK.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

            PendingIntent pendingIntent = PendingIntent.getActivity(context, CALL_NOTIFICATION_ID, intent, PendingIntent.FLAG_UPDATE_CURRENT);
            String title = context.getString(R.string.avchat_no_pickup_call);
            String content = nickname + ": 【网络通话】";
            int icon = R.mipmap.avchat_no_pickup;
            missedNotification = buildNotification(pendingIntent, title, content, content, icon, false, false);
        }
    }

    /**
     * 生成一个标题栏消息
     */
    private Notification buildNotification(PendingIntent intent, String msg, String content, String ticker, int icon, boolean ring, boolean vibrate) {
        // The channel id comes from NotificationChannels, which setCallInfo has already set up.
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, NotificationChannels.getChannelId(context));
        // Auto-cancel removes the notification from the tray once it is tapped.
        builder.setContentTitle(msg)
                .setContentText(content)
                .setAutoCancel(true)
                .setContentIntent(intent)
                .setTicker(ticker)
                .setSmallIcon(icon);

        // Starts from lights and adds vibration or sound as asked; for example vibrate true and
        // ring false gives DEFAULT_LIGHTS | DEFAULT_VIBRATE. Both callers pass false, so only
        // lights are used.
        int defaults = Notification.DEFAULT_LIGHTS;
        if (vibrate) {
            defaults |= Notification.DEFAULT_VIBRATE;
        }
        if (ring) {
            defaults |= Notification.DEFAULT_SOUND;
        }
        builder.setDefaults(defaults);

        Notification notification = builder.build();

        return notification;
    }
}
