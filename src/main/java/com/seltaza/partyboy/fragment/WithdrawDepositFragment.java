/*
 * Runs the withdrawal page. unionMode chooses between the union and the personal balance request,
 * and onItemLoaded turns the returned BeanMyPurseBalance into the page_withdraw_deposit layout
 * with coins, money balance, ratio, an amount field and a payment selector. The selector's
 * callbacks set mode and call submitWithdraw, which checks the typed amount against the balance
 * and the withdrawScope range, works out the fee text and opens the withdraw dialog. The dialog's
 * callback runs applyWithdraw, which sends the request with the current mode and, on success,
 * opens Activity_Withdraw_Deposit_Next and closes the host page.
 */
package com.seltaza.partyboy.fragment;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.callback.ViewPositionCallback;
import app.net.LayoutUtils;
import app.net.LoadState;
import app.net.api.RequestApi;
import app.network.DialogCallback;
import app.network.RetryApi;
import app.dialog.DialogFactory;
import app.ui.fragment.PageListFragment;

import com.seltaza.core.page.BaseActivity;
import com.seltaza.entity.BeanMyPurseBalance;
import com.seltaza.partyboy.R;
import com.seltaza.partyboy.page.Activity_Withdraw_Deposit_Next;
import com.seltaza.utils.AppUtils;
import com.seltaza.utils.TextViewUtils;
import com.seltaza.view.ClearEditText;

import retrofit2.Call;

public class WithdrawDepositFragment extends PageListFragment {
    /**
     * Set in onItemLoaded; submitWithdraw and hideInputKeyboard read it, so they need the layout
     * to be bound first.
     */
    ClearEditText balanceInput;
    /**
     * Sent as the first argument of the withdraw request; selectWeixinMode sets 2, which is also
     * the default, and selectAlipayMode sets 1.
     */
    private int mode = 2;
    private int unionMode; // 公会提现入口

    /**
     * A unionMode above 0 selects the union calls in getPageSize, getDataMode and applyWithdraw; 0
     * or below selects the personal ones.
     */
    public WithdrawDepositFragment(int unionMode) {
        super();
        this.unionMode = unionMode;
    }

    private void selectAlipayMode() {
        mode = 1;
    }

    private void submitWithdraw(BeanMyPurseBalance purseBalance) {
        String balance = balanceInput.getText().toString();
        if (AppUtils.isEmpty(balance)) {
            AppUtils.showToastRes(R.string.wallet_input_balance);
            return;
        }
        // withdrawScope must hold two integers separated by a comma, minimum first, such as
        // "100,5000"; anything else throws here, before the typed amount is checked.
        String[] split = purseBalance.getWithdrawScope().split(",");
        int minAmount = Integer.parseInt(split[0]);
        int maxAmount = Integer.parseInt(split[1]);
        double b1 = purseBalance.getBlance();
        // Input is parsed as a whole number, so text such as "10.5" shows hint_withdraw_rule.
        int amount;
        try {
            amount = Integer.parseInt(balance);
        } catch (NumberFormatException e) {
            AppUtils.showToastRes(R.string.hint_withdraw_rule);
            return;
        }
        double v1 = amount;
        // An amount equal to the balance passes; only a strictly larger one is rejected.
        if (v1 > b1) {
            AppUtils.showToastRes(R.string.hint_withdraw);
            return;
        }
        // Both bounds are inclusive: with "100,5000", 100 and 5000 are accepted, while 99 and 5001
        // are not.
        if (amount < minAmount || amount > maxAmount) {
            AppUtils.showToastRes(R.string.hint_withdraw_rule);
            return;
        }
        int highFee = Integer.parseInt(purseBalance.getWithdrawHighFee());
        double rate = Double.parseDouble(purseBalance.getWithdrawRate());
        // v1 now holds the fee, amount times rate: 200 at rate "0.02" gives 4.0.
        v1 *= rate;

        String feeOutputs = purseBalance.getWithdrawHighFee();
        // The fee text is capped by the high fee: with high fee "5", a fee of 4.0 shows
        // formatMoney(4.0), while 1000 at 0.02 gives 20.0 and shows "5" as stored.
        if (v1 < highFee) {
            feeOutputs = "" + AppUtils.formatMoney(v1);
        }
        // The rate is shown as a percentage, so "0.02" becomes formatMoney(2.0).
        String rateOutputs = AppUtils.formatMoney(Double.parseDouble(purseBalance.getWithdrawRate()) * 100.0);

        // The dialog gets the rate text, the fee text and the amount; its callback passes the
        // entered account details, together with the amount checked above, to applyWithdraw.
        DialogFactory.showAlipayWithdrawDialog(getActivity(), (account, name, cardNo, bank, phone) -> {
            applyWithdraw(account, amount, name, cardNo, bank, phone);
        }, rateOutputs, feeOutputs, amount);
    }

    private void selectWeixinMode() {
        mode = 2;
    }

    @Override
    public void onItemLoaded(JSONObject result, ViewPositionCallback callback, View contentView, int failureTitle) {
        JSONObject object = result.getJSONObject("data");
        String jsonObject = object.toString();
        BeanMyPurseBalance balance = JSON.parseObject(jsonObject, BeanMyPurseBalance.class);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        LayoutUtils.inflateLayout(getActivity(), contentView, failureTitle, R.layout.page_withdraw_deposit, layoutParams);
        View keyboardListener = findViewById(R.id.rebound_config);
        keyboardListener.setOnTouchListener((v, event) -> {
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                hideInputKeyboard();
            }
            // Returning false leaves the touch unconsumed, so the view still handles it after the
            // keyboard is hidden.
            return false;
        });
        TextView textRecharge = (TextView) findViewById(R.id.tv_recharge);
        textRecharge.setText("" + balance.getCoins());
        TextView textRMB = (TextView) findViewById(R.id.TV_RMB);
        TextViewUtils.setFormattedText(textRMB, R.string.rmb_value, "" + balance.getBlance(), getActivity());
        TextView textRMB2 = (TextView) findViewById(R.id.tv_ratio);
        // The rate is truncated to int for the ratio text, so 10.0 shows as "10:1".
        TextViewUtils.setFormattedText(textRMB2, R.string.wallet_ratio, ((int) balance.getRate()) + ":1", getActivity());
        balanceInput = (ClearEditText) findViewById(R.id.edit_input_balance);
        balanceInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {

                if (TextUtils.isEmpty(s.toString())) {
                    balanceInput.setTextSize(12);
                } else {
                    balanceInput.setTextSize(24);
                }
            }

        });
        // The selector's callbacks are the two mode setters and a submit that captures this
        // balance object.
        AppUtils.bindWalletPayment(getActivity(), R.id.withdraw_mode_payment, balance, R.color.colorNormalGray, R.string.wallet_mode_payment, R.string.wallet_withdraw_alipay, R.string.wallet_withdraw_weixin, R.string.btn_withdraw, this::selectWeixinMode, this::selectAlipayMode, () -> submitWithdraw(balance), 2, true);
    }

    @Override
    public Call<String> getPageSize() {
        return unionMode > 0 ? RequestApi.getPayConfig() : RequestApi.getDeviceConfig();
    }

    @Override
    public String getDataMode() {
        return unionMode > 0 ? "app/union/purse/balance" : "pay/myPurseBalance";
    }

    protected void hideInputKeyboard() {
        AppUtils.hideKeyboard(balanceInput, getActivity(), true);
    }

    private void applyWithdraw(String account, int amount, String name, String cardNo, String bank, String phone) {
        Call<String> request;
        LoadState mLoadState;
        if (unionMode > 0) {
            mLoadState = new LoadState<>(R.string.http_msg_withdraw, 0, "app/union/apply/withdraw");
            // mode is read when the request is built, so the last choice made in the selector is
            // the one sent.
            request =  RequestApi.withdraw(mode, "" + amount, account, name, cardNo, bank, phone);
        } else {
            mLoadState = new LoadState<>(R.string.http_msg_withdraw, 0, "pay/apply/withdraw");
            request = RequestApi.withdrawCash(mode, "" + amount, account, name, cardNo, bank, phone);
        }

        RetryApi.request(request, new DialogCallback() {
            @Override
            public void onProgress(int progress) {
            }

            @Override
            public void onHide() {
            }

            @Override
            public void onSuccess(LoadState star, JSONObject response) {
                JSONObject object = response.getJSONObject("data");
                long date = object.getLongValue("date");
                Bundle bundle = new Bundle();
                bundle.putLong("key_value", date);
                // The host must be a BaseActivity, because finishPage is called on a cast right
                // after the next page starts.
                AppUtils.startActivityWithBundle(getActivity(), Activity_Withdraw_Deposit_Next.class, bundle);
                ((BaseActivity) getActivity()).finishPage();
            }

            @Override
            public void onFailure(LoadState state, int failure) {
            }
        }, mLoadState, getActivity());
    }

    @Override
    public int getLoadingHintRes() {
        return R.string.http_msg_purse_balance;
    }
}
