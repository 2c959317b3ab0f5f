/*
 * Looks up user profiles in the UserInfoManager cache for the UI kit. A cache miss starts a fetch
 * with no callback and returns null, so the caller only gets the data on a later lookup.
 */
package app.im.provider;

import com.seltaza.nim.uikit.api.model.user.IUserInfoProvider;
import app.im.cache.UserInfoManager;

import com.netease.nimlib.sdk.uinfo.model.NimUserInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * 用户相关的信息提供者。
 */
public class UserInfoProvider implements IUserInfoProvider<NimUserInfo> {

    @Override
    public List<NimUserInfo> getUserInfo(List<String> accounts) {
        List<NimUserInfo> userInfos = new ArrayList<>();
        // Accounts not yet cached are skipped, so the result can be shorter than accounts, and
        // each miss also triggers a fetch.
        for (String account : accounts) {
            NimUserInfo userInfo = getUserInfo(account);
            if (userInfo != null) {
                userInfos.add(userInfo);
            }
        }
        return userInfos;
    }

    @Override
    public NimUserInfo getUserInfo(String account) {
        NimUserInfo userInfo = UserInfoManager.getInstance().getUserInfo(account);
        if (userInfo == null) {
            // 缓存中没有，尝试重新获取
            UserInfoManager.getInstance().fetchUserInfo(account, null);
        }
        return userInfo;
    }
}
