/*
 * Singleton cache of NimUserInfo keyed by account, kept current in three ways. buildCache reloads
 * everything from the SDK's local store. getUserInfo falls back to the SDK for a missing account
 * and caches the hit. fetchUserInfo and the SDK update observer merge new records. All merging
 * goes through addOrUpdateUsers, which notifies the UserInfoObserver list only for fetched or
 * pushed updates, not for buildCache. registerObservers(true) must be called before SDK pushes
 * reach the cache.
 */
package app.im.cache;

import android.text.TextUtils;

import app.base.nim.im.api.model.user.UserInfoObserver;

import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.ResponseCode;
import com.netease.nimlib.sdk.uinfo.UserService;
import com.netease.nimlib.sdk.uinfo.UserServiceObserve;
import com.netease.nimlib.sdk.uinfo.model.NimUserInfo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 用户资料缓存：登录后从 SDK 本地数据构建，缺失时向 SDK 拉取，资料变更时通知观察者。
 */
public class UserInfoManager {

    private static final UserInfoManager INSTANCE = new UserInfoManager();

    /**
     * A concurrent map, so lookups and merges from SDK callbacks need no extra locking.
     */
    private final Map<String, NimUserInfo> userInfoMap = new ConcurrentHashMap<>();

    /**
     * Guarded by synchronizing on the list itself; notification works on a copy taken under that
     * lock.
     */
    private final List<UserInfoObserver> observers = new ArrayList<>();

    public static UserInfoManager getInstance() {
        return INSTANCE;
    }

    private UserInfoManager() {
    }

    /**
     * 用 SDK 本地的全部用户资料重建缓存。
     */
    public void buildCache() {
        clear();
        List<NimUserInfo> users = NIMClient.getService(UserService.class).getAllUserInfo();
        // notify is false, so rebuilding the cache does not call observers.
        addOrUpdateUsers(users, false);
    }

    public void clear() {
        userInfoMap.clear();
    }

    public NimUserInfo getUserInfo(String account) {
        if (TextUtils.isEmpty(account)) {
            return null;
        }
        NimUserInfo info = userInfoMap.get(account);
        if (info == null) {
            info = NIMClient.getService(UserService.class).getUserInfo(account);
            if (info != null) {
                userInfoMap.put(account, info);
            }
        }
        return info;
    }

    /**
     * 从服务器拉取一个用户的资料，callback 可为空。
     */
    public void fetchUserInfo(final String account, final RequestCallback<NimUserInfo> callback) {
        // Wraps the single account in a list and adapts the list callback: the first returned user
        // is passed on, and an empty or null result becomes onFailed with RES_ENONEXIST.
        fetchUserInfo(Collections.singletonList(account), new RequestCallback<List<NimUserInfo>>() {
            @Override
            public void onSuccess(List<NimUserInfo> users) {
                if (callback == null) {
                    return;
                }
                if (users != null && !users.isEmpty()) {
                    callback.onSuccess(users.get(0));
                } else {
                    callback.onFailed(ResponseCode.RES_ENONEXIST);
                }
            }

            @Override
            public void onFailed(int code) {
                if (callback != null) {
                    callback.onFailed(code);
                }
            }

            @Override
            public void onException(Throwable exception) {
                if (callback != null) {
                    callback.onException(exception);
                }
            }
        });
    }

    public void fetchUserInfo(List<String> accounts, final RequestCallback<List<NimUserInfo>> callback) {
        NIMClient.getService(UserService.class).fetchUserInfo(accounts).setCallback(new RequestCallback<List<NimUserInfo>>() {
            @Override
            public void onSuccess(List<NimUserInfo> users) {
                // The cache is updated and observers are notified before the caller's callback
                // runs, so getUserInfo already returns the fetched data inside that callback.
                addOrUpdateUsers(users, true);
                if (callback != null) {
                    callback.onSuccess(users);
                }
            }

            @Override
            public void onFailed(int code) {
                if (callback != null) {
                    callback.onFailed(code);
                }
            }

            @Override
            public void onException(Throwable exception) {
                if (callback != null) {
                    callback.onException(exception);
                }
            }
        });
    }

    /**
     * 注册/注销资料变更观察者。
     */
    public void observeUserInfo(UserInfoObserver observer, boolean register) {
        // Null observers are ignored, and registering the same observer twice keeps one entry.
        if (observer == null) {
            return;
        }
        synchronized (observers) {
            if (register) {
                if (!observers.contains(observer)) {
                    observers.add(observer);
                }
            } else {
                observers.remove(observer);
            }
        }
    }

    /**
     * 监听 SDK 的用户资料变更（由 DataCacheManager 注册）。
     */
    public void registerObservers(boolean register) {
        // The same observer field is passed for both true and false, so unregistering removes the
        // observer that registering added.
        NIMClient.getService(UserServiceObserve.class).observeUserInfoUpdate(userInfoUpdateObserver, register);
    }

    private final Observer<List<NimUserInfo>> userInfoUpdateObserver = new Observer<List<NimUserInfo>>() {
        @Override
        public void onEvent(List<NimUserInfo> users) {
            addOrUpdateUsers(users, true);
        }
    };

    private void addOrUpdateUsers(List<NimUserInfo> users, boolean notify) {
        // A null or empty list changes nothing and sends no notification.
        if (users == null || users.isEmpty()) {
            return;
        }
        List<String> accounts = new ArrayList<>();
        for (NimUserInfo user : users) {
            // Null records and null accounts are skipped because the map cannot hold null keys.
            if (user == null || user.getAccount() == null) {
                continue;
            }
            userInfoMap.put(user.getAccount(), user);
            accounts.add(user.getAccount());
        }
        if (notify && !accounts.isEmpty()) {
            List<UserInfoObserver> copy;
            synchronized (observers) {
                // Observers are called on a snapshot outside the lock, so an observer can register
                // or unregister from inside its callback without breaking the loop.
                copy = new ArrayList<>(observers);
            }
            for (UserInfoObserver observer : copy) {
                // Every observer receives the same list of accounts that were actually stored;
                // e.g. two users where one has a null account yield a one-element list.
                observer.onUserInfoChanged(accounts);
            }
        }
    }
}
