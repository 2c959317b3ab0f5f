package com.seltaza.partyboy.money;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import com.alibaba.fastjson.JSONObject;
import com.netease.nimlib.sdk.NimHub;
import com.netease.nimlib.sdk.avchat.AVChatManager;
import com.netease.nimlib.sdk.avchat.constant.AVChatType;
import com.seltaza.nim.avchatkit.activity.AVChatActivity;
import com.seltaza.nim.interactlive.activity.VideoChatActivity;
import com.seltaza.partyboy.R;
import com.seltaza.partyboy.page.Activity_Chatting_Over;
import org.junit.Test;

/** Jobs 25 (per-minute charging), 27 (incoming call: accept / reject), 28 (call summary) and 46 (set the call price). */
public class CallJobsTest extends MoneyTestBase {

    /** The signed-in man with coins, logged into IM; she calls him by voice; returns the call screen. */
    private AVChatActivity incomingVoiceCall(JSONObject me, JSONObject her, int coins) throws Exception {
        server.api().giveCoins(me.getString("userId"), coins);
        startMainScreen(me);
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
        AVChatActivity call = incomingVoiceCall(me, her, 200);

        call.findViewById(R.id.receive).performClick();
        waitFor("first minute paid", () -> server.api().coinsOf(me.getString("userId"))[0] == 100);
        assertEquals(100, server.api().coinsOf(her.getString("userId"))[1]);

        // 静音 and 免提 turn the microphone and the speaker on and back off, and the buttons show which
        for (int id : new int[]{R.id.avchat_audio_mute, R.id.avchat_audio_speaker}) {
            for (boolean on : new boolean[]{true, false}) {
                assertTrue(call.findViewById(id).performClick());
                assertEquals(on, call.findViewById(id).isSelected());
                assertEquals(on, id == R.id.avchat_audio_mute ? AVChatManager.getInstance().isLocalAudioMuted() : AVChatManager.getInstance().speakerEnabled());
            }
        }

        // a gift in the call is paid and shows its banner
        call.findViewById(R.id.audio_gift_giving).performClick();
        waitOn(call, "gift grid", () -> giftGrid(call) != null && giftGrid(call).getChildCount() > 0);
        android.widget.GridView grid = giftGrid(call);
        grid.performItemClick(grid.getChildAt(0), 0, grid.getItemIdAtPosition(0)); // 玫瑰, 10 coins
        dialogView(call, R.id.go_gift_present).performClick();
        waitOn(call, "gift banner", () -> call.findViewById(R.id.tv_danmu_name) != null
                && "玫瑰".contentEquals(((android.widget.TextView) call.findViewById(R.id.tv_danmu_name)).getText()));
        assertEquals(90, server.api().coinsOf(me.getString("userId"))[0]);

        NimHub.hangUp(null);
        Activity_Chatting_Over summary = launch(Activity_Chatting_Over.class, waitForStarted(Activity_Chatting_Over.class));
        android.widget.TextView paid = summary.findViewById(R.id.chatting_over_recharge).findViewById(R.id.tv_name);
        waitOn(summary, "coins of the call", () -> "-100".contentEquals(paid.getText()));
    }

    @Test
    public void acceptingWithoutCoinsForAMinuteOffersRecharge() throws Exception {
        JSONObject me = signInAs("13900000023", "阿明", 1);
        JSONObject her = chargingWoman("13900000024");
        AVChatActivity call = incomingVoiceCall(me, her, 20);

        call.findViewById(R.id.receive).performClick();
        waitFor("recharge notice", () -> dialogView(call, R.id.tv_dialog_message) != null);
        assertTrue(((android.widget.TextView) dialogView(call, R.id.tv_dialog_message)).getText().toString().contains("100"));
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

    // job 28 on her side: he calls, she accepts, he hangs up before the server holds a record of the call
    @Test
    public void answeredCallEndsOnSummaryWithoutACallRecord() throws Exception {
        JSONObject me = signInAs("13900000009", "小美", 0);
        JSONObject him = account("13900000010", "阿明", 1);
        startMainScreen(me);
        NimHub.call(him.getString("userId"), AVChatType.AUDIO);
        AVChatActivity call = launch(AVChatActivity.class, waitForStarted(AVChatActivity.class));
        waitOn(call, "incoming call buttons", () -> call.findViewById(R.id.receive) != null && call.findViewById(R.id.receive).isShown());

        call.findViewById(R.id.receive).performClick();
        waitOn(call, "call connected", call::isReady);
        NimHub.hangUp(null);
        launch(Activity_Chatting_Over.class, waitForStarted(Activity_Chatting_Over.class));
        assertTrue(call.isFinishing());
    }

    // job 26: a video call from her homepage; she accepts with the room she made, and the first minute is paid
    @Test
    public void videoCallFromHomepageConnectsAndChargesTheFirstMinute() throws Exception {
        JSONObject me = signInAs("13900000027", "阿明", 1);
        JSONObject her = chargingWoman("13900000028");
        server.api().giveCoins(me.getString("userId"), 300);
        startMainScreen(me);

        com.seltaza.partyboy.page.Activity_HomePage home = openHomePage(her.getString("userId"));
        clickAction(home, R.string.homepage_chatting_video);
        waitFor("call dialog", () -> dialogView(home, R.id.btn_chatting_video) != null);
        dialogView(home, R.id.btn_chatting_video).performClick();
        VideoChatActivity call = launch(VideoChatActivity.class, waitForStarted(VideoChatActivity.class));
        waitFor("invitation", () -> NimHub.peerLog().stream().anyMatch(l -> l.startsWith("invite to " + her.getString("userId"))));
        assertTrue(viewWithText(call.findViewById(R.id.avchat_video_call).findViewById(R.id.avchat_audio_hangup), "挂断") != null); // the working button says so

        JSONObject room = callAs(her, "chat/create/live/room").getJSONObject("data").getJSONObject("ret");
        NimHub.accept("{\"meetingName\":\"" + room.getString("name") + "\",\"roomId\":\"" + room.getString("roomId") + "\"}");
        waitOn(call, "first minute paid", () -> server.api().coinsOf(me.getString("userId"))[0] == 100);
        assertEquals(200, server.api().coinsOf(her.getString("userId"))[1]);

        // his camera is off, and the close-camera control shows it in its "off" colour
        android.view.View camera = call.findViewById(R.id.avchat_close_camera);
        waitOn(call, "camera off", () -> AVChatManager.getInstance().isLocalVideoMuted() && camera.isEnabled());
        assertEquals(0xFFB03030, ((android.graphics.drawable.GradientDrawable) camera.getBackground().getCurrent()).getColor().getDefaultColor());
    }

    // job 27 by signalling: she invites him to a video call while he is on the main screen, and he accepts
    @Test
    public void videoInvitationOnTheMainScreenIsAccepted() throws Exception {
        JSONObject me = signInAs("13900000020", "阿明", 1);
        JSONObject her = chargingWoman("13900000019");
        server.api().giveCoins(me.getString("userId"), 300);
        startMainScreen(me);

        NimHub.invite(her.getString("userId"));
        VideoChatActivity call = launch(VideoChatActivity.class, waitForStarted(VideoChatActivity.class));
        android.view.View accept = call.findViewById(R.id.avchat_video_layout).findViewById(R.id.receive);
        waitOn(call, "invitation buttons", accept::isShown);
        accept.performClick();
        waitOn(call, "accepted with his room", () -> NimHub.peerLog().stream().anyMatch(l -> l.startsWith("accept from " + her.getString("userId"))));
        waitOn(call, "first minute paid", () -> server.api().coinsOf(me.getString("userId"))[0] == 100);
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
        assertEquals("100", ((android.widget.EditText) dialogView(main, R.id.edit_setting_price)).getText().toString());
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
