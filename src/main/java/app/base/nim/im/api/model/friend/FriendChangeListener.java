/*
 * Observer for friend and blacklist changes; every callback receives the affected accounts as a
 * list.
 */
package app.base.nim.im.api.model.friend;

import java.util.List;

/**
 * 好友关系和黑名单变更观察者。
 */
public interface FriendChangeListener {

    void onFriendsUpdated(List<String> accounts);

    void onFriendsDeleted(List<String> accounts);

    void onBlackListAdded(List<String> accounts);

    void onBlackListRemoved(List<String> accounts);
}
