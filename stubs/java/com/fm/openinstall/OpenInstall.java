// Stand-in for the OpenInstall attribution SDK (com.fm.openinstall): there is no attribution service here.
package com.fm.openinstall;

/** Install attribution. */
public class OpenInstall {

    private OpenInstall() {
    }

    /** Reports a completed registration to the attribution service; there is none to report to, so nothing is sent. */
    public static void reportRegister() {
    }
}
