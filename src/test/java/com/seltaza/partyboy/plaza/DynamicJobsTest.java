/*
 * Covers posts under Robolectric against an HTTP server reached by URL. The tests publish a post
 * with a photo taken in the gallery, comment on a post, reply and delete, open a comment thread
 * from the "更多" link, and open a topic from the topic square. Posts and comments are seeded
 * through the API first, then pages are opened from the main feed. Each started activity is
 * launched by hand from its recorded intent. Results are checked by reading back from the server
 * through callQuiet, so every check waits until the server agrees.
 */
package com.seltaza.partyboy.plaza;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.seltaza.partyboy.R;
import com.seltaza.partyboy.page.Activity_Comment_Detail;
import com.seltaza.partyboy.page.Activity_Dynamic_Detail;
import com.seltaza.partyboy.page.Activity_Dynamic_Upload;
import com.seltaza.partyboy.page.Activity_Main;
import com.seltaza.partyboy.page.Activity_Photo_Gallery;
import com.seltaza.partyboy.page.Activity_Topic_Detail;
import com.seltaza.partyboy.page.Activity_Topic_Square;
import org.junit.Test;

/** Posts: publishing, the detail page with comments and replies, a comment thread. */
public class DynamicJobsTest extends PlazaTestBase {

    @Test
    public void publishDynamicWithTextAndPickedPhoto() throws Exception {
        JSONObject me = signInAs("13900000301", "Writer", 0);
        // Storage, camera and phone state come from allowStorage. Location and audio are granted
        // as well, so no permission prompt stands between the taps.
        allowStorage();
        shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.ACCESS_FINE_LOCATION,
                android.Manifest.permission.ACCESS_COARSE_LOCATION, android.Manifest.permission.RECORD_AUDIO);
        Activity_Main main = launch(Activity_Main.class);
        main.findViewById(R.id.iv_release).performClick();
        Activity_Dynamic_Upload upload = launch(Activity_Dynamic_Upload.class, waitForStarted(Activity_Dynamic_Upload.class));

        // the gallery opens on its camera cell; the photo taken is picked and handed back
        upload.findViewById(R.id.iv_add_image).performClick();
        // This intent is kept so that receiveResult later matches the upload page's own request.
        Intent picker = shadowOf(upload).getNextStartedActivityForResult().intent;
        Activity_Photo_Gallery gallery = takePhotoInGallery(picker);
        gallery.findViewById(R.id.tv_wx_complete).performClick();
        // Hands the gallery's result code and intent back to the upload page as if the gallery had
        // finished.
        shadowOf(upload).receiveResult(picker, shadowOf(gallery).getResultCode(), shadowOf(gallery).getResultIntent());
        ((EditText) upload.findViewById(R.id.edit_dynamic_upload)).setText("sunny day");
        upload.findViewById(R.id.ll_text_submit).performClick();

        // The post is read back from the server, which shows it was stored and not only shown.
        waitFor("dynamic stored", () -> myDynamics(me).size() == 1);
        JSONObject posted = myDynamics(me).getJSONObject(0);
        assertEquals("sunny day", posted.getString("content"));
        assertEquals(1, posted.getJSONArray("pictureList").size());
        // the address saved with the post serves the photo that was taken
        java.io.File[] shots = upload.getExternalFilesDir(android.os.Environment.DIRECTORY_PICTURES).listFiles();
        assertEquals(1, shots.length);
        try (java.io.InputStream in = new java.net.URL(posted.getJSONArray("pictureList").getString(0)).openStream()) {
            // The bytes served at the saved picture URL must equal that file byte for byte.
            assertArrayEquals(java.nio.file.Files.readAllBytes(shots[0].toPath()), in.readAllBytes());
        }
    }

    @Test
    public void detailPageCommentReplyAndDeleteComment() throws Exception {
        JSONObject me = signInAs("13900000311", "Talker", 1);
        JSONObject poster = account("13900000312", "Painter", 0);
        // The post exists before the feed opens, so openFromFeed can find it.
        String id = post(poster, "new painting");
        Activity_Dynamic_Detail detail = openFromFeed("new painting");
        View root = detail.getWindow().getDecorView();

        waitFor("post shown", () -> row(root, "new painting") != null);
        // Opens the comment input on the detail page.
        last(root, R.id.tv_keyboard).performClick();
        send(detail, "lovely colours");
        waitFor("comment stored", () -> comments(me, id).size() == 1);
        waitFor("comment shown", () -> row(root, "lovely colours") != null);

        // Tapping a comment row makes the next send a reply to it, which shows as a replyCount of
        // 1 on that comment.
        row(root, "lovely colours").performClick();
        send(detail, "thank you");
        waitFor("reply stored", () -> comments(me, id).getJSONObject(0).getIntValue("replyCount") == 1);

        // A long press on your own comment asks for confirmation before deleting it.
        row(root, "lovely colours").performLongClick();
        waitFor("confirm", () -> dialogView(detail, R.id.tv_dialog_confirm) != null);
        dialogView(detail, R.id.tv_dialog_confirm).performClick();
        waitFor("comment deleted", () -> comments(me, id).isEmpty());
    }

    @Test
    public void commentThreadShowsRepliesAndTakesAnotherOne() throws Exception {
        JSONObject me = signInAs("13900000321", "Reader", 1);
        JSONObject poster = account("13900000322", "Singer", 0);
        String id = post(poster, "new song");
        // The top comment uses type "0", and each reply uses type "2" with replyCommentId set to
        // the top comment's id.
        String top = dataAs(poster, "dynamic/add/comment", "dynamicId", id, "content", "listen to this", "type", "0").getString("id");
        for (String reply : new String[]{"great tune", "nice beat", "again please", "love it", "encore"}) {
            dataAs(me, "dynamic/add/comment", "dynamicId", id, "content", reply, "type", "2", "replyCommentId", top);
        }
        Activity_Dynamic_Detail detail = openFromFeed("new song");
        View root = detail.getWindow().getDecorView();
        // the summary shows three of the five replies and ends in "更多", and a tap on it opens the thread
        waitFor("more replies", () -> textView(row(root, "listen to this"), "更多") != null);
        // Goes through tap instead of performClick, so the touch reaches whichever view under "更多"
        // takes the click.
        tap(textView(row(root, "listen to this"), "更多"));

        Activity_Comment_Detail thread = launch(Activity_Comment_Detail.class, waitForStarted(Activity_Comment_Detail.class));
        View threadRoot = thread.getWindow().getDecorView();
        waitFor("reply listed", () -> row(threadRoot, "great tune") != null);
        row(threadRoot, "great tune").performClick();
        send(thread, "me too");
        // Five seeded replies plus the one sent here make 6.
        waitFor("sixth reply stored", () -> comments(me, id).getJSONObject(0).getIntValue("replyCount") == 6);
    }

    @Test
    public void topicSquareOpensTopicDetailWithItsPosts() throws Exception {
        signInAs("13900000331", "Foodie", 1);
        JSONObject cook = account("13900000332", "Cook", 0);
        // Only this post carries the topic. The plain post below must not show on the topic page.
        callAs(cook, "dynamic/upload", "content", "noodles tonight", "city", CITY, "topic", "美食日记");
        post(cook, "off topic words");
        Activity_Main main = launch(Activity_Main.class);
        View root = main.getWindow().getDecorView();
        // Waits for the hot-topic container, then taps the last visible one.
        waitFor("hot topics", () -> last(root, R.id.container_hot_topic) != null);
        last(root, R.id.container_hot_topic).performClick();

        Activity_Topic_Square square = launch(Activity_Topic_Square.class, waitForStarted(Activity_Topic_Square.class));
        View squareRoot = square.getWindow().getDecorView();
        waitFor("topic listed", () -> row(squareRoot, "美食日记") != null);
        row(squareRoot, "美食日记").performClick();

        Activity_Topic_Detail topic = launch(Activity_Topic_Detail.class, waitForStarted(Activity_Topic_Detail.class));
        View topicRoot = topic.getWindow().getDecorView();
        waitFor("topic post", () -> row(topicRoot, "noodles tonight") != null);
        // Checked at once after the topic post appears, because both posts existed before any page
        // opened.
        assertNull(row(topicRoot, "off topic words"));
    }

    /**
     * Launches the main feed, waits for the row with the text, taps it and launches the detail
     * page from the recorded intent. The post must exist before this is called.
     */
    private Activity_Dynamic_Detail openFromFeed(String text) {
        Activity_Main main = launch(Activity_Main.class);
        View root = main.getWindow().getDecorView();
        waitFor("feed", () -> row(root, text) != null);
        row(root, text).performClick();
        return launch(Activity_Dynamic_Detail.class, waitForStarted(Activity_Dynamic_Detail.class));
    }

    /** A finger tap on the view where it shows: the touch goes to whichever view under it takes clicks. */
    private static void tap(View view) {
        // Finds the view's center in window coordinates. A view at (100, 40) that is 200 by 60 is
        // tapped at (200, 70).
        int[] at = new int[2];
        view.getLocationInWindow(at);
        float x = at[0] + view.getWidth() / 2f, y = at[1] + view.getHeight() / 2f;
        long now = android.os.SystemClock.uptimeMillis();
        view.getRootView().dispatchTouchEvent(android.view.MotionEvent.obtain(now, now, android.view.MotionEvent.ACTION_DOWN, x, y, 0));
        // The up event comes 50 ms after the down event at the same point, so the root sees a tap
        // and not a drag.
        view.getRootView().dispatchTouchEvent(android.view.MotionEvent.obtain(now, now + 50, android.view.MotionEvent.ACTION_UP, x, y, 0));
        // A click triggered by a touch is posted to the main looper, so the looper is idled to run
        // it.
        org.robolectric.shadows.ShadowLooper.idleMainLooper();
    }

    /** Types into the comment input dialog and sends. */
    private static void send(androidx.fragment.app.FragmentActivity activity, String text) {
        // Waits for the input dialog, fills it and taps send. It returns without waiting for the
        // server; callers wait on stored data.
        waitFor("comment input", () -> dialogView(activity, R.id.edit_keyboard) != null);
        ((EditText) dialogView(activity, R.id.edit_keyboard)).setText(text);
        dialogView(activity, R.id.tv_community_send).performClick();
    }

    private static JSONArray comments(JSONObject who, String id) {
        // Reads the post's comment array from the detail answer, as the given account.
        return PlazaJobsTest.callQuiet(who, "dynamic/detail", "dynamicId", id).getJSONObject("data").getJSONArray("comment");
    }

    private static JSONArray myDynamics(JSONObject who) {
        // The account's posts, from the "data" array of the list answer.
        return PlazaJobsTest.callQuiet(who, "dynamic/list").getJSONArray("data");
    }
}
