/*
 * Result handler for a charge request made from Activity_HomePage. On success it updates the
 * stored chargeCoins value from the response and shows a success dialog. Status 14005 offers to
 * open recharge; every other failure, and the progress and hide events, do nothing here.
 */
package com.seltaza.partyboy.page;

import com.alibaba.fastjson.JSONObject;
import app.net.LoadState;
import app.network.DialogCallback;
import app.dialog.DialogFactory;

import com.seltaza.nim.app.manager.NimNoteManager;
import com.seltaza.partyboy.R;
import com.seltaza.utils.AppUtils;

class ChargeCallback implements DialogCallback {
    final Activity_HomePage page;

    ChargeCallback(Activity_HomePage page) {
        this.page = page;
    }

    @Override
    public void onSuccess(LoadState loadState, JSONObject responseBean) {
        // The "chargeCoins" field of the response refreshes the value cached by NimNoteManager.
        NimNoteManager.getInstance().updateFromJson(responseBean, "chargeCoins");
        page.showTimedDialog(R.string.hint_guard_success);
    }

    @Override
    public void onHide() {

    }

    @Override
    public void onFailure(LoadState loadState, int statusCode) {
        // 14005 alone opens a confirm dialog whose confirm action opens the recharge page; other
        // status codes show nothing.
        if (statusCode == 14005) {
            DialogFactory.showConfirmDialogById(page, () -> AppUtils.openRecharge(page), R.string.hint_balance_enough);
        }
    }

    @Override
    public void onProgress(int index) {

    }
}
