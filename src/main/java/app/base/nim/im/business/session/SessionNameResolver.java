/*
 * Picks the text shown for a chat session from the UI kit's team, friend and user info providers,
 * falling back to the session id whenever a provider is missing or returns nothing.
 */
package app.base.nim.im.business.session;

import android.text.TextUtils;

import com.seltaza.nim.uikit.impl.NimUIKitImpl;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.team.model.Team;
import com.netease.nimlib.sdk.uinfo.model.UserInfo;

/**
 * 会话显示名：单聊先用好友备注，其次昵称，最后账号；群聊用群名。
 */
public class SessionNameResolver {

    public static String getDisplayName(String sessionId, SessionTypeEnum sessionType) {
        // A null id yields an empty string rather than null.
        if (sessionId == null) {
            return "";
        }
        if (sessionType == SessionTypeEnum.Team) {
            Team team = NimUIKitImpl.getTeamInfoProvider() == null ? null
                    : NimUIKitImpl.getTeamInfoProvider().getTeam(sessionId);
            return team == null || TextUtils.isEmpty(team.getName()) ? sessionId : team.getName();
        }
        // Every non-team type takes this single-chat chain; for example an account with no alias
        // and no nickname is shown as its own id.
        if (NimUIKitImpl.getFriendInfoProvider() != null) {
            String alias = NimUIKitImpl.getFriendInfoProvider().getFriendAlias(sessionId);
            if (!TextUtils.isEmpty(alias)) {
                return alias;
            }
        }
        if (NimUIKitImpl.getUserInfoProvider() != null) {
            UserInfo info = NimUIKitImpl.getUserInfoProvider().getUserInfo(sessionId);
            if (info != null && !TextUtils.isEmpty(info.getName())) {
                return info.getName();
            }
        }
        return sessionId;
    }
}
