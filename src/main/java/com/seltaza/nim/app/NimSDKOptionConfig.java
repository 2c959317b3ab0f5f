/*
 * Builds the SDKOptions the NIM client is configured with. These set status-bar notifications that
 * open Activity_Loading, with LED timing and a sound taken from a raw resource. They also set an
 * SDK storage root under the external cache path, preloading of attachment thumbnails sized to
 * half the screen width, and the app key. getAppCacheDir separately resolves a cache directory and
 * falls back to a folder named after the package on external storage.
 */
package com.seltaza.nim.app;

import android.content.Context;
import com.seltaza.utils.ThreadUtils;
import android.graphics.Color;
import android.os.Environment;
import android.text.TextUtils;

import com.seltaza.partyboy.R;
import com.seltaza.partyboy.page.Activity_Loading;
import com.seltaza.utils.AppUtils;
import com.seltaza.utils.ScreenUtils;
import com.seltaza.utils.StorageUtils;
import com.seltaza.utils.PageTools;
import com.netease.nimlib.sdk.SDKOptions;
import com.netease.nimlib.sdk.StatusBarNotificationConfig;

import java.io.IOException;

public class NimSDKOptionConfig {

    /**
     * 配置类
     *
     */
    public static  SDKOptions getSDKOptions(Context context) {
        SDKOptions options = new SDKOptions();

        // 如果将新消息通知提醒托管给SDK完成，需要添加以下配置。
        StatusBarNotificationConfig config = new StatusBarNotificationConfig();
        config.notificationEntrance = Activity_Loading.class; // 点击通知栏跳转到该Activity
        config.notificationSmallIconId = R.mipmap.ic_launcher;

        // 呼吸灯配置
        config.ledARGB = Color.GREEN & 0xFF00FF00;
        // The LED is set to blink 1000 ms on and 1500 ms off.
        config.ledOnMs = 1000;
        config.ledOffMs = 1500;

        //通知铃声的uri字符串
        config.notificationSound = "android.resource://" + PageTools.getPackageName() + "/raw/msg";
        options.statusBarNotificationConfig = config;
        // 配置APP保存图片/语音/文件/log等数据的目录
        String sdkPath = StorageUtils.getExternalCachePath(context) + "/nim";
        // The root comes from StorageUtils, not from getAppCacheDir below. Thumbnails are requested
        // at half the screen width, e.g. 540 px on a 1080 px screen.
        options.sdkStorageRootPath = sdkPath;

        // 配置是否需要预下载附件缩略图
        options.preloadAttach = true;

        // 配置附件缩略图的尺寸大小。表示向服务器请求缩略图文件的大小
        options.thumbnailSize = ScreenUtils.getScreenWidth() / 2;

        // 在初始化NIMClient时,要求传App Key信息。
        options.appKey = "YOUR_NIM_APP_KEY";


        // Each call returns a new SDKOptions object with freshly read screen width and storage
        // path.
        return options;
    }


    /**
     * 配置 APP 保存图片/语音/文件/log等数据的目录
     *
     * @return
     */
    public static  String getAppCacheDir(Context context) {
        String storageRootPath = null;

        // getCanonicalPath can throw IOException; that is printed, and storageRootPath stays null
        // so the fallback below applies.
        try {
            if (context.getExternalCacheDir()!=null)
                storageRootPath = context.getExternalCacheDir().getCanonicalPath();
        } catch (IOException e) {
            e.printStackTrace();
        }

        // Covers both a null external cache dir and a failed canonical path, since either one
        // leaves storageRootPath null.
        if (TextUtils.isEmpty(storageRootPath)) {
            // 如果获取失败，使用默认的目录
            storageRootPath = Environment.getExternalStorageDirectory() + "/" + ThreadUtils.getContext().getPackageName();
        }

        return storageRootPath;
    }


}
