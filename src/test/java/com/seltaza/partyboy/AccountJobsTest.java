/*
 * Runs account flows end to end: the app's activities are driven by clicks against the HTTP server
 * that AppTestBase starts for the test class. Before each test, appStarted clears the static app
 * state, runs initApp and grants runtime permissions. Tests then wait on the main looper for
 * network answers and for started activities. The server lives for the whole class, so each test
 * creates its own accounts under phone numbers no other test uses.
 */
package com.seltaza.partyboy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import app.dialog.ConfirmDialog;
import app.net.api.RequestApi;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.netease.nimlib.sdk.NimHub;
import com.seltaza.app.PartyBoyManager;
import com.seltaza.core.customdialog.DialogBottom;
import com.seltaza.partyboy.fragment.Fragment_Login_Password;
import com.seltaza.partyboy.page.Activity_Bind_Phone;
import com.seltaza.partyboy.page.Activity_Photo_Gallery;
import com.seltaza.partyboy.page.Activity_UCrop;
import com.seltaza.partyboy.page.Activity_Main;
import com.seltaza.partyboy.page.Activity_Perfect_Profile;
import com.seltaza.partyboy.page.Activity_Register_Login;
import com.seltaza.partyboy.page.Activity_Setting;
import com.seltaza.partyboy.page.Activity_Setting_Account;
import com.seltaza.partyboy.page.Activity_Setting_Privacy;
import com.seltaza.utils.AppUtils;
import com.seltaza.utils.PrefsUtils;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/** Jobs 9, 10, 53-56: complete profile, bind phone, settings, log out, forced logout on 1001, IM login. */
public class AccountJobsTest extends AppTestBase {

    @Before
    public void appStarted() throws Exception {
        // Clears the singletons left by earlier tests before initApp, so that initApp builds fresh
        // state for this test.
        resetAppState();
        PartyBoyManager.getInstance().initApp(); // what the launch screen does first
        // Grants up front the permissions these pages may check, so those checks find them
        // granted.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA,
                Manifest.permission.RECORD_AUDIO, Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
    }

    // job 9: after sign-up: photo, nickname, sex, birthday, district -> upload + user/update -> main page
    @Test
    public void completeProfileAfterSignUpReachesMainPage() throws Exception {
        // Saves the new account's login data, so the profile page acts for this user.
        AppUtils.saveLoginInfo(registerOnServer("13900000001", "abc123").getJSONObject("data"));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), Activity_Perfect_Profile.class);
        intent.putExtra("key_value", 0).putExtra("key_boolean", true).putExtra("key_text", 1);
        Activity_Perfect_Profile page = launch(Activity_Perfect_Profile.class, intent);

        // the avatar: the gallery's camera cell, then the crop page, hands the cropped photo back
        page.findViewById(R.id.iv_user_photo).performClick();
        // Keeps the gallery's request intent; receiveResult later matches the gallery's result to
        // this request on the page.
        Intent picker = shadowOf(page).getNextStartedActivityForResult().intent;
        Activity_Photo_Gallery gallery = takePhotoInGallery(picker);
        // The gallery starts the crop page only after it handles the camera result, so the test
        // waits for that start.
        waitFor("crop page", () -> shadowOf(gallery).peekNextStartedActivityForResult() != null);
        Intent cropping = shadowOf(gallery).getNextStartedActivityForResult().intent;
        Activity_UCrop crop = launch(Activity_UCrop.class, cropping);
        crop.findViewById(R.id.ll_image_submit).performClick();
        waitFor("cropped", () -> shadowOf(crop).getResultIntent() != null);
        // Results go back in the reverse order of the nested requests: crop to gallery first, then
        // gallery to page. The page takes the avatar from the gallery's result.
        shadowOf(gallery).receiveResult(cropping, shadowOf(crop).getResultCode(), shadowOf(crop).getResultIntent());
        shadowOf(page).receiveResult(picker, shadowOf(gallery).getResultCode(), shadowOf(gallery).getResultIntent());
        ((EditText) page.findViewById(R.id.edit_nickname)).setText("小美");

        page.findViewById(R.id.tv_sex).performClick();
        ShadowLooper.idleMainLooper();
        RecyclerView choices = findFragment(page, DialogBottom.class).requireView().findViewById(R.id.dialog_recycler);
        // Measures and lays out the list at 720 px wide so that its view holders exist;
        // findViewHolderForAdapterPosition returns null for items that were never laid out.
        choices.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.AT_MOST));
        choices.layout(0, 0, 720, choices.getMeasuredHeight());
        // The choice at position 1 is later read back as sex 0 in the stored user info.
        choices.findViewHolderForAdapterPosition(1).itemView.performClick(); // 女
        ShadowLooper.idleMainLooper();
        assertEquals(page.getString(R.string.dialog_female), ((TextView) page.findViewById(R.id.tv_sex)).getText().toString());

        page.findViewById(R.id.tv_birthday).performClick();
        confirmPicker(page);
        // The district picker needs the city data that CityDataLoader loads, so the test waits for
        // its loaded flag before opening the picker.
        waitFor("city data", () -> app.citydata.CityDataLoader.getInstance(page, false).loaded);
        page.findViewById(R.id.tv_district).performClick();
        confirmPicker(page);
        // Only a non-empty value is checked, because confirming takes whatever the picker shows by
        // default.
        assertFalse(((TextView) page.findViewById(R.id.tv_district)).getText().toString().isEmpty());

        page.findViewById(R.id.btn_register_finish).performClick();
        // Reaching the main page means the avatar upload and user/update both finished.
        waitForStarted(Activity_Main.class);
        assertEquals("小美", PartyBoyManager.getInstance().getUserInfo().getName());
        assertEquals(0, PartyBoyManager.getInstance().getUserInfo().getSex());
        // The server's log line about the stored object shows that the avatar file reached
        // storage.
        assertTrue(server.log().stream().anyMatch(line -> line.contains("stored object")));

        // she logs in again straight to the main page, and a man finds her under "女生" (filter label 2)
        Activity_Register_Login login = launch(Activity_Register_Login.class);
        View form = findFragment(login, Fragment_Login_Password.class).requireView();
        ((EditText) form.findViewById(R.id.edit_phone)).setText("13900000001");
        ((EditText) form.findViewById(R.id.edit_password)).setText("abc123");
        form.findViewById(R.id.btn_login).performClick();
        waitForStarted(Activity_Main.class);
        // A second account of sex 1 queries chat/list with sex 2; the new profile has to be in
        // that answer.
        JSONObject man = account("13900000003", "阿明", 1);
        assertTrue(callAs(man, "chat/list", "sex", "2").getJSONArray("data").toString().contains("小美"));
    }

    @Test
    public void profileWithoutPhotoIsRefused() throws Exception {
        AppUtils.saveLoginInfo(registerOnServer("13900000002", "abc123").getJSONObject("data"));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), Activity_Perfect_Profile.class);
        intent.putExtra("key_value", 0).putExtra("key_boolean", true).putExtra("key_text", 1);
        Activity_Perfect_Profile page = launch(Activity_Perfect_Profile.class, intent);
        ((EditText) page.findViewById(R.id.edit_nickname)).setText("小明");

        page.findViewById(R.id.btn_register_finish).performClick();
        // Finishing without a photo gives only the photo hint toast, and no activity is started.
        assertEquals(page.getString(R.string.hint_input_photo), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    // job 10: an account without a phone (WeChat sign-up) binds one with an SMS code
    @Test
    public void bindPhoneWithSmsCode() throws Exception {
        // The WeChat login leaves an account with no phone number, saved as the app's login.
        JSONObject account = weChatAccount("wx-open-1");
        Activity_Bind_Phone page = launch(Activity_Bind_Phone.class, bindIntent());
        ((EditText) page.findViewById(R.id.edit_phone)).setText("13900000011");
        page.findViewById(R.id.btn_send_code).performClick();
        // The SMS code is read from the server's log once the asynchronous send has reached it.
        waitFor("sms code", () -> server.smsCodeFromLog("13900000011") != null);
        ((EditText) page.findViewById(R.id.edit_auth_code)).setText(server.smsCodeFromLog("13900000011"));
        page.findViewById(R.id.btn_next).performClick();

        waitForStarted(Activity_Main.class);
        // The number now maps to the WeChat account's userId, so binding attached the phone to
        // that account instead of making a new one.
        assertEquals(account.getString("userId"), server.api().userIdOf("13900000011"));
        assertEquals("13900000011", PartyBoyManager.getInstance().getUserInfo().getMobile());
    }

    @Test
    public void phoneBoundToAnotherAccountIsRefused() throws Exception {
        registerOnServer("13900000012", "abc123");
        JSONObject account = weChatAccount("wx-open-2");
        Activity_Bind_Phone page = launch(Activity_Bind_Phone.class, bindIntent());
        ((EditText) page.findViewById(R.id.edit_phone)).setText("13900000012");
        page.findViewById(R.id.btn_send_code).performClick();
        // registerOnServer already put a code for this number in the log; the wait below looks for
        // a different code, the one the bind page asked for.
        String registerCode = server.smsCodeFromLog("13900000012");
        waitFor("sms code", () -> !registerCode.equals(server.smsCodeFromLog("13900000012")));
        ((EditText) page.findViewById(R.id.edit_auth_code)).setText(server.smsCodeFromLog("13900000012"));
        page.findViewById(R.id.btn_next).performClick();

        waitFor("refusal notice", () -> findFragment(page, ConfirmDialog.class) != null);
        String notice = ((TextView) findFragment(page, ConfirmDialog.class).requireView().findViewById(R.id.tv_dialog_message)).getText().toString();
        // The notice shows the number masked, keeping the first three and the last four digits.
        assertTrue(notice, notice.contains("139****0012"));
        // The number stays with the account that registered it.
        assertTrue(!account.getString("userId").equals(server.api().userIdOf("13900000012")));
    }

    // job 53: settings -> account shows the bound phone masked; privacy switch is saved on the server
    @Test
    public void settingsShowTheBoundAccount() throws Exception {
        signInAs("13900000021", "小明", 1);
        Activity_Setting settings = launch(Activity_Setting.class);
        settings.findViewById(R.id.setting_account).performClick();
        // Launches the account page from the intent that the settings click started.
        Activity_Setting_Account account = launch(Activity_Setting_Account.class, waitForStarted(Activity_Setting_Account.class));
        TextView phone = account.findViewById(R.id.setting_bind_phone).findViewById(R.id.tv_content);
        assertEquals("139****0021", phone.getText().toString());
    }

    @Test
    public void settingsClearChatHistory() throws Exception {
        String userId = signInAs("13900000022", "小明", 1).getString("userId");
        // Logs the IM hub in with the server's token, as the main screen does, so that there is a
        // current account to send messages from.
        new com.seltaza.nim.app.manager.NimTokenRefresher().login(); // as the main screen does
        waitFor("IM login", () -> userId.equals(NimHub.currentAccount()));
        // One text message gives the clear-history action a conversation with something to delete.
        NimHub.sendText("10999", "你好");
        ShadowLooper.idleMainLooper();
        assertEquals(1, NimHub.messages("10999").size());

        Activity_Setting settings = launch(Activity_Setting.class);
        settings.findViewById(R.id.setting_clear_chatting_records).performClick();
        clickIn(settings, ConfirmDialog.class, R.id.tv_dialog_confirm);

        assertTrue(NimHub.messages("10999").isEmpty());
        assertEquals(settings.getString(R.string.clear_msg_history_success), ShadowToast.getTextOfLatestToast());
    }

    // job 54: settings -> exit -> confirm: the server drops the token, the app forgets the user and shows login
    @Test
    public void logOutFromSettings() throws Exception {
        signInAs("13900000031", "小明", 1);
        Activity_Setting settings = launch(Activity_Setting.class);
        // Token and userId are read before logging out so they can be put back afterwards.
        String token = PrefsUtils.getStringPref("KEY_TOKEN", null);
        String userId = PrefsUtils.getStringPref("KEY_USER_ID", null);

        settings.findViewById(R.id.btn_exit_login).performClick();
        clickIn(settings, ConfirmDialog.class, R.id.tv_dialog_confirm);

        waitForStarted(Activity_Register_Login.class);
        assertNull(PartyBoyManager.getInstance().getUserInfo());
        assertTrue(AppUtils.isEmpty(PrefsUtils.getStringPref("KEY_TOKEN", null)));
        // The old credentials are put back to call the API with them. myProfile then returns the
        // whole wrapper, and code 1001 shows the server has dropped the token.
        PrefsUtils.putStringPref("KEY_TOKEN", token); // the old token no longer works on the server
        PrefsUtils.putStringPref("KEY_USER_ID", userId);
        assertEquals(1001, myProfile().getIntValue("code"));
    }

    // job 55: the token expired (signed in elsewhere): the next request shows the notice, then login
    @Test
    public void expiredTokenForcesLogout() throws Exception {
        signInAs("13900000041", "小明", 1);
        // A new password login for the same number makes the server drop the token this app has
        // stored.
        RequestApi.loginWithPassword("13900000041", "secret123").execute(); // another device: the stored token is dropped
        Activity_Setting_Privacy privacy = launch(Activity_Setting_Privacy.class);

        // Toggling a privacy switch sends a request with the dropped token; the expiry notice
        // follows from the server's refusal of it.
        privacy.findViewById(R.id.privacy_local_tyrant).findViewById(R.id.slide_switch).performClick();
        waitFor("expiry notice", () -> findFragment(privacy, ConfirmDialog.class) != null);
        View notice = findFragment(privacy, ConfirmDialog.class).requireView();
        assertEquals("登录已过期，请重新登录", ((TextView) notice.findViewById(R.id.tv_dialog_message)).getText().toString());

        // Confirming the notice leads to the login page, and the stored user is cleared.
        clickIn(privacy, ConfirmDialog.class, R.id.tv_dialog_confirm);
        waitForStarted(Activity_Register_Login.class);
        assertNull(PartyBoyManager.getInstance().getUserInfo());
    }

    // job 56: the main page of a signed-in user fetches the IM token from the server and logs the IM hub in
    @Test
    public void imAccountLogsInWithServerToken() throws Exception {
        String userId = signInAs("13900000051", "小明", 1).getString("userId");

        // Only launching the main page is needed; it fetches the IM token and logs the IM hub in
        // by itself.
        launch(Activity_Main.class);
        waitFor("IM login", () -> userId.equals(NimHub.currentAccount()));
        // The token kept in AccountPrefs must be the one the server issued for this user.
        assertEquals(server.api().imTokenOf(userId), app.nim.prefs.AccountPrefs.getToken());
    }

    private static JSONObject weChatAccount(String openId) throws Exception {
        // The WeChat login's data is saved as the app's login and also returned, so tests can
        // compare userIds with the server.
        JSONObject data = JSON.parseObject(RequestApi.loginWithWeChat("微信用户", openId).execute().body()).getJSONObject("data");
        AppUtils.saveLoginInfo(data);
        return data;
    }

    private static Intent bindIntent() {
        return new Intent(RuntimeEnvironment.getApplication(), Activity_Bind_Phone.class).putExtra("key_status", 0);
    }

    private static JSONObject myProfile() throws Exception {
        JSONObject answer = JSON.parseObject(RequestApi.getAccountInfo().execute().body());
        // On code 0 the data object is returned; on any other code the whole wrapper is returned,
        // so callers can read the error code.
        return answer.getIntValue("code") == 0 ? answer.getJSONObject("data") : answer;
    }

    /** Confirms the picker the page just showed (pickers are laid over the page's content). */
    private static void confirmPicker(Activity page) {
        // Lets the picker that the click posted get added to the content view first.
        ShadowLooper.idleMainLooper();
        ViewGroup content = page.findViewById(android.R.id.content);
        // The picker is taken to be the last child of the content view, that is, the one added
        // most recently.
        View picker = content.getChildAt(content.getChildCount() - 1);
        picker.findViewById(R.id.btn_confirm).performClick();
        // Runs what the confirm click posted, so the page's field is updated before the caller
        // checks it.
        ShadowLooper.idleMainLooper();
    }
}
