/*
 * Tests the plaza tab of the main page. In the city feed, one row is liked, its author followed
 * and reported, and your own post is deleted. The same-city tab lists a neighbour whose row opens
 * their homepage, and the following tab shows only followed users' posts. Data is seeded through
 * the API before the activity launches, and every action is confirmed by reading the server back.
 * The package-private callQuiet is shared with the other plaza tests.
 */
package com.seltaza.partyboy.plaza;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Intent;
import android.view.View;
import com.alibaba.fastjson.JSONObject;
import com.seltaza.partyboy.R;
import com.seltaza.partyboy.fragment.AttentionDynamicFragment;
import com.seltaza.partyboy.fragment.SameCityFriendFragment;
import com.seltaza.partyboy.page.Activity_HomePage;
import com.seltaza.partyboy.page.Activity_Main;
import com.seltaza.partyboy.page.Activity_Report;
import org.junit.Test;

/** The plaza tab: city feed with like / follow / report / delete, same-city users, following feed. */
public class PlazaJobsTest extends PlazaTestBase {

    @Test
    public void plazaFeedLikeFollowReportAndDelete() throws Exception {
        JSONObject me = signInAs("13900000201", "Viewer", 1);
        JSONObject poster = account("13900000202", "Poster", 0);
        String theirs = post(poster, "west lake at dusk");
        // The feed holds one post by someone else and one of your own. The more button reports the
        // first and offers to delete the second.
        String mine = post(me, "my own words");
        Activity_Main main = launch(Activity_Main.class);
        View root = main.getWindow().getDecorView();
        waitFor("feed", () -> row(root, "west lake at dusk") != null && row(root, "my own words") != null);

        View item = row(root, "west lake at dusk");
        item.findViewById(R.id.container_like).performClick();
        // The count is read as the poster; a value of 1 means the tap reached the server.
        waitFor("like saved", () -> likeCount(poster, theirs) == 1);
        item.findViewById(R.id.tv_add_attention).performClick();
        waitFor("follow saved", () -> followCount(me) == 1);
        item.findViewById(R.id.container_more).performClick();
        // The report page receives 2 under the int extra "key_boolean". It is compared as text, so
        // "2" and the int agree.
        assertEquals("2", String.valueOf(waitForStarted(Activity_Report.class).getExtras().getInt("key_boolean")));

        row(root, "my own words").findViewById(R.id.container_more).performClick();
        waitFor("confirm", () -> dialogView(main, R.id.tv_dialog_confirm) != null);
        dialogView(main, R.id.tv_dialog_confirm).performClick();
        // Once the post is deleted, the detail call no longer answers with code "0".
        waitFor("deleted", () -> !callQuiet(me, "dynamic/detail", "dynamicId", mine).getString("code").equals("0"));
        // The feed row must also disappear, not just the server record.
        waitFor("row gone", () -> row(root, "my own words") == null);
    }

    @Test
    public void sameCityTabListsNeighboursAndOpensTheirHomepage() throws Exception {
        signInAs("13900000211", "Local", 1);
        JSONObject neighbour = account("13900000212", "Neighbour", 0);
        Activity_Main main = launch(Activity_Main.class);
        View root = main.getWindow().getDecorView();
        // The "同城" tab label switches to the same-city list.
        textView(root, "同城").performClick();
        waitFor("neighbour listed", () -> row(fragmentView(main, SameCityFriendFragment.class), "Neighbour") != null);
        row(fragmentView(main, SameCityFriendFragment.class), "Neighbour").performClick();
        Intent home = waitForStarted(Activity_HomePage.class);
        assertEquals(neighbour.getString("userId"), home.getExtras().getString("key_value"));
    }

    @Test
    public void followingTabShowsPostsOfFollowedUsersOnly() throws Exception {
        JSONObject me = signInAs("13900000221", "Fan", 1);
        JSONObject star = account("13900000222", "Star", 0);
        JSONObject stranger = account("13900000223", "Stranger", 0);
        // The follow, with flag "1", is made through the API before launch, so the following list
        // is built from it.
        callAs(me, "user/add/attention", "otherUserId", star.getString("userId"), "flag", "1");
        post(star, "star news");
        post(stranger, "stranger news");
        Activity_Main main = launch(Activity_Main.class);
        View root = main.getWindow().getDecorView();
        textView(root, "关注").performClick();
        waitFor("followed post", () -> row(fragmentView(main, AttentionDynamicFragment.class), "star news") != null);
        // Both posts existed before launch, and row scrolls every list, so a missing "stranger
        // news" row means it was filtered out.
        assertNull(row(fragmentView(main, AttentionDynamicFragment.class), "stranger news"));
    }

    /**
     * The like count on the post's detail, as the given account sees it.
     */
    private static int likeCount(JSONObject who, String id) {
        return callQuiet(who, "dynamic/detail", "dynamicId", id).getJSONObject("data").getIntValue("likeCount");
    }

    /**
     * How many users the account follows, from the size of the data array.
     */
    private static int followCount(JSONObject who) {
        return callQuiet(who, "user/myAttentionUsers").getJSONArray("data").size();
    }

    /**
     * Turns checked exceptions into AssertionError, so the call can run inside waitFor lambdas and
     * in the other test classes that share it.
     */
    static JSONObject callQuiet(JSONObject who, String path, String... kv) {
        try {
            return callAs(who, path, kv);
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }
}
