// Stand-in for the NetEase IM/AV SDK (com.netease.nimlib.sdk): written from the app's calls; the work is done in-process by NimHub.
package com.netease.nimlib.sdk.uinfo.constant;

/** The user card fields updateUserInfo can set. */
public enum UserInfoFieldEnum {
    Name, AVATAR, Signature, EXTEND
}
