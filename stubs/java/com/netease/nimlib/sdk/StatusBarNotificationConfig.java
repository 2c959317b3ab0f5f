// Stand-in for the NetEase IM/AV SDK (com.netease.nimlib.sdk): written from the app's calls; the work is done in-process by NimHub.
package com.netease.nimlib.sdk;

/** Status bar notification settings (the stand-in shows no notifications). */
public class StatusBarNotificationConfig {
    public Class<? extends android.app.Activity> notificationEntrance;
    public int notificationSmallIconId;
    public int ledARGB = -1;
    public int ledOnMs = -1;
    public int ledOffMs = -1;
    public String notificationSound;
}
