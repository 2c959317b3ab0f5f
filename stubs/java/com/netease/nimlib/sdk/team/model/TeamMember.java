// Stand-in for the NetEase IM/AV SDK (com.netease.nimlib.sdk): written from the app's calls; the work is done in-process by NimHub.
package com.netease.nimlib.sdk.team.model;

import java.io.Serializable;

/** A member of a team. */
public interface TeamMember extends Serializable {
    String getTid();

    String getAccount();

    String getTeamNick();
}
