/*
 * Singleton cache of team member lists keyed by team ID. fetchTeamMembers asks the SDK
 * asynchronously and, on success, stores the list that getTeamMembers later returns; until a fetch
 * has succeeded for a team, getTeamMembers gives an empty list. Team lookups use the SDK's
 * blocking query, and single-member lookups use it only when the cached list has no match.
 */
package app.im.cache;

import android.text.TextUtils;

import com.seltaza.nim.uikit.api.model.SimpleCallback;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.ResponseCode;
import com.netease.nimlib.sdk.team.TeamService;
import com.netease.nimlib.sdk.team.model.Team;
import com.netease.nimlib.sdk.team.model.TeamMember;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 群和群成员缓存，成员列表由 fetchTeamMembers 拉取后缓存。
 */
public class TeamManager {

    private static final TeamManager INSTANCE = new TeamManager();

    /**
     * Holds the latest successful fetch for each team; clear drops every team.
     */
    private final Map<String, List<TeamMember>> memberMap = new ConcurrentHashMap<>();

    public static TeamManager getInstance() {
        return INSTANCE;
    }

    private TeamManager() {
    }

    public void clear() {
        memberMap.clear();
    }

    public Team getTeam(String teamId) {
        if (TextUtils.isEmpty(teamId)) {
            return null;
        }
        return NIMClient.getService(TeamService.class).queryTeamBlock(teamId);
    }

    public List<TeamMember> getTeamMembers(String teamId) {
        // ConcurrentHashMap.get throws on a null key, so teamId must not be null here.
        List<TeamMember> members = memberMap.get(teamId);
        return members == null ? new ArrayList<TeamMember>() : members;
    }

    public TeamMember getTeamMember(String teamId, String account) {
        List<TeamMember> members = memberMap.get(teamId);
        if (members != null) {
            for (TeamMember member : members) {
                // A null account never matches a cached member and falls through to the SDK query.
                if (account != null && account.equals(member.getAccount())) {
                    return member;
                }
            }
        }
        return NIMClient.getService(TeamService.class).queryTeamMemberBlock(teamId, account);
    }

    public void fetchTeamMembers(final String teamId, final SimpleCallback<List<TeamMember>> callback) {
        NIMClient.getService(TeamService.class).queryMemberList(teamId).setCallback(new RequestCallback<List<TeamMember>>() {
            @Override
            public void onSuccess(List<TeamMember> members) {
                // A null result is cached as an empty list, while the callback still receives the
                // original members value.
                memberMap.put(teamId, members == null ? new ArrayList<TeamMember>() : members);
                if (callback != null) {
                    callback.onResult(true, members, ResponseCode.RES_SUCCESS);
                }
            }

            @Override
            public void onFailed(int code) {
                if (callback != null) {
                    // A failure leaves any earlier cached list for this team in place.
                    callback.onResult(false, null, code);
                }
            }

            @Override
            public void onException(Throwable exception) {
                if (callback != null) {
                    callback.onResult(false, null, ResponseCode.RES_EXCEPTION);
                }
            }
        });
    }
}
