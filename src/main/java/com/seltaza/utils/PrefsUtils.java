/*
 * Wraps Android SharedPreferences in static helpers over two files. The *Cache methods read and
 * write the file named by CACHE_NAME through a caller's Context, and they pick the typed getter or
 * putter from the runtime type of the value. The *Pref methods use a second fixed file through the
 * application context. Cache writes go through EditorCompat, which uses apply() when it can be
 * looked up and commit() otherwise, whereas Pref writes always call commit(). The getPreferences
 * and writePreferences overloads only forward to the String and boolean Pref methods.
 */
package com.seltaza.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.seltaza.app.PartyBoyApp;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Map;

/**
 * 偏好设置类
 */

public class PrefsUtils {

    /**
     * Name of the preference file shared by every *Cache method. Changing it leaves values saved
     * under the old name unread.
     */
    public static final String CACHE_NAME = "cache_data";

    /**
     * Chooses between the asynchronous apply() and the blocking commit() for an Editor. apply() is
     * resolved by reflection, so the class still loads where that method is absent.
     */
    private static class EditorCompat {
        /**
         * Looked up once, when EditorCompat is first used. Null means apply() was not found.
         */
        private static final Method applyMethod = lookupApplyMethod();

        private static Method lookupApplyMethod() {
            try {
                return SharedPreferences.Editor.class.getMethod("apply");
            } catch (NoSuchMethodException unused) {
                // fall through
            }
            return null;
        }

        /**
         * Calls apply() when it was found. If there is no such method, or the reflective call
         * throws, the same editor is committed instead, so the edit is written in either case.
         */
        public static void applyOrCommit(SharedPreferences.Editor editor) {
            try {
                if (applyMethod != null) {
                    applyMethod.invoke(editor);
                    return;
                }
            } catch (IllegalArgumentException | IllegalAccessException |
                    InvocationTargetException unused) {
                // fall through
            }
            editor.commit();
        }
    }

    ///////////////////////////////////////////////////////////////////////////
    // cache          指定文件
    ///////////////////////////////////////////////////////////////////////////

    public static Object getCacheValue(Context context, String key, Object defValue) {
        // The getter is chosen from the runtime type of defValue, so the default also fixes the
        // type expected: getCacheValue(ctx, "n", 0) reads an int. A null default, or an
        // unsupported type such as Double, returns null without reading. A value of another type
        // stored under the key makes the typed getter throw ClassCastException.
        SharedPreferences sp =
                context.getSharedPreferences(CACHE_NAME, Context.MODE_PRIVATE);
        if (defValue instanceof String) {
            return sp.getString(key, (String) defValue);
        } else if (defValue instanceof Integer) {
            return sp.getInt(key, (Integer) defValue);
        } else if (defValue instanceof Boolean) {
            return sp.getBoolean(key, (Boolean) defValue);
        } else if (defValue instanceof Float) {
            return sp.getFloat(key, (Float) defValue);
        } else if (defValue instanceof Long) {
            return sp.getLong(key, (Long) defValue);
        }
        return null;
    }

    /**
     * Writes value with the putter matching its runtime type. Any other type is saved as its
     * toString() text, so a Double comes back only through a String default. A null value throws
     * NullPointerException at that toString() call.
     */
    public static void putCacheValue(Context context, String key, Object value) {
        SharedPreferences sp =
                context.getSharedPreferences(CACHE_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        if (value instanceof String) {
            editor.putString(key, (String) value);
        } else if (value instanceof Integer) {
            editor.putInt(key, (Integer) value);
        } else if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else if (value instanceof Float) {
            editor.putFloat(key, (Float) value);
        } else if (value instanceof Long) {
            editor.putLong(key, (Long) value);
        } else {
            editor.putString(key, value.toString());
        }
        EditorCompat.applyOrCommit(editor);
    }

    /**
     * Removes every key in the cache file and leaves the Pref file untouched.
     */
    public static void clearCache(Context context) {
        SharedPreferences sp =
                context.getSharedPreferences(CACHE_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.clear();
        EditorCompat.applyOrCommit(editor);
    }

    public static void removeCacheValue(Context context, String key) {
        SharedPreferences sp =
                context.getSharedPreferences(CACHE_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.remove(key);
        EditorCompat.applyOrCommit(editor);
    }

    /**
     * Reports whether the key exists at all, whatever type was stored under it.
     */
    public static boolean hasCacheValue(Context context, String key) {
        SharedPreferences sp =
                context.getSharedPreferences(CACHE_NAME, Context.MODE_PRIVATE);
        return sp.contains(key);
    }

    /**
     * The *Pref methods use the file opened through PartyBoyApp.getAppContext() with mode 0 (MODE_PRIVATE).
     * Their writes use commit(), which blocks until the file is written.
     */
    public static String getStringPref(String key, String defaultValue) {
        // Looked up again on each call. The platform caches SharedPreferences per file name, so
        // repeated calls share one instance.
        SharedPreferences shPr =
                PartyBoyApp.getAppContext().getSharedPreferences("com.party.boy.app.PartyBoyApp", 0);
        return shPr.getString(key, defaultValue);
    }

    /**
     * Returns every key with its stored value from the cache file, whatever type each one has.
     */
    public static Map<String, ?> getAllCache(Context context) {
        SharedPreferences sp =
                context.getSharedPreferences(CACHE_NAME, Context.MODE_PRIVATE);
        return sp.getAll();

    }

    public static boolean getBooleanPref(String key, boolean defaultValue) {
        SharedPreferences shPr =
                PartyBoyApp.getAppContext().getSharedPreferences("com.party.boy.app.PartyBoyApp", 0);
        return shPr.getBoolean(key, defaultValue);
    }

    /**
     * Replaces any value stored under key in the Pref file, including one of another type.
     */
    public static void putStringPref(String key, String value) {
        SharedPreferences shPr =
                PartyBoyApp.getAppContext().getSharedPreferences("com.party.boy.app.PartyBoyApp", 0);
        SharedPreferences.Editor editor = shPr.edit();
        editor.putString(key, value);
        editor.commit();
    }


    public static int getIntPref(String key, int defaultValue) {
        SharedPreferences shPr =
                PartyBoyApp.getAppContext().getSharedPreferences("com.party.boy.app.PartyBoyApp", 0);
        return shPr.getInt(key, defaultValue);
    }

    public static float getFloatPref(String key, float defaultValue) {
        SharedPreferences shPr =
                PartyBoyApp.getAppContext().getSharedPreferences("com.party.boy.app.PartyBoyApp", 0);
        return shPr.getFloat(key, defaultValue);
    }

    public static void putIntPref(String key, int value) {
        SharedPreferences shPr =
                PartyBoyApp.getAppContext().getSharedPreferences("com.party.boy.app.PartyBoyApp", 0);
        SharedPreferences.Editor editor = shPr.edit();
        editor.putInt(key, value);
        editor.commit();
    }

    public static void putFloatPref(String key, float value) {
        SharedPreferences shPr =
                PartyBoyApp.getAppContext().getSharedPreferences("com.party.boy.app.PartyBoyApp", 0);
        SharedPreferences.Editor editor = shPr.edit();
        editor.putFloat(key, value);
        editor.commit();
    }

    public static void putBooleanPref(String key, boolean value) {
        SharedPreferences shPr =
                PartyBoyApp.getAppContext().getSharedPreferences("com.party.boy.app.PartyBoyApp", 0);
        SharedPreferences.Editor editor = shPr.edit();
        editor.putBoolean(key, value);
        editor.commit();
    }


    // 旧名称：按值的类型读写同一个偏好文件

    public static String getPreferences(String key, String defaultValue) {
        // Same lookup as getStringPref. These overloads share the Pref file with the typed
        // methods, so getPreferences(k, false) sees a value written by putBooleanPref(k, ...).
        return getStringPref(key, defaultValue);
    }

    public static boolean getPreferences(String key, boolean defaultValue) {
        return getBooleanPref(key, defaultValue);
    }

    public static void writePreferences(String key, String value) {
        putStringPref(key, value);
    }

    public static void writePreferences(String key, boolean value) {
        putBooleanPref(key, value);
    }
}
