/*
 * Loads the list of recharge amounts, shows them in a grid and starts a payment for the selected
 * amount with the chosen method. parseSuccessData builds BeanSlipPaper items from the response's
 * "data" array, loads page_recharge into the container and wires the method and confirm callbacks.
 * The two method callbacks only change rechargeMode; the confirm callback reads the adapter's
 * current selection and hands it to PaymentManager. Payment results arrive later as actions 112
 * and 113, and each is shown in a result dialog.
 */
package com.seltaza.partyboy.fragment;

import android.view.View;
import android.widget.RelativeLayout;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.seltaza.adapter.Adapter_Recharge_Paper;
import com.seltaza.agency.IReloadAction;
import com.seltaza.core.fragment.BasePageFragment;
import com.seltaza.entity.BeanSlipPaper;
import app.core.common.event.CityEvent;
import com.seltaza.partyboy.R;
import com.seltaza.payment.PayListener;
import com.seltaza.payment.PaymentManager;
import com.seltaza.retrofit_api.NetXmlUtils;
import com.seltaza.retrofit_api.common_api.API_Tools;
import com.seltaza.utils.LabelGridView;
import com.seltaza.utils.PageTools;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;

public class Fragment_Recharge extends BasePageFragment implements PayListener{
    private static final String ALIPAY_SUCCESS = "9000";
    private static final int SDK_PAY_FLAG = 1;
    Adapter_Recharge_Paper adapterRechargePaper;
    /**
     * Starts at 2, the same value actionAlipay sets; actionWeChat sets 1, and actionRecharge
     * passes whichever was chosen last.
     */
    private int rechargeMode = 2;


    @Override
    public Call<String> getPageCallAPI() {
        return API_Tools.requestPayRechargeAmountList(1,1);
    }

    @Override
    public void parseSuccessData(JSONObject responseJson, IReloadAction reloadAction, View llyContainer, int layoutId) {
        // entity construct
        List<BeanSlipPaper> dataList = new ArrayList<>();
        // Each element of "data" becomes one BeanSlipPaper, kept in response order.
        JSONArray jsonArray = responseJson.getJSONArray("data");
        for (int i = 0; i < jsonArray.size(); i++) {
            JSONObject dataJson = jsonArray.getJSONObject(i);
            BeanSlipPaper ticketEntity = JSON.parseObject(dataJson.toString(), BeanSlipPaper.class);
            dataList.add(ticketEntity);
        }
        // list slip
        RelativeLayout.LayoutParams lparams = new RelativeLayout.LayoutParams(-1, -1);
        NetXmlUtils.loadXmlToContainer(getActivity(), llyContainer, layoutId,R.layout.page_recharge, lparams);
        LabelGridView mGridView = (LabelGridView) findViewById(R.id.gw);
        adapterRechargePaper = new Adapter_Recharge_Paper(dataList, getActivity());
        mGridView.setAdapter(adapterRechargePaper);

        // The three lambdas route to actionAlipay, actionWeChat and actionRecharge in that order.
        PageTools.initRechargeMode(getActivity(), R.id.recharge_mode_payment, null, R.color.colorDeepBlack,
                R.string.wallet_mode_recharge, R.string.wallet_recharge_alipay, R.string.wallet_recharge_weixin, R.string.btn_recharge,
                () -> actionAlipay(),
                () -> actionWeChat(),
                () -> actionRecharge(), 2);
    }

    private void actionAlipay() {
        rechargeMode = 2;
    }

    private void actionWeChat() {
        rechargeMode = 1;
    }

    private void actionRecharge() {
        // In the shown code this runs only from the callback registered in parseSuccessData, after
        // adapterRechargePaper has been assigned.
        BeanSlipPaper currentPaper = adapterRechargePaper.getCurrentPaper();
        PaymentManager.getInstance(getActivity(), this, true).actionPayment(getActivity(), currentPaper, rechargeMode);
    }

    @Override
    protected ArrayList<Integer> getActionList() {
        ArrayList<Integer> list = new ArrayList<>();
        list.add(112);
        list.add(113);
        return list;
    }

    @Override
    protected void receiveMessage(CityEvent mEvent) {
        // Takes the same arguments as in actionRecharge.
        PaymentManager mInstance = PaymentManager.getInstance(getActivity(), this, true);
        int action = mEvent.getMsg_action();
        switch (action){
            // Success shows recharge_success with 0 and true, failure shows recharge_failure with
            // 1 and false, and any other action does nothing.
            case 112:
                mInstance.displayRechargeDialog(getActivity(), 0, R.string.recharge_success, true);
                break;
            case 113:
                mInstance.displayRechargeDialog(getActivity(), 1, R.string.recharge_failure, false);
                break;
        }
    }

    @Override
    public int getLoadingMsgId() {
        return R.string.http_msg_amount_list;
    }

    @Override
    public void updatePage() {

    }

    @Override
    public String getURL() {
        return "pay/rechargeAmountList";
    }

    @Override
    public boolean isUseCache() {
        return true;
    }
}
