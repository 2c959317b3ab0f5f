/*
 * Shows the user's wallet page. onItemReady inflates the layout and fills the charge balance,
 * wallet balance and three income rows from an Entity_Wallet in the intent extras, or "--" when
 * there are no extras. The charge balance is updated later by event 114, which getEventList
 * registers and printEvent handles. The recharge button opens recharge. The withdraw button passes
 * the sex and balance to checkWithdraw, which either shows a coin transfer dialog that ends in
 * requestRechargeCoins or opens Activity_Withdraw_Deposit. The app bar switches between an image
 * and a flat color as it expands and collapses.
 */
package com.seltaza.partyboy.page;

import com.alibaba.fastjson.JSONObject;
import app.callback.IndexCallback;
import app.core.common.event.CityEvent;
import com.seltaza.listen.viewclick.ClickFilter_Tool;
import app.net.LayoutUtils;
import app.net.LoadState;
import app.net.api.RequestApi;
import app.network.DialogCallback;
import app.network.RetryApi;
import app.dialog.DialogFactory;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.seltaza.app.PartyBoyManager;
import com.seltaza.core.page.linkage.Base_LinkageRecyclerViewActivity;
import com.seltaza.entity.Entity_Wallet;
import com.seltaza.partyboy.R;
import com.seltaza.partyboy.fragment.ConsumptionListFragment;
import com.seltaza.partyboy.fragment.RechargeWithdrawListFragment;
import com.seltaza.partyboy.fragment.RevenueFragment;
import com.seltaza.utils.AppUtils;
import com.seltaza.utils.ViewPagerHelper;
import com.seltaza.view.NoScrollViewPager;
import com.google.android.material.appbar.AppBarLayout;
import com.magic.indicators.HXLinePagerIndicator;
import com.magic.indicators.LinePagerIndicatorEx;

import retrofit2.Call;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView;

public class Activity_Wallet_Mine extends Base_LinkageRecyclerViewActivity {

    @Override
    protected int getTitleRes() {
        return R.string.wallet_mine;
    }

    @Override
    protected int getBodyColorRes() {
        return R.color.colorSettingBg;
    }

    /**
     * Paired with onCollapsed: the expanded app bar shows the wallet image, and the collapsed one
     * a plain colorSettingBg fill.
     */
    @Override
    public void onExpanded() {
        ((AppBarLayout) findViewById(R.id.appbar_topic)).setBackgroundResource(R.mipmap.wallet_bg);
    }

    @Override
    public void onCollapsed() {
        ((AppBarLayout) findViewById(R.id.appbar_topic)).setBackgroundColor(getResources().getColor(R.color.colorSettingBg));
    }

    @Override
    protected void printEvent(CityEvent message) {
        // Only code 114 updates the charge balance, with the event content as its text. 114 is
        // also the only code listed in getEventList.
        if (message.getCode() == 114) {
            ((TextView) findViewById(R.id.tv_charge_balance)).setText("" + message.getContent());
        }
    }

    @Override
    protected boolean isTitleKeptWhenCollapsed() {
        return true;
    }

    @Override
    protected ArrayList<Integer> getEventList() {
        // Event codes this page asks for; printEvent checks for the same code 114.
        ArrayList<Integer> arrayList = new ArrayList<>();
        arrayList.add(114);
        return arrayList;
    }

    @Override
    protected void onItemReady(LoadState loadState, JSONObject responseBean, int section) {
        setTitleStyle(false);
        LayoutUtils.inflateActivityLayout(this, section, R.layout.page_wallet_mine, new RelativeLayout.LayoutParams(-1, -1));
        ((AppBarLayout) findViewById(R.id.appbar_topic)).addOnOffsetChangedListener(this);
        TextView chargeBalance = findViewById(R.id.tv_charge_balance);
        TextView walletBalance = findViewById(R.id.tv_wallet_balance);
        // The three income rows reuse one layout, so each income_title and income_number is found
        // inside its own row view.
        View inviteIncome = findViewById(R.id.invite_income);
        ((TextView) inviteIncome.findViewById(R.id.income_title)).setText(R.string.wallet_invite_income);
        TextView inviteIncomeNumber = inviteIncome.findViewById(R.id.income_number);
        View chattingIncome = findViewById(R.id.chatting_income);
        ((TextView) chattingIncome.findViewById(R.id.income_title)).setText(R.string.wallet_chat_earnings);
        TextView chattingIncomeNumber = chattingIncome.findViewById(R.id.income_number);
        View giftIncome = findViewById(R.id.guard_gift_income);
        ((TextView) giftIncome.findViewById(R.id.income_title)).setText(R.string.wallet_gift_earnings);
        TextView giftIncomeNumber = giftIncome.findViewById(R.id.income_number);
        // With extras present, the Entity_Wallet under "key_parcelable" supplies all five numbers.
        // Without extras, every field shows "--".
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            Entity_Wallet wallet = extras.getParcelable("key_parcelable");
            chargeBalance.setText("" + wallet.getChargeCoins());
            walletBalance.setText("" + wallet.getBlanceCoins());
            inviteIncomeNumber.setText("" + wallet.getInviteIncome());
            chattingIncomeNumber.setText("" + wallet.getChatIncome());
            giftIncomeNumber.setText("" + wallet.getGiftGuardIncome());
        } else {
            chargeBalance.setText("--");
            walletBalance.setText("--");
            inviteIncomeNumber.setText("--");
            chattingIncomeNumber.setText("--");
            giftIncomeNumber.setText("--");
        }
        ClickFilter_Tool.setClickFilter_Listener(findViewById(R.id.btn_recharge), view -> AppUtils.openRecharge(this));
        // The extras are read again at click time. Without them, the sex comes from the logged-in
        // user's info and the money is -1, which checkWithdraw treats as an unknown balance.
        ClickFilter_Tool.setClickFilter_Listener(findViewById(R.id.btn_withdraw), view -> {
            Bundle bundle = getIntent().getExtras();
            if (bundle != null) {
                Entity_Wallet wallet = bundle.getParcelable("key_parcelable");
                checkWithdraw(wallet.getSex(), wallet.getBlanceCoins());
            } else {
                checkWithdraw(PartyBoyManager.getInstance().getUserInfo().getSex(), -1);
            }
        });
        MagicIndicator magicIndicator = findViewById(R.id.magic_indicator);
        NoScrollViewPager viewPager = findViewById(R.id.magic_vp);
        // The fragment order must match the wallet_tab_items titles, because tab i selects page i.
        List<Fragment> fragments = new ArrayList<>();
        fragments.add(new ConsumptionListFragment());
        fragments.add(new RechargeWithdrawListFragment());
        fragments.add(new RevenueFragment());

        final List<String> titles = Arrays.asList(getResources().getStringArray(R.array.wallet_tab_items));
        // The navigator here is set up the same way as on the union page: evenly spread titles,
        // gray and black title colors, and an accelerate/decelerate line indicator.
        CommonNavigator commonNavigator = new CommonNavigator(this);
        commonNavigator.setAdjustMode(true);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return titles == null ? 0 : titles.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int i) {
                SimplePagerTitleView titleView = new SimplePagerTitleView(context);
                titleView.setText(titles.get(i));
                titleView.setNormalColor(getResources().getColor(R.color.colorNormalGray));
                titleView.setSelectedColor(getResources().getColor(R.color.colorDeepBlack));
                titleView.setTextSize(16f);
                int padding = getResources().getDimensionPixelSize(R.dimen.tab_space_login);
                titleView.setPadding(padding, 0, padding, 0);
                ClickFilter_Tool.setClickFilter_Listener(titleView, view -> viewPager.setCurrentItem(i));
                return titleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicatorEx indicator = new HXLinePagerIndicator(context);
                indicator.setMode(2);
                indicator.setLineHeight(context.getResources().getDimensionPixelSize(R.dimen.tab_indicator_wallet_h));
                indicator.setLineWidth(context.getResources().getDimensionPixelSize(R.dimen.tab_indicator_wallet_w));
                indicator.setRoundRadius(context.getResources().getDimensionPixelSize(R.dimen.shape_round_wallet));
                indicator.setStartInterpolator(new AccelerateInterpolator());
                indicator.setEndInterpolator(new DecelerateInterpolator(2.0f));
                return indicator;
            }
        });

        magicIndicator.setNavigator(commonNavigator);
        if (titles != null) {
            ViewPagerHelper.setupWithIndicatorDefault(magicIndicator, viewPager, fragments, titles, getSupportFragmentManager(), null, 0);
        }
    }

    /**
     * The first argument receives a sex value. Only the value 1 goes to the coin transfer branch;
     * any other value opens Activity_Withdraw_Deposit, whose default withdraw type is -1. For
     * example, 1 with a balance of 500 opens the transfer dialog for 500, while 1 with -1 (no
     * extras) only shows the network-failure toast.
     */
    private void checkWithdraw(int isUnion, int money) {
        if (isUnion == 1) {
            if (money == -1) {
                AppUtils.showToastRes(R.string.http_network_fail);
            } else {
                // The dialog returns the amount the user chose, and that amount is what
                // requestRechargeCoins sends, not the balance passed in.
                DialogFactory.showCoinsTransferDialog(this, (IndexCallback) money1 -> requestRechargeCoins(money1), money);
            }
            return;
        }
        AppUtils.startActivityWithBundle(this, Activity_Withdraw_Deposit.class, null);
    }

    private void requestRechargeCoins(int money) {
        // The LoadState carries the progress message and the request path.
        LoadState loadState = new LoadState<>(R.string.http_msg_recharge_coins, 0, "pay/balanceToRechargeCoins");
        Call<String> observable = RequestApi.exchangeCoins(money);
        // Only success shows feedback here, a success toast. The progress, hide and failure
        // callbacks are left empty.
        RetryApi.request(observable, new DialogCallback() {
            @Override
            public void onProgress(int index) {

            }

            @Override
            public void onSuccess(LoadState loadState, JSONObject responseBean2) {
                AppUtils.showToastRes(R.string.hint_operate_success);
            }

            @Override
            public void onHide() {

            }

            @Override
            public void onFailure(LoadState loadState, int statusCode) {
            }
        }, loadState, this);

    }

}
