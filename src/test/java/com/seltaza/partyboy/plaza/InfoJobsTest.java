/*
 * Checks that the login page's agreement and privacy links each open a dialog with the matching
 * title and a WebView loading the right page. The page is built from the server base URL:
 * "doc/service.html" for the agreement and "doc/privacy.html" for the privacy policy. The first
 * dialog is closed before the second is opened. Both page loads are awaited, because the URL is
 * set asynchronously.
 */
package com.seltaza.partyboy.plaza;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;
import com.seltaza.partyboy.R;
import com.seltaza.partyboy.page.Activity_Register_Login;
import org.junit.Test;

/** The user agreement and privacy policy pages shown from the login page. */
public class InfoJobsTest extends PlazaTestBase {

    @Test
    public void agreementAndPrivacyOpenTheirPagesFromLogin() throws Exception {
        resetAppState();
        Activity_Register_Login login = launch(Activity_Register_Login.class);
        login.findViewById(R.id.tv_server).performClick();
        // The dialog's web fragment may not have its WebView yet, so the test waits until a search
        // finds one.
        waitFor("agreement dialog", () -> webView(dialogView(login, R.id.service_web_fragment)) != null);
        assertEquals(login.getString(R.string.hint_server), ((TextView) dialogView(login, R.id.service_title)).getText().toString());
        WebView agreement = webView(dialogView(login, R.id.service_web_fragment));
        // Loading starts after the view exists; until then the last loaded URL is null.
        waitFor("agreement page", () -> shadowOf(agreement).getLastLoadedUrl() != null);
        assertEquals(server.baseUrl() + "doc/service.html", shadowOf(agreement).getLastLoadedUrl());
        dialogView(login, R.id.btn_okay).performClick();

        login.findViewById(R.id.tv_privacy).performClick();
        // The title must read the privacy hint, so a dialog that still shows the agreement title
        // does not pass the check.
        waitFor("privacy dialog", () -> dialogView(login, R.id.service_title) != null
                && login.getString(R.string.hint_privacy).contentEquals(((TextView) dialogView(login, R.id.service_title)).getText()));
        waitFor("privacy page", () -> webView(dialogView(login, R.id.service_web_fragment)) != null
                && shadowOf(webView(dialogView(login, R.id.service_web_fragment))).getLastLoadedUrl() != null);
        assertEquals(server.baseUrl() + "doc/privacy.html",
                shadowOf(webView(dialogView(login, R.id.service_web_fragment))).getLastLoadedUrl());
    }

    /**
     * Searches depth-first in child order and returns the first WebView, or null when there is
     * none or the input is null. For a container whose first child holds no WebView and whose
     * second child is one, it returns the second child.
     */
    private static WebView webView(View v) {
        if (v == null) return null;
        if (v instanceof WebView) return (WebView) v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                WebView w = webView(((ViewGroup) v).getChildAt(i));
                if (w != null) return w;
            }
        }
        return null;
    }
}
