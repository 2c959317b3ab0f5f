package com.seltaza.partyboy.money;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import app.chat.call.settlement.SettlementListener;
import app.chat.call.settlement.SettlementTimer;
import com.alibaba.fastjson.JSONObject;
import com.netease.nimlib.sdk.NimHub;
import com.netease.nimlib.sdk.avchat.constant.AVChatType;
import com.seltaza.nim.avchatkit.activity.AVChatActivity;
import com.seltaza.partyboy.R;
import com.seltaza.partyboy.page.Activity_Chatting_Over;
import org.junit.After;
import org.junit.Test;

/** Jobs 25 (per-minute charging), 27 (incoming call: accept / reject), 28 (call summary) and 46 (set the call price). */
public class CallJobsTest extends MoneyTestBase {

    /** Call state the app keeps in statics; a destroyed call screen would clear it. */
    @After
    public void endCallState() {
        SettlementTimer.getInstance().stopTimer();
        app.core.im.session.ActiveCallTracker.setActive(false);
    }

    /** The signed-in man with coins, logged into IM; she calls him by voice; returns the call screen. */
    private AVChatActivity incomingVoiceCall(JSONObject me, JSONObject her, int coins) throws Exception {
        server.api().giveCoins(me.getString("userId"), coins);
        loadMyHomePage(me);
        imLogin(me);
        NimHub.call(her.getString("userId"), AVChatType.AUDIO);
        Intent incoming = waitForStarted(AVChatActivity.class);
        AVChatActivity call = launch(AVChatActivity.class, incoming);
        waitOn(call, "incoming call buttons", () -> call.findViewById(R.id.receive) != null && call.findViewById(R.id.receive).isShown());
        return call;
    }

    @Test
    public void acceptedCallIsChargedPerMinuteAndEndsOnSummary() throws Exception {
        JSONObject me = signInAs("13900000021", "阿明", 1);
        JSONObject her = chargingWoman("13900000022");
        AVChatActivity call = incomingVoiceCall(me, her, 100);

        call.findViewById(R.id.receive).performClick();
        waitFor("first minute paid", () -> server.api().coinsOf(me.getString("userId"))[0] == 70);
        assertEquals(30, server.api().coinsOf(her.getString("userId"))[1]);

        NimHub.hangUp(null);
        Activity_Chatting_Over summary = launch(Activity_Chatting_Over.class, waitForStarted(Activity_Chatting_Over.class));
        android.widget.TextView paid = summary.findViewById(R.id.chatting_over_recharge).findViewById(R.id.tv_name);
        waitOn(summary, "coins of the call", () -> "-30".contentEquals(paid.getText()));
    }

    @Test
    public void acceptingWithoutCoinsForAMinuteOffersRecharge() throws Exception {
        JSONObject me = signInAs("13900000023", "阿明", 1);
        JSONObject her = chargingWoman("13900000024");
        AVChatActivity call = incomingVoiceCall(me, her, 20);

        call.findViewById(R.id.receive).performClick();
        waitFor("recharge notice", () -> dialogView(call, R.id.tv_dialog_message) != null);
        assertTrue(((android.widget.TextView) dialogView(call, R.id.tv_dialog_message)).getText().toString().contains("30"));
        assertArrayEquals(new int[]{20, 0}, server.api().coinsOf(me.getString("userId")));
    }

    @Test
    public void rejectedCallClosesTheCallScreen() throws Exception {
        JSONObject me = signInAs("13900000025", "阿明", 1);
        JSONObject her = chargingWoman("13900000026");
        AVChatActivity call = incomingVoiceCall(me, her, 100);

        call.findViewById(R.id.refuse).performClick();
        waitFor("call screen closed", call::isFinishing);
        assertEquals(100, server.api().coinsOf(me.getString("userId"))[0]);
    }

    @Test
    public void settlementWithoutEnoughCoinsReportsFailure() throws Exception {
        JSONObject me = signInAs("13900000027", "阿明", 1);
        JSONObject her = chargingWoman("13900000028");
        server.api().giveCoins(me.getString("userId"), 20);
        int[] outcome = new int[2];
        SettlementTimer timer = SettlementTimer.getInstance();
        timer.configure(AVChatType.AUDIO.getValue(), 0, her.getString("userId"), null, new SettlementListener() {
            @Override
            public void onSettlementSuccess() {
                outcome[0]++;
            }

            @Override
            public void onSettlementFailed() {
                outcome[1]++;
            }
        });
        timer.startTimer();

        waitFor("settlement refused", () -> outcome[1] == 1);
        assertEquals(0, outcome[0]);
        assertEquals(20, server.api().coinsOf(me.getString("userId"))[0]);
    }

    @Test
    public void womanSetsHerVoicePriceFromMine() throws Exception {
        chargingWoman("13900000029");
        JSONObject her = signIn("13900000029");
        com.seltaza.partyboy.page.Activity_Main main = launch(com.seltaza.partyboy.page.Activity_Main.class);
        main.findViewById(R.id.tab_mine).performClick();
        waitOn(main, "voice price item", () -> main.findViewById(R.id.setting_voice_charge) != null
                && main.findViewById(R.id.setting_voice_charge).isShown());

        main.findViewById(R.id.setting_voice_charge).performClick();
        waitFor("price dialog", () -> dialogView(main, R.id.edit_setting_price) != null);
        ((android.widget.EditText) dialogView(main, R.id.edit_setting_price)).setText("50"); // below 100 to 1000
        dialogView(main, R.id.price_dialog_confirm).performClick();
        assertTrue(org.robolectric.shadows.ShadowToast.getTextOfLatestToast().contains("100~1000"));
        waitOutClickFilter();
        ((android.widget.EditText) dialogView(main, R.id.edit_setting_price)).setText("120");
        dialogView(main, R.id.price_dialog_confirm).performClick();

        waitFor("price saved", () -> {
            try {
                return callAs(her, "user/myHomePage").getJSONObject("data").getIntValue("voiceFeeCoins") == 120;
            } catch (Exception e) {
                throw new AssertionError(e);
            }
        });
    }
}
