/*
 * Answers the UI kit's friend queries by delegating to the FriendManager singleton cache. Counts,
 * account lists and friendship checks pass straight through, while the alias lookup adds its own
 * filtering.
 */
package app.im.provider;

import app.uikit.api.contact.FriendInfoService;
import app.im.cache.FriendManager;

import android.text.TextUtils;

import com.netease.nimlib.sdk.friend.model.Friend;

import java.util.List;

/**
 * 好友资料提供者。
 */
public class FriendInfoProvider implements FriendInfoService {

    @Override
    public int getFriendCount() {
        return FriendManager.getInstance().getFriendCount();
    }

    @Override
    public List<String> getFriendAccounts() {
        return FriendManager.getInstance().getFriendAccounts();
    }

    @Override
    public boolean isMyFriend(String account) {
        return FriendManager.getInstance().isMyFriend(account);
    }

    @Override
    public String getFriendAlias(String account) {
        // A missing friend and an empty alias both yield null, so callers see "no alias" the same
        // way whether or not the account is a friend.
        Friend friend = FriendManager.getInstance().getFriend(account);
        if (friend != null && !TextUtils.isEmpty(friend.getAlias())) {
            return friend.getAlias();
        }
        return null;
    }
}
