package com.seltaza.partyboy.money;

import android.view.View;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.seltaza.partyboy.AppTestBase;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;

/** Helpers of the money, chat and call tests: accounts on the backend stand-in and dialog views. */
public abstract class MoneyTestBase extends AppTestBase {

    /** Posts a form to an api path of the backend stand-in (key, value, key, value ...); returns the wrapper. */
    protected static JSONObject call(String path, String... keyValues) throws Exception {
        StringBuilder form = new StringBuilder();
        for (int i = 0; i + 1 < keyValues.length; i += 2) {
            if (form.length() > 0) form.append('&');
            form.append(keyValues[i]).append('=').append(URLEncoder.encode(keyValues[i + 1], "UTF-8"));
        }
        HttpURLConnection c = (HttpURLConnection) new URL(server.baseUrl() + "api/" + path).openConnection();
        c.setDoOutput(true);
        c.setRequestMethod("POST");
        c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        try (OutputStream os = c.getOutputStream()) {
            os.write(form.toString().getBytes(StandardCharsets.UTF_8));
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try (InputStream in = c.getInputStream()) {
            byte[] buf = new byte[4096];
            int n;
            while ((n = in.read(buf)) > 0) out.write(buf, 0, n);
        }
        return JSON.parseObject(new String(out.toByteArray(), StandardCharsets.UTF_8));
    }

    /** An account with a finished profile on the server only (another user); returns its login data. */
    protected static JSONObject account(String mobile, String name, int sex) throws Exception {
        call("user/auth/sendSms", "mobile", mobile, "type", "0");
        call("user/auth/register", "mobile", mobile, "password", "secret123", "code", server.smsCodeFromLog(mobile));
        JSONObject login = call("user/auth/login", "type", "1", "mobile", mobile, "password", "secret123").getJSONObject("data");
        call("user/update", "token", login.getString("accessToken"), "userId", login.getString("userId"),
                "sex", String.valueOf(sex), "name", name, "birthday", "1995-05-05");
        return call("user/auth/login", "type", "1", "mobile", mobile, "password", "secret123").getJSONObject("data");
    }

    /** Calls a path as the given account (login data from {@link #account}). */
    protected static JSONObject callAs(JSONObject who, String path, String... keyValues) throws Exception {
        String[] all = new String[keyValues.length + 4];
        all[0] = "token";
        all[1] = who.getString("accessToken");
        all[2] = "userId";
        all[3] = who.getString("userId");
        System.arraycopy(keyValues, 0, all, 4, keyValues.length);
        return call(path, all);
    }

    /** An account that the app holds as signed in, as the start screen and a password login leave it. */
    protected static JSONObject signInAs(String mobile, String name, int sex) throws Exception {
        account(mobile, name, sex);
        return signIn(mobile);
    }

    /** Signs an existing account in, as the start screen and a password login leave it. */
    protected static JSONObject signIn(String mobile) throws Exception {
        com.seltaza.app.PartyBoyManager.getInstance().initApp();
        JSONObject data = call("user/auth/login", "type", "1", "mobile", mobile, "password", "secret123").getJSONObject("data");
        com.seltaza.utils.AppUtils.saveUserInfo(data, true);
        return data;
    }

    /** One user gives another a gift of the server's catalogue by its name (income for the receiver). */
    protected static void presentGift(JSONObject from, JSONObject to, String giftName) throws Exception {
        for (Object o : callAs(from, "dynamic/giftList").getJSONArray("data")) {
            JSONObject g = (JSONObject) o;
            if (giftName.equals(g.getString("name"))) {
                JSONObject answer = callAs(from, "dynamic/present/gift", "otherUserId", to.getString("userId"), "giftId", g.getString("id"));
                if (answer.getIntValue("code") != 0) throw new AssertionError(answer.toJSONString());
                return;
            }
        }
        throw new AssertionError("no gift " + giftName);
    }

    /** Caches the signed-in user's own homepage figures (coins, notes, prices), as the Mine tab does on start. */
    protected static void loadMyHomePage(JSONObject me) throws Exception {
        com.seltaza.nim.app.manager.NimChatHelper.updateHomePage(callAs(me, "user/myHomePage"));
    }

    /** Logs the signed-in user into IM the way the main screen does, and waits for it. */
    protected static void imLogin(JSONObject me) {
        new com.seltaza.nim.app.manager.NimTokenRefresher().login();
        waitFor("IM login", () -> me.getString("userId").equals(com.netease.nimlib.sdk.NimHub.currentAccount()));
    }

    /** A woman whose voice and video calls are charged (certified, charging on, 30 / 60 coins a minute). */
    protected static JSONObject chargingWoman(String mobile) throws Exception {
        JSONObject her = account(mobile, "小美", 0);
        server.api().reviewCertification(her.getString("userId"), true, null);
        callAs(her, "user/update", "voiceFee", "1", "videoFee", "1");
        return her;
    }

    /** The shown text view (under root) whose text contains text, or null. */
    protected static View viewWithText(View root, String text) {
        if (!root.isShown()) return null;
        if (root instanceof android.widget.TextView && ((android.widget.TextView) root).getText().toString().contains(text)) return root;
        if (root instanceof android.view.ViewGroup) {
            android.view.ViewGroup g = (android.view.ViewGroup) root;
            for (int i = 0; i < g.getChildCount(); i++) {
                View v = viewWithText(g.getChildAt(i), text);
                if (v != null) return v;
            }
        }
        return null;
    }

    /** The app's click filter takes one click a second per view; waits that second out before a view's next click. */
    protected static void waitOutClickFilter() {
        long from = System.currentTimeMillis();
        waitFor("click filter interval", () -> System.currentTimeMillis() - from > 1000);
    }

    /** A view of a dialog fragment shown by the activity (or one of its fragments), or null. */
    protected static View dialogView(FragmentActivity activity, int id) {
        return find(activity.getSupportFragmentManager(), id);
    }

    private static View find(FragmentManager fm, int id) {
        for (Fragment f : fm.getFragments()) {
            if (f instanceof DialogFragment && f.getView() != null && f.getView().findViewById(id) != null
                    && f.isAdded() && !f.isRemoving()) {
                return f.getView().findViewById(id);
            }
            if (f.isAdded()) {
                View v = find(f.getChildFragmentManager(), id);
                if (v != null) return v;
            }
        }
        return null;
    }

    /** waitFor that prints the activity's views (and a shown message dialog) when it times out. */
    static void waitOn(android.app.Activity a, String what, java.util.function.BooleanSupplier c) {
        try { waitFor(what, c); } catch (AssertionError e) {
            dump(a.getWindow().getDecorView(), "");
            if (a instanceof FragmentActivity) { View m = dialogView((FragmentActivity) a, com.seltaza.partyboy.R.id.tv_dialog_message); System.out.println("[dump] dialog " + (m == null ? null : ((android.widget.TextView) m).getText())); }
            throw e;
        }
    }

    static void dump(View v, String indent) {
        String id = "";
        try { if (v.getId() != View.NO_ID) id = v.getResources().getResourceEntryName(v.getId()); } catch (RuntimeException e) { }
        System.out.println("[dump] " + indent + v.getClass().getSimpleName() + " #" + id + " vis=" + v.getVisibility()
                + (v instanceof android.widget.TextView ? " \"" + ((android.widget.TextView) v).getText() + "\"" : ""));
        if (v instanceof android.view.ViewGroup) for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) dump(((android.view.ViewGroup) v).getChildAt(i), indent + "  ");
    }
}
