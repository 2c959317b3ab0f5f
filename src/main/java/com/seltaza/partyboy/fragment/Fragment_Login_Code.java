/*
 * A login fragment for signing in with a phone number and an SMS code, plus third-party platform
 * buttons and a link that hands control to a switcher callback. Sending a code goes through
 * LoadingApi with this fragment as its LoadingCallback: onStart2 disables the send button and
 * starts the countdown, whose ticks rewrite the button text, and skip re-enables it. Login checks
 * both inputs, then posts through RetryApi and, on success, clears the fields and passes the
 * response to AppUtils. The countdown is stopped in onDestroy.
 */
package com.seltaza.partyboy.fragment;

import app.callback.ActionCallback;
import com.seltaza.utils.AppUtils;
import app.net.LoadState;
import app.net.api.RequestApi;
import app.network.DialogCallback;
import app.network.LoadingApi;
import app.network.LoadingCallback;
import app.network.RetryApi;
import com.seltaza.clock_thread.ITimeUpdate;
import com.seltaza.clock_thread.TimeCountdown;
import app.log.Logger;
import app.ui.fragment.BaseLazyFragment;

import com.alibaba.fastjson.JSONObject;
import com.seltaza.listen.viewclick.ClickFilter_Tool;
import com.google.i18n.phonenumbers.Phonenumber;

import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.seltaza.partyboy.R;
import com.seltaza.utils.ToastUtils;
import com.seltaza.view.ClearEditText;
import com.umeng.IUM_Action;
import com.umeng.socialize.bean.SHARE_MEDIA;

public class Fragment_Login_Code extends BaseLazyFragment implements ITimeUpdate, LoadingCallback, IUM_Action {
    @BindView(R.id.login_container)
    RelativeLayout login_container;
    @BindView(R.id.edit_phone)
    ClearEditText edit_phone;
    @BindView(R.id.edit_auth_code)
    ClearEditText edit_auth_code;
    @BindView(R.id.tv_login_password)
    TextView tv_login_password;
    @BindView(R.id.btn_send_code)
    Button btn_send_code;
    @BindView(R.id.btn_login)
    Button btn_login;
    @BindView(R.id.platform_login)
    View platform_login;
    /**
     * Created in initData and null before then, which is why stopCountDown and onStart2 check for
     * null.
     */
    TimeCountdown countDownTimer;
    ActionCallback switcher;

    public Fragment_Login_Code(ActionCallback switcher) {
        this.switcher = switcher;
    }

    public static Fragment_Login_Code newInstance(ActionCallback switcher) {
        return new Fragment_Login_Code(switcher);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_login_code;
    }

    @Override
    protected void initData() {
        // Returning false lets the touch carry on to other handlers. Only ACTION_DOWN hides the
        // keyboard.
        login_container.setOnTouchListener((v, event) -> {
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                hideKeyboard();
            }
            return false;
        });

        // The phone field shows its right-side drawable and the code field does not.
        edit_phone.setIsDrawableRight_Display(true);
        AppUtils.setupKeyboardListener(edit_phone, null);
        edit_auth_code.setIsDrawableRight_Display(false);
        AppUtils.setupKeyboardListener(edit_auth_code, null);

        // The send-code button calls sendAuthCode and the login button calls loginWithCode.
        ClickFilter_Tool.setClickFilter_Listener(btn_send_code, view -> sendAuthCode());
        ClickFilter_Tool.setClickFilter_Listener(btn_login, view -> loginWithCode());

        // The switcher may be null, and a tap then does nothing.
        ClickFilter_Tool.setClickFilter_Listener(tv_login_password, view -> {
            if (switcher != null) {
                switcher.onAction();
            }
        });

        // Created with 60. It starts from onStart2, and updateTime writes each value into the button
        // text.
        countDownTimer = new TimeCountdown(this, 60, false);
        AppUtils.setupShareButtons(getActivity(), platform_login, this);
    }

    @Override
    protected void lazyLoad() {

    }

    private void loginWithCode() {
        // A null result marks an invalid number, and validation stops here before any network
        // call.
        Phonenumber.PhoneNumber phoneNumber = AppUtils.parsePhoneNumber(edit_phone.getText().toString());
        if (phoneNumber == null) {
            AppUtils.showToastRes(R.string.msg_wrong_number);
            return;
        }
        String authCode = edit_auth_code.getText().toString();
        // Any code that isDigits rejects stops the login with a toast and sends no request.
        if (!AppUtils.isDigits(authCode)) {
            AppUtils.showToastRes(R.string.msg_wrong_code);
            return;
        }
        hideKeyboard();
        // The same E.164-then-stripPrefix conversion is used in sendAuthCode, so the code request
        // and the login send the same account string.
        String account = AppUtils.stripPrefix(AppUtils.formatE164Phone(phoneNumber));
        LoadState loadState = new LoadState<>(R.string.http_msg_login, 0, "user/auth/login");
        RetryApi.request(RequestApi.loginWithMobileCode(account, authCode), new DialogCallback() {

            @Override
            public void onSuccess(LoadState loadState, JSONObject jsonObject) {
                // Inputs are cleared only on success. A failure leaves them in place for
                // correction.
                clearInputs();
                AppUtils.handleLoginResponse(jsonObject, getActivity());
            }

            @Override
            public void onFailure(LoadState loadState, int code) {

            }

            @Override
            public void onHide() {

            }

            @Override
            public void onProgress(int progress) {

            }
        }, loadState, getActivity());
    }

    private void clearInputs() {
        edit_phone.setText("");
        edit_auth_code.setText("");
    }

    private void sendAuthCode() {
        // A code is sent only while the button shows the idle label. During the countdown the text
        // differs, so a tap only logs and hides the keyboard. This check depends on setSendCodeEnabled
        // restoring that exact string.
        if (btn_send_code.getText().toString().equals(getResources().getString(R.string.btn_getting_code))) {
            Phonenumber.PhoneNumber phoneNumber = AppUtils.parsePhoneNumber(edit_phone.getText().toString());
            if (phoneNumber == null) {
                AppUtils.showToastRes(R.string.msg_wrong_number);
                return;
            }
            Logger.logInt(R.string.http_msg_code_send);
            hideKeyboard();
            String account = AppUtils.stripPrefix(AppUtils.formatE164Phone(phoneNumber));
            LoadState loadState = new LoadState<>(0, R.string.http_msg_code_send, "user/auth/sendSms");
            // Passing this as the callback routes onStart2, onSuccess, onFailure and onFinish for
            // the SMS request back into this fragment.
            LoadingApi.request(RequestApi.requestSmsCode(account, 1), this, loadState, getActivity());
        } else {
            Logger.logInt(R.string.http_msg_code_receive);
            hideKeyboard();
        }
    }

    @Override
    public void login(String openid, String token, SHARE_MEDIA platform) {
        clearInputs();
        // A third-party login also clears the phone and code fields before handing off to
        // AppUtils.
        AppUtils.loginByThirdParty(getActivity(), openid, token, platform);
    }

    private void stopCountDown() {
        if (countDownTimer != null) {
            countDownTimer.StopFlip();
        }
    }

    public void hideKeyboard() {
        AppUtils.hideKeyboard(edit_phone, getActivity(), true);
    }

    @Override
    public void onDestroy() {
        Logger.logDebug("onDestroy-------->" + Fragment_Login_Code.class.getSimpleName());
        // Stopping the countdown before super.onDestroy keeps ticks from writing to the button
        // once the fragment is destroyed.
        stopCountDown();
        super.onDestroy();
    }

    @Override
    public void skip() {
        // Restores the idle label, so sendAuthCode's text check passes and taps send a code again.
        setSendCodeEnabled(true);
        stopCountDown();
    }

    /**
     * true enables the button and restores the idle label. false only disables it and leaves the
     * text to updateTime.
     */
    private void setSendCodeEnabled(boolean finished) {
        btn_send_code.setEnabled(finished);
        if (finished) {
            btn_send_code.setText(R.string.btn_getting_code);
        }
    }

    @Override
    public void updateTime(int value) {
        // For example, a value of 42 is formatted into btn_time_code's placeholder. The text then
        // no longer matches the idle label, so sendAuthCode only logs on a tap.
        String str = String.format(getResources().getString(R.string.btn_time_code), value);
        btn_send_code.setText(str);
    }

    @Override
    public void onStart2(LoadState loadState) {
        setSendCodeEnabled(false);
        if (countDownTimer != null) {
            countDownTimer.StartFlip();
        }
    }

    @Override
    public void onSuccess(LoadState loadState, JSONObject jsonObject) {
        // Shows the string resource id that loadState.getPageSize returns as a toast. On this path
        // that state is the one built in sendAuthCode.
        AppUtils.showToastRes(loadState.getPageSize());
    }

    @Override
    public void onFailure(LoadState loadState, int code) {

    }

    @Override
    public void onFinish(LoadState loadState) {

    }
}
