/*
 * Lookup interface whose async default methods wrap the synchronous getters and call back at once.
 */
package com.seltaza.nim.uikit.api.model.user;

import com.seltaza.nim.uikit.api.model.SimpleCallback;
import com.netease.nimlib.sdk.ResponseCode;
import com.netease.nimlib.sdk.uinfo.model.UserInfo;

import java.util.List;

/**
 * 用户资料提供者。
 */
public interface IUserInfoProvider<T extends UserInfo> {

    T getUserInfo(String account);

    List<T> getUserInfo(List<String> accounts);

    /**
     * 异步取用户资料；默认按当前能取到的资料回调。
     */
    default void getUserInfoAsync(String account, SimpleCallback<T> callback) {
        T info = getUserInfo(account);
        if (callback != null) {
            // Success means a non-null result, reported with RES_SUCCESS, and a null result gives
            // RES_ENONEXIST. With a null callback the lookup still runs, but nothing is reported.
            callback.onResult(info != null, info, info != null ? ResponseCode.RES_SUCCESS : ResponseCode.RES_ENONEXIST);
        }
    }

    default void getUserInfoAsync(List<String> accounts, SimpleCallback<List<T>> callback) {
        List<T> infos = getUserInfo(accounts);
        if (callback != null) {
            // Always reports success, even when the list is empty.
            callback.onResult(true, infos, ResponseCode.RES_SUCCESS);
        }
    }
}
