package app.nim.prefs;

import com.seltaza.utils.AppUtils;
import com.seltaza.utils.CacheUtils;

public class AccountPrefs {
    private static final String ACCOUNT_KEY = "nim_account";
    private static final String TOKEN_KEY = "nim_token";

    public static void setAccount(String value) {
        CacheUtils.putStringPref(ACCOUNT_KEY, value);
    }

    public static void setToken(String value) {
        CacheUtils.putStringPref(TOKEN_KEY, value);
    }

    /**
     * Falls back to the stored user id when no account was saved; both lookups default to an empty
     * string.
     */
    public static String getAccount() {
        String value = CacheUtils.getStringPref(ACCOUNT_KEY, "");
        if (AppUtils.isEmpty(value)) {
            value = CacheUtils.getStringPref("KEY_USER_ID", "");
        }
        return value;
    }

    /**
     * Unlike getAccount, this defaults to null when no token is stored.
     */
    public static String getToken() {
        return CacheUtils.getStringPref(TOKEN_KEY, null);
    }
}
