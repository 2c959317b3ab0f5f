// Stand-in for the NetEase IM/AV SDK (com.netease.nimlib.sdk): written from the app's calls; the work is done in-process by NimHub.
package com.netease.nimlib.sdk.team.constant;

/** Team fields named in a team-update notice. */
public enum TeamFieldEnum {
    Name, ICON, Introduce, Announcement, Extension
}
