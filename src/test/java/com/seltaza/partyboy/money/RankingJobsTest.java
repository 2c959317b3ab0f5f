/*
 * Checks the ranking tab from the view of an account that took no part: one man pays for a gift
 * through the API, then a different man signs in and opens the leaderboard.
 */
package com.seltaza.partyboy.money;

import static org.junit.Assert.assertNotNull;

import com.alibaba.fastjson.JSONObject;
import com.seltaza.partyboy.R;
import com.seltaza.partyboy.page.Activity_Main;
import org.junit.Test;

/** Job 34: the leaderboards list who spent on gifts. */
public class RankingJobsTest extends MoneyTestBase {

    @Test
    public void giftSenderIsOnTheLeaderboard() throws Exception {
        JSONObject rich = account("13900000061", "大款老王", 1);
        JSONObject her = account("13900000062", "小美", 0);
        server.api().giveCoins(rich.getString("userId"), 1314);
        // The sender is given 1314 coins and spends them on the gift before anyone uses the UI.
        presentGift(rich, her, "跑车");
        // A third account signs in, so the board is read by someone who sent and received nothing.
        signInAs("13900000063", "阿明", 1);

        Activity_Main main = launch(Activity_Main.class);
        main.findViewById(R.id.tab_ranking).performClick();

        // the board hides the first character of a name
        waitOn(main, "sender on the board", () -> viewWithText(main.getWindow().getDecorView(), "*款老王") != null);
        // The figure 1314, the whole grant the sender received, must appear on the board too.
        assertNotNull(viewWithText(main.getWindow().getDecorView(), "1314"));
    }
}
