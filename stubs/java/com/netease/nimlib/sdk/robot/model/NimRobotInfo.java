// Stand-in for the NetEase IM/AV SDK (com.netease.nimlib.sdk): written from the app's calls; the work is done in-process by NimHub.
package com.netease.nimlib.sdk.robot.model;

import java.io.Serializable;

/** A robot account's card. */
public class NimRobotInfo implements Serializable {
    private final String account;
    private final String name;
    private final String avatar;
    private final String intro;

    public NimRobotInfo(String account, String name, String avatar, String intro) {
        this.account = account;
        this.name = name;
        this.avatar = avatar;
        this.intro = intro;
    }

    public String getAccount() {
        return account;
    }

    public String getName() {
        return name;
    }

    public String getAvatar() {
        return avatar;
    }
}
