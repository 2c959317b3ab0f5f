// Stand-in for the NetEase IM/AV SDK (com.netease.nimlib.sdk): written from the app's calls; the work is done in-process by NimHub.
package com.netease.nimlib.sdk.uinfo.model;

import java.util.Map;

/** The IM user card, with its JSON extension. */
public interface NimUserInfo extends UserInfo {
    String getSignature();

    String getExtension();

    Map<String, Object> getExtensionMap();
}
