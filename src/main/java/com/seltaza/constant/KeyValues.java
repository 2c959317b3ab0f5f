/*
 * String keys for stored switches, prices, tokens, record-store fields and tables, plus the
 * preferences name and update-version defaults. Each literal is distinct, so code that writes a
 * setting and code that reads it must name the same constant to meet.
 */
package com.seltaza.constant;

/**
 * KEY设置
 */
public interface KeyValues {

    String KEY_AUTHORIZED = "KEY_AUTHORIZED";// 是否授权登录
    String KEY_TREASURE = "KEY_TREASURE";// 是否开启宝箱
    String KEY_GUARD = "KEY_GUARD";// 是否开启守护
    String KEY_GIFT = "KEY_GIFT";// 是否开启礼物
    String KEY_LOCAL_TYRANT = "KEY_LOCAL_TYRANT";// 是否开启同城霸屏
    String KEY_ACCOUNT_SOUND = "KEY_ACCOUNT_SOUND";// 账号动态音效
    String KEY_NOTICE_VIBRATE = "KEY_NOTICE_VIBRATE";// 推送通知震动
    String KEY_WARNING_TONE = "KEY_WARNING_TONE";// 预警提示音
    String KEY_DIRECTIONS = "KEY_DIRECTIONS";// 语音频道方向设置
    String KEY_CITY_SELECTION = "KEY_CITY_SELECTION";// 城市锁定设置
    String KEY_SOUND_CHARGE = "KEY_SOUND_CHARGE";// 语音聊天价格
    String KEY_VIDEO_CHARGE = "KEY_VIDEO_CHARGE";// 视频聊天价格
    String KEY_MSG_IGNORE = "KEY_MSG_IGNORE";// 隐身设置
    String KEY_EARPHONE_MODE = "KEY_EARPHONE_MODE";// 是否开启听筒模式
    String KEY_AUTO_RECHARGE = "KEY_AUTO_RECHARGE";// 是否开启自动充值
    String KEY_NOTE_PRICE = "KEY_NOTE_PRICE";// 纸条价格

    String KEY_USER_ID = "KEY_USER_ID";// UserID
    String KEY_OSS_TOKEN = "KEY_OSS_TOKEN";// OSS

    /**
     * The stored entry is named "KEY_TOKEN", not the constant's name, so anything matching raw key
     * text must use that literal.
     */
    String KEY_VALUE_TOKEN = "KEY_TOKEN";// 当前的Token
    String KEY_VALUE_PHOTO = "KEY_PHOTO";// 当前的相册地址
    String KEY_VALUE_SKIP = "KEY_SKIP";// 是否跳转到聊天

    /**
     * Field and table names pair by prefix: user data uses F_User_Info within T_User_Info, and
     * location data uses F_LOCATION within T_LOCATION.
     */
    String RMS_FIELD_USER_INFO = "F_User_Info";// 当前的用户数据字段
    String RMS_FIELD_LOCATION = "F_LOCATION";// 当前的位置数据字段

    String RMS_TABLE_USER_INFO = "T_User_Info";// 当前的用户数据表
    String RMS_TABLE_LOCATION = "T_LOCATION";// 当前的位置数据表

    String PREFERENCES_NAME = "com.party.boy.app.PartyBoyApp";// Preferences的名称(公开)

    String SERVER_UPDATE_VERSION = "server_update_version";// 服务器的更新版本
    String STORE_UPDATE_VERSION = "store_update_version";// 商店的更新版本
    String STORE_DEFAULT_UPDATE_VERSION = "1.0.0";// 商店的默认更新版本

    boolean KEY_DEFAULT_SKIP = false;// 默认不跳转
}
