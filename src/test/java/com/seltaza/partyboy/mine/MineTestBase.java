package com.seltaza.partyboy.mine;

import android.app.Dialog;
import android.view.View;
import com.alibaba.fastjson.JSONObject;
import com.seltaza.partyboy.AppTestBase;
import org.junit.Before;
import org.robolectric.shadows.ShadowDialog;

/** Helpers of the main-screen and "Mine" tests: a fresh app state, a signed-in user, views of open dialogs. */
public abstract class MineTestBase extends AppTestBase {

    @Before
    public void freshAppState() throws Exception {
        resetAppState();
    }

    /**
     * Registers an account with a finished profile (name, sex) on the backend stand-in and stores it
     * in the app as a password login does (after the start-up set-up the launch screen runs);
     * returns the login data (userId, accessToken, roomNumber ...).
     */
    protected static JSONObject signIn(String mobile, String name, int sex) throws Exception {
        com.seltaza.app.PartyBoyManager.getInstance().initApp();
        registerWithProfileOnServer(mobile, "secret123", name, sex);
        return signInAsStoredUser(mobile, "secret123");
    }

    /** A shown view with the given id inside an open dialog (dialogs, dialog fragments), or null. */
    protected static View dialogView(int id) {
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            if (!d.isShowing()) continue;
            View v = d.getWindow().getDecorView().findViewById(id);
            if (v != null && v.isShown()) return v;
        }
        return null;
    }
}
