package com.seltaza.nim.app.preference;

import com.seltaza.utils.PageTools;
import com.seltaza.utils.SPUtils;

/**
 * 用户偏好信息
 */
public class NimPreferences {

    // keys
    private static final String KEY_USER_ACCOUNT = "nim_account";
    private static final String KEY_USER_TOKEN = "nim_token";


    public static void saveUserAccount(String account) {
        SPUtils.writePreferences(KEY_USER_ACCOUNT, account);
    }

    public static void saveUserToken(String token) {
        SPUtils.writePreferences(KEY_USER_TOKEN, token);
    }

    public static String getUserAccount() {
        // Falls back to "KEY_USER_ID" when no NIM account is saved. An empty result means neither
        // key holds a value.
        String userId = SPUtils.getPreferences(KEY_USER_ACCOUNT, "");
        if (PageTools.isEmpty(userId)) {
            return SPUtils.getPreferences("KEY_USER_ID", "");
        }
        return userId;
    }

    public static String getUserToken() {
        // Returns null, not an empty string, when no token was saved.
        return SPUtils.getPreferences(KEY_USER_TOKEN, null);
    }

}
