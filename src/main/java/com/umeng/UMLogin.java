/*
 * Runs a third-party login. Permissions are requested first, and only once they are granted does
 * it check that the WEIXIN or QQ app is installed and ask the share SDK for the user's platform
 * profile. The nickname and union ID from that profile go to the IUM_Action callback; a failure, a
 * cancel or a missing app ends in a toast instead.
 */
package com.umeng;

import app.callback.ActionCallback;
import com.seltaza.utils.AppUtils;
import app.log.Logger;
import app.net.api.PermissionHelper;

import androidx.fragment.app.FragmentActivity;

import com.seltaza.utils.ToastUtils;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.Map;

public class UMLogin {

    public static void checkLoginPermission(FragmentActivity context, SHARE_MEDIA sMedia,
                                            ActionCallback actionCallback, IUM_Action mActionCallback) {
        // thirdLogin is deferred into the grant callback; actionCallback is handed to
        // PermissionHelper unchanged.
        PermissionHelper.requestAllPermissions(context, () -> thirdLogin(context, sMedia, mActionCallback),
                actionCallback);
    }

    /**
     * 第三方授权登录
     */
    private static void thirdLogin(FragmentActivity context, SHARE_MEDIA sMedia, IUM_Action mAction) {
        UMShareAPI mShareAPI = UMShareAPI.get(context);
        // Only WEIXIN and QQ are checked for an installed app; any other platform goes straight to
        // getPlatformInfo.
        if (!mShareAPI.isInstall(context, sMedia)
                && sMedia == SHARE_MEDIA.WEIXIN) {
            AppUtils.showToastRes(com.seltaza.partyboy.R.string.msg_uninstall_WX);
            return;
        }
        if (!mShareAPI.isInstall(context, sMedia)
                && sMedia == SHARE_MEDIA.QQ) {
            AppUtils.showToastRes(com.seltaza.partyboy.R.string.msg_uninstall_QQ);
            return;
        }
        mShareAPI.getPlatformInfo(context, sMedia, new UMAuthListener() {
            @Override
            public void onStart(SHARE_MEDIA platform) {
                AppUtils.showToastRes(com.seltaza.partyboy.R.string.msg_authorize);
            }

            @Override
            public void onComplete(SHARE_MEDIA platform, int action, Map<String, String> data) {
                // A null map is treated as failure; a map missing either key still calls login,
                // with null for that value.
                if (data != null) {
                    // log only the keys; the values may hold access tokens
                    Logger.logError(data.keySet().toString());
                    // With no IUM_Action the profile is fetched and then dropped silently.
                    if (mAction != null) {
                        String unionId = data.get(UM_Tag.TAG_UNION_ID);
                        String name = data.get(UM_Tag.TAG_NAME);
                        mAction.login(name, unionId, sMedia);
                    }
                } else {
                    AppUtils.showToastRes(com.seltaza.partyboy.R.string.msg_login_failed);
                }
            }

            @Override
            public void onError(SHARE_MEDIA platform, int action, Throwable t) {
                AppUtils.showToastRes(com.seltaza.partyboy.R.string.msg_login_failed);
            }

            @Override
            public void onCancel(SHARE_MEDIA platform, int action) {
                AppUtils.showToastRes(com.seltaza.partyboy.R.string.msg_authorize_cancel);
            }
        });
    }
}
