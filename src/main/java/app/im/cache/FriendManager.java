/*
 * Singleton cache of friends keyed by account, filled from the NIM FriendService. buildCache
 * clears and reloads the whole map, and getFriend reads the map, falls back to the SDK and stores
 * any hit. Friend counts, account lists and friendship checks go straight to the SDK rather than
 * the map. Change listeners are kept in a list guarded by its own lock.
 */
package app.im.cache;

import android.text.TextUtils;

import app.base.nim.im.api.model.friend.FriendChangeListener;

import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.friend.FriendService;
import com.netease.nimlib.sdk.friend.model.Friend;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 好友缓存：登录后从 SDK 构建；好友变更观察者登记在这里。
 */
public class FriendManager {

    private static final FriendManager INSTANCE = new FriendManager();

    /**
     * A concurrent map, so reads and fallback writes from different threads need no lock; null
     * keys and values are never stored.
     */
    private final Map<String, Friend> friendMap = new ConcurrentHashMap<>();

    private final List<FriendChangeListener> listeners = new ArrayList<>();

    public static FriendManager getInstance() {
        return INSTANCE;
    }

    private FriendManager() {
    }

    public void buildCache() {
        clear();
        List<Friend> friends = NIMClient.getService(FriendService.class).getFriends();
        if (friends == null) {
            return;
        }
        for (Friend friend : friends) {
            // Entries with a null friend or account are skipped, since ConcurrentHashMap rejects
            // null keys.
            if (friend != null && friend.getAccount() != null) {
                friendMap.put(friend.getAccount(), friend);
            }
        }
    }

    public void clear() {
        friendMap.clear();
    }

    public int getFriendCount() {
        // Counts the SDK account list, not the cached map, so the result can differ from
        // friendMap's size.
        return getFriendAccounts().size();
    }

    public List<String> getFriendAccounts() {
        List<String> accounts = NIMClient.getService(FriendService.class).getFriendAccounts();
        // An empty list replaces null so callers can iterate without a check.
        return accounts == null ? new ArrayList<String>() : accounts;
    }

    public boolean isMyFriend(String account) {
        return !TextUtils.isEmpty(account) && NIMClient.getService(FriendService.class).isMyFriend(account);
    }

    public Friend getFriend(String account) {
        if (TextUtils.isEmpty(account)) {
            return null;
        }
        Friend friend = friendMap.get(account);
        if (friend == null) {
            friend = NIMClient.getService(FriendService.class).getFriendByAccount(account);
            if (friend != null) {
                friendMap.put(account, friend);
            }
        }
        return friend;
    }

    /**
     * 注册/注销好友变更观察者。
     */
    public void observeFriends(FriendChangeListener listener, boolean register) {
        // Null listeners are ignored, and registering the same listener twice keeps a single
        // entry.
        if (listener == null) {
            return;
        }
        synchronized (listeners) {
            if (register) {
                if (!listeners.contains(listener)) {
                    listeners.add(listener);
                }
            } else {
                listeners.remove(listener);
            }
        }
    }
}
