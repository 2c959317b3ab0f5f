/*
 * Serves the UI kit's team queries from the TeamManager singleton. getTeam, getTeamMembers and
 * getTeamMember return what the manager holds, while loadTeamMembers asks it to fetch and reports
 * through the given callback.
 */
package app.im.provider;

import com.seltaza.nim.uikit.api.model.SimpleCallback;
import app.uikit.api.team.TeamInfoService;
import app.im.cache.TeamManager;

import com.netease.nimlib.sdk.team.model.Team;
import com.netease.nimlib.sdk.team.model.TeamMember;

import java.util.List;

/**
 * 群组相关的信息提供者。
 */
public class TeamInfoProvider implements TeamInfoService {

    @Override
    public Team getTeam(String teamId) {
        return TeamManager.getInstance().getTeam(teamId);
    }

    @Override
    public List<TeamMember> getTeamMembers(String teamId) {
        return TeamManager.getInstance().getTeamMembers(teamId);
    }

    @Override
    public void loadTeamMembers(String teamId, SimpleCallback<List<TeamMember>> callback) {
        // Unlike the getters, this returns nothing; the member list arrives later through
        // callback.
        TeamManager.getInstance().fetchTeamMembers(teamId, callback);
    }

    @Override
    public TeamMember getTeamMember(String teamId, String account) {
        return TeamManager.getInstance().getTeamMember(teamId, account);
    }
}
