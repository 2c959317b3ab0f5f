/*
 * Holds call-kit settings as public mutable fields, plus an overridable logout hook that has an
 * empty default body.
 */
package com.seltaza.nim.avchatkit.config;

import android.app.Activity;

import androidx.fragment.app.FragmentActivity;

public class AVChatOptions {
    public Class<? extends Activity> entranceActivity;

    public void logout(FragmentActivity activity){

    }

    public int notificationIconRes;

}
