// Stand-in for the NetEase IM/AV SDK (com.netease.nimlib.sdk): written from the app's calls; the work is done in-process by NimHub.
package com.netease.nimlib.sdk;

import com.netease.nimlib.sdk.friend.FriendService;
import com.netease.nimlib.sdk.friend.model.Friend;
import com.netease.nimlib.sdk.robot.RobotService;
import com.netease.nimlib.sdk.robot.model.NimRobotInfo;
import com.netease.nimlib.sdk.team.TeamService;
import com.netease.nimlib.sdk.team.model.Team;
import com.netease.nimlib.sdk.team.model.TeamMember;
import com.netease.nimlib.sdk.uinfo.UserService;
import com.netease.nimlib.sdk.uinfo.UserServiceObserve;
import com.netease.nimlib.sdk.uinfo.constant.UserInfoFieldEnum;
import com.netease.nimlib.sdk.uinfo.model.NimUserInfo;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * User cards, friends, teams and robots. Cards are those the app set for its own account (updateUserInfo) and
 * those that the app's server and the driver set (NimHub.setUserInfo). There are no friends (the app adds none),
 * teams or robots: conversations are one to one.
 */
final class HubUsers implements UserService, UserServiceObserve, FriendService, TeamService, RobotService {
    private final Map<String, UserRecord> cards = new HashMap<>();
    private final NimHub.Observers<List<NimUserInfo>> updateObservers = new NimHub.Observers<>();

    /** A user card. */
    static final class UserRecord implements NimUserInfo {
        private final String account;
        String name;
        String avatar;
        String signature;
        String extension;

        UserRecord(String account) {
            this.account = account;
        }

        @Override
        public String getAccount() {
            return account;
        }

        @Override
        public String getName() {
            return name;
        }

        @Override
        public String getAvatar() {
            return avatar;
        }

        @Override
        public String getSignature() {
            return signature;
        }

        @Override
        public String getExtension() {
            return extension;
        }

        /** The extension JSON as a map (null when there is none or it is not a JSON object). */
        @Override
        public Map<String, Object> getExtensionMap() {
            if (extension == null) return null;
            try {
                JSONObject json = new JSONObject(extension);
                Map<String, Object> map = new LinkedHashMap<>();
                for (Iterator<String> keys = json.keys(); keys.hasNext(); ) {
                    String key = keys.next();
                    Object value = json.get(key);
                    map.put(key, value == JSONObject.NULL ? null : value);
                }
                return map;
            } catch (JSONException e) {
                return null;
            }
        }
    }

    void reset() {
        cards.clear();
        updateObservers.clear();
    }

    void put(String account, String name, String avatar, String signature, String extension) {
        UserRecord card = cards.get(account);
        if (card == null) {
            card = new UserRecord(account);
            cards.put(account, card);
        }
        card.name = name;
        card.avatar = avatar;
        if (signature != null) card.signature = signature;
        card.extension = extension;
        updateObservers.post(Collections.<NimUserInfo>singletonList(card));
    }

    // ------------------------------------------------------------------------------------------------ users

    @Override
    public NimUserInfo getUserInfo(String account) {
        return cards.get(account);
    }

    @Override
    public List<NimUserInfo> getUserInfoList(List<String> accounts) {
        List<NimUserInfo> list = new ArrayList<>();
        for (String a : accounts) {
            UserRecord card = cards.get(a);
            if (card != null) list.add(card);
        }
        return list;
    }

    @Override
    public List<NimUserInfo> getAllUserInfo() {
        return new ArrayList<NimUserInfo>(cards.values());
    }

    /** The cards of the accounts that have one (the "server" holds the same cards). */
    @Override
    public InvocationFuture<List<NimUserInfo>> fetchUserInfo(List<String> accounts) {
        // Unlike the SDK, which fetches cards from the server, this returns only the cards already
        // held in this process and leaves out accounts without one.
        if (!NimHub.online()) return NimFuture.failure(ResponseCode.RES_EUNAUTHORIZED);
        return NimFuture.success(getUserInfoList(accounts));
    }

    /** Updates the logged-in account's own card. */
    @Override
    public InvocationFuture<Void> updateUserInfo(Map<UserInfoFieldEnum, Object> fields) {
        if (!NimHub.online()) return NimFuture.failure(ResponseCode.RES_EUNAUTHORIZED);
        UserRecord card = cards.get(NimHub.account);
        String name = card == null ? null : card.name;
        String avatar = card == null ? null : card.avatar;
        String signature = card == null ? null : card.signature;
        String extension = card == null ? null : card.extension;
        // Only Name, AVATAR, Signature and EXTEND are kept; other fields the SDK stores, such as
        // gender, birthday, email or mobile, are ignored here.
        for (Map.Entry<UserInfoFieldEnum, Object> e : fields.entrySet()) {
            String value = e.getValue() == null ? null : String.valueOf(e.getValue());
            switch (e.getKey()) {
                case Name:
                    name = value;
                    break;
                case AVATAR:
                    avatar = value;
                    break;
                case Signature:
                    signature = value;
                    break;
                case EXTEND:
                    extension = value;
                    break;
            }
        }
        put(NimHub.account, name, avatar, signature, extension);
        return NimFuture.success(null);
    }

    @Override
    public void observeUserInfoUpdate(Observer<List<NimUserInfo>> observer, boolean register) {
        updateObservers.set(observer, register);
    }

    // ------------------------------------------------------------------------------------------------ friends

    @Override
    public List<String> getFriendAccounts() {
        // No friends exist here, so the friend queries give empty results and isMyFriend gives
        // false, where the SDK answers from the account's friend list.
        return new ArrayList<>();
    }

    @Override
    public List<Friend> getFriends() {
        return new ArrayList<>();
    }

    @Override
    public Friend getFriendByAccount(String account) {
        return null;
    }

    @Override
    public boolean isMyFriend(String account) {
        return false;
    }

    /** Whether the logged-in account blocked account (the app has no call that blocks, so none is). */
    @Override
    public boolean isInBlackList(String account) {
        // Always false, where the SDK checks the account's blacklist.
        return false;
    }

    // ------------------------------------------------------------------------------------------------ teams, robots

    @Override
    public List<Team> queryTeamListBlock() {
        return new ArrayList<>();
    }

    @Override
    public Team queryTeamBlock(String teamId) {
        return null;
    }

    @Override
    public InvocationFuture<List<TeamMember>> queryMemberList(String teamId) {
        // Always fails with RES_ENONEXIST, where the SDK fetches the team's members.
        return NimFuture.failure(ResponseCode.RES_ENONEXIST);
    }

    @Override
    public TeamMember queryTeamMemberBlock(String teamId, String account) {
        return null;
    }

    @Override
    public List<NimRobotInfo> getAllRobots() {
        return new ArrayList<>();
    }

    @Override
    public NimRobotInfo getRobotInfo(String account) {
        return null;
    }
}
