/*
 * Typed wrappers over PrefsUtils for per-user chat settings: an online-state subscription time,
 * message-ignore and earphone-mode flags, and a note price string. Longs go through the cache API
 * with a context from ThreadUtils, while booleans and strings use the plain preference calls.
 */
package com.seltaza.nim.app.preference;

import com.seltaza.utils.AppUtils;
import com.seltaza.utils.ThreadUtils;
import com.seltaza.utils.PrefsUtils;

/**
 * 用户自定义信息
 */
public class UserPreferences {

    /**
     * The cached value comes back as an object and is converted through toString and
     * Long.parseLong. A stored value that is not a decimal long throws NumberFormatException.
     */
    private static long getLong(String key, long defaultVal) {
        return Long.parseLong(PrefsUtils.getCacheValue(ThreadUtils.getContext(), key, defaultVal).toString());
    }

    private static void saveLong(String key, long value) {
        PrefsUtils.putCacheValue(ThreadUtils.getContext(), key, value);
    }

    public static long getOnlineStateSubsTime() {
        // Returns 0 when no subscription time has been saved.
        return getLong("KEY_SUBSCRIBE_TIME", 0);
    }

    public static void setOnlineStateSubsTime(long time) {
        saveLong("KEY_SUBSCRIBE_TIME", time);
    }

    public static void setMsgIgnore(boolean enable) {
        saveBoolean("KEY_MSG_IGNORE", enable);
    }

    public static boolean getMsgIgnore() {
        return getBoolean("KEY_MSG_IGNORE", false);
    }

    public static void setEarPhoneModeEnable(boolean enable) {
        saveBoolean("KEY_EARPHONE_MODE", enable);
    }

    public static boolean isEarPhoneModeEnable() {
        return getBoolean("KEY_EARPHONE_MODE", false);
    }

    private static boolean getBoolean(String key, boolean defaultValue) {
        return PrefsUtils.getPreferences(key, defaultValue);
    }

    private static void saveBoolean(String key, boolean value) {
        PrefsUtils.writePreferences(key, value);
    }

    public static void saveNoteCoins(String noteCoins){
        PrefsUtils.writePreferences("KEY_NOTE_PRICE", noteCoins);
    }

    public static String getNoteCoins(){
        // Returns null when no note price has been saved.
        return PrefsUtils.getPreferences("KEY_NOTE_PRICE", null);
    }

}
