/*
 * Stores and reads the NIM login account and token in app preferences through PrefsUtils, under
 * fixed keys.
 */
package com.seltaza.nim.app.preference;

import com.seltaza.utils.PageTools;
import com.seltaza.utils.PrefsUtils;

/**
 * 用户偏好信息
 */
public class NimPreferences {

    // keys
    private static final String KEY_USER_ACCOUNT = "nim_account";
    private static final String KEY_USER_TOKEN = "nim_token";


    public static void saveUserAccount(String account) {
        PrefsUtils.writePreferences(KEY_USER_ACCOUNT, account);
    }

    public static void saveUserToken(String token) {
        PrefsUtils.writePreferences(KEY_USER_TOKEN, token);
    }

    /**
     * If nim_account is empty, falls back to the "KEY_USER_ID" preference; with neither stored,
     * returns an empty string.
     */
    public static String getUserAccount() {
        String userId = PrefsUtils.getPreferences(KEY_USER_ACCOUNT, "");
        if (PageTools.isEmpty(userId)) {
            return PrefsUtils.getPreferences("KEY_USER_ID", "");
        }
        return userId;
    }

    public static String getUserToken() {
        // Unlike the account, a missing token gives null, not an empty string.
        return PrefsUtils.getPreferences(KEY_USER_TOKEN, null);
    }

}
