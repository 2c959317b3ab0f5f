/*
 * Contract for team data: a team by ID, its member list, one member by account, and an
 * asynchronous member load reported through a SimpleCallback.
 */
package app.uikit.api.team;

import com.seltaza.nim.uikit.api.model.SimpleCallback;
import com.netease.nimlib.sdk.team.model.Team;
import com.netease.nimlib.sdk.team.model.TeamMember;

import java.util.List;

/**
 * 群资料服务。
 */
public interface TeamInfoService {

    Team getTeam(String teamId);

    List<TeamMember> getTeamMembers(String teamId);

    void loadTeamMembers(String teamId, SimpleCallback<List<TeamMember>> callback);

    TeamMember getTeamMember(String teamId, String account);
}
