/*
 * Friend queries: count, account list, friendship check and alias by account.
 */
package app.uikit.api.contact;

import java.util.List;

/**
 * 好友资料服务。
 */
public interface FriendInfoService {

    int getFriendCount();

    List<String> getFriendAccounts();

    boolean isMyFriend(String account);

    String getFriendAlias(String account);
}
