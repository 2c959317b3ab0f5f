/*
 * Lists gifts in a three-column grid and sends the tapped one after a confirm dialog. A tap opens
 * showGiveGiftsDialog, whose callback runs sendGift with the gift's id. sendGift reads the
 * receiver and dynamic ids from the hosting activity's intent and posts the request through
 * RetryApi; on success it closes the page two seconds later. getPageSize returns
 * Integer.MAX_VALUE, so the whole gift list is requested as a single page.
 */
package com.seltaza.partyboy.fragment;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import app.adapter.GiftAdapter;
import com.seltaza.core.customdialog.CustomDialog;
import app.dialog.DialogFactory;
import app.net.LoadState;
import app.net.api.RequestApi;
import app.network.DialogCallback;
import app.network.RetryApi;
import app.ui.fragment.PageListFragment2;

import android.view.View;

import com.seltaza.core.page.BaseActivity;
import com.seltaza.entity.BeanGifts;
import com.seltaza.entity.EntityGiftParceble;
import com.seltaza.nim.app.manager.NimNoteManager;
import com.seltaza.partyboy.R;
import com.seltaza.utils.AppUtils;
import com.seltaza.utils.ThreadUtils;

import retrofit2.Call;

public class GiftListFragment extends PageListFragment2<BeanGifts, GiftAdapter, Integer> {

    @Override
    protected void onItemClick(View view, int itemIndex) {
        BeanGifts beanGift = items.get(itemIndex);
        // The lambda captures beanGift, so the id sent is the one that was tapped, even if items
        // changes while the dialog is open.
        DialogFactory.showGiveGiftsDialog(getActivity(), beanGift, () -> sendGift(beanGift.getId()));
    }

    @Override
    public String getNextPageKey() {
        int position = items.size();
        return items.get(position - 1).getId();
    }

    @Override
    public Call<String> createRequest(String memberId, int pageIndex, int pageSize) {
        return RequestApi.getRecommendByPage(memberId, pageIndex, pageSize);
    }

    @Override
    public GiftAdapter createAdapter() {
        return new GiftAdapter(this, items);
    }

    @Override
    public BeanGifts parseItem(JSONObject json) {
        return JSON.parseObject(json.toString(), BeanGifts.class);
    }

    @Override
    public int getPageSize() {
        return Integer.MAX_VALUE;
    }

    @Override
    public String getExtraParam() {
        return "dynamic/giftList";
    }

    private void sendGift(String reward_id) {
        // The hosting activity must carry an EntityGiftParceble under "key_parcelable". If the
        // extras Bundle or that entry is missing, this line or the request below throws a
        // NullPointerException.
        EntityGiftParceble giftParceble = getActivity().getIntent().getExtras().getParcelable("key_parcelable");
        LoadState loadState = new LoadState<>(R.string.http_msg_present_gifts, 0, "dynamic/present/gift");
        RetryApi.request(RequestApi.sendGift(giftParceble.getOtherUserId(), giftParceble.getDynamicId(), reward_id), new DialogCallback() {
            @Override
            public void onProgress(int percent) {

            }

            @Override
            public void onFailure(LoadState loadState, int errorCode) {
                // 14005: the balance is too low for this gift
                if (errorCode == 14005) {
                    // Only 14005 gets a response here: a confirm dialog that opens the recharge
                    // page. Every other error code is ignored by this callback.
                    DialogFactory.showConfirmDialogById(getActivity(), () -> {
                        AppUtils.openRecharge(getActivity());
                    }, R.string.hint_balance_enough);
                }
            }

            @Override
            public void onSuccess(LoadState loadState, JSONObject json) {
                // Passes the reply's "chargeCoins" field to NimNoteManager before the success
                // dialog appears.
                NimNoteManager.getInstance().updateFromJson(json, "chargeCoins");
                CustomDialog dialog = DialogFactory.showUploadSuccessDialog(getActivity(), R.string.hint_gift_success);
                // After 2000 ms the dialog is dismissed and the page finished. The null check
                // covers the fragment being detached during the delay, when getActivity returns
                // null.
                ThreadUtils.postDelayed(() -> {
                    if (getActivity() == null) {
                        return;
                    }
                    dialog.dismiss();
                    ((BaseActivity) getActivity()).finishPage();
                }, 2000L);
            }

            @Override
            public void onHide() {

            }
        }, loadState, getActivity());
    }

    @Override
    public int getLoadingTextRes() {
        return R.string.http_msg_gift_list;
    }

    @Override
    public int getSpanCount() {
        return 3;
    }

    @Override
    protected boolean isCacheEnabled() {
        return true;
    }
}
