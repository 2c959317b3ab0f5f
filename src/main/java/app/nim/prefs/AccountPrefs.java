/*
 * Stores the IM account and token in preferences under fixed keys.
 */
package app.nim.prefs;

import com.seltaza.utils.AppUtils;
import com.seltaza.utils.PrefsUtils;

public class AccountPrefs {
    private static final String ACCOUNT_KEY = "nim_account";
    private static final String TOKEN_KEY = "nim_token";

    public static void setAccount(String value) {
        PrefsUtils.putStringPref(ACCOUNT_KEY, value);
    }

    public static void setToken(String value) {
        PrefsUtils.putStringPref(TOKEN_KEY, value);
    }

    public static String getAccount() {
        // An empty or missing account falls back to the value under KEY_USER_ID, and yields an
        // empty string when neither is set.
        String value = PrefsUtils.getStringPref(ACCOUNT_KEY, "");
        if (AppUtils.isEmpty(value)) {
            value = PrefsUtils.getStringPref("KEY_USER_ID", "");
        }
        return value;
    }

    public static String getToken() {
        // The token defaults to null rather than an empty string.
        return PrefsUtils.getStringPref(TOKEN_KEY, null);
    }
}
