/*
 * Supplies user profiles to the UI kit from a shared user cache. The synchronous lookups return
 * only what the cache holds right now. On a miss they start a background fetch with no callback,
 * so a null today can become a value on a later call. The list lookup reuses the single lookup and
 * drops misses. The async variants always ask the manager to fetch and turn its result code into a
 * success flag.
 */
package com.seltaza.nim.uikit.impl.provider;

import com.seltaza.nim.uikit.api.model.SimpleCallback;
import com.seltaza.nim.uikit.api.model.user.IUserInfoProvider;
import app.im.cache.UserInfoManager;
import com.netease.nimlib.sdk.RequestCallbackWrapper;
import com.netease.nimlib.sdk.uinfo.model.NimUserInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * 用户信息默认实现类
 */
public class DefaultUserInfoProvider implements IUserInfoProvider<NimUserInfo> {

	public DefaultUserInfoProvider() {
	}

    @Override
    public NimUserInfo getUserInfo(String account) {
        NimUserInfo info = UserInfoManager.getInstance().getUserInfo(account);
        // 从本地取不到就去调用接口更新
        if(info == null) {
            // The fetch result is not waited for, so the caller still receives null for this call
            // and has to ask again later.
            UserInfoManager.getInstance().fetchUserInfo(account,null);
        }
        return info;
    }

    @Override
    public List<NimUserInfo> getUserInfo(List<String> accountList) {
        List<NimUserInfo> userInfoList = new ArrayList<>();
        // Each account goes through the single lookup, so every miss also starts its own fetch.
        // The result can be shorter than the input and loses positions: three accounts with the
        // second uncached give a two-element list. A null list throws a NullPointerException.
        for(String account : accountList){
            NimUserInfo user = getUserInfo(account);
            if(user != null){
                userInfoList.add(user);
            }
        }
        return userInfoList;
    }

    @Override
    public void getUserInfoAsync(String account, final SimpleCallback<NimUserInfo> callback) {
        UserInfoManager.getInstance().fetchUserInfo(account, new RequestCallbackWrapper<NimUserInfo>() {
            @Override
            public void onResult(int code, NimUserInfo result, Throwable exception) {
                // A null callback still lets the fetch run; only the reply is dropped.
                if(callback != null){
                    // Only code 200 counts as success. The raw code is also passed on so callers
                    // can tell the other failures apart.
                    callback.onResult(code == 200,result,code);
                }
            }
        });
    }

    @Override
    public void getUserInfoAsync(List<String> accounts, final SimpleCallback<List<NimUserInfo>> callback) {
        UserInfoManager.getInstance().fetchUserInfo(accounts, new RequestCallbackWrapper<List<NimUserInfo>>() {
            @Override
            public void onResult(int code, List<NimUserInfo> result, Throwable exception) {
                if(callback != null){
                    // Same mapping as the single fetch: 200 means success, and the list and the
                    // raw code pass through unchanged.
                    callback.onResult(code == 200,result,code);
                }
            }
        });
    }
}
