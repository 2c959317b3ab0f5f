package com.seltaza.app;

import android.app.Application;
import android.content.Context;

/**
 * 应用入口：保存全局实例，启动时初始化各模块
 */
public class PartyBoyApp extends Application {

    private static PartyBoyApp instance;

    public static PartyBoyApp getInstance() {
        return instance;
    }

    public static Context getAppContext() {
        return instance.getApplicationContext();
    }

    /** 取得全局 Context（PrefsUtils 用它读写 SharedPreferences） */
    public static Context b() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
    }
}
