// Stand-in for the NetEase IM/AV SDK (com.netease.nimlib.sdk): written from the app's calls; the work is done in-process by NimHub.
package com.netease.nimlib.sdk.team.model;

import java.io.Serializable;

/** A team (group). */
public interface Team extends Serializable {
    String getId();

    String getName();

    String getIcon();

    int getMemberCount();
}
