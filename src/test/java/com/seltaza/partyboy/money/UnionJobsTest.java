/*
 * Builds a union through the server API, ties an anchor to it by invite code and has a fan pay her
 * a gift. Then the owner signs in and checks that the union page shows the code and the server's
 * commission total.
 */
package com.seltaza.partyboy.money;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;
import com.alibaba.fastjson.JSONObject;
import com.seltaza.partyboy.R;
import com.seltaza.partyboy.page.Activity_Union_Mine;
import org.junit.Test;

/** Job 49: the union owner's page shows the union's invite code and the commission its anchors earned. */
public class UnionJobsTest extends MoneyTestBase {

    @Test
    public void ownerSeesInviteCodeAndAnchorCommission() throws Exception {
        JSONObject owner = account("13900000051", "会长", 0);
        String code = server.api().createUnion(owner.getString("userId"), "星光公会");
        JSONObject anchor = account("13900000052", "小美", 0);
        // The anchor joins the union by setting invitateCode to the code the server returned for
        // it.
        callAs(anchor, "user/update", "invitateCode", code);
        JSONObject fan = account("13900000053", "阿明", 1);
        server.api().giveCoins(fan.getString("userId"), 520);
        // The fan's 520 coins pay for the gift, which gives the anchor income and the union its
        // commission.
        presentGift(fan, anchor, "钻戒");
        // The owner signs in only after the income exists, so the page loads the final figures.
        JSONObject me = signIn("13900000051");

        Activity_Union_Mine page = launch(Activity_Union_Mine.class);
        waitOn(page, "union detail", () -> page.findViewById(R.id.tv_invite_code) != null);

        assertEquals(code, ((TextView) page.findViewById(R.id.tv_invite_code)).getText().toString());
        // The expected total is read from app/union/detail, so the page is compared with the
        // server's own figure whatever the commission rate is.
        int total = callAs(me, "app/union/detail").getJSONObject("data").getIntValue("totalAmount");
        assertTrue(total > 0);
        assertEquals(String.valueOf(total), ((TextView) page.findViewById(R.id.tv_union_balance)).getText().toString());
    }
}
