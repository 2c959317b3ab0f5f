/*
 * Gives static access to the logged-in user's session values, mostly kept in preferences. It also
 * holds an in-memory flag marking an ongoing call, which CallLauncher.isLaunching reports.
 */
package app.core.im.session;

import com.seltaza.app.PartyBoyManager;
import com.seltaza.entity.BeanUserMine;
import com.seltaza.utils.PrefsUtils;

import app.nim.prefs.AccountPrefs;

/**
 * 当前登录用户的会话信息（用户 id、token、公会 id、手机号、云信帐号）和通话中标记。
 * 用户 id、token 与登录时 AppUtils.saveLoginInfo 写入的偏好设置是同一份；云信帐号存在 AccountPrefs。
 */
public class ActiveCallTracker {

    private static final String KEY_TOKEN = "KEY_TOKEN";
    private static final String KEY_USER_ID = "KEY_USER_ID";
    private static final String KEY_UNION_ID = "KEY_UNION_ID";

    /** 是否正在音视频通话 */
    private static boolean active;

    public static String getUserId() {
        // Null when nothing has been stored; getToken behaves the same way.
        return PrefsUtils.getStringPref(KEY_USER_ID, null);
    }

    public static void setUserId(String userId) {
        PrefsUtils.putStringPref(KEY_USER_ID, userId);
    }

    public static String getToken() {
        return PrefsUtils.getStringPref(KEY_TOKEN, null);
    }

    public static void setToken(String token) {
        PrefsUtils.putStringPref(KEY_TOKEN, token);
    }

    public static int getUnionId() {
        // 0 when no union id has been stored.
        return PrefsUtils.getIntPref(KEY_UNION_ID, 0);
    }

    public static void setUnionId(int unionId) {
        PrefsUtils.putIntPref(KEY_UNION_ID, unionId);
    }

    /** 当前用户资料里的手机号，未登录时为 null */
    public static String getPhone() {
        // Read from the in-memory profile rather than from preferences.
        BeanUserMine mine = PartyBoyManager.getInstance().getUserInfo();
        return mine == null ? null : mine.getMobile();
    }

    /** 当前用户的云信帐号 */
    public static String getAccountId() {
        return AccountPrefs.getAccount();
    }

    public static void setAccountId(String accountId) {
        AccountPrefs.setAccount(accountId);
    }

    /** 通话界面里"自己"的帐号，即当前用户的云信帐号 */
    public static String getActiveAccount() {
        // Alias of getAccountId, as is getCurrentAccount.
        return getAccountId();
    }

    public static String getCurrentAccount() {
        return getAccountId();
    }

    /**
     * The flag lives only in memory, so it is false again after the process restarts, unlike the
     * preference values.
     */
    public static boolean isActive() {
        return active;
    }

    public static void setActive(boolean isActive) {
        active = isActive;
    }
}
