/*
 * Shows recharge amounts in a grid, with a choice of payment method, and starts a recharge for the
 * selected amount. onItemLoaded parses the data array into BeanSlipPaper items, inflates
 * page_recharge into the given root and binds the grid adapter and the payment bar. The payment
 * bar's three callbacks either set payType or start the recharge. The outcome arrives later as an
 * event: onMessageEvent turns codes 112 and 113, listed in getEventTypes, into a success or
 * failure message.
 */
package com.seltaza.partyboy.fragment;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import app.adapter.SlipPaperAdapter;
import app.callback.ViewPositionCallback;
import app.core.common.event.CityEvent;
import app.ui.fragment.PageListFragment;
import app.pay.PayManager;
import app.net.LayoutUtils;
import app.net.api.RequestApi;

import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.seltaza.entity.BeanSlipPaper;
import com.seltaza.partyboy.R;
import com.seltaza.utils.LabelGridView;
import com.seltaza.utils.AppUtils;

import retrofit2.Call;

import java.util.ArrayList;
import java.util.List;

public class RechargeFragment extends PageListFragment {

    /**
     * Created in onItemLoaded. rechargeSelectedPaper reads the chosen amount from it, so a
     * recharge needs the list to have loaded first.
     */
    SlipPaperAdapter adapter;

    @Override
    public void onItemLoaded(JSONObject jo, ViewPositionCallback callback, View root, int id) {
        List<BeanSlipPaper> items = new ArrayList<>();
        // Each entry of data becomes one grid item, in response order.
        JSONArray data = jo.getJSONArray("data");
        for (int i = 0; i < data.size(); i++) {
            BeanSlipPaper entity = JSON.parseObject(data.getJSONObject(i).toString(), BeanSlipPaper.class);
            items.add(entity);
        }

        RelativeLayout.LayoutParams rlp=new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT);
        // The page layout is inflated into the container identified by id and sized to fill it.
        LayoutUtils.inflateLayout(getActivity(), root, id, R.layout.page_recharge, rlp);

        // The grid can only be found after the inflate above has added the page layout.
        LabelGridView gw = (LabelGridView) findViewById(R.id.gw);
        adapter = new SlipPaperAdapter(items, getActivity());
        gw.setAdapter(adapter);

        // The argument 2 here equals payType's starting value.
        AppUtils.bindWalletPayment(getActivity(), R.id.recharge_mode_payment, null, R.color.colorDeepBlack, R.string.wallet_mode_recharge, R.string.wallet_recharge_alipay, R.string.wallet_recharge_weixin, R.string.btn_recharge, () -> selectAlipayType(), () -> selectWeixinType(), () -> rechargeSelectedPaper(), 2, false);
    }

    // 2 = Alipay, 1 = WeChat Pay
    private int payType = 2;

    private void rechargeSelectedPaper() {
        // Recharges whatever amount the adapter reports as selected, using the current payType.
        BeanSlipPaper paper = adapter.getSelectedPaper();
        PayManager.getInstance(getActivity(), null, true).recharge(getActivity(), paper,payType);
    }

    private void selectWeixinType() {
        payType = 1;
    }

    private void selectAlipayType() {
        payType = 2;
    }

    @Override
    public Call<String> getPageSize() {
        return RequestApi.createRechargeOrder(1, 1);
    }

    @Override
    protected void onMessageEvent(CityEvent event) {
        PayManager pay = PayManager.getInstance(getActivity(), null,true);
        // Event 112 reports recharge_success and 113 reports recharge_failure; any other code does
        // nothing.
        switch (event.getCode()) {
            case 112:
                pay.onPayFinished(getActivity(), 0, R.string.recharge_success, true);
                break;
            case 113:
                pay.onPayFinished(getActivity(), 1, R.string.recharge_failure, false);
                break;
        }
    }

    @Override
    protected ArrayList<Integer> getEventTypes() {
        // These two codes are the ones onMessageEvent handles.
        ArrayList<Integer> list = new ArrayList<>();
        list.add(112);
        list.add(113);
        return list;
    }

    @Override
    public boolean getLoadingTextRes() {
        return true;
    }

    @Override
    public int getLoadingHintRes() {
        return R.string.http_msg_amount_list;
    }

    @Override
    public String getDataMode() {
        return "pay/rechargeAmountList";
    }
}
