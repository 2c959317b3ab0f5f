/*
 * Covers another user's homepage and the "mine" pages. Visiting leaves a footprint and supports
 * follow and unfollow. A paid album photo unlocks for coins. The follows, fans, footprints, gifts
 * and guardians lists show the data set up for them. Each test seeds other accounts and their
 * actions through the API or the server's coin controls before launching the page, then waits for
 * rows found by name. Follow state is read back with following.
 */
package com.seltaza.partyboy.plaza;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;
import com.alibaba.fastjson.JSONObject;
import com.seltaza.partyboy.R;
import com.seltaza.partyboy.page.Activity_Attention_Friend;
import com.seltaza.partyboy.page.Activity_Fans_Mine;
import com.seltaza.partyboy.page.Activity_Footprint_Mine;
import com.seltaza.partyboy.page.Activity_Gift_Mine;
import com.seltaza.partyboy.page.Activity_Guardian_Mine;
import com.seltaza.partyboy.page.Activity_HomePage;
import com.seltaza.partyboy.page.Activity_HomePage_Mine;
import com.seltaza.partyboy.fragment.DynamicListFragment;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/** Homepages and the "mine" lists: follows, fans, footprints, gifts received, guardians. */
public class ProfileJobsTest extends PlazaTestBase {

    @Test
    public void otherUsersHomepageLeavesFootprintAndFollowsThenUnfollows() throws Exception {
        JSONObject me = signInAs("13900000401", "Visitor", 1);
        JSONObject host = account("13900000402", "Hostess", 0);
        Intent open = new Intent(RuntimeEnvironment.getApplication(), Activity_HomePage.class)
                .putExtra("key_value", host.getString("userId"));
        // The homepage is opened directly with the host's user id under "key_value".
        Activity_HomePage page = launch(Activity_HomePage.class, open);
        // The name view may be missing or empty until the profile loads, so both conditions are
        // checked.
        waitFor("profile", () -> page.findViewById(R.id.tv_name) != null
                && "Hostess".contentEquals(((TextView) page.findViewById(R.id.tv_name)).getText()));
        // Opening the homepage left a footprint, so the host's newest footprint is the visitor.
        assertEquals("Visitor", callAs(host, "dynamic/myFootprint").getJSONArray("data").getJSONObject(0).getString("name"));

        page.findViewById(R.id.tv_add_attention).performClick();
        waitFor("followed", () -> following(me) == 1);
        // The unfollow button shows only after the follow went through.
        waitFor("unfollow offered", () -> page.findViewById(R.id.tv_cancel_attention).getVisibility() == View.VISIBLE);
        page.findViewById(R.id.tv_cancel_attention).performClick();
        waitFor("unfollowed", () -> following(me) == 0);
    }

    // job 33: her paid photo on her homepage's photo tab: the pay dialog moves the coins and opens the photo
    @Test
    public void paidPhotoOnHomepageUnlocksForCoins() throws Exception {
        JSONObject me = signInAs("13900000471", "Buyer", 1);
        JSONObject her = account("13900000472", "Model", 0);
        server.api().giveCoins(me.getString("userId"), 100);
        postJsonAs(her, "user/photos/upload", "{\"imgs\":[{\"img\":\"" + server.baseUrl()
                + "static/p.png\",\"width\":\"100\",\"height\":\"100\",\"free\":0,\"price\":20}]}");
        Activity_HomePage page = launch(Activity_HomePage.class, new Intent(RuntimeEnvironment.getApplication(), Activity_HomePage.class)
                .putExtra("key_value", her.getString("userId")));
        waitFor("tabs", () -> textView(page.findViewById(R.id.page_home_magic), "相册") != null);
        // The album tab is found by its "相册" label inside the page's tab strip.
        textView(page.findViewById(R.id.page_home_magic), "相册").performClick();
        // A visible photo_lock marks the photo as paid and not yet unlocked.
        waitFor("paid photo", () -> last(page.getWindow().getDecorView(), R.id.photo_lock) != null);

        last(page.getWindow().getDecorView(), R.id.iv_photo).performClick();
        waitFor("pay dialog", () -> dialogView(page, R.id.btn_recharge) != null);
        // Pressing the dialog's recharge button pays for the photo.
        dialogView(page, R.id.btn_recharge).performClick();
        waitForStarted(com.seltaza.partyboy.page.Activity_Preview_FeePhoto.class);
        assertEquals(80, server.api().coinsOf(me.getString("userId"))[0]);
        // The buyer's first coin figure falls from 100 to 100 − 20 = 80, and the seller's second
        // figure is 20.
        assertEquals(20, server.api().coinsOf(her.getString("userId"))[1]);
    }

    @Test
    public void myFollowingListUnfollowsFromTheRow() throws Exception {
        JSONObject me = signInAs("13900000411", "Follower", 1);
        JSONObject star = account("13900000412", "Idol", 0);
        // The follow exists before the page opens, so the list shows it on first load.
        callAs(me, "user/add/attention", "otherUserId", star.getString("userId"), "flag", "1");
        Activity_Attention_Friend page = launch(Activity_Attention_Friend.class);
        View root = page.getWindow().getDecorView();
        waitFor("followed user listed", () -> row(root, "Idol") != null);
        // The unfollow button sits inside the row itself, found under the row and not under the
        // page.
        row(root, "Idol").findViewById(R.id.tv_cancel_attention).performClick();
        waitFor("unfollowed", () -> following(me) == 0);
    }

    @Test
    public void myFansListShowsWhoFollowsMe() throws Exception {
        JSONObject me = signInAs("13900000421", "Popular", 0);
        JSONObject fan = account("13900000422", "Admirer", 1);
        // The other account follows the signed-in one, which makes it a fan.
        callAs(fan, "user/add/attention", "otherUserId", me.getString("userId"), "flag", "1");
        Activity_Fans_Mine page = launch(Activity_Fans_Mine.class);
        waitFor("fan listed", () -> row(page.getWindow().getDecorView(), "Admirer") != null);
    }

    @Test
    public void myFootprintsShowWhoViewedMe() throws Exception {
        JSONObject me = signInAs("13900000431", "Viewed", 0);
        JSONObject viewer = account("13900000432", "Curious", 1);
        // Loading this homepage as the viewer records the footprint.
        callAs(viewer, "user/otherUserHomePage", "otherUserId", me.getString("userId"));
        Activity_Footprint_Mine page = launch(Activity_Footprint_Mine.class);
        waitFor("viewer listed", () -> row(page.getWindow().getDecorView(), "Curious") != null);
    }

    @Test
    public void giftsIReceivedListTheGift() throws Exception {
        JSONObject me = signInAs("13900000441", "Receiver", 0);
        JSONObject giver = account("13900000442", "Giver", 1);
        server.api().giveCoins(giver.getString("userId"), 1000);
        // Coins are granted first, then the first gift in the list is sent. The gifts page row is
        // found by that gift's name.
        JSONObject gift = callAs(giver, "dynamic/giftList").getJSONArray("data").getJSONObject(0);
        callAs(giver, "dynamic/present/gift", "otherUserId", me.getString("userId"), "giftId", gift.getString("id"));
        Activity_Gift_Mine page = launch(Activity_Gift_Mine.class);
        waitFor("gift listed", () -> row(page.getWindow().getDecorView(), gift.getString("name")) != null);
    }

    @Test
    public void myGuardiansListTheGuardian() throws Exception {
        JSONObject me = signInAs("13900000451", "Guarded", 0);
        JSONObject angel = account("13900000452", "Angel", 1);
        server.api().giveCoins(angel.getString("userId"), 1000);
        // Coins are granted before the guard request.
        callAs(angel, "dynamic/add/guard", "otherUserId", me.getString("userId"));
        Activity_Guardian_Mine page = launch(Activity_Guardian_Mine.class);
        waitFor("guardian listed", () -> row(page.getWindow().getDecorView(), "Angel") != null);
    }

    @Test
    public void myHomepageListsMyDynamicsAndUploadsAlbumPhoto() throws Exception {
        JSONObject me = signInAs("13900000461", "Owner", 0);
        allowStorage();
        post(me, "my trip notes");
        Activity_HomePage_Mine page = launch(Activity_HomePage_Mine.class,
                new Intent(RuntimeEnvironment.getApplication(), Activity_HomePage_Mine.class).putExtra("key_value", "mark_party_boy"));
        // The "动态" tab is selected before waiting for that list's fragment.
        textView(page.findViewById(R.id.magic_indicator), "动态").performClick();
        waitFor("my dynamic", () -> row(fragmentView(page, DynamicListFragment.class), "my trip notes") != null);

        page.findViewById(R.id.btn_upload_photo).performClick();
        waitFor("upload choice", () -> dialogView(page, R.id.btn_free_photo) != null);
        // Chooses the free-photo upload, then hands the page a picked photo.
        dialogView(page, R.id.btn_free_photo).performClick();
        ReportJobsTest.pickPhoto(page);
        // One entry in the account's photo list means the upload reached the server.
        waitFor("photo stored", () -> PlazaJobsTest.callQuiet(me, "dynamic/photoList").getJSONArray("data").size() == 1);
    }

    /**
     * How many users the account follows, read through callQuiet so it works inside waitFor.
     */
    private static int following(JSONObject who) {
        return PlazaJobsTest.callQuiet(who, "user/myAttentionUsers").getJSONArray("data").size();
    }
}
