/*
 * Builds the VIP purchase page and passes payment on to PayManager. getPageSize issues
 * createVipOrder with the current payType. onItemLoaded parses the "data" array into plans,
 * inflates the layout, sizes the banner to the screen width, wires the three plan buttons and
 * fills the perk grid. A button opens the charge dialog, whose callbacks set payType through
 * onRechargeIndex and start payment through onVipRecharge. Events 112 and 113 then report the
 * outcome through PayManager.
 */
package com.seltaza.partyboy.fragment;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import app.core.common.event.CityEvent;
import com.seltaza.listen.viewclick.ClickFilter_Tool;
import app.adapter.VipRoleAdapter;
import app.callback.ViewPositionCallback;
import app.callback.VipRechargeCallback;
import app.dialog.DialogFactory;
import app.net.LayoutUtils;
import app.net.api.RequestApi;
import app.pay.PayManager;
import app.ui.fragment.PageListFragment;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.seltaza.entity.BeanVipRecharge;
import com.seltaza.entity.BeanVipRole;
import com.seltaza.partyboy.R;
import com.seltaza.utils.ScreenUtils;

import retrofit2.Call;

import java.util.ArrayList;
import java.util.List;

public class VipFragment extends PageListFragment implements VipRechargeCallback {
    /**
     * These view fields are only assigned in onItemLoaded, so they stay null until the first load.
     */
    ImageView bannerView;
    Button buyAllLifeButton;
    TextView buyAllLifeText;
    TextView allLifeDesc;
    TextView allLifePrice;
    Button buyOneYearButton;
    TextView buyOneYearText;
    TextView oneYearDesc;
    TextView oneYearPrice;
    Button buyThreeMonthButton;
    TextView buyThreeMonthText;
    TextView threeMonthDesc;
    TextView threeMonthPrice;
    RecyclerView roleGrid;
    /**
     * Starts at 2 and is replaced by onRechargeIndex. The order request, the charge dialog and
     * rechargeVip each read the value current at the moment they are called.
     */
    private int payType = 2;

    @Override
    protected ArrayList<Integer> getEventTypes() {
        ArrayList<Integer> eventTypes = new ArrayList<>();
        eventTypes.add(112);
        eventTypes.add(113);
        return eventTypes;
    }

    @Override
    public Call<String> getPageSize() {
        return RequestApi.createVipOrder(payType);
    }

    @Override
    public void onItemLoaded(JSONObject json, ViewPositionCallback viewPos, View itemView, int position) {
        // The list is built fresh on each call and captured by the button lambdas below, so every
        // load binds the buttons to its own plans.
        ArrayList<BeanVipRecharge> beanList = new ArrayList<>();
        JSONArray beans = json.getJSONArray("data");
        for (int i = 0; i < beans.size(); i++) {
            JSONObject jsonBean = beans.getJSONObject(i);
            BeanVipRecharge beanVipRecharge = JSON.parseObject(jsonBean.toString(), BeanVipRecharge.class);
            beanList.add(beanVipRecharge);
        }

        RelativeLayout.LayoutParams itemParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        // Inflation must come first, because every findViewById call below looks up views in this
        // layout.
        LayoutUtils.inflateLayout(getActivity(), itemView, position, R.layout.fragment_vip_role, itemParams);
        bannerView = (ImageView) findViewById(R.id.ivBannerVIP);
        buyAllLifeButton = (Button) findViewById(R.id.btnBuyAllLife);
        buyAllLifeText = (TextView) findViewById(R.id.tvBuyAllLife);
        allLifeDesc = (TextView) findViewById(R.id.tvAllLife);
        allLifePrice = (TextView) findViewById(R.id.tvPriceAllLife);

        buyOneYearButton = (Button) findViewById(R.id.btnBuyOneYear);
        buyOneYearText = (TextView) findViewById(R.id.tvBuyOneYear);
        oneYearDesc = (TextView) findViewById(R.id.tvOneYear);
        oneYearPrice = (TextView) findViewById(R.id.tvPriceOneYear);

        buyThreeMonthButton = (Button) findViewById(R.id.btnBuyThreeMonth);
        buyThreeMonthText = (TextView) findViewById(R.id.tvBuyThreeMonth);
        threeMonthDesc = (TextView) findViewById(R.id.tvThreeMonth);
        threeMonthPrice = (TextView) findViewById(R.id.tvPriceThreeMonth);
        roleGrid = (RecyclerView) findViewById(R.id.rcvGridView);
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) bannerView.getLayoutParams();
        int bannerWidth = getResources().getDimensionPixelSize(R.dimen.vip_banner_w);
        int bannerHeight = getResources().getDimensionPixelSize(R.dimen.vip_banner_h);
        // Keeps the banner's design aspect ratio at full screen width, and multiplying before
        // dividing limits integer rounding. For example, a 1080 px screen with 750×300 px dimens
        // gives 1080 * 300 / 750 = 432 px.
        int realHeight = ScreenUtils.getScreenWidth() * bannerHeight / bannerWidth;
        params.height = realHeight;

        // Positions are fixed: index 0 is the lifetime plan, 1 the one-year plan and 2 the
        // three-month plan. So "data" must hold at least three entries, in that order.
        setPriceText(buyAllLifeText, beanList.get(0).payAmount);
        setPriceText(buyOneYearText, beanList.get(1).payAmount);
        setPriceText(buyThreeMonthText, beanList.get(2).payAmount);

        ClickFilter_Tool.setClickFilter_Listener(buyAllLifeButton, view -> buyRecharge(beanList.get(0)));
        ClickFilter_Tool.setClickFilter_Listener(buyOneYearButton, view -> buyRecharge(beanList.get(1)));
        ClickFilter_Tool.setClickFilter_Listener(buyThreeMonthButton, view -> buyRecharge(beanList.get(2)));

        allLifeDesc.setText(beanList.get(0).vipDes);
        allLifePrice.setText(beanList.get(0).dayPrice);
        oneYearDesc.setText(beanList.get(1).vipDes);
        oneYearPrice.setText(beanList.get(1).dayPrice);
        threeMonthDesc.setText(beanList.get(2).vipDes);
        threeMonthPrice.setText(beanList.get(2).dayPrice);

        // Runs after the views are bound, because setupRoleGrid uses the roleGrid found above.
        setupRoleGrid();
    }

    private void setupRoleGrid() {
        List<BeanVipRole> roles = new ArrayList<BeanVipRole>();
        int[] iconId = {R.mipmap.vip_icon_1, R.mipmap.vip_icon_2, R.mipmap.vip_icon_3,
                R.mipmap.vip_icon_4, R.mipmap.vip_icon_5, R.mipmap.vip_icon_6,
                R.mipmap.vip_icon_7, R.mipmap.vip_icon_8, R.mipmap.vip_icon_9};
        String[] titleOne = getResources().getStringArray(R.array.vip_title_one);
        String[] titleTwo = getResources().getStringArray(R.array.vip_title_two);
        // The loop follows the nine icons, so both string arrays need at least nine entries, and
        // entry i of each goes with icon i.
        for (int i = 0; i < iconId.length; i++) {
            BeanVipRole beanVipRole = new BeanVipRole();
            beanVipRole.setVipIcon(iconId[i]);
            beanVipRole.setVipText1(titleOne[i]);
            beanVipRole.setVipText2(titleTwo[i]);
            roles.add(beanVipRole);
        }
        BaseQuickAdapter<BeanVipRole, BaseViewHolder> vipRoleAdapter = new VipRoleAdapter(roles);
        vipRoleAdapter.openLoadAnimation(1);
        vipRoleAdapter.isFirstOnly(true);
        vipRoleAdapter.setNotDoAnimationCount(3);
        // With three columns, the nine perks fill three rows.
        GridLayoutManager layoutManager = new GridLayoutManager(getContext(), 3);
        roleGrid.setLayoutManager(layoutManager);
        roleGrid.setHasFixedSize(true);
        roleGrid.setAdapter(vipRoleAdapter);
    }

    private void buyRecharge(BeanVipRecharge beanVipRecharge) {
        DialogFactory.showChargeDialog(getActivity(), this, beanVipRecharge, payType);
    }

    private void setPriceText(TextView priceText, String rmb) {
        // String.replace swaps every "*" in the vip_rmb template for the amount; for example, the
        // template "* yuan" with "68" gives "68 yuan".
        priceText.setText(getResources().getString(R.string.vip_rmb).replace("*", rmb));
    }

    @Override
    public int getLoadingHintRes() {
        return R.string.http_msg_amount_list;
    }

    @Override
    public String getDataMode() {
        return "pay/rechargeVipList";
    }

    @Override
    public void onVipRecharge(final BeanVipRecharge beanVipRecharge) {
        // The manager is fetched with the current activity on every call instead of being kept in
        // a field.
        PayManager payManager = PayManager.getInstance(getActivity(), null, true);
        payManager.rechargeVip(getActivity(), beanVipRecharge, payType);
    }

    @Override
    public void onRechargeIndex(int index) {
        // Only records the choice; the next order request, charge dialog or rechargeVip call picks
        // it up.
        payType = index;
    }

    @Override
    protected void onMessageEvent(CityEvent event) {
        // Looked up once before the switch and shared by both event cases.
        PayManager payManager = PayManager.getInstance(getActivity(), null, true);
        switch (event.getEventType()) {
            // payment succeeded
            case 112: {
                payManager.onPayFinished(getActivity(), 0, R.string.recharge_success, true);
                break;
            }

            // payment failed
            case 113: {
                payManager.onPayFinished(getActivity(), 1, R.string.recharge_failure, false);
                break;
            }
        }
    }
}
