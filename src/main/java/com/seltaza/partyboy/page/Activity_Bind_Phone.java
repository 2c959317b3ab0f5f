/*
 * Lets a user bind a phone number by requesting an SMS code and then submitting the number
 * together with that code. The send button's label also serves as state. sendAuthCode only sends
 * when the label equals the idle text. onStart2 disables the button and starts a 60-step countdown
 * that rewrites the label through updateTime, and skip re-enables the button and stops the
 * countdown. Binding posts the verify request through RetryApi with an inline callback. Success
 * saves the returned user data and runs onBindSuccess, which also runs when the title action is
 * used on a non-first bind.
 */
package com.seltaza.partyboy.page;

import app.callback.RefreshCallback;
import app.dialog.DialogFactory;
import app.log.Logger;
import app.net.LoadState;
import app.net.api.RequestApi;
import app.network.DialogCallback;
import app.network.LoadingApi;
import app.network.LoadingCallback;
import app.network.RetryApi;
import com.seltaza.clock_thread.ITimeUpdate;
import com.seltaza.clock_thread.TimeCountdown;
import com.alibaba.fastjson.JSONObject;
import app.core.common.event.CityEvent;
import com.seltaza.listen.viewclick.ClickFilter_Tool;
import com.google.i18n.phonenumbers.Phonenumber;

import android.os.Bundle;
import android.widget.Button;

import com.seltaza.core.page.Base_BackWhiteActivity;
import com.seltaza.partyboy.R;
import com.seltaza.utils.AppUtils;
import com.seltaza.view.ClearEditText;
import com.fm.openinstall.OpenInstall;

import org.greenrobot.eventbus.EventBus;

/**
 * Phone binding page. It is its own countdown listener (ITimeUpdate) and the loading callback for
 * the SMS request.
 */
public class Activity_Bind_Phone extends Base_BackWhiteActivity implements ITimeUpdate, LoadingCallback {

    ClearEditText phoneEdit;
    ClearEditText authCodeEdit;

    Button sendCodeButton;
    Button nextButton;

    /**
     * Created in onWhiteContent and null before that, which is why stopCountDown and onStart2
     * check it before use.
     */
    TimeCountdown countDown;
    
    @Override
    public void releaseResources() {
        stopCountDown();
    }

    @Override
    protected RefreshCallback getBackListener() {
        return this::hideKeyboard;
    }

    @Override
    protected int getContentLayoutRes() {
        return R.layout.page_bind_phone;
    }

    @Override
    protected int getTitleRes() {
        return R.string.title_bind_phone;
    }

    @Override
    protected int getSubmitTextRes() {

        // The title-bar action depends on the key_status extra: a first bind (status 0) returns -1
        // instead of a string resource, and any other status shows the skip label.
        if (isFirstBind()) {
            return -1;
        } else {

            return R.string.btn_skip;
        }

    }

    @Override
    protected void onTextSubmit() {
        // Skipping is only honoured when this is not a first bind, matching the label choice in
        // getSubmitTextRes, and it takes the same exit path as a real bind.
        if (!isFirstBind()) {
            onBindSuccess();
        }
    }

    @Override
    protected void onWhiteContent() {

        phoneEdit = findViewById(R.id.edit_phone);
        phoneEdit.setIsDrawableRight_Display(true);
        AppUtils.setupKeyboardListener(phoneEdit, null);

        authCodeEdit = findViewById(R.id.edit_auth_code);
        authCodeEdit.setIsDrawableRight_Display(false);
        AppUtils.setupKeyboardListener(authCodeEdit, null);

        // 获取验证码
        sendCodeButton = findViewById(R.id.btn_send_code);
        ClickFilter_Tool.setClickFilter_Listener(sendCodeButton, v -> sendAuthCode());

        // 下一步
        nextButton = findViewById(R.id.btn_next);
        ClickFilter_Tool.setClickFilter_Listener(nextButton, v -> bindPhone());

        // Counts from 60, and this activity is the ITimeUpdate listener that receives updateTime
        // and skip.
        countDown = new TimeCountdown(this, 60, false);
    }

    public void hideKeyboard() {
        AppUtils.hideKeyboard(phoneEdit, this, true);
    }


    /**
     * 绑定手机号
     */
    private void bindPhone() {
        // The number is validated first and then the code; each failure shows a toast and returns
        // before any request is made.
        Phonenumber.PhoneNumber parsed = AppUtils.parsePhoneNumber(phoneEdit.getText().toString());
        if (parsed == null) {
            AppUtils.showToastRes(R.string.msg_wrong_number);
            return;
        }

        String code = authCodeEdit.getText().toString();
        // A code containing any non-digit character is rejected here.
        if (!AppUtils.isDigits(code)) {
            AppUtils.showToastRes(R.string.msg_wrong_code);
            return;
        }

        hideKeyboard();


        // The parsed number is formatted to E.164 and then passed through stripPrefix for the
        // request, while the full E.164 form is kept for the notice dialog.
        final String e164 = AppUtils.formatE164Phone(parsed);
        final String phoneNum = AppUtils.stripPrefix(e164);
        LoadState loadState = new LoadState<>(R.string.http_msg_bind_phone, 0, "user/bind/phoneNumber");

        RetryApi.request(RequestApi.verifyCode(phoneNum, code), new DialogCallback() {

            @Override
            public void onProgress(int i) {

            }

            @Override
            public void onFailure(LoadState loadState, int i) {
                // Only error code 14004 gets special handling, a notice dialog showing the full
                // E.164 number; other failure codes do nothing here.
                if (i == 14004) {
                    DialogFactory.showBindPhoneNotice(Activity_Bind_Phone.this, e164);
                }
            }

            @Override
            public void onSuccess(LoadState loadState, JSONObject jsonObject) {
                // The response's data object is stored as the user's info before the page is left.
                JSONObject data = jsonObject.getJSONObject("data");
                AppUtils.saveUserInfo(data, false);
                onBindSuccess();
            }


            @Override
            public void onHide() {

            }
        }, loadState, this);
    }


    /**
     * Shared by a successful bind and the skip action: it reports the registration, opens the main
     * page, posts CityEvent 100 and then closes this page.
     */
    private void onBindSuccess() {
        // 上报openInstall数据
        OpenInstall.reportRegister();

        AppUtils.openMain(this);

        CityEvent event = new CityEvent(100);
        EventBus.getDefault().post(event);

        finishPage();
    }

    // 是否第一次绑定手机
    private boolean isFirstBind() {
        // Reads key_status from the launching intent's extras, where 0 means a first bind.
        Bundle extras = getIntent().getExtras();
        int status = extras.getInt("key_status");
        return status == 0;
    }

    private void sendAuthCode() {
        String text = sendCodeButton.getText().toString();
        String str = getResources().getString(R.string.btn_getting_code);
        // Only when the label shows the idle getting-code text is a new SMS requested; while the
        // countdown runs, the label holds the remaining time, so a tap only logs and hides the
        // keyboard.
        if (text.equals(str)) {
            Phonenumber.PhoneNumber parsed = AppUtils.parsePhoneNumber(phoneEdit.getText().toString());
            if (parsed == null) {
                AppUtils.showToastRes(R.string.msg_wrong_number);
                return;
            }

            Logger.logInt(R.string.http_msg_code_send);
            hideKeyboard();

            // The number is normalised in the same way as in bindPhone, E.164 with the prefix
            // stripped.
            String phoneNum = AppUtils.stripPrefix(AppUtils.formatE164Phone(parsed));
            LoadState loadState = new LoadState<>(0, R.string.http_msg_code_send, "user/auth/sendSms");
            // The activity is passed as the LoadingCallback, so its onStart2, onSuccess, onFailure
            // and onFinish receive this request's events.
            LoadingApi.request(RequestApi.requestSmsCode(phoneNum, 3), this, loadState, this);
        } else {
            Logger.logInt(R.string.http_msg_code_receive);
            hideKeyboard();
        }
    }

    private void stopCountDown() {
        if (countDown != null) {
            countDown.StopFlip();
        }
    }

    /**
     * Re-enabling also restores the label, which is what lets sendAuthCode send again. Disabling
     * leaves the label for updateTime to overwrite.
     */
    private void setSendCodeEnabled(boolean enabled) {
        sendCodeButton.setEnabled(enabled);
        if (enabled) {
            sendCodeButton.setText(R.string.btn_getting_code);
        }
    }


    // ~ ITimeUpdate & LoadingCallback ~

    @Override
    public void onStart2(LoadState loadState) {
        // When the SMS request starts, the button is disabled and the countdown begins, so the
        // code cannot be requested again until the button is re-enabled.
        setSendCodeEnabled(false);
        if (countDown != null) {
            countDown.StartFlip();
        }
    }

    @Override
    public void updateTime(int t) {
        // t is inserted into the btn_time_code format; because the label then no longer equals
        // btn_getting_code, sendAuthCode will not send.
        String format = getResources().getString(R.string.btn_time_code);
        String text = String.format(format, t);
        sendCodeButton.setText(text);
    }

    @Override
    public void skip() {
        // Re-enabling restores the idle label first, so the next tap can send again.
        setSendCodeEnabled(true);
        stopCountDown();
    }
    
    
    
    @Override
    public void onSuccess(LoadState loadState, JSONObject jsonObject) {
        // The toast text comes from loadState.getPageSize(); for the SMS request, that LoadState
        // was built with http_msg_code_send as its second argument.
        AppUtils.showToastRes(loadState.getPageSize());
    }

    @Override
    public void onFailure(LoadState loadState, int i) {
    }

    @Override
    public void onFinish(LoadState loadState) {
    }


}
