// Stand-in for the OpenInstall attribution SDK (com.fm.openinstall): there is no attribution service here.
package com.fm.openinstall;

import com.fm.openinstall.listener.AppInstallAdapter;
import com.fm.openinstall.model.AppData;

/** Install attribution. */
public class OpenInstall {

    private OpenInstall() {
    }

    /** Reports a completed registration to the attribution service; there is none to report to, so nothing is sent. */
    public static void reportRegister() {
    }

    /** Hands back the parameters the install came with; without an attribution service there are none. */
    public static void getInstall(AppInstallAdapter adapter) {
        adapter.onInstall(new AppData(""));
    }
}
