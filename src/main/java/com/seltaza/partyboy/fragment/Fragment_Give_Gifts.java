/*
 * Shows the gift catalogue with a span count of 3 and sends the tapped gift. A row tap opens a
 * confirm dialog, and confirming calls presentServerGift. That method takes the other-user and
 * dynamic ids from the host activity's key_parcelable extra and posts the gift through
 * RetrofitTask_ProgressDialog. Success saves the returned chargeCoins, shows a success dialog and
 * closes the page two seconds later, and error 14005 offers a recharge page.
 */
package com.seltaza.partyboy.fragment;

import android.view.View;
import com.seltaza.utils.ThreadUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.seltaza.adapter.Adapter_Gifts;
import com.seltaza.core.customdialog.CreateDialogTools;
import com.seltaza.core.customdialog.CustomDialog;
import com.seltaza.core.fragment.BaseRecyclerViewFragment;
import com.seltaza.core.page.BaseActivity;
import com.seltaza.debug.Console;
import com.seltaza.entity.BeanGifts;
import com.seltaza.entity.EntityGiftParceble;
import com.seltaza.nim.app.manager.NimPagerManager;
import com.seltaza.partyboy.R;
import com.seltaza.retrofit_api.HttpMsg;
import com.seltaza.retrofit_api.common_api.API_Tools;
import com.seltaza.retrofit_api.common_task.IParse_ProgressDialog;
import com.seltaza.retrofit_api.common_task.RetrofitTask_ProgressDialog;
import com.seltaza.utils.AppUtils;
import com.seltaza.utils.PageTools;

import retrofit2.Call;

/**
 * 赠送礼物
 */
public class Fragment_Give_Gifts extends BaseRecyclerViewFragment<BeanGifts, Adapter_Gifts, Integer> {
    @Override
    public String getURL() {
      return "dynamic/giftList";
    }

    @Override
    public String getLastId() {
        int index = listData.size();
        // The cursor here is the last gift's id, not a user id, and the list must be non-empty.
        return listData.get(index - 1).getId();
    }

    @Override
    public Call<String> getCallAPI(String lastId, int limit, int page) {
        Console.println_default("lastId -> " + lastId + "; limit -> " + limit + "; page -> " + page);
        return  API_Tools.requestDynamicGiftList(lastId,limit,page);
    }

    @Override
    public BeanGifts getEntity(JSONObject data_json) {
        return JSON.parseObject(data_json.toString(), BeanGifts.class);
    }

    @Override
    public Adapter_Gifts getAdapter() {
        return new Adapter_Gifts(this, listData);
    }


    @Override
    protected void onItemClick_RecyclerView(View view, int position) {
        BeanGifts bean_gift = listData.get(position);
        // The chosen gift's id is captured for the confirm callback, so nothing is sent unless the
        // dialog's action runs.
        CreateDialogTools.createPresentGifts(getActivity(),bean_gift, () -> presentServerGift(bean_gift.getId()));
    }

    private void presentServerGift(String id) {
      // Requires the activity intent to carry an EntityGiftParceble under key_parcelable; its
      // other user id and dynamic id, plus the gift id, form the request.
      EntityGiftParceble user_params =  getActivity().getIntent().getExtras().getParcelable("key_parcelable");
        HttpMsg httpMsg = new HttpMsg(R.string.http_msg_present_gifts, 0, "dynamic/present/gift");
        RetrofitTask_ProgressDialog.getServerData(API_Tools.requestDynamicPresentGift(user_params.getOtherUserId(),user_params.getDynamicId(),id), new IParse_ProgressDialog() {
            @Override
            public void loading_Dialog(int dialog_status) {

            }

            @Override
            public void dismissDialog() {

            }

            @Override
            public void resultDataByJson(HttpMsg httpMsg, JSONObject data_json) {
                // The coin value in the response's chargeCoins field is saved before any dialog is
                // shown.
                NimPagerManager.getInstance().saveChargeCoins(data_json, "chargeCoins");
                CustomDialog dialog = CreateDialogTools.createUploadSuccess(getActivity(), R.string.hint_gift_success);
                // After 2000 ms the dialog closes and the page finishes; the null check stops this
                // when the fragment no longer has an activity by then.
                ThreadUtils.postDelayed(() -> {
                    if (getActivity() == null) {
                        return;
                    }
                    dialog.dismiss();
                    ((BaseActivity) getActivity()).finishPage();
                }, 2000);
            }

            @Override
            public void errorMessage(HttpMsg httpMsg, int code) {
                // 余额不足，提示充值
                if (code == 14005) {
                    CreateDialogTools.createExitDialog(getActivity(), () -> PageTools.gotoChargePage(getActivity()), R.string.hint_balance_enough);
                }
            }
        }, httpMsg, getActivity());

    }


    @Override
    protected boolean isUseCache() {
        return true;
    }

    @Override
    public int getSpanCount() {
        return 3;
    }


    @Override
    public int getLoadingMsgId() {
        return R.string.http_msg_gift_list;
    }

    @Override
    public int getLimit() {
        // Integer.MAX_VALUE as the limit lets a single page hold the whole catalogue.
        return Integer.MAX_VALUE;
    }
}
