package com.seltaza.partyboy.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;
import androidx.fragment.app.Fragment;
import com.netease.nimlib.sdk.NimHub;
import com.seltaza.partyboy.R;
import com.seltaza.partyboy.fragment.Fragment_Main_Mine;
import com.seltaza.partyboy.fragment.Fragment_Main_Plaza;
import com.seltaza.partyboy.fragment.Fragment_Main_Ranking;
import com.seltaza.partyboy.page.Activity_Main;
import org.junit.Test;

/** The main screen: bottom tabs switch the page shown; the unread badge follows the IM hub. */
public class MainScreenTest extends MineTestBase {

    private static Fragment shown(Activity_Main main) {
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f.isAdded() && !f.isHidden()) return f;
        }
        return null;
    }

    @Test
    public void bottomTabsSwitchThePageShown() throws Exception {
        signInAs("13800000101", "Tabby", 0);
        Activity_Main main = launch(Activity_Main.class);
        assertTrue(shown(main) instanceof Fragment_Main_Plaza);

        main.findViewById(R.id.tab_mine).performClick();
        waitFor("mine page", () -> shown(main) instanceof Fragment_Main_Mine);
        assertTrue(main.findViewById(R.id.tab_mine).isSelected());
        assertTrue(!main.findViewById(R.id.tab_plaza).isSelected());

        main.findViewById(R.id.tab_ranking).performClick();
        waitFor("ranking page", () -> shown(main) instanceof Fragment_Main_Ranking);

        main.findViewById(R.id.tab_plaza).performClick();
        waitFor("plaza page again", () -> shown(main) instanceof Fragment_Main_Plaza);
    }

    @Test
    public void unreadBadgeCountsIncomingMessages() throws Exception {
        signInAs("13800000102", "Badge", 0);
        Activity_Main main = launch(Activity_Main.class);
        TextView badge = main.findViewById(R.id.tv_main_unread);
        assertEquals(View.GONE, badge.getVisibility());
        waitFor("IM login", () -> NimHub.currentAccount() != null);

        NimHub.sendText("peer-1", "hi");
        NimHub.sendText("peer-2", "hello");
        waitFor("badge", () -> badge.getVisibility() == View.VISIBLE);
        assertEquals("2", badge.getText().toString());
    }
}
