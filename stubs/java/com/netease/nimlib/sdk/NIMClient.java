// Stand-in for the NetEase IM/AV SDK (com.netease.nimlib.sdk): written from the app's calls; the work is done in-process by NimHub.
package com.netease.nimlib.sdk;

import android.content.Context;

import com.netease.nimlib.sdk.auth.LoginInfo;

/** SDK entry: init and the services, all answered by the in-process NimHub. */
public class NIMClient {

    private NIMClient() {
    }

    /** Keeps the options; a non-empty LoginInfo logs in at once, as the SDK's auto-login does (a refused token: PWD_ERROR). */
    public static void init(Context context, LoginInfo info, SDKOptions options) {
        NimHub.init(context, info, options);
    }

    public static <T> T getService(Class<T> clazz) {
        return NimHub.service(clazz);
    }

    public static StatusCode getStatus() {
        return NimHub.status();
    }

    public static void updateStrings(NimStrings strings) {
        NimHub.strings = strings;
    }
}
