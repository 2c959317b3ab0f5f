package com.seltaza.partyboy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;
import androidx.viewpager.widget.ViewPager;
import app.dialog.UpgradeDialog;
import com.seltaza.app.PartyBoyManager;
import com.seltaza.entity.BeanShare;
import com.seltaza.partyboy.page.Activity_Ad;
import com.seltaza.partyboy.page.Activity_Guide;
import com.seltaza.partyboy.page.Activity_Loading;
import com.seltaza.partyboy.page.Activity_Main;
import com.seltaza.partyboy.page.Activity_Register_Login;
import com.seltaza.partyboy.page.Activity_Web_AD;
import com.seltaza.utils.PrefsUtils;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

/** Jobs 1-3: launch with the server's config and update offer, the first-run guide, the splash ad. */
public class StartJobsTest extends AppTestBase {

    @Before
    public void freshInstall() throws Exception {
        resetAppState();
    }

    // job 1: the config announces a newer version; "ignore" goes on to the first-run guide
    @Test
    public void launchOffersUpdateAndIgnoreGoesOnToGuide() {
        server.api().setAppVersion("3.1.0", 1, "修复了一些问题");
        Activity_Loading loading = launch(Activity_Loading.class);
        waitFor("update dialog", () -> findFragment(loading, UpgradeDialog.class) != null);

        View dialog = findFragment(loading, UpgradeDialog.class).requireView();
        assertTrue(((TextView) dialog.findViewById(R.id.upgrade_title)).getText().toString().contains("3.1.0"));
        assertEquals("修复了一些问题", ((TextView) dialog.findViewById(R.id.tv_dialog_message)).getText().toString());
        clickIn(loading, UpgradeDialog.class, R.id.tv_dialog_ignore);

        waitForStarted(Activity_Guide.class);
        assertEquals("3.1.0", PrefsUtils.getStringPref("server_update_version", null));
    }

    @Test
    public void ignoredVersionIsNotOfferedAgain() {
        server.api().setAppVersion("3.1.0", 1, "修复了一些问题");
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
        assertEquals(View.GONE, dialog.findViewById(R.id.tv_dialog_ignore).getVisibility());
        clickIn(loading, UpgradeDialog.class, R.id.tv_dialog_cancel);

        assertTrue(loading.isFinishing());
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    // job 2: first start shows the guide; "use now" leads to the login page and later starts skip the guide
    @Test
    public void guideUseNowLeadsToLoginAndIsNotShownAgain() {
        server.api().setAppVersion("3.0.2", 0, "");
        launch(Activity_Loading.class);
        Intent guideIntent = waitForStarted(Activity_Guide.class);

        Activity_Guide guide = launch(Activity_Guide.class, guideIntent);
        ViewPager pager = guide.findViewById(R.id.guidePagers);
        pager.setCurrentItem(3);
        ShadowLooper.idleMainLooper();
        guide.findViewById(R.id.btn_immediate_use).performClick();

        waitForStarted(Activity_Register_Login.class);
        assertTrue(PrefsUtils.getBooleanPref("KEY_SKIP", false));
        assertTrue(guide.isFinishing());

        launch(Activity_Loading.class);
        waitForStarted(Activity_Register_Login.class);
    }

    @Test
    public void returningSignedInUserStartsOnMainPage() throws Exception {
        PartyBoyManager.getInstance().initApp(); // an earlier start
        registerWithProfileOnServer("13700000001", "abc123", "小明", 1);
        signInAsStoredUser("13700000001", "abc123");
        PrefsUtils.putBooleanPref("KEY_SKIP", true);
        server.api().setAppVersion("3.0.2", 0, "");

        launch(Activity_Loading.class);
        waitForStarted(Activity_Main.class);
    }

    // job 3: tapping the splash ad opens the ad page with its link
    @Test
    public void tappingSplashAdOpensAdPage() {
        Activity_Ad ad = launch(Activity_Ad.class, adIntent());
        ad.findViewById(R.id.click_container).performClick();

        Intent web = waitForStarted(Activity_Web_AD.class);
        assertEquals(server.baseUrl() + "share/share.html", web.getStringExtra("key_value"));
        assertTrue(ad.isFinishing());
    }

    @Test
    public void splashAdCountdownEndsOnLoginPage() {
        Activity_Ad ad = launch(Activity_Ad.class, adIntent());
        assertFalse(ad.isFinishing());

        waitForStarted(Activity_Register_Login.class);
        assertTrue(ad.isFinishing());
    }

    private static Intent adIntent() {
        // the cached ad picture path is fixed when the app first starts (an earlier test's data dir)
        new java.io.File(com.seltaza.app.RobbyCode.AD_IMG).delete();
        BeanShare share = new BeanShare();
        share.setDisplay(1);
        share.setBrandPic(server.baseUrl() + "static/brand.png");
        share.setUrl(server.baseUrl() + "share/share.html");
        share.setTitle("邀请你一起来玩");
        share.setPic(server.baseUrl() + "static/share.png");
        share.setShareDescribe("同城交友");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), Activity_Ad.class);
        intent.putExtra("key_parcelable", share);
        return intent;
    }
}
