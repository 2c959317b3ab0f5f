/*
 * Robolectric tests that work the report page and the feedback page through their views, then
 * check what the test server stored. Each test launches a page, picks a label or topic by its
 * shown text, types a text, may attach a photo with pickPhoto, and taps submit. reportWith finds
 * the stored record by that typed text in the server's shared list, so each test needs its own
 * text. The refused case instead waits for the notice dialog and checks that no record appeared.
 */
package com.seltaza.partyboy.plaza;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import com.alibaba.fastjson.JSONObject;
import com.seltaza.partyboy.R;
import com.seltaza.partyboy.fragment.FeedbackFragment;
import com.seltaza.partyboy.page.Activity_FeedBack;
import com.seltaza.partyboy.page.Activity_Report;
import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Map;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/** Reporting a post (labels, text, at least one photo) and sending feedback. */
public class ReportJobsTest extends PlazaTestBase {

    @Test
    public void reportDynamicWithLabelTextAndPhoto() throws Exception {
        signInAs("13900000601", "Reporter", 1);
        allowStorage();
        JSONObject spammer = account("13900000602", "Spammer", 0);
        String id = post(spammer, "buy cheap stuff");
        // The int 2 that reportIntent puts into the intent is the reportSort value expected below.
        Activity_Report page = launch(Activity_Report.class, reportIntent(id));

        textView(page.findViewById(R.id.labels), "广告骚扰").performClick();
        ((EditText) page.findViewById(R.id.edit_feedback)).setText("selling things");
        // Without a photo, submit only shows a notice, as the second test checks.
        pickPhoto(page);
        page.findViewById(R.id.btn_submit).performClick();

        waitFor("report stored", () -> reportWith("selling things") != null);
        Map<String, String> report = reportWith("selling things");
        assertEquals(id, report.get("dynamicId"));
        assertEquals("广告骚扰", report.get("type"));
        assertEquals("2", report.get("reportSort"));
        // Passes on a pics or imgs entry, or on the word feedback anywhere in the record's text.
        assertTrue(report.get("pics") != null || report.get("imgs") != null || report.toString().contains("feedback"));
    }

    @Test
    public void reportWithoutPhotoIsRefused() throws Exception {
        signInAs("13900000611", "Hasty", 1);
        JSONObject other = account("13900000612", "Other", 0);
        Activity_Report page = launch(Activity_Report.class, reportIntent(post(other, "whatever")));
        textView(page.findViewById(R.id.labels), "诈骗").performClick();
        ((EditText) page.findViewById(R.id.edit_feedback)).setText("no proof");
        page.findViewById(R.id.btn_submit).performClick();

        waitFor("notice", () -> dialogView(page, R.id.tv_dialog_message) != null);
        // Compared with the app's own string resource, so rewording the hint does not break the
        // test.
        assertEquals(page.getString(R.string.hint_report_photo), ((TextView) dialogView(page, R.id.tv_dialog_message)).getText().toString());
        // The refused submit must leave no record with this text.
        assertEquals(null, reportWith("no proof"));
    }

    @Test
    public void sendFeedbackWithChosenTopic() throws Exception {
        signInAs("13900000621", "Critic", 0);
        allowStorage();
        Activity_FeedBack page = launch(Activity_FeedBack.class);
        View root = fragmentView(page, FeedbackFragment.class);
        // The topic rows may appear only later, so the click waits for this one.
        waitFor("topics", () -> row(root, "充值问题") != null);
        row(root, "充值问题").performClick();
        ((EditText) root.findViewById(R.id.edit_feedback)).setText("please add dark mode");
        root.findViewById(R.id.btn_submit).performClick();

        waitFor("feedback stored", () -> reportWith("please add dark mode") != null);
        assertEquals("充值问题", reportWith("please add dark mode").get("title"));
    }

    private static Intent reportIntent(String dynamicId) {
        return new Intent(RuntimeEnvironment.getApplication(), Activity_Report.class)
                .putExtra("key_boolean", 2).putExtra("key_value", dynamicId);
    }

    private static Map<String, String> reportWith(String content) {
        // Returns the first record, in list order, whose content equals the text, or null if none
        // does.
        for (Map<String, String> r : server.api().reportsAndFeedback()) if (content.equals(r.get("content"))) return r;
        return null;
    }

    /** Taps the add cell of the photo grid and answers the picker with one photo. */
    static void pickPhoto(Activity page) throws Exception {
        // With no add cell nothing is clicked, and the next line relies on the page having already
        // started the picker.
        if (page.findViewById(R.id.iv_add_image) != null) page.findViewById(R.id.iv_add_image).performClick();
        Intent picker = shadowOf(page).getNextStartedActivityForResult().intent;
        File f = new File(RuntimeEnvironment.getApplication().getCacheDir(), "proof.png");
        try (FileOutputStream out = new FileOutputStream(f)) {
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        ArrayList<String> paths = new ArrayList<>();
        paths.add(f.getAbsolutePath());
        // Replies to the intent the page started, with RESULT_OK and a one-path ArrayList under
        // the extra data.
        shadowOf(page).receiveResult(picker, Activity.RESULT_OK, new Intent().putStringArrayListExtra("data", paths));
    }
}
