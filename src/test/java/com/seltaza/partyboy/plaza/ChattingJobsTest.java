/*
 * Drives the chatting tab under Robolectric. One test shows other accounts in the user list,
 * narrows them with the filter popup, checks a row's info line and opens that user's homepage. The
 * other runs a user search, replaces the results with a second search, searches again from a
 * history label and then clears the history. Accounts are made through the API before the main
 * activity launches. Views are found by their text with the PlazaTestBase helpers, and each check
 * waits, because the lists fill after asynchronous calls.
 */
package com.seltaza.partyboy.plaza;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import com.alibaba.fastjson.JSONObject;
import com.seltaza.partyboy.R;
import com.seltaza.partyboy.fragment.ChatSearchFragment;
import com.seltaza.partyboy.fragment.ChattingTypeZeroFragment;
import com.seltaza.partyboy.fragment.Fragment_Main_Chatting;
import com.seltaza.partyboy.fragment.Fragment_Search_History;
import com.seltaza.partyboy.page.Activity_Chat_Search;
import com.seltaza.partyboy.page.Activity_HomePage;
import com.seltaza.partyboy.page.Activity_Main;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/** The chatting tab: user list with the gender filter, and the user search with its history. */
public class ChattingJobsTest extends PlazaTestBase {

    @Test
    public void chattingListFilteredByGenderOpensHomepage() throws Exception {
        // The last argument differs between the two other accounts. The filter is expected to keep
        // only the account made with 0.
        signInAs("13900000501", "Seeker", 1);
        account("13900000502", "Boyo", 1);
        JSONObject girl = account("13900000503", "Girla", 0);
        Activity_Main main = launch(Activity_Main.class);
        main.findViewById(R.id.tab_chatting).performClick();
        // Both rows must show before filtering, so that when "Boyo" is missing later it is the
        // filter's doing and not a list that is still loading.
        waitFor("users listed", () -> row(fragmentView(main, ChattingTypeZeroFragment.class), "Boyo") != null
                && row(fragmentView(main, ChattingTypeZeroFragment.class), "Girla") != null);

        fragmentView(main, Fragment_Main_Chatting.class).findViewById(R.id.ll_location).performClick();
        // The filter is a PopupWindow, outside the activity's view tree, so it is reached through
        // the application shadow's latest popup.
        waitFor("filter popup", () -> shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() != null);
        View filter = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        textView(filter, "女生").performClick();
        // Choosing the option alone is not enough to apply it; the confirm button sends the
        // choice.
        filter.findViewById(R.id.tv_confirm).performClick();
        waitFor("filtered", () -> row(fragmentView(main, ChattingTypeZeroFragment.class), "Boyo") == null
                && row(fragmentView(main, ChattingTypeZeroFragment.class), "Girla") != null);

        android.widget.TextView info = row(fragmentView(main, ChattingTypeZeroFragment.class), "Girla").findViewById(R.id.tv_information);
        // The pattern needs one or more digits, then "岁", then " · ", then at least one more
        // character, so "23岁 · x" matches and "23岁" alone does not. The message argument prints
        // the actual text when the check fails.
        assertTrue(info.getText().toString(), info.getText().toString().matches("\\d+岁 · .+")); // age, its unit, distance
        row(fragmentView(main, ChattingTypeZeroFragment.class), "Girla").performClick();
        Intent home = waitForStarted(Activity_HomePage.class);
        // The homepage is told whom to show by the user id under the "key_value" extra.
        assertEquals(girl.getString("userId"), home.getExtras().getString("key_value"));
    }

    @Test
    public void searchKeepsHistoryLabelSearchesAgainAndClearEmptiesIt() throws Exception {
        signInAs("13900000511", "Finder", 1);
        account("13900000512", "Needle", 0);
        account("13900000513", "Haystack", 0);
        Activity_Main main = launch(Activity_Main.class);
        main.findViewById(R.id.tab_chatting).performClick();
        fragmentView(main, Fragment_Main_Chatting.class).findViewById(R.id.tv_search).performClick();
        // Robolectric records started activities without running them, so the recorded intent is
        // launched here by hand.
        Activity_Chat_Search search = launch(Activity_Chat_Search.class, waitForStarted(Activity_Chat_Search.class));
        EditText box = search.findViewById(R.id.edit_search);

        box.setText("Need");
        search.findViewById(R.id.tv_search).performClick();
        // "Need" finds "Needle", so the search matches on part of a name.
        waitFor("result", () -> row(fragmentView(search, ChatSearchFragment.class), "Needle") != null);
        box.setText("Haystack"); // a second search while the results show reloads them
        waitOutClickFilter();
        search.findViewById(R.id.tv_search).performClick();
        // Requiring "Needle" to be gone shows that the second search replaces the list instead of
        // adding to it.
        waitFor("reloaded", () -> row(fragmentView(search, ChatSearchFragment.class), "Haystack") != null
                && row(fragmentView(search, ChatSearchFragment.class), "Needle") == null);

        box.setText("");
        // An empty box brings back the history fragment, which lists the earlier term "Need".
        waitFor("history label", () -> textView(fragmentView(search, Fragment_Search_History.class), "Need") != null);
        textView(fragmentView(search, Fragment_Search_History.class), "Need").performClick();
        // Tapping a label fills the box synchronously; the search it starts is checked next.
        assertEquals("Need", box.getText().toString());
        waitFor("searched again", () -> row(fragmentView(search, ChatSearchFragment.class), "Needle") != null);

        box.setText("");
        waitFor("history shown again", () -> textView(fragmentView(search, Fragment_Search_History.class), "Need") != null);
        search.findViewById(R.id.tv_clear).performClick();
        waitFor("history cleared", () -> textView(fragmentView(search, Fragment_Search_History.class), "Need") == null);
        // Clearing empties the view and also removes the saved history preference, so reading it
        // falls back to the null default.
        assertNull(com.seltaza.utils.PrefsUtils.getStringPref("KEY_SEARCH_HISTORY", null));
    }
}
