/*
 * Opens the coin recharge page and the VIP plan page as a signed-in man and presses pay. Both
 * flows end in the same toast and leave the server with no order for him.
 */
package com.seltaza.partyboy.money;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.alibaba.fastjson.JSONObject;
import com.seltaza.partyboy.R;
import com.seltaza.partyboy.page.Activity_Recharge;
import com.seltaza.partyboy.page.Activity_Vip_Role;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/**
 * Jobs 43 (recharge coins) and 44 (buy VIP): the packages and plans come from the server, and
 * paying needs an installed pay client (none is installed here, so no order is made).
 */
public class RechargeJobsTest extends MoneyTestBase {

    @Test
    public void rechargeListsPackagesAndNeedsAPayClient() throws Exception {
        JSONObject me = signInAs("13900000041", "阿明", 1);
        startMainScreen(me);
        Activity_Recharge page = launch(Activity_Recharge.class);
        // The recharge page first shows a notice, which must be dismissed with tv_know before the
        // packages can be used.
        waitFor("anti-cheat notice", () -> dialogView(page, R.id.tv_know) != null);
        dialogView(page, R.id.tv_know).performClick();
        waitOn(page, "recharge packages", () -> page.findViewById(R.id.btn_wallet_withdraw) != null);
        // 680 must be among the packages the server sent.
        assertNotNull(viewWithText(page.getWindow().getDecorView(), "680"));

        page.findViewById(R.id.btn_wallet_withdraw).performClick(); // Alipay is the preset mode

        // With no pay client, the tap ends in the uninstall toast, and the server holds no order
        // for him.
        assertEquals(page.getString(R.string.msg_uninstall_Alipay), ShadowToast.getTextOfLatestToast());
        assertTrue(server.api().ordersOf(me.getString("userId")).isEmpty());
    }

    @Test
    public void vipPlanNeedsAPayClient() throws Exception {
        JSONObject me = signInAs("13900000042", "阿明", 1);
        startMainScreen(me);
        Activity_Vip_Role page = launch(Activity_Vip_Role.class);
        waitOn(page, "VIP plans", () -> page.findViewById(R.id.btnBuyOneYear) != null);

        page.findViewById(R.id.btnBuyOneYear).performClick();
        // The one-year plan opens a charge dialog, and its btn_charge starts payment with the same
        // result as recharge.
        waitFor("charge dialog", () -> dialogView(page, R.id.btn_charge) != null);
        dialogView(page, R.id.btn_charge).performClick();

        assertEquals(page.getString(R.string.msg_uninstall_Alipay), ShadowToast.getTextOfLatestToast());
        assertTrue(server.api().ordersOf(me.getString("userId")).isEmpty());
    }
}
