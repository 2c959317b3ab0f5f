/*
 * Abstract lookup of a user's info and display name by account.
 */
package app.avchat.provider;

import com.netease.nimlib.sdk.uinfo.model.UserInfo;

abstract public class UserInfoProvider {

    public abstract UserInfo getUserInfo(String account);

    public abstract String getDisplayName(String account);
}
