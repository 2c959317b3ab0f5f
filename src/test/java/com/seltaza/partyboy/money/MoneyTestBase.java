package com.seltaza.partyboy.money;

import android.view.View;
import androidx.fragment.app.FragmentActivity;
import com.alibaba.fastjson.JSONObject;
import com.seltaza.partyboy.AppTestBase;

/** Helpers of the money, chat and call tests: accounts on the backend stand-in and dialog views. */
public abstract class MoneyTestBase extends AppTestBase {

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

    /** The main screen as a signed-in user reaches it: it logs into IM and caches the user's own page (coins, notes, prices). */
    protected static com.seltaza.partyboy.page.Activity_Main startMainScreen(JSONObject me) {
        com.seltaza.partyboy.page.Activity_Main main = launch(com.seltaza.partyboy.page.Activity_Main.class);
        waitFor("IM login and cached page", () -> me.getString("userId").equals(com.netease.nimlib.sdk.NimHub.currentAccount())
                && com.seltaza.nim.app.manager.NimNoteManager.getInstance().getCachedNote() != null);
        return main;
    }

    /** Opens a user's homepage as a tap on the user does, and waits for its action buttons. */
    protected static com.seltaza.partyboy.page.Activity_HomePage openHomePage(String userId) {
        android.content.Intent intent = new android.content.Intent(org.robolectric.RuntimeEnvironment.getApplication(), com.seltaza.partyboy.page.Activity_HomePage.class);
        intent.putExtra("key_value", userId);
        com.seltaza.partyboy.page.Activity_HomePage page = launch(com.seltaza.partyboy.page.Activity_HomePage.class, intent);
        waitOn(page, "homepage actions", () -> page.findViewById(com.seltaza.partyboy.R.id.bottom_container) != null
                && ((android.widget.LinearLayout) page.findViewById(com.seltaza.partyboy.R.id.bottom_container)).getChildCount() > 0);
        return page;
    }

    /** Taps the homepage's action button with the given caption. */
    protected static void clickAction(com.seltaza.partyboy.page.Activity_HomePage page, int captionRes) {
        android.view.ViewGroup bar = page.findViewById(com.seltaza.partyboy.R.id.bottom_container);
        String caption = page.getString(captionRes);
        for (int i = 0; i < bar.getChildCount(); i++) {
            android.widget.TextView tv = bar.getChildAt(i).findViewById(com.seltaza.partyboy.R.id.tv_caption);
            if (tv != null && caption.contentEquals(tv.getText())) {
                bar.getChildAt(i).performClick();
                return;
            }
        }
        throw new AssertionError("no action " + caption);
    }

    /** The gift grid of the gift dialog that the activity shows, or null. */
    protected static android.widget.GridView giftGrid(androidx.fragment.app.FragmentActivity activity) {
        View page = dialogView(activity, com.seltaza.partyboy.R.id.fragment_page_gift);
        return page == null ? null : find(page);
    }

    private static android.widget.GridView find(View v) {
        if (v instanceof android.widget.GridView) return (android.widget.GridView) v;
        if (v instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) {
                android.widget.GridView g = find(((android.view.ViewGroup) v).getChildAt(i));
                if (g != null) return g;
            }
        }
        return null;
    }

    /** A woman whose voice and video calls are charged (certified, charging on, 100 / 200 coins a minute). */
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
