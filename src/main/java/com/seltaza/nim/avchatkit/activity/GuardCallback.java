/*
 * Handles the server reply to buying a guard during a call. On success it updates the stored coins
 * from the chargeCoins field, refreshes the page's balance, shows a success toast and rechecks
 * whether the coins are enough.
 */
package com.seltaza.nim.avchatkit.activity;

import com.alibaba.fastjson.JSONObject;

import app.dialog.DialogFactory;
import app.net.LoadState;
import app.network.DialogCallback;

import com.seltaza.nim.app.manager.NimNoteManager;
import com.seltaza.partyboy.R;
import com.seltaza.utils.AppUtils;

/**
 * 通话中购买守护的结果：成功后更新余额，余额不足时提示并可打开通话中的充值
 */
class GuardCallback implements DialogCallback {
    final AVChatActivity page;

    GuardCallback(AVChatActivity page) {
        this.page = page;
    }

    @Override
    public void onSuccess(LoadState loadState, JSONObject responseBean) {
        NimNoteManager.getInstance().updateFromJson(responseBean, "chargeCoins");
        page.updateBalance();
        AppUtils.showToastRes(R.string.hint_guard_success);
        page.checkCoinsEnough();
    }

    @Override
    public void onHide() {

    }

    @Override
    public void onFailure(LoadState loadState, int statusCode) {
        // 余额不足（14005）时提示，确认后打开充值
        if (statusCode == 14005) {
            // Any other failure code passes silently, with no message shown.
            DialogFactory.showConfirmDialogById(page, () -> page.openRecharge(), R.string.hint_balance_enough);
        }
    }

    @Override
    public void onProgress(int index) {

    }
}
