/*
 * Covers what the loading page does with the server's version config, the first-run guide and the
 * splash ad, by driving the app's screens against the local FakeServer. Each test starts from
 * reset state with the splash ad turned off. A test then sets the announced version (third
 * argument 0, 1 or 2, for which the tests expect no dialog, an ignorable dialog or a forced one)
 * and launches Activity_Loading. It follows the intents it starts and clicks inside the
 * UpgradeDialog fragment.
 */
package com.seltaza.partyboy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;
import androidx.viewpager.widget.ViewPager;
import app.dialog.UpgradeDialog;
import com.seltaza.partyboy.page.Activity_Ad;
import com.seltaza.partyboy.page.Activity_Guide;
import com.seltaza.partyboy.page.Activity_Loading;
import com.seltaza.partyboy.page.Activity_Register_Login;
import com.seltaza.partyboy.page.Activity_Web_AD;
import com.seltaza.utils.PrefsUtils;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.util.ReflectionHelpers;

/** Jobs 1-3: launch with the server's config and update offer, the first-run guide, the splash ad. */
public class StartJobsTest extends AppTestBase {

    @Before
    public void freshInstall() throws Exception {
        resetAppState();
        // Turns the splash ad off by default; only adFromLauncher turns it on.
        server.api().setShareDisplay(0);
    }

    // job 1: the config announces a newer version; "ignore" goes on to the first-run guide
    @Test
    public void launchOffersUpdateAndIgnoreGoesOnToGuide() {
        // A newer version with an optional update: the dialog is expected to show the version in
        // its title and the message text unchanged.
        server.api().setAppVersion("3.1.0", 1, "修复了一些问题");
        Activity_Loading loading = launch(Activity_Loading.class);
        waitFor("update dialog", () -> findFragment(loading, UpgradeDialog.class) != null);

        View dialog = findFragment(loading, UpgradeDialog.class).requireView();
        assertTrue(((TextView) dialog.findViewById(R.id.upgrade_title)).getText().toString().contains("3.1.0"));
        assertEquals("修复了一些问题", ((TextView) dialog.findViewById(R.id.tv_dialog_message)).getText().toString());
        clickIn(loading, UpgradeDialog.class, R.id.tv_dialog_ignore);

        waitForStarted(Activity_Guide.class);
        // Ignoring stores the ignored version under "server_update_version"; the next test relies
        // on that key.
        assertEquals("3.1.0", PrefsUtils.getStringPref("server_update_version", null));
    }

    @Test
    public void ignoredVersionIsNotOfferedAgain() {
        server.api().setAppVersion("3.1.0", 1, "修复了一些问题");
        // Pre-stores the same version as ignored, so the launch must go on to the guide without
        // any dialog.
        PrefsUtils.putStringPref("server_update_version", "3.1.0");
        Activity_Loading loading = launch(Activity_Loading.class);

        waitForStarted(Activity_Guide.class);
        assertNull(findFragment(loading, UpgradeDialog.class));
    }

    @Test
    public void forcedUpdateCannotBeIgnoredAndCancelLeavesTheApp() {
        server.api().setAppVersion("4.0.0", 2, "必须更新");
        Activity_Loading loading = launch(Activity_Loading.class);
        waitFor("update dialog", () -> findFragment(loading, UpgradeDialog.class) != null);

        View dialog = findFragment(loading, UpgradeDialog.class).requireView();
        // A forced update hides the ignore button.
        assertEquals(View.GONE, dialog.findViewById(R.id.tv_dialog_ignore).getVisibility());
        clickIn(loading, UpgradeDialog.class, R.id.tv_dialog_cancel);

        // Cancelling a forced update finishes the loading page and starts nothing.
        assertTrue(loading.isFinishing());
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    // job 1: "update" fetches the announced package, also from an address without a file extension, and opens the installer
    @Test
    public void updateDownloadsPackageAndOpensInstaller() throws Exception {
        server.api().setAppVersion("3.1.0", 1, "修复了一些问题");
        // The path has no file extension, and the saved file is expected under that last segment,
        // "partyboy".
        server.api().setDownloadPath("download/partyboy");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // on Wi-Fi: the downloader picks its connection by the network's type name
        NetworkInfo wifi = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED);
        // ShadowNetworkInfo.newInstance leaves the type name unset, so it is written by
        // reflection.
        ReflectionHelpers.setField(wifi, "mTypeName", "WIFI");
        shadowOf((ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(wifi);
        Activity_Loading loading = launch(Activity_Loading.class);
        waitFor("update dialog", () -> findFragment(loading, UpgradeDialog.class) != null);
        clickIn(loading, UpgradeDialog.class, R.id.tv_dialog_confirm);

        // One-element array, because the lambda can only assign through an effectively final
        // reference.
        Intent[] install = new Intent[1];
        // Each poll removes one started intent, so intents that are not ACTION_VIEW are skipped
        // until the installer's arrives.
        waitFor("installer", () -> (install[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null
                && Intent.ACTION_VIEW.equals(install[0].getAction()));
        assertEquals("application/vnd.android.package-archive", install[0].getType());
        java.io.File apk = new java.io.File(com.seltaza.utils.StorageUtils.getApkFolder(), "partyboy");
        // The downloaded file's bytes must match what the server served for that path.
        assertEquals("PartyBoy update package", new String(java.nio.file.Files.readAllBytes(apk.toPath()), "UTF-8"));
    }

    @Test
    public void forcedUpdateStillIgnoresBackWhenTheScreenIsRecreated() {
        server.api().setAppVersion("4.0.0", 2, "必须更新");
        Activity_Loading loading = launch(Activity_Loading.class);
        waitFor("update dialog", () -> findFragment(loading, UpgradeDialog.class) != null);

        // After recreate, the local variable still points to the destroyed instance. The new one
        // is reached through the latest dialog's owner activity.
        loading.recreate(); // a configuration change, e.g. the system language
        ShadowLooper.idleMainLooper();
        Activity_Loading again = (Activity_Loading) ShadowDialog.getLatestDialog().getOwnerActivity();
        Dialog restored = findFragment(again, UpgradeDialog.class).getDialog();
        // A full back press, down then up, is sent to the restored dialog, which must still be
        // showing afterwards.
        restored.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        restored.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        ShadowLooper.idleMainLooper();

        assertTrue(restored.isShowing());
    }

    // job 2: first start shows the guide; "use now" leads to the login page and later starts skip the guide
    @Test
    public void guideUseNowLeadsToLoginAndIsNotShownAgain() {
        // Version "3.0.2" with 0 gives no update dialog, so the loading page goes on to the guide.
        server.api().setAppVersion("3.0.2", 0, "");
        launch(Activity_Loading.class);
        Intent guideIntent = waitForStarted(Activity_Guide.class);

        Activity_Guide guide = launch(Activity_Guide.class, guideIntent);
        ViewPager pager = guide.findViewById(R.id.guidePagers);
        // Moves to page index 3, whose button is clicked next; the looper is idled so the page
        // change is applied first.
        pager.setCurrentItem(3);
        ShadowLooper.idleMainLooper();
        guide.findViewById(R.id.btn_immediate_use).performClick();

        waitForStarted(Activity_Register_Login.class);
        // "Use now" stores KEY_SKIP as true. The later launch at the end of this test then goes
        // straight to the login page.
        assertTrue(PrefsUtils.getBooleanPref("KEY_SKIP", false));
        assertTrue(guide.isFinishing());

        launch(Activity_Loading.class);
        waitForStarted(Activity_Register_Login.class);
    }

    // job 3: with the config's ad on, a returning user's launch shows the splash ad; a tap opens the ad page
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // the ad page decodes its cached picture
    public void tappingSplashAdOpensAdPage() {
        // The ad page is launched with the intent the loading page started, after its picture is
        // on disk.
        Activity_Ad ad = launch(Activity_Ad.class, adFromLauncher());
        ad.findViewById(R.id.click_container).performClick();

        Intent web = waitForStarted(Activity_Web_AD.class);
        // The intent must carry the server's share page address, built from baseUrl, under the
        // "key_value" extra.
        assertEquals(server.baseUrl() + "share/share.html", web.getStringExtra("key_value"));
        assertTrue(ad.isFinishing());
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void skippingSplashAdGoesOnToLoginPage() {
        Activity_Ad ad = launch(Activity_Ad.class, adFromLauncher());
        assertFalse(ad.isFinishing());
        // Clicking the countdown text leaves the ad early for the login page.
        ad.findViewById(R.id.tv_ad_time).performClick();

        waitForStarted(Activity_Register_Login.class);
        assertTrue(ad.isFinishing());
    }

    /** The launcher, after the guide was seen, with the config's splash ad on: returns the ad page's intent once its picture is cached. */
    private static Intent adFromLauncher() {
        com.seltaza.app.PartyBoyManager.getInstance().initApp(); // an earlier start, which passed the guide
        // Marks the guide as seen and turns the ad on. Version "3.0.2" with 0 means no update
        // dialog, so the loading page heads for the ad.
        PrefsUtils.putBooleanPref("KEY_SKIP", true);
        server.api().setShareDisplay(1);
        server.api().setAppVersion("3.0.2", 0, "");
        launch(Activity_Loading.class);
        Intent ad = waitForStarted(Activity_Ad.class);
        // The ad intent can start before the picture download has finished, so the test waits for
        // the AD_IMG file as well.
        waitFor("ad picture cached", () -> new java.io.File(com.seltaza.app.RobbyCode.AD_IMG).exists());
        return ad;
    }
}
