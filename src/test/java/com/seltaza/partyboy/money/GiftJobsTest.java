/*
 * Pays gifts and guardianship from another user's homepage and reads the balances back through
 * server.api().coinsOf. giveRoseFromHomepage drives the whole gift flow for three tests, and each
 * of them changes the coin grant or what happens after the confirm. becomeGuardian does the same
 * for the guard dialog. findRecycler is a depth-first search that reaches the gift list without
 * relying on its layout id.
 */
package com.seltaza.partyboy.money;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import com.alibaba.fastjson.JSONObject;
import com.seltaza.partyboy.R;
import com.seltaza.partyboy.page.Activity_Give_Gifts;
import com.seltaza.partyboy.page.Activity_HomePage;
import com.seltaza.partyboy.page.Activity_Recharge;
import java.util.concurrent.TimeUnit;
import org.junit.Test;
import org.robolectric.shadows.ShadowLooper;

/** Jobs 31 (gift to a user) and 32 (become a guardian), from the other user's homepage; 14005 leads to recharge. */
public class GiftJobsTest extends MoneyTestBase {

    /** Her homepage's gift button, the first gift of the list (玫瑰, 10 coins) and its confirm; returns the gift page. */
    private static Activity_Give_Gifts giveRoseFromHomepage(JSONObject her) {
        // The action captioned homepage_gifts opens the gift page as its own activity, which is
        // then launched from the captured intent.
        clickAction(openHomePage(her.getString("userId")), R.string.homepage_gifts);
        Activity_Give_Gifts gifts = launch(Activity_Give_Gifts.class, waitForStarted(Activity_Give_Gifts.class));
        waitFor("gift list", () -> findRecycler(gifts.getWindow().getDecorView()) != null
                && findRecycler(gifts.getWindow().getDecorView()).getChildCount() > 0);
        // The first item is the 10-coin rose, and every caller's expected figures depend on that
        // order.
        findRecycler(gifts.getWindow().getDecorView()).getChildAt(0).performClick();
        waitFor("confirm dialog", () -> dialogView(gifts, R.id.btn_give_gifts) != null);
        dialogView(gifts, R.id.btn_give_gifts).performClick();
        // Returns right after the confirm tap. Callers wait for the outcome themselves, since
        // success, the success dialog or a recharge prompt can follow.
        return gifts;
    }

    @Test
    public void giftFromHomepageMovesCoinsToReceiver() throws Exception {
        JSONObject me = signInAs("13900000001", "阿明", 1);
        JSONObject her = account("13900000002", "小美", 0);
        server.api().giveCoins(me.getString("userId"), 100);
        startMainScreen(me);

        giveRoseFromHomepage(her);
        // 100 - 10 = 90 for him, and her income rises by the same 10.
        waitFor("gift paid", () -> server.api().coinsOf(me.getString("userId"))[0] == 90);
        assertEquals(10, server.api().coinsOf(her.getString("userId"))[1]);
    }

    @Test
    public void leavingTheGiftPageWhileTheSuccessShows() throws Exception {
        JSONObject me = signInAs("13900000005", "阿明", 1);
        JSONObject her = account("13900000006", "小美", 0);
        server.api().giveCoins(me.getString("userId"), 100);
        startMainScreen(me);
        Activity_Give_Gifts gifts = giveRoseFromHomepage(her);
        // tv_name belongs to the success dialog shown after payment.
        waitFor("success dialog", () -> dialogView(gifts, R.id.tv_name) != null);

        // the user leaves before the success dialog's two seconds are up
        leave(gifts);
        // Running the main looper past the two seconds fires any delayed work the dialog left
        // after the page is gone. His coins must still read 90, so he was charged only once.
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        assertEquals(90, server.api().coinsOf(me.getString("userId"))[0]);
    }

    @Test
    public void giftWithoutEnoughCoinsOffersRecharge() throws Exception {
        JSONObject me = signInAs("13900000007", "阿明", 1);
        JSONObject her = account("13900000008", "小美", 0);
        // 5 coins are below the rose's 10, so the page answers with a recharge prompt instead of
        // paying.
        server.api().giveCoins(me.getString("userId"), 5);
        startMainScreen(me);

        Activity_Give_Gifts gifts = giveRoseFromHomepage(her);
        waitFor("recharge prompt", () -> dialogView(gifts, R.id.tv_dialog_confirm) != null);
        assertEquals(gifts.getString(R.string.hint_balance_enough),
                ((TextView) dialogView(gifts, R.id.tv_dialog_message)).getText().toString());
        dialogView(gifts, R.id.tv_dialog_confirm).performClick();
        waitForStarted(Activity_Recharge.class);
        // The confirm only leads to the recharge page, and nothing is charged: the 5 coins stay.
        assertEquals(5, server.api().coinsOf(me.getString("userId"))[0]);
    }

    /** The guardian icon on the homepage's tab bar, then the confirm of the guard dialog. */
    private static void becomeGuardian(Activity_HomePage page) {
        // iv_location inside the page_home_magic bar is the guardian icon.
        page.findViewById(R.id.page_home_magic).findViewById(R.id.iv_location).performClick();
        waitFor("guard dialog", () -> dialogView(page, R.id.guard_dialog_confirm) != null);
        dialogView(page, R.id.guard_dialog_confirm).performClick();
    }

    @Test
    public void guardianFromHomepageCostsTheGuardPrice() throws Exception {
        JSONObject me = signInAs("13900000003", "阿明", 1);
        JSONObject her = account("13900000004", "小美", 0);
        server.api().giveCoins(me.getString("userId"), 600);

        becomeGuardian(openHomePage(her.getString("userId")));

        // The guard costs 520: 600 - 520 = 80 is left for him, and 520 arrives as her income.
        waitFor("guard paid", () -> server.api().coinsOf(me.getString("userId"))[0] == 80);
        assertEquals(520, server.api().coinsOf(her.getString("userId"))[1]);
    }

    /**
     * Searches depth-first in child order, the root included. Returns the first RecyclerView it
     * finds, or null when the tree holds none.
     */
    static RecyclerView findRecycler(View v) {
        if (v instanceof RecyclerView) return (RecyclerView) v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                RecyclerView r = findRecycler(((ViewGroup) v).getChildAt(i));
                if (r != null) return r;
            }
        }
        return null;
    }
}
