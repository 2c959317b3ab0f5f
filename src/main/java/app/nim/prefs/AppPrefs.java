/*
 * Static accessors for note prices, the message-ignore flag, subscribe time and earphone mode,
 * each tied to a fixed key. Ints, strings and booleans go through PrefsUtils pref helpers, but
 * subscribe time goes through putLong and getLong instead.
 */
package app.nim.prefs;

import com.seltaza.utils.PrefsUtils;
import com.seltaza.utils.ThreadUtils;

/**
 * Thin wrappers over PrefsUtils; longs go through the context value cache instead of the pref
 * helpers.
 */
public class AppPrefs {
    /**
     * Defaults to 0 when unset, while getNotePrice defaults to null.
     */
    public static int getSmallNotePrice() {
        return PrefsUtils.getIntPref("KEY_SMALL_NOTE_PRICE", 0);
    }

    public static void setMsgIgnore(boolean value) {
        putBoolean("KEY_MSG_IGNORE", value);
    }

    public static boolean isMsgIgnore() {
        return getBoolean("KEY_MSG_IGNORE", false);
    }

    public static String getNotePrice() {
        return PrefsUtils.getStringPref("KEY_NOTE_PRICE", null);
    }

    public static long getSubscribeTime() {
        return getLong("KEY_SUBSCRIBE_TIME", 0);
    }

    public static boolean isEarphoneMode() {
        return getBoolean("KEY_EARPHONE_MODE", false);
    }

    public static void setSmallNotePrice(int value) {
        PrefsUtils.putIntPref("KEY_SMALL_NOTE_PRICE", value);
    }

    public static void setNotePrice(String value) {
        PrefsUtils.putStringPref("KEY_NOTE_PRICE", value);
    }

    public static void setSubscribeTime(long value) {
        putLong("KEY_SUBSCRIBE_TIME", value);
    }

    public static void setEarphoneMode(boolean value) {
        putBoolean("KEY_EARPHONE_MODE", value);
    }

    private static void putBoolean(String key, boolean value) {
        PrefsUtils.putBooleanPref(key, value);
    }

    private static boolean getBoolean(String key, boolean defaultValue) {
        return PrefsUtils.getBooleanPref(key, defaultValue);
    }

    private static void putLong(String key, long value) {
        PrefsUtils.putCacheValue(ThreadUtils.getContext(), key, value);
    }

    /**
     * The cached object is turned into a string and parsed, so a stored value that is not a
     * decimal long throws NumberFormatException; the default 0 round-trips as "0".
     */
    private static long getLong(String key, long defaultValue) {
        Object object = PrefsUtils.getCacheValue(ThreadUtils.getContext(), key, defaultValue);
        return Long.parseLong(object.toString());
    }
}
