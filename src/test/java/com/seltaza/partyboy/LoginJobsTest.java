/*
 * Drives the register/login screens through their view ids against the local FakeServer. Each test
 * starts from a freshly launched Activity_Register_Login (see openLoginPage). It fills fields,
 * clicks buttons and waits on the server's SMS log, toasts and started activities. It then checks
 * what reached the server and the stored prefs. SMS codes are never guessed: they are read back
 * from the server log for that phone number, and a second send is told apart from the first by
 * comparing with the earlier value.
 */
package com.seltaza.partyboy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import app.net.api.RequestApi;
import app.nim.prefs.AccountPrefs;
import com.alibaba.fastjson.JSON;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.NimHub;
import com.netease.nimlib.sdk.auth.AuthService;
import com.seltaza.app.PartyBoyManager;
import com.seltaza.partyboy.fragment.Fragment_Login_Code;
import com.seltaza.partyboy.fragment.Fragment_Login_Password;
import com.seltaza.partyboy.fragment.Fragment_User_Register;
import com.seltaza.partyboy.page.Activity_Find_Password;
import com.seltaza.partyboy.page.Activity_Loading;
import com.seltaza.partyboy.page.Activity_Main;
import com.seltaza.partyboy.page.Activity_Perfect_Profile;
import com.seltaza.partyboy.page.Activity_Register_Login;
import com.seltaza.utils.PrefsUtils;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/** Jobs 4-8: register, log in with password or SMS code, WeChat/QQ login, reset password; and the rules they rest on. */
public class LoginJobsTest extends AppTestBase {

    /**
     * Recreated before every test; each test takes its register, password or code fragment out of
     * this one activity.
     */
    private Activity_Register_Login page;

    @Before
    public void openLoginPage() throws Exception {
        // Cleared state comes first so initApp and the launch below run as on a first start, not
        // on what the previous test stored.
        resetAppState();
        PartyBoyManager.getInstance().initApp(); // what the launch screen does first
        page = launch(Activity_Register_Login.class);
    }

    // job 4: phone + SMS code + password creates the account and leads to profile completion
    @Test
    public void registerWithSmsCodeLeadsToProfileCompletion() {
        // requireView throws if the fragment's view has not been created yet, so a missing form
        // fails here rather than as a null later.
        View form = findFragment(page, Fragment_User_Register.class).requireView();
        type(form, R.id.edit_phone, "13800000001");
        form.findViewById(R.id.btn_send_code).performClick();
        // Polls until the server has logged a code for this number; the same log lookup then
        // supplies the code typed in below.
        waitFor("sms code", () -> server.smsCodeFromLog("13800000001") != null);

        type(form, R.id.edit_auth_code, server.smsCodeFromLog("13800000001"));
        type(form, R.id.edit_password, "abc123");
        form.findViewById(R.id.btn_next).performClick();

        waitForStarted(Activity_Perfect_Profile.class);
        String userId = server.api().userIdOf("13800000001");
        assertNotNull(userId);
        // The client must store exactly the id the server assigned to this phone number, not
        // merely some id.
        assertEquals(userId, PrefsUtils.getStringPref("KEY_USER_ID", null));
    }

    @Test
    public void wrongSmsCodeIsRefusedAndNoAccountMade() {
        View form = findFragment(page, Fragment_User_Register.class).requireView();
        type(form, R.id.edit_phone, "13800000002");
        form.findViewById(R.id.btn_send_code).performClick();
        waitFor("sms code", () -> server.smsCodeFromLog("13800000002") != null);

        // One digit off the real code, so only the code check can refuse it; the number and
        // password are otherwise valid.
        type(form, R.id.edit_auth_code, otherCode(server.smsCodeFromLog("13800000002")));
        type(form, R.id.edit_password, "abc123");
        form.findViewById(R.id.btn_next).performClick();

        // String.valueOf turns a null (no toast yet) into the text "null", so the check keeps
        // waiting instead of throwing.
        waitFor("refusal", () -> "验证码错误".equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
        assertNull(server.api().userIdOf("13800000002"));
        // getNextStartedActivity returns null when nothing was started, so a refused code must
        // leave the user on this page.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    @Test
    public void invalidPhoneAndWeakPasswordAreRefusedBeforeAnyRequest() {
        View form = findFragment(page, Fragment_User_Register.class).requireView();
        // Too short for a phone number: the refusal toast is checked right away, without waiting,
        // since no request should have gone out.
        type(form, R.id.edit_phone, "12345");
        form.findViewById(R.id.btn_send_code).performClick();
        assertEquals(page.getString(R.string.msg_wrong_number), ShadowToast.getTextOfLatestToast());
        // No SMS code logged for the number proves the send was stopped on the device.
        assertNull(server.smsCodeFromLog("12345"));

        type(form, R.id.edit_phone, "13800000003");
        type(form, R.id.edit_auth_code, "123456");
        // All-digit "123456" is expected to get msg_wrong_psw, while "abc123" passes in the other
        // tests.
        type(form, R.id.edit_password, "123456");
        form.findViewById(R.id.btn_next).performClick();
        assertEquals(page.getString(R.string.msg_wrong_psw), ShadowToast.getTextOfLatestToast());
        // Runs any work still queued on the paused main looper, so a late request would have
        // reached the server before the check below.
        ShadowLooper.idleMainLooper();
        assertNull(server.api().userIdOf("13800000003"));
    }

    // job 5: a returning user with a complete profile logs in with the password and reaches the main page
    @Test
    public void loginWithPasswordReachesMainPage() throws Exception {
        account("13800000011", "小明", 1);
        View form = findFragment(page, Fragment_Login_Password.class).requireView();
        type(form, R.id.edit_phone, "13800000011");
        type(form, R.id.edit_password, "secret123");
        form.findViewById(R.id.btn_login).performClick();

        waitForStarted(Activity_Main.class);
        assertEquals(server.api().userIdOf("13800000011"), PrefsUtils.getStringPref("KEY_USER_ID", null));
        // The login page finishes itself once the main page is started.
        assertTrue(page.isFinishing());

        // the stored user shows on the Mine tab and the IM account logs in with the token the server issued
        Activity_Main main = launch(Activity_Main.class);
        main.findViewById(R.id.tab_mine).performClick();
        // The nickname view may not exist until the Mine tab is built, so the null check guards
        // the cast.
        waitFor("name on Mine tab", () -> main.findViewById(R.id.tv_nickname) != null
                && "小明".equals(((TextView) main.findViewById(R.id.tv_nickname)).getText().toString()));
        String userId = server.api().userIdOf("13800000011");
        // Captured once into an effectively final local so the lambdas below can use it.
        waitFor("IM login", () -> userId.equals(NimHub.currentAccount()));
        // The IM token kept on the device must be the one the server issued for this user.
        assertEquals(server.api().imTokenOf(userId), AccountPrefs.getToken());

        // a new process starts signed in, and its IM client logs in again from the stored login
        resetAppState();
        // Logging out and re-running Application.onCreate makes the IM login that follows come
        // from startup, not from the earlier session.
        NIMClient.getService(AuthService.class).logout();
        RuntimeEnvironment.getApplication().onCreate();
        // With the guide marked as seen and version "3.0.2" offering no update, the loading page
        // goes straight on.
        PrefsUtils.putBooleanPref("KEY_SKIP", true);
        server.api().setAppVersion("3.0.2", 0, "");
        launch(Activity_Loading.class);
        // The main page is launched with the intent the loading page actually started.
        Activity_Main again = launch(Activity_Main.class, waitForStarted(Activity_Main.class));
        waitFor("IM login from the stored login", () -> userId.equals(NimHub.currentAccount()));
        // One incoming text from another account is expected to show as a visible unread count of
        // "1".
        NimHub.sendText("peer", "在吗");
        waitFor("unread badge", () -> again.findViewById(R.id.tv_main_unread).isShown()
                && "1".equals(((TextView) again.findViewById(R.id.tv_main_unread)).getText().toString()));

        // a stored token that the IM server refuses goes the failed-login way: a new one is fetched and logged in
        AccountPrefs.setToken("refused");
        // The token "refused" is stored first; logout and onCreate then force a login attempt with
        // it, which must end with the server's token stored again.
        NIMClient.getService(AuthService.class).logout();
        RuntimeEnvironment.getApplication().onCreate();
        launch(Activity_Main.class);
        waitFor("IM login with a fetched token", () -> userId.equals(NimHub.currentAccount()));
        assertEquals(server.api().imTokenOf(userId), AccountPrefs.getToken());
    }

    @Test
    public void wrongPasswordIsRefused() throws Exception {
        registerOnServer("13800000012", "abc123");
        View form = findFragment(page, Fragment_Login_Password.class).requireView();
        type(form, R.id.edit_phone, "13800000012");
        type(form, R.id.edit_password, "abc124");
        form.findViewById(R.id.btn_login).performClick();

        waitFor("refusal", () -> "手机号或密码错误".equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
        // A refused login stores no session token.
        assertNull(PrefsUtils.getStringPref("KEY_TOKEN", null));
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    // job 6: SMS code login; an account without a profile is sent to complete it
    @Test
    public void loginWithSmsCode() throws Exception {
        registerOnServer("13800000021", "abc123");
        View form = findFragment(page, Fragment_Login_Code.class).requireView();
        type(form, R.id.edit_phone, "13800000021");
        // Registration already logged a code for this number. It is kept so the wait below can
        // tell the new login code from it.
        String registerCode = server.smsCodeFromLog("13800000021");
        form.findViewById(R.id.btn_send_code).performClick();
        waitFor("login sms code", () -> !registerCode.equals(server.smsCodeFromLog("13800000021")));

        type(form, R.id.edit_auth_code, server.smsCodeFromLog("13800000021"));
        form.findViewById(R.id.btn_login).performClick();

        waitForStarted(Activity_Perfect_Profile.class);
        assertEquals(server.api().userIdOf("13800000021"), PrefsUtils.getStringPref("KEY_USER_ID", null));
    }

    @Test
    public void usedSmsCodeIsRefused() throws Exception {
        registerOnServer("13800000022", "abc123");
        View form = findFragment(page, Fragment_Login_Code.class).requireView();
        type(form, R.id.edit_phone, "13800000022");
        // The code used for registration is entered again. The server is expected to answer with
        // its expired-code message and no token is stored.
        type(form, R.id.edit_auth_code, server.smsCodeFromLog("13800000022"));
        form.findViewById(R.id.btn_login).performClick();

        waitFor("refusal", () -> "验证码已过期，请重新获取".equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
        assertNull(PrefsUtils.getStringPref("KEY_TOKEN", null));
    }

    // job 7: WeChat / QQ sign-in: the clients are not installed here, the app says so
    @Test
    public void weChatAndQqLoginSayClientNotInstalled() {
        // Permissions are granted up front. Each click below is then expected to end in the
        // not-installed toast.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA,
                Manifest.permission.RECORD_AUDIO, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        findFragment(page, Fragment_Login_Password.class).requireView().findViewById(R.id.shared_wechat).performClick();
        // The toast is shown through the paused main looper, so it must be idled before reading
        // it.
        ShadowLooper.idleMainLooper();
        assertEquals(page.getString(R.string.msg_uninstall_WX), ShadowToast.getTextOfLatestToast());

        findFragment(page, Fragment_Login_Code.class).requireView().findViewById(R.id.shared_qq).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(page.getString(R.string.msg_uninstall_QQ), ShadowToast.getTextOfLatestToast());
    }

    // job 8: forgot password -> reset page; the new password works, the old one no longer does
    @Test
    public void resetPasswordWithSmsCode() throws Exception {
        registerOnServer("13800000031", "abc123");
        // The forgot-password link starts Activity_Find_Password, which is launched with that
        // exact intent.
        findFragment(page, Fragment_Login_Password.class).requireView().findViewById(R.id.tv_forget_password).performClick();
        Activity_Find_Password reset = launch(Activity_Find_Password.class, waitForStarted(Activity_Find_Password.class));

        View form = reset.findViewById(android.R.id.content);
        type(form, R.id.edit_phone, "13800000031");
        // As in the code login, the registration code is the baseline that the reset code must
        // differ from.
        String registerCode = server.smsCodeFromLog("13800000031");
        form.findViewById(R.id.btn_send_code).performClick();
        waitFor("reset sms code", () -> !registerCode.equals(server.smsCodeFromLog("13800000031")));
        type(form, R.id.edit_auth_code, server.smsCodeFromLog("13800000031"));
        type(form, R.id.edit_password, "xyz789");
        form.findViewById(R.id.btn_next).performClick();

        // The reset page finishes itself after a successful reset; the success toast is checked
        // only after that.
        waitFor("reset done", reset::isFinishing);
        assertEquals(reset.getString(R.string.hint_success_password), ShadowToast.getTextOfLatestToast());
        // Both passwords are checked straight through the API: 0 for the new one, 14004 for the
        // old one.
        assertEquals(0, loginCode("13800000031", "xyz789"));
        assertEquals(14004, loginCode("13800000031", "abc123"));
    }

    /**
     * Sends a password login outside the UI and returns the "code" field of the JSON reply.
     * getIntValue gives 0 when the field is absent.
     */
    private static int loginCode(String mobile, String password) throws Exception {
        return JSON.parseObject(RequestApi.loginWithPassword(mobile, password).execute().body()).getIntValue("code");
    }

    /**
     * Throws ClassCastException if the id does not belong to an EditText.
     */
    private static void type(View root, int id, String text) {
        ((EditText) root.findViewById(id)).setText(text);
    }

    /**
     * Changes only the last digit, wrapping 9 to 0, so the result always differs from a code
     * ending in a digit: "483921" gives "483922", "483929" gives "483920".
     */
    private static String otherCode(String code) {
        char last = code.charAt(code.length() - 1);
        return code.substring(0, code.length() - 1) + (last == '9' ? '0' : (char) (last + 1));
    }
}
