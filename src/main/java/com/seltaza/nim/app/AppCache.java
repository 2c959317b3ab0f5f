/*
 * Keeps the signed-in account and token in static fields. Each getter fills its field lazily from
 * stored preferences when the field reads as empty. The setters only change memory and write
 * nothing to storage.
 */
package com.seltaza.nim.app;

import com.seltaza.nim.app.preference.NimPreferences;
import com.seltaza.utils.PageTools;
import com.seltaza.utils.PrefsUtils;

/**
 * APP缓存
 */

public class AppCache {

    /**
     * 用户帐号
     */
    private static String account;
    private static String token;

    public static void setAccount(String account) {
        AppCache.account = account;
    }

    public static String getAccount() {

        // While the cached value counts as empty, every call retries the stored account, so
        // setAccount(null) makes the next read fall back to preferences.
        if(PageTools.isEmpty(account))
            account = NimPreferences.getUserAccount();
        return account;
    }
    public static String getToken() {

        if(PageTools.isEmpty(token))
            token = PrefsUtils.getPreferences("KEY_TOKEN","");
        return token;
    }

    public static void setToken(String token) {
        AppCache.token = token;
    }
}
