package com.seltaza.partyboy.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import com.alibaba.fastjson.JSONObject;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.NimHub;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.seltaza.nim.app.session.extension.CallStateAttachment;
import com.seltaza.partyboy.R;
import com.seltaza.partyboy.page.Activity_Beauty_Setting;
import com.seltaza.partyboy.page.Activity_Beginner_Guide;
import com.seltaza.partyboy.page.Activity_Certification;
import com.seltaza.partyboy.page.Activity_Certification_Loading;
import com.seltaza.partyboy.page.Activity_Certification_Success;
import com.seltaza.partyboy.page.Activity_Edit_Name;
import com.seltaza.partyboy.page.Activity_Edit_Profile;
import com.seltaza.partyboy.page.Activity_HomePage_Mine;
import com.seltaza.partyboy.page.Activity_Main;
import com.seltaza.partyboy.page.Activity_Native_Promotion;
import com.seltaza.partyboy.page.Activity_Poster_Shared;
import com.seltaza.partyboy.page.Activity_Problem_Common;
import com.seltaza.partyboy.page.Activity_Setting;
import com.seltaza.partyboy.page.Activity_Setting_Privacy;
import com.seltaza.partyboy.page.Activity_Vip_Role;
import com.seltaza.partyboy.page.Activity_Web_Promotion;
import com.zcw.togglebutton.ToggleButton;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Scanner;
import app.core.common.event.CityEvent;
import org.greenrobot.eventbus.EventBus;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/** The "Mine" tab and the pages it opens: dashboard, certification, beauty, invitation, guide and FAQ. */
public class MineJobsTest extends MineTestBase {

    @Before
    public void grantPermissions() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);
    }

    /** Opens the main screen and its "Mine" tab, and waits for user/myHomePage. */
    private static Activity_Main openMine() {
        Activity_Main main = launch(Activity_Main.class);
        main.findViewById(R.id.tab_mine).performClick();
        waitFor("my home page figures", () -> {
            View balance = main.findViewById(R.id.wallet_top_up_currency);
            return balance != null && !"--".equals(number(balance));
        });
        return main;
    }

    private static String number(View item) {
        return ((TextView) item.findViewById(R.id.tv_number)).getText().toString();
    }

    private static <T extends Activity> T openFrom(Class<T> cls) {
        return launch(cls, waitForStarted(cls));
    }

    @Test
    public void dashboardShowsFiguresFromMyHomePage() throws Exception {
        JSONObject me = signInAs("13800000201", "Mina", 0);
        server.api().giveCoins(me.getString("userId"), 120);
        Activity_Main main = openMine();

        assertEquals("120", number(main.findViewById(R.id.wallet_top_up_currency)));
        assertEquals("0", number(main.findViewById(R.id.dynamic_fans)));
        assertEquals("Mina", ((TextView) main.findViewById(R.id.tv_nickname)).getText().toString());
        assertTrue(((TextView) main.findViewById(R.id.tv_id)).getText().toString().contains(me.getString("roomNumber")));
        // not a man: the certification card is offered
        assertEquals(View.VISIBLE, main.findViewById(R.id.id_card_view).getVisibility());
    }

    @Test
    public void certificationUploadsPhotoAndWaitsForReview() throws Exception {
        JSONObject me = signInAs("13800000202", "Cera", 0);
        Activity_Main main = openMine();
        main.findViewById(R.id.btn_go_complete).performClick();
        Activity_Certification page = openFrom(Activity_Certification.class);

        // the photo picker answers with one picked file
        page.findViewById(R.id.iv_bust_photos).performClick();
        Intent pick = shadowOf(page).getNextStartedActivityForResult().intent;
        Intent picked = new Intent();
        ArrayList<String> paths = new ArrayList<>();
        paths.add(photoFile().getAbsolutePath());
        picked.putStringArrayListExtra("data", paths);
        shadowOf(page).receiveResult(pick, Activity.RESULT_OK, picked);

        page.findViewById(R.id.btn_submit_identity).performClick();
        waitForStarted(Activity_Certification_Success.class);
        assertTrue(server.log().stream().anyMatch(l -> l.contains("certification of " + me.getString("userId") + " waits")));

        Activity_Main again = openMine();
        Button button = again.findViewById(R.id.btn_go_complete);
        assertEquals(again.getString(R.string.btn_authentication_loading), button.getText().toString());

        // while it is reviewed, switching on paid voice calls leads to the waiting page
        again.findViewById(R.id.setting_voice_charge).findViewById(R.id.slide_switch).performClick();
        waitFor("confirm dialog", () -> dialogView(R.id.tv_dialog_confirm) != null);
        dialogView(R.id.tv_dialog_confirm).performClick();
        waitForStarted(Activity_Certification_Loading.class);
    }

    @Test
    public void refusedCertificationShowsTheReasonAndAsksForAPhoto() throws Exception {
        JSONObject me = signInAs("13800000203", "Rita", 0);
        server.api().reviewCertification(me.getString("userId"), false, "照片模糊");
        Activity_Main main = openMine();
        main.findViewById(R.id.btn_go_complete).performClick();
        Activity_Certification page = openFrom(Activity_Certification.class);
        waitFor("failure dialog", () -> textShown("照片模糊"));

        page.findViewById(R.id.btn_submit_identity).performClick();
        assertEquals(page.getString(R.string.hint_half_photo), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void passedCertificationShowsDoneAndOpensNothing() throws Exception {
        JSONObject me = signInAs("13800000211", "Pia", 0);
        server.api().reviewCertification(me.getString("userId"), true, null);
        Activity_Main main = openMine();
        Button button = main.findViewById(R.id.btn_go_complete);
        assertEquals(main.getString(R.string.btn_authentication), button.getText().toString());
        button.performClick();
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    @Test
    public void vipPriceAndPrivacySwitchSayWhatTheyShow() throws Exception {
        JSONObject me = signInAs("13800000212", "Vera", 0);
        Activity_Main main = openMine();
        main.findViewById(R.id.setting_vip_level).performClick();
        Activity_Vip_Role vip = openFrom(Activity_Vip_Role.class);
        waitFor("VIP plans", () -> vip.findViewById(R.id.tvBuyOneYear) != null);
        assertEquals("198元", ((TextView) vip.findViewById(R.id.tvBuyOneYear)).getText().toString());

        main.findViewById(R.id.iv_setting).performClick();
        Activity_Setting setting = openFrom(Activity_Setting.class);
        setting.findViewById(R.id.setting_privacy).performClick();
        View gift = openFrom(Activity_Setting_Privacy.class).findViewById(R.id.privacy_gift);
        assertEquals("在礼物榜显示", ((TextView) gift.findViewById(R.id.tv_title)).getText().toString());
        ToggleButton toggle = gift.findViewById(R.id.slide_switch);
        assertTrue(toggle.getToggleOn()); // giftShow = 1: I am shown on the gift board
        toggle.performClick();
        waitFor("hidden", () -> "在礼物榜显示已关闭".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(!toggle.getToggleOn());
        assertEquals(0, com.alibaba.fastjson.JSON.parseObject(app.net.api.RequestApi.getAccountInfo().execute().body())
                .getJSONObject("data").getIntValue("giftShow"));

        // 清除缓存 empties the cache folder; 清除通话记录 deletes the call records and keeps the chat's text
        File cached = new File(setting.getCacheDir(), "old.tmp");
        assertTrue(cached.createNewFile());
        confirmOn(setting, R.id.setting_clear_cache);
        assertTrue(!cached.exists());
        assertEquals(setting.getString(R.string.clear_cache_success), ShadowToast.getTextOfLatestToast());
        waitFor("IM login", () -> me.getString("userId").equals(NimHub.currentAccount()));
        NimHub.sendText("peer", "在吗");
        NIMClient.getService(MsgService.class).sendMessage(MessageBuilder.createCustomMessage("peer", SessionTypeEnum.P2P,
                new CallStateAttachment(0, "00:10")), false);
        NimHub.call("peer", com.netease.nimlib.sdk.avchat.constant.AVChatType.AUDIO);
        NimHub.hangUp(null); // her voice call leaves its avchat record
        assertEquals(3, NimHub.messages("peer").size());
        confirmOn(setting, R.id.setting_clear_call_records);
        waitFor("call records cleared", () -> NimHub.messages("peer").size() == 1);
        assertEquals("在吗", NimHub.messages("peer").get(0).getContent());
        assertEquals(setting.getString(R.string.clear_call_records_success), ShadowToast.getTextOfLatestToast());
    }

    private static void confirmOn(Activity_Setting setting, int rowId) {
        setting.findViewById(rowId).performClick();
        waitFor("confirm dialog", () -> dialogView(setting, R.id.tv_dialog_confirm) != null);
        dialogView(setting, R.id.tv_dialog_confirm).performClick();
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void beautySettingOpensCameraPreviewAndPanel() throws Exception {
        JSONObject me = signInAs("13800000204", "Bea", 0);
        Activity_Main main = openMine();
        main.findViewById(R.id.setting_beauty_setting).performClick();
        Activity_Beauty_Setting page = openFrom(Activity_Beauty_Setting.class);

        assertTrue(!page.isFinishing());
        waitFor("camera preview", () -> ((android.view.ViewGroup) page.findViewById(R.id.beauty_preview)).getChildCount() == 1);
        page.findViewById(R.id.btnSettingBeauty).performClick();
        waitFor("beauty panel", () -> page.findViewById(R.id.btnSettingBeauty).getVisibility() == View.GONE);
    }

    @Test
    public void invitationPageShowsFiguresAndShareSaysWeChatMissing() throws Exception {
        JSONObject me = signInAs("13800000205", "Ivy", 0);
        String code = me.getString("roomNumber");
        // a friend signs up with my invite code
        app.net.api.RequestApi.requestSmsCode("13800000206", 0).execute();
        app.net.api.RequestApi.registerAccount(server.smsCodeFromLog("13800000206"), "secret123", "13800000206", code).execute();

        Activity_Main main = openMine();
        main.findViewById(R.id.setting_invitation_promote).performClick();
        Activity_Native_Promotion page = openFrom(Activity_Native_Promotion.class);
        waitFor("promotion figures", () -> page.findViewById(R.id.tvInviteCode) != null);
        assertEquals(code, ((TextView) page.findViewById(R.id.tvInviteCode)).getText().toString());
        assertEquals(page.getString(R.string.invitation_numbers, "1"),
                ((TextView) page.findViewById(R.id.tvInviteNumber)).getText().toString());

        page.findViewById(R.id.btnSharedLink).performClick();
        waitFor("share dialog", () -> dialogView(R.id.item_wechat) != null);
        dialogView(R.id.item_wechat).performClick();
        waitFor("not installed", () -> page.getString(R.string.msg_uninstall_WX).equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void posterCarriesPromoteUrlAndShareSaysQqMissing() throws Exception {
        JSONObject me = signInAs("13800000207", "Posy", 0);
        Activity_Main main = openMine();
        main.findViewById(R.id.layPosterPromotion).performClick();
        Intent intent = waitForStarted(Activity_Poster_Shared.class);
        assertEquals(server.baseUrl() + "share/share.html?invitateCode=" + me.getString("roomNumber"),
                intent.getStringExtra("key_value"));

        Activity_Poster_Shared poster = launch(Activity_Poster_Shared.class, intent);
        poster.findViewById(R.id.btnPosterExclusiveShared).performClick();
        waitFor("share dialog", () -> dialogView(R.id.item_qq) != null);
        dialogView(R.id.item_qq).performClick();
        waitFor("not installed", () -> poster.getString(R.string.msg_uninstall_QQ).equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void promotionWebPageOpensWithMyTokenAndItsShareButtonOffersPlatforms() throws Exception {
        JSONObject me = signInAs("13800000210", "Webb", 0);
        Activity_Main main = openMine();
        main.findViewById(R.id.layLinkPromotion).performClick();
        Activity_Web_Promotion page = openFrom(Activity_Web_Promotion.class);
        String url = loadedUrl(page);
        assertTrue(url, url.contains("recommend?token=" + me.getString("accessToken")));
        assertTrue(pageText(url).contains("邀请好友"));

        // the page's script asks to share the invite code
        page.shareCode(me.getString("roomNumber"));
        waitFor("share dialog", () -> dialogView(R.id.item_wechat_moments) != null);
    }

    @Test
    public void guideAndFaqOpenTheServersPages() throws Exception {
        JSONObject me = signInAs("13800000208", "Gina", 0);
        Activity_Main main = openMine();

        main.findViewById(R.id.setting_beginner_guide).performClick();
        Activity_Beginner_Guide guide = openFrom(Activity_Beginner_Guide.class);
        assertTrue(pageText(loadedUrl(guide)).contains("新手指南"));

        main.findViewById(R.id.setting_common_problem).performClick();
        Activity_Problem_Common faq = openFrom(Activity_Problem_Common.class);
        assertTrue(pageText(loadedUrl(faq)).contains("常见问题"));
    }

    @Test
    public void editProfileFromMyHomePageSavesNewNickname() throws Exception {
        signInAs("13800000213", "Olga", 0);
        // the profile already holds the signature, emotion, constellation and character the page requires
        app.net.api.RequestApi.updateProfile(null, null, null, null, "爱唱歌", null, null, null, "单身", "白羊座", "开朗", -1).execute();
        signIn("13800000213");
        Activity_Main main = openMine();
        main.findViewById(R.id.mine_container).performClick();
        openFrom(Activity_HomePage_Mine.class).findViewById(R.id.btn_edit_profile).performClick();
        Activity_Edit_Profile edit = openFrom(Activity_Edit_Profile.class);

        edit.findViewById(R.id.edit_nickname).performClick();
        Intent request = shadowOf(edit).getNextStartedActivityForResult().intent;
        Activity_Edit_Name name = launch(Activity_Edit_Name.class, request);
        ((EditText) name.findViewById(R.id.edit_nickname)).setText("Olivia");
        name.findViewById(R.id.ll_text_submit).performClick();
        shadowOf(edit).receiveResult(request, shadowOf(name).getResultCode(), shadowOf(name).getResultIntent());
        edit.findViewById(R.id.ll_text_submit).performClick();
        waitFor("saved profile", () -> "Olivia".equals(com.seltaza.app.PartyBoyManager.getInstance().getUserInfo().getName()));
    }

    @Test
    public void mineFollowsEventsOfOtherPages() throws Exception {
        JSONObject me = signInAs("13800000209", "Evie", 0);
        Activity_Main main = openMine();
        View balance = main.findViewById(R.id.wallet_top_up_currency);

        // a VIP bought elsewhere (117) reloads my figures
        server.api().giveCoins(me.getString("userId"), 30);
        EventBus.getDefault().post(new CityEvent(117));
        waitFor("reloaded balance", () -> "30".equals(number(balance)));

        // a recharge (114) shows the new balance
        CityEvent recharged = new CityEvent(114);
        recharged.setValue(80);
        EventBus.getDefault().post(recharged);
        assertEquals("80", number(balance));

        // certification sent (110): the button shows it pending
        EventBus.getDefault().post(new CityEvent(110));
        assertEquals(main.getString(R.string.btn_authentication_loading),
                ((Button) main.findViewById(R.id.btn_go_complete)).getText().toString());
    }

    // ------------------------------------------------------------------ helpers

    private static File photoFile() throws Exception {
        File f = new File(RuntimeEnvironment.getApplication().getCacheDir(), "bust.png");
        try (FileOutputStream out = new FileOutputStream(f)) {
            out.write(Base64.getDecoder().decode(
                    "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mP8z8BQDwAEhQGAhKmMIQAAAABJRU5ErkJggg=="));
        }
        return f;
    }

    private static java.util.List<View> rootViews() {
        java.util.List<View> roots = new ArrayList<>();
        for (android.app.Dialog d : org.robolectric.shadows.ShadowDialog.getShownDialogs()) {
            if (d.isShowing()) roots.add(d.getWindow().getDecorView());
        }
        return roots;
    }

    private static boolean textShown(String text) {
        for (View root : rootViews()) if (contains(root, text)) return true;
        return false;
    }

    private static boolean contains(View v, String text) {
        if (v instanceof TextView && v.isShown() && ((TextView) v).getText().toString().contains(text)) return true;
        if (v instanceof android.view.ViewGroup) {
            android.view.ViewGroup g = (android.view.ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) if (contains(g.getChildAt(i), text)) return true;
        }
        return false;
    }

    private static String loadedUrl(Activity page) {
        final String[] url = new String[1];
        waitFor("web page load", () -> {
            WebView web = findWebView(page.getWindow().getDecorView());
            url[0] = web == null ? null : shadowOf(web).getLastLoadedUrl();
            return url[0] != null;
        });
        assertTrue(url[0], url[0].startsWith(server.baseUrl()));
        return url[0];
    }

    private static WebView findWebView(View v) {
        if (v instanceof WebView) return (WebView) v;
        if (v instanceof android.view.ViewGroup) {
            android.view.ViewGroup g = (android.view.ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                WebView w = findWebView(g.getChildAt(i));
                if (w != null) return w;
            }
        }
        return null;
    }

    /** What the page at url shows (the hash-routed page picks its part from the fragment). */
    private static String pageText(String url) throws Exception {
        String route = url.contains("#/") ? url.substring(url.indexOf("#/") + 2).split("[?&]")[0] : null;
        String fetch = route == null ? url : url.substring(0, url.indexOf('#'));
        try (InputStream in = new URL(fetch).openStream(); Scanner s = new Scanner(in, StandardCharsets.UTF_8.name())) {
            String html = s.useDelimiter("\\A").next();
            if (route == null) return html;
            int at = html.indexOf("<div id=\"" + route + "\">");
            assertTrue("no part " + route, at >= 0);
            return html.substring(at, html.indexOf("</div>", at));
        }
    }
}
