/*
 * Resets a password with an SMS code. The send-code button requests a code for the parsed phone
 * number; when that request starts, the button is disabled and a countdown relabels it each tick
 * until skip enables it again. The next button checks the phone number, a digits-only code and the
 * password format. It then sends the reset with the number formatted as E.164 and passed through
 * stripPrefix, and closes the page on success. The button's label doubles as its state: only while
 * it shows the idle text does a tap send a code.
 */
package com.seltaza.partyboy.page;

import app.callback.RefreshCallback;
import app.log.Logger;
import app.net.LoadState;
import app.net.api.RequestApi;
import app.network.RetryApi;
import app.network.DialogCallback;
import app.network.LoadingApi;
import app.network.LoadingCallback;
import com.seltaza.clock_thread.ITimeUpdate;
import com.seltaza.clock_thread.TimeCountdown;
import com.seltaza.listen.viewclick.ClickFilter_Tool;

import com.alibaba.fastjson.JSONObject;
import com.google.i18n.phonenumbers.Phonenumber;

import android.text.InputType;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.seltaza.core.page.Base_BackWhiteActivity;
import com.seltaza.partyboy.R;
import com.seltaza.utils.AppUtils;
import com.seltaza.view.ClearEditText;

//找回密码
public class Activity_Find_Password extends Base_BackWhiteActivity
        implements ITimeUpdate,
        LoadingCallback {
    ClearEditText phoneInput, codeInput, passwordInput;
    Button sendCodeButton, nextButton;
    /**
     * Toggled by the eye icon. It decides whether the password field uses the visible or the
     * masked input type.
     */
    protected boolean passwordVisible;
    ImageView passwordToggle;
    TextView passwordHintView;
    /**
     * Created with 60 in onWhiteContent. onStart2 starts it, and skip and releaseResources stop
     * it.
     */
    TimeCountdown countdownTimer;

    @Override
    protected int getContentLayoutRes() {
        return R.layout.page_find_password;
    }

    @Override
    protected int getTitleRes() {
        return R.string.title_find_password;
    }

    private boolean isPasswordFocused() {
        if (passwordInput.isFocused())
            return true;
        return false;
    }

    private void resetPassword() {
        // The keyboard is hidden now if the password field has focus, or otherwise only after
        // every check passes. If a check fails while another field has focus, the keyboard stays
        // open for correction.
        if (isPasswordFocused()) {
            hideKeyboard();
        }
        Phonenumber.PhoneNumber phone = AppUtils.parsePhoneNumber(phoneInput.getText().toString());
        if (phone == null) {
            AppUtils.showToastRes(R.string.msg_wrong_number);
            return;
        }
        String code = codeInput.getText().toString();
        if (!AppUtils.isDigits(code)) {
            AppUtils.showToastRes(R.string.msg_wrong_code);
            return;
        }
        String newPassword = passwordInput.getText().toString();
        if (!AppUtils.isValidPassword(newPassword)) {
            AppUtils.showToastRes(R.string.msg_wrong_psw);
            return;
        }
        if (!isPasswordFocused()) hideKeyboard();
        String phoneNo = AppUtils.formatE164Phone(phone);
        String number = AppUtils.stripPrefix(phoneNo);
        // The string resource is given first here, while sendAuthCode gives it second. The two
        // requests go through different APIs and callbacks.
        LoadState req = new LoadState<>(R.string.http_msg_reset_password,
                0,
                "user/auth/resetPassword");
        // Only success acts here: it shows a toast and closes the page. Failure, progress and hide
        // are left empty, so a failed reset keeps the page open with its inputs.
        RetryApi.request(RequestApi.resetPassword(
                code, newPassword, number), new DialogCallback() {
                    @Override
                    public void onSuccess(LoadState req, JSONObject response) {
                        AppUtils.showToastRes(R.string.hint_success_password);
                        finishPage();
                    }

                    @Override
                    public void onHide() {

                    }

                    @Override
                    public void onProgress(int progress) {

                    }

                    @Override
                    public void onFailure(LoadState req, int position) {

                    }

                }, req, this);
    }

    private void sendAuthCode() {
        // The label compare is the gate. While the countdown shows remaining seconds, a tap only
        // logs and hides the keyboard, so no second code is requested.
        if (sendCodeButton.getText().toString()
                .equals(getResources().getString(R.string.btn_getting_code))) {
            if (isPasswordFocused()) {
                hideKeyboard();
            }
            Phonenumber.PhoneNumber phone = AppUtils.parsePhoneNumber(
                    phoneInput.getText().toString());
            if (phone == null) {
                AppUtils.showToastRes(R.string.msg_wrong_number);
                return;
            }
            Logger.logInt(R.string.http_msg_code_send);
            if (!isPasswordFocused()) hideKeyboard();
            String phoneNo = AppUtils.formatE164Phone(phone);
            String number = AppUtils.stripPrefix(phoneNo);
            LoadState req = new LoadState<>(
                    0,
                    R.string.http_msg_code_send,
                    "user/auth/sendSms");
            LoadingApi.request(RequestApi.requestSmsCode(
                    number, 2),
                    this, req, this);
        }
        else {
            Logger.logInt(R.string.http_msg_code_receive);
            hideKeyboard();
        }
    }

    private void stopCountdown() {
        if (countdownTimer != null)
            countdownTimer.StopFlip();
    }

    /**
     * Disabling leaves the text to updateTime. Enabling restores the idle label, which re-arms
     * sendAuthCode.
     */
    private void setSendCodeEnabled(boolean enabled) {
        sendCodeButton.setEnabled(enabled);
        if (enabled) {
            sendCodeButton.setText(R.string.btn_getting_code);
        }
    }

    @Override
    protected RefreshCallback getBackListener() {
        return this::hideKeyboard;
    }

    @Override
    protected void onWhiteContent() {
        phoneInput = findViewById(R.id.edit_phone);
        phoneInput.setIsDrawableRight_Display(true);
        AppUtils.setupKeyboardListener(phoneInput, null);
        codeInput = findViewById(R.id.edit_auth_code);
        codeInput.setIsDrawableRight_Display(false);
        AppUtils.setupKeyboardListener(codeInput, null);
        sendCodeButton = findViewById(R.id.btn_send_code);
        ClickFilter_Tool.setClickFilter_Listener(sendCodeButton, v -> sendAuthCode());
        passwordInput = findViewById(R.id.edit_password);
        passwordInput.setIsDrawableRight_Display(true);
        AppUtils.setupKeyboardListener(passwordInput, null);
        passwordToggle = findViewById(R.id.iv_change_pwd);
        ClickFilter_Tool.setClickFilter_Listener(passwordToggle, v -> {
            //改变标记
            passwordVisible = !passwordVisible;
            if (passwordVisible) {
                passwordToggle.setImageResource(R.mipmap.eye_open);
                passwordInput.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD
                        | InputType.TYPE_CLASS_TEXT);
            } else {
                passwordToggle.setImageResource(R.mipmap.eye_close);
                passwordInput.setInputType(InputType.TYPE_TEXT_VARIATION_PASSWORD
                        | InputType.TYPE_CLASS_TEXT);
            }
            // Changing the input type moves the cursor, so it is put back at the end of the text.
            passwordInput.setSelection(passwordInput.getText().toString().length());
        });
        passwordHintView = findViewById(R.id.password_hint);
        AppUtils.setStyledTitle(passwordHintView, this,
                R.string.hint_mark, R.string.hint_mark_psw);
        nextButton = findViewById(R.id.btn_next);
        ClickFilter_Tool.setClickFilter_Listener(nextButton, v -> {
            resetPassword();
        });
        countdownTimer = new TimeCountdown(this,
                60, false);
    }

    protected void hideKeyboard() {
        AppUtils.hideKeyboard(phoneInput, this, true);
    }

    @Override
    public void updateTime(int cur) {
        // The btn_time_code format receives the remaining count. This text differs from the idle
        // label, which blocks sendAuthCode.
        String secondText = String.format(getResources().getString(R.string.btn_time_code), cur);
        sendCodeButton.setText(secondText);
    }

    @Override
    public void skip() {
        // Restores the idle label so a new code can be requested, then stops the timer.
        setSendCodeEnabled(true);
        stopCountdown();
    }

    @Override
    public void releaseResources() {
        // Stops the countdown so it does not keep updating the button.
        stopCountdown();
    }

    @Override
    public void onSuccess(LoadState req, JSONObject response) {
        // getPageSize() is shown as a string resource id, so any LoadState sent to LoadingApi with
        // this callback must carry one there; sendAuthCode passes R.string.http_msg_code_send.
        AppUtils.showToastRes(req.getPageSize());
    }

    @Override
    public void onFailure(LoadState req, int code) {

    }

    @Override
    public void onStart2(LoadState req) {
        // Disabling first leaves the label to updateTime once the countdown starts.
        setSendCodeEnabled(false);
        if (countdownTimer != null)
            countdownTimer.StartFlip();
    }

    @Override
    public void onFinish(LoadState req) {

    }
}
