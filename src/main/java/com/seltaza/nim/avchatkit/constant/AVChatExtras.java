/*
 * Gathers the static keys and codes used to start and end audio/video call screens: launch-origin
 * codes, intent extra names, sticky-event keys and call-state values. The members that are not
 * final (the two EXTRA names and isNimEntrance) are process-wide state that any caller can change.
 */
package com.seltaza.nim.avchatkit.constant;

/**
 * 音视频拨号参数
 */

public class AVChatExtras {

    /**
     * IntentExtra from
     */

    public final static int FROM_UNKNOWN = -1;
    /**
     * Origin codes are distinct ints, with -1 kept for an unknown source.
     */
    public final static int FROM_BROADCAST_RECEIVER = 0;
    public final static int FROM_INTERNAL = 1;

    /**
     * 音视频电话界面启动参数
     */
    public static String EXTRA_ACCOUNT = "account";
    public static String EXTRA_FROM_NOTIFICATION = "from_notification";
    // 是否来自网易云信的跳转
    public static boolean isNimEntrance = false;


    //粘性事件 传递拨打发起方基本联系人信息
    public static final String KEY_DISPLAY_USER_INFO = "KEY_DISPLAY_USER_INFO";

    //粘性事件 绑定拨号配置参数
    public static final String KEY_CALL_CONFIG = "KEY_CALL_CONFIG";

    //粘性事件 用于结束音视频页面
    public static final String KEY_OVER_PARCELABLE = "KEY_OVER_PARCELABLE";


    /**
     * Unlike the other KEY_ constants, the value of this key is the lowercase "source" rather than
     * its own name.
     */
    public static final String KEY_SOURCE = "source";
    public static final String KEY_ACCOUNT = "KEY_ACCOUNT";
    public static final String KEY_OVER_CHATTING_TIME = "KEY_OVER_CHATTING_TIME";
    public static final String KEY_OVER_CHATTING_TYPE = "KEY_OVER_CHATTING_TYPE";
    public static final String KEY_OVER_CHAT_RECORD_ID = "KEY_OVER_CHAT_RECORD_ID";
    public static final String KEY_OVER_SOURCE = "KEY_OVER_SOURCE";

    public static final String KEY_CALL_TYPE = "KEY_CALL_TYPE";
    public static final String KEY_IN_CALLING = "KEY_IN_CALLING";

    //通话状态，来电
    public static final int VIDEO_INCOMING = 0;
    //通话状态，呼出
    public static final int VIDEO_OUT_GOING = 1;
    //通话状态，通话中
    public static final int VIDEO_CALLING = 2;


}
