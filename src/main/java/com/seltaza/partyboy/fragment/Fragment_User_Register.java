/*
 * Runs the sign-up form: phone, SMS code, password and, when the stored invitation code equals one
 * fixed value, a typed invitation code. initData wires the fields, the password visibility toggle
 * and both buttons, and creates the countdown. sendAuthCode checks the phone and sends the SMS
 * request through LoadingApi with this fragment as callback. onStart2 then disables the send
 * button and starts the countdown. updateTime writes each value into the button text, and skip
 * re-enables the button and stops the countdown. register validates every field, then posts the
 * account through RetryApi and, on success, stores the login data.
 */
package com.seltaza.partyboy.fragment;

import com.alibaba.fastjson.JSONObject;
import com.seltaza.listen.viewclick.ClickFilter_Tool;
import com.seltaza.clock_thread.ITimeUpdate;
import com.seltaza.clock_thread.TimeCountdown;
import app.ui.fragment.BaseLazyFragment;
import app.net.LoadState;
import app.network.DialogCallback;
import app.network.LoadingApi;
import app.network.LoadingCallback;
import app.network.RetryApi;
import app.net.api.RequestApi;
import app.log.Logger;
import com.google.i18n.phonenumbers.Phonenumber;

import android.text.InputType;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.seltaza.partyboy.R;
import com.seltaza.utils.AppUtils;
import com.seltaza.utils.AppUtils2;
import com.seltaza.view.ClearEditText;

public class Fragment_User_Register extends BaseLazyFragment implements ITimeUpdate, LoadingCallback {

    public static Fragment_User_Register newInstance() {
        return new Fragment_User_Register();
    }

    @BindView(R.id.edit_phone)
    ClearEditText edit_phone;

    @BindView(R.id.edit_auth_code)
    ClearEditText edit_auth_code;

    @BindView(R.id.edit_password)
    ClearEditText edit_password;

    @BindView(R.id.edit_invitation_code)
    ClearEditText edit_invitation_code;

    @BindView(R.id.edit_invitation_line)
    View edit_invitation_line;

    @BindView(R.id.register_container)
    LinearLayout register_container;

    @BindView(R.id.iv_change_pwd)
    ImageView iv_change_pwd;

    @BindView(R.id.password_hint)
    TextView password_hint;

    @BindView(R.id.btn_send_code)
    Button btn_send_code;

    @BindView(R.id.btn_next)
    Button btn_next;

    TimeCountdown countDownTimer;

    /**
     * True only while the password box has focus; register and sendAuthCode use it to decide when
     * to hide the keyboard.
     */
    private boolean isPasswordFocused() {

        if (edit_password.isFocused()) {
            return true;
        }
        return false;
    }

    @Override
    protected void lazyLoad() {

    }

    @Override
    protected void initData() {

        // A touch down anywhere on the container hides the keyboard. Returning false lets the
        // touch carry on to the child views.
        register_container.setOnTouchListener((view, event) -> {
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                hideKeyboard();
            }
            return false;
        });

        edit_invitation_code.setIsDrawableRight_Display(false);
        AppUtils.setupKeyboardListener(edit_invitation_code, null);

        edit_phone.setIsDrawableRight_Display(true);
        AppUtils.setupKeyboardListener(edit_phone, null);

        edit_auth_code.setIsDrawableRight_Display(false);
        AppUtils.setupKeyboardListener(edit_auth_code, null);
        ClickFilter_Tool.setClickFilter_Listener(btn_send_code, view -> sendAuthCode());

        edit_password.setIsDrawableRight_Display(true);
        AppUtils.setupKeyboardListener(edit_password, null);

        ClickFilter_Tool.setClickFilter_Listener(iv_change_pwd, view -> {

            // Each tap flips passwordVisible and switches between the visible-password and
            // password input types, with the matching eye icon.
            passwordVisible = !passwordVisible;

            if (passwordVisible) {
                iv_change_pwd.setImageResource(R.mipmap.eye_open);
                edit_password.setInputType(InputType.TYPE_CLASS_TEXT
                        | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
            } else {
                iv_change_pwd.setImageResource(R.mipmap.eye_close);
                edit_password.setInputType(InputType.TYPE_CLASS_TEXT
                        | InputType.TYPE_TEXT_VARIATION_PASSWORD);
            }

            // Puts the cursor after the last character again once the input type has switched.
            edit_password.setSelection(edit_password.getText().toString().length());
        });

        AppUtils.setStyledTitle(password_hint, getActivity(), R.string.hint_mark, R.string.hint_mark_psw);

        ClickFilter_Tool.setClickFilter_Listener(btn_next, view -> register());

        // Drives updateTime and skip. It is started only from onStart2, once the SMS request
        // begins.
        countDownTimer = new TimeCountdown(this, 60, false);

        // Decides once, at setup, whether the invitation row is shown.
        updateInvitationCodeVisibility();
    }

    /**
     * Starts false, so the first tap on the eye icon shows the password.
     */
    protected boolean passwordVisible;

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_register;
    }

    private void register() {

        // If the password box has focus, the keyboard is hidden before validation. Otherwise it is
        // hidden after validation passes, just before the request. A request that gets past
        // validation therefore hides the keyboard.
        if (isPasswordFocused()) {
            hideKeyboard();
        }

        // 验证手机号
        String phone = edit_phone.getText().toString();
        // A null parse result rejects the number with a toast and sends nothing; sendAuthCode
        // makes the same check.
        Phonenumber.PhoneNumber phoneNumber = AppUtils.parsePhoneNumber(phone);
        if (phoneNumber == null) {
            AppUtils.showToastRes(R.string.msg_wrong_number);
            return;
        }

        // 验证验证码
        String authCode = edit_auth_code.getText().toString();
        // The code must pass isDigits and the password isValidPassword; each check has its own
        // toast.
        if (!AppUtils.isDigits(authCode)) {
            AppUtils.showToastRes(R.string.msg_wrong_code);
            return;
        }

        // 验证密码
        String password = edit_password.getText().toString();
        if (!AppUtils.isValidPassword(password)) {
            AppUtils.showToastRes(R.string.msg_wrong_psw);
            return;
        }

        // 验证邀请码
        String invitationCode = AppUtils2.getInvitationCode();
        if (invitationCode.equals("12345678")) {
            String tempCode = edit_invitation_code.getText().toString();
            if (AppUtils.nullIfBlank(tempCode) != null) {
                invitationCode = tempCode.replace(" ", "");
            }
        }

        // 发送请求
        if (!isPasswordFocused()) {
            hideKeyboard();
        }

        // The parsed number is formatted to E.164 and passed through stripPrefix before it is
        // sent; sendAuthCode builds its number the same way.
        String phone_number = AppUtils.stripPrefix(AppUtils.formatE164Phone(phoneNumber));
        LoadState loadState = new LoadState(R.string.http_msg_register, 0, "user/auth/register");

        RetryApi.request(RequestApi.registerAccount(authCode, password, phone_number, invitationCode), new DialogCallback() {

            @Override
            public void onSuccess(LoadState loadState, JSONObject jsonObject) {

                // The three fields are cleared before the returned data object is saved and
                // openPerfectProfileByStatus is called with 0.
                edit_phone.setText("");
                edit_auth_code.setText("");
                edit_password.setText("");
                AppUtils.saveLoginInfo(jsonObject.getJSONObject("data"));
                AppUtils.openPerfectProfileByStatus(getActivity(), 0);
            }

            @Override
            public void onHide() {

            }

            @Override
            public void onProgress(int code) {

            }

            @Override
            public void onFailure(LoadState loadState, int errorCode) {

            }

        }, loadState, getActivity());
    }

    @Override
    public void onDestroy() {

        Logger.logDebug("onDestroy-------->" + Fragment_User_Register.class.getSimpleName());
        // Stops the countdown before the fragment is torn down.
        stopCountDown();
        super.onDestroy();
    }

    private void sendAuthCode() {

        // The send path runs only while the button shows the R.string.btn_getting_code text, which
        // setSendCodeEnabled restores. During the countdown updateTime replaces that text, so a
        // tap only logs and hides the keyboard.
        if (btn_send_code.getText().toString().equals(getResources().getString(R.string.btn_getting_code))) {

            if (isPasswordFocused()) {
                hideKeyboard();
            }

            // 验证手机号
            String phone = edit_phone.getText().toString();
            Phonenumber.PhoneNumber phoneNumber = AppUtils.parsePhoneNumber(phone);
            if (phoneNumber == null) {
                AppUtils.showToastRes(R.string.msg_wrong_number);
                return;
            }

            // 发送短信
            Logger.logInt(R.string.http_msg_code_send);

            if (!isPasswordFocused()) {
                hideKeyboard();
            }

            String phone_number = AppUtils.stripPrefix(AppUtils.formatE164Phone(phoneNumber));
            LoadState loadState = new LoadState(0, R.string.http_msg_code_send, "user/auth/sendSms");
            // This fragment is the LoadingCallback for the SMS request. Its onStart2 starts the
            // countdown and its onSuccess shows a toast.
            LoadingApi.request(RequestApi.requestSmsCode(phone_number, 0), Fragment_User_Register.this, loadState, getActivity());

        } else {
            Logger.logInt(R.string.http_msg_code_receive);
            hideKeyboard();
        }
    }

    private void stopCountDown() {

        if (countDownTimer != null) {
            countDownTimer.StopFlip();
        }
    }

    @Override
    public void skip() {

        // Re-enabling restores the send text, which the text check in sendAuthCode needs before it
        // accepts another tap.
        setSendCodeEnabled(true);
        stopCountDown();
    }

    /**
     * Disabling leaves the text unchanged; updateTime overwrites it on every tick.
     */
    private void setSendCodeEnabled(boolean enable) {
        btn_send_code.setEnabled(enable);
        if (enable) {
            btn_send_code.setText(R.string.btn_getting_code);
        }
    }

    @Override
    public void updateTime(int value) {
        // Fills the btn_time_code format string with the current value, e.g. 42 puts 42 in place
        // of its placeholder.
        String time = String.format(getResources().getString(R.string.btn_time_code), value);
        btn_send_code.setText(time);
    }

    @Override
    public void onStart2(LoadState loadState) {

        // The button is disabled and the countdown started as soon as the request starts, not when
        // it succeeds.
        setSendCodeEnabled(false);

        if (countDownTimer != null) {
            countDownTimer.StartFlip();
        }
    }

    @Override
    public void onSuccess(LoadState loadState, JSONObject jsonObject) {
        // Toasts the resource id that getPageSize returns from the request's LoadState.
        AppUtils.showToastRes(loadState.getPageSize());
    }

    @Override
    public void onFailure(LoadState loadState, int errorCode) {

    }

    @Override
    public void onFinish(LoadState loadState) {

    }

    public void hideKeyboard() {
        AppUtils.hideKeyboard(edit_phone, getActivity(), true);
    }

    private void updateInvitationCodeVisibility() {

        // Uses the same fixed value as register. The invitation box and its line are shown only on
        // a match; otherwise both are GONE and take no space.
        if (AppUtils2.getInvitationCode().equals("12345678")) {
            edit_invitation_line.setVisibility(View.VISIBLE);
            edit_invitation_code.setVisibility(View.VISIBLE);
        } else {
            edit_invitation_line.setVisibility(View.GONE);
            edit_invitation_code.setVisibility(View.GONE);
        }
    }
}
