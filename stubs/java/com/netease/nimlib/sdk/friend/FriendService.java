// Stand-in for the NetEase IM/AV SDK (com.netease.nimlib.sdk): written from the app's calls; the work is done in-process by NimHub.
package com.netease.nimlib.sdk.friend;

import com.netease.nimlib.sdk.friend.model.Friend;

import java.util.List;

/** Friend list and blacklist, as the hub holds them. */
public interface FriendService {
    List<String> getFriendAccounts();

    List<Friend> getFriends();

    Friend getFriendByAccount(String account);

    boolean isMyFriend(String account);

    boolean isInBlackList(String account);
}
