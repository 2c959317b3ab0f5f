/*
 * Drives the message tab and the one-to-one chat screen end to end. Each test signs a man in, has
 * a woman's account send him a message through NimHub, and works the UI from the
 * recent-conversation entry that message creates. chatWith builds on messageTabWith, so every chat
 * test first passes through the main screen's message tab. Coin checks read server.api().coinsOf:
 * the figures asserted below show its first element as the payer's spendable coins and its second
 * as the receiver's income.
 */
package com.seltaza.partyboy.money;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import android.view.View;
import android.widget.EditText;
import com.alibaba.fastjson.JSONObject;
import com.netease.nimlib.sdk.NimHub;
import com.seltaza.nim.app.activity.Activity_P2PMessage;
import com.seltaza.nim.app.session.extension.GiftAttachment;
import com.seltaza.partyboy.R;
import com.seltaza.partyboy.page.Activity_Main;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** Jobs 22 (message centre: recent conversations, clear history), 23 (private chat), 24 (gift in a chat, her gift request paid); same-sex calls refused. */
public class ChatJobsTest extends MoneyTestBase {

    /** The signed-in man on the main screen's message tab after she wrote to him. */
    private Activity_Main messageTabWith(JSONObject me, JSONObject her, String text) {
        Activity_Main main = startMainScreen(me);
        main.findViewById(R.id.tab_message).performClick();
        NimHub.sendText(her.getString("userId"), text);
        // Returns only once her text is shown under the main window, so callers can count on her
        // conversation being in the list.
        waitOn(main, "recent conversation", () -> viewWithText(main.getWindow().getDecorView(), text) != null);
        return main;
    }

    private static View messageTab(Activity_Main main) {
        for (androidx.fragment.app.Fragment f : main.getSupportFragmentManager().getFragments()) {
            // Only the activity's own fragments are searched. The tab's root view is returned so
            // that later lookups stay inside the message list, not the whole screen.
            if (f instanceof com.seltaza.partyboy.fragment.Fragment_Main_Message) return f.getView();
        }
        // Fails the test when the message tab's fragment was never attached.
        throw new AssertionError("no message tab");
    }

    @Test
    public void recentConversationIsListedAndHistoryCleared() throws Exception {
        JSONObject me = signInAs("13900000031", "阿明", 1);
        JSONObject her = account("13900000032", "小美", 0);
        Activity_Main main = messageTabWith(me, her, "在吗");
        View badge = main.findViewById(R.id.tv_main_unread);
        // Her unread message must raise the unread badge before anything is cleared.
        assertEquals(View.VISIBLE, badge.getVisibility());

        // The view with id ll_location on the message tab is the clear-history control, and it
        // asks for confirmation first.
        messageTab(main).findViewById(R.id.ll_location).performClick();
        waitFor("confirm dialog", () -> dialogView(main, R.id.tv_dialog_confirm) != null);
        dialogView(main, R.id.tv_dialog_confirm).performClick();

        // Clearing is checked at the IM layer first: the message store for her id must be empty
        // before the toast and list are checked.
        waitFor("history cleared", () -> NimHub.messages(her.getString("userId")).isEmpty());
        assertEquals(main.getString(R.string.clear_msg_history_success), ShadowToast.getTextOfLatestToast());
        // the same main screen empties its list and drops its badge
        waitOn(main, "empty list", () -> viewWithText(messageTab(main), main.getString(R.string.nim_message_nothing)) != null);
        assertNull(viewWithText(messageTab(main), "在吗"));
        // With her only message gone, no unread count is left to show.
        assertEquals(View.GONE, badge.getVisibility());
    }

    /** Her message in his message tab, then the conversation opened from the list. */
    private Activity_P2PMessage chatWith(JSONObject me, JSONObject her) {
        Activity_Main main = messageTabWith(me, her, "在吗");
        androidx.recyclerview.widget.RecyclerView recents = messageTab(main).findViewById(R.id.recycler_view);
        // A fresh account has only her conversation, so the first child is hers.
        recents.getChildAt(0).performClick();
        // The intent the click started is captured and launched, so the chat opens with what the
        // list passed.
        return launch(Activity_P2PMessage.class, waitForStarted(Activity_P2PMessage.class));
    }

    @Test
    public void privateChatSendsTextAndShowsTheReply() throws Exception {
        JSONObject me = signInAs("13900000033", "阿明", 1);
        JSONObject her = account("13900000034", "小美", 0);
        Activity_P2PMessage chat = chatWith(me, her);

        ((EditText) chat.findViewById(R.id.editTextMessage)).setText("你好呀");
        chat.findViewById(R.id.buttonSendMessage).performClick();
        // The send is confirmed on the IM peer log rather than on screen, which proves the text
        // left the app.
        waitFor("message sent", () -> NimHub.peerLog().toString().contains("你好呀"));
        // As in messageTabWith, sendText with her id gives the open chat her reply.
        NimHub.sendText(her.getString("userId"), "晚上好");
        waitOn(chat, "reply shown", () -> viewWithText(chat.getWindow().getDecorView(), "晚上好") != null);
    }

    @Test
    public void giftInChatMovesCoinsToHer() throws Exception {
        JSONObject me = signInAs("13900000035", "阿明", 1);
        JSONObject her = account("13900000036", "小美", 0);
        // 100 coins cover the two 10-coin roses paid below: 100 to 90 to 80.
        server.api().giveCoins(me.getString("userId"), 100);
        startMainScreen(me);
        Activity_P2PMessage chat = chatWith(me, her);

        chat.findViewById(R.id.buttonMoreFunctionInText).performClick();
        ((View) viewWithText(chat.findViewById(R.id.actionsLayout), chat.getString(R.string.input_panel_present_gifts)).getParent()).performClick();
        waitOn(chat, "gift grid", () -> giftGrid(chat) != null && giftGrid(chat).getChildCount() > 0);
        android.widget.GridView grid = giftGrid(chat);
        grid.performItemClick(grid.getChildAt(0), 0, grid.getItemIdAtPosition(0)); // 玫瑰, 10 coins
        dialogView(chat, R.id.btn_gifts_present).performClick();

        // The rose's price leaves his spendable coins (100 - 10 = 90) and arrives as her income.
        waitFor("gift paid", () -> server.api().coinsOf(me.getString("userId"))[0] == 90);
        assertEquals(10, server.api().coinsOf(her.getString("userId"))[1]);

        // she asks for a rose (打赏): the request shows in his chat and he pays it from there
        JSONObject rose = callAs(her, "dynamic/giftList").getJSONArray("data").getJSONObject(0);
        // The request is a custom message built from the first gift of the server's catalogue, the
        // same rose the grid showed first.
        NimHub.sendCustom(her.getString("userId"), chat.getString(R.string.custom_reward_gift), new GiftAttachment(rose.getString("id"),
                rose.getString("name"), rose.getString("img"), rose.getIntValue("coins")).toJson(false));
        waitOn(chat, "gift request", () -> viewWithText(chat.getWindow().getDecorView(), chat.getString(R.string.nim_reward_gift_me, "玫瑰")) != null);
        // Tapping the request in the chat opens the give dialog for that gift.
        chat.findViewById(R.id.nimRewardGiftContainer).performClick();
        waitFor("give dialog", () -> dialogView(chat, R.id.btn_give_gifts) != null);
        dialogView(chat, R.id.btn_give_gifts).performClick();
        // Paying her request takes another 10: 90 - 10 = 80 for him and 10 + 10 = 20 for her.
        waitFor("request paid", () -> server.api().coinsOf(me.getString("userId"))[0] == 80);
        assertEquals(20, server.api().coinsOf(her.getString("userId"))[1]);
    }

    @Test
    public void voiceCallBetweenTwoMenIsRefused() throws Exception {
        JSONObject me = signInAs("13900000037", "阿明", 1);
        // Both accounts pass 1 as the last argument, like the signed-in man, which makes this a
        // call between two men.
        JSONObject him = account("13900000038", "阿强", 1);
        Activity_P2PMessage chat = chatWith(me, him);

        chat.findViewById(R.id.buttonMoreFunctionInText).performClick();
        ((View) viewWithText(chat.findViewById(R.id.actionsLayout), chat.getString(R.string.input_panel_audio_call)).getParent()).performClick();

        waitFor("notice", () -> dialogView(chat, R.id.tv_dialog_message) != null);
        assertEquals(chat.getString(R.string.chat_find_female),
                ((android.widget.TextView) dialogView(chat, R.id.tv_dialog_message)).getText().toString());
        // The refusal happens before any call is placed, so the peer log holds no call entry.
        assertFalse(NimHub.peerLog().toString().contains("call to"));
    }
}
