/*
 * Shows the user's union detail page. getDataSource supplies the detail request and getRequestTag
 * its tag. onItemReady then builds the whole page from the response in one pass. It maps the
 * response's data object onto a BeanUnionDetail, inflates the layout and fills the balance, the
 * RMB amount, two rate rows and the invite code from that bean. It then wires the withdraw and
 * share buttons and a three-tab pager whose titles come from a string array. The click lambdas
 * capture the same bean, so later taps act on the values parsed at load time.
 */
package com.seltaza.partyboy.page;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.seltaza.listen.viewclick.ClickFilter_Tool;
import app.net.LayoutUtils;
import app.net.LoadState;
import app.net.api.RequestApi;

import android.content.Context;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.StringRes;
import androidx.fragment.app.Fragment;

import com.seltaza.core.page.linkage.Base_LinkageRecyclerViewActivity;
import com.seltaza.entity.BeanUnionDetail;
import com.seltaza.partyboy.R;
import com.seltaza.partyboy.fragment.AnchorListFragment;
import com.seltaza.partyboy.fragment.UnionIncomeListFragment;
import com.seltaza.partyboy.fragment.UnionWithdrawListFragment;
import com.seltaza.utils.AppUtils;
import com.seltaza.utils.AppUtils2;
import com.seltaza.utils.TextViewUtils;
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

public class Activity_Union_Mine extends Base_LinkageRecyclerViewActivity {

    @Override
    public Call<String> getDataSource() {
        // The arguments are passed unchanged to RequestApi.getUnionDetail.
        return RequestApi.getUnionDetail(null, 15, 1);
    }

    @Override
    public String getRequestTag() {
        // Tag string for this request; it matches the request path.
        return "app/union/detail";
    }

    @Override
    protected void onItemReady(LoadState loadState, JSONObject responseBean, int section) {
        // The data object is turned back into a JSON string and mapped onto BeanUnionDetail. Every
        // view below and both click lambdas read from this one bean.
        BeanUnionDetail unionDetail = JSON.parseObject(responseBean.getJSONObject("data").toString(), BeanUnionDetail.class);

        setTitleStyle(false);
        // The page layout must be inflated into the section before any findViewById below, because
        // all of those views live in page_union_mine. The -1, -1 layout params are MATCH_PARENT in
        // both directions.
        LayoutUtils.inflateActivityLayout(this, section, R.layout.page_union_mine, new RelativeLayout.LayoutParams(-1, -1));
        ((AppBarLayout) findViewById(R.id.appbar_topic)).addOnOffsetChangedListener(this);
        // Tapping the balance opens the union withdraw page with this union's id (see
        // buildLoader). The click filter wraps the listener.
        ClickFilter_Tool.setClickFilter_Listener(findViewById(R.id.union_balance_container), view2 -> buildLoader(unionDetail.getId()));
        ((TextView) findViewById(R.id.tv_union_balance)).setText("" + unionDetail.getTotalAmount());
        // The total amount is divided by 100.0 as a double before formatting, so a total of 12345
        // gives 123.45 before formatMoney. The balance line above shows the raw integer.
        TextViewUtils.setFormattedText((TextView) findViewById(R.id.TV_RMB), R.string.rmb_value, ("" + AppUtils.formatMoney(unionDetail.getTotalAmount() / ((double) 100))), this);
        // The rates are fractions; bindRateItem scales them to percent.
        bindRateItem(R.id.union_rate_recharge, R.string.union_rate_recharge_income, unionDetail.getRechargeIncomeRate());
        bindRateItem(R.id.union_rate_income, R.string.union_rate_income, unionDetail.getIncomeRate());
        TextView textView5 = findViewById(R.id.tv_invite_code);
        // A null or blank invite code shows a single space instead of the code.
        if (AppUtils.nullIfBlank(unionDetail.getInvitateSelfCode()) != null) {
            textView5.setText(unionDetail.getInvitateSelfCode());
        } else {
            textView5.setText(" ");
        }

        // Sharing passes the raw invite code, even when the label above shows a blank.
        ClickFilter_Tool.setClickFilter_Listener(findViewById(R.id.btn_invite_shared), (view -> {
            shareInviteCode(unionDetail.getInvitateSelfCode());
        }));
        MagicIndicator magicIndicator = findViewById(R.id.magic_indicator);
        NoScrollViewPager viewPager = findViewById(R.id.magic_vp);
        // The fragment order must match the order of the union_tab_items titles, because tab i
        // selects pager page i.
        List<Fragment> fragments = new ArrayList<>();
        fragments.add(new AnchorListFragment());
        fragments.add(new UnionWithdrawListFragment());
        fragments.add(new UnionIncomeListFragment());

        // Arrays.asList never returns null, so the null checks in getCount and before setup always
        // pass. The tab count is the array's length.
        final List<String> titles = Arrays.asList(getResources().getStringArray(R.array.union_tab_items));
        CommonNavigator commonNavigator = new CommonNavigator(this);
        // Adjust mode makes the titles share the navigator's width instead of scrolling.
        commonNavigator.setAdjustMode(true);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return titles == null ? 0 : titles.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int i) {
                SimplePagerTitleView colorTransitionPagerTitleView = new SimplePagerTitleView(context);
                colorTransitionPagerTitleView.setText(titles.get(i));
                colorTransitionPagerTitleView.setNormalColor(getResources().getColor(R.color.colorNormalGray));
                colorTransitionPagerTitleView.setSelectedColor(getResources().getColor(R.color.colorDeepBlack));
                colorTransitionPagerTitleView.setTextSize(16f);
                int padding = getResources().getDimensionPixelSize(R.dimen.tab_space_login);
                colorTransitionPagerTitleView.setPadding(padding, 0, padding, 0);
                // The index i is captured per title, so a tap moves the pager straight to that
                // title's page.
                ClickFilter_Tool.setClickFilter_Listener(colorTransitionPagerTitleView, (view -> {
                    viewPager.setCurrentItem(i);

                }));
                return colorTransitionPagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicatorEx homeIndicator = new HXLinePagerIndicator(context);
                homeIndicator.setMode(2);
                homeIndicator.setLineHeight(context.getResources().getDimensionPixelSize(R.dimen.tab_indicator_wallet_h));
                homeIndicator.setLineWidth(context.getResources().getDimensionPixelSize(R.dimen.tab_indicator_wallet_w));
                homeIndicator.setRoundRadius(context.getResources().getDimensionPixelSize(R.dimen.shape_round_wallet));
                // The line's start edge accelerates and its end edge decelerates with factor 2, so
                // the two ends move at different rates during a swipe.
                homeIndicator.setStartInterpolator(new AccelerateInterpolator());
                homeIndicator.setEndInterpolator(new DecelerateInterpolator(2.0f));
                return homeIndicator;
            }
        });

        // The navigator is attached to the indicator first; setupWithIndicatorDefault then links
        // the indicator, the pager, the fragments and the titles.
        magicIndicator.setNavigator(commonNavigator);
        if (titles != null) {
            ViewPagerHelper.setupWithIndicatorDefault(magicIndicator, viewPager, fragments, titles, getSupportFragmentManager(), null, 0);
        }
    }

    /**
     * Opens Activity_Withdraw_Union with the union id as an int extra. That page reads an int
     * extra and passes it to WithdrawDepositFragment as the withdraw type.
     */
    private void buildLoader(int id) {
        AppUtils.startActivityWithIntExtra(this, id, Activity_Withdraw_Union.class);

    }

    /**
     * Shares the invite code through the promote-URL helper. The code may be null or blank.
     */
    private void shareInviteCode(String inviteCode) {
        AppUtils2.shareWithPromoteUrl(this, inviteCode);
    }

    /**
     * Each rate row is a layout with its own tv_title and tv_rate, so they are looked up inside
     * the row view. The rate is multiplied by 100 and followed by '%': 0.15 becomes
     * formatMoney(15.0) + "%".
     */
    private void bindRateItem(int id, @StringRes int title, double rate) {
        View view = findViewById(id);
        ((TextView) view.findViewById(R.id.tv_title)).setText(title);
        ((TextView) view.findViewById(R.id.tv_rate)).setText(AppUtils.formatMoney(rate * 100) + '%');
    }

    @Override
    protected int getBodyColorRes() {
        return R.color.colorWindowBg;
    }

    @Override
    protected int getTitleRes() {
        return R.string.title_union_mine;
    }
}
