/*
 * Shows the user's promotion page. The base linkage activity fetches data through getDataSource
 * under the tag from getRequestTag, and hands the JSON to onItemReady. onItemReady parses the
 * "data" object into BeanRecommendPageData and inflates the promotion layout into the given item
 * slot. It fills in the balance, invite count, commission and reward texts, and wires the copy,
 * share-link and share-poster buttons to one invitation code. It ends by building a two-tab area:
 * a MagicIndicator whose titles come from a string array, linked to a NoScrollViewPager that holds
 * the recommend-record and charge-record fragments.
 */
package com.seltaza.partyboy.page;

import app.net.LayoutUtils;
import app.net.LoadState;
import app.net.api.RequestApi;
import com.seltaza.listen.viewclick.ClickFilter_Tool;

import android.content.Context;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.seltaza.app.PartyBoyManager;
import com.seltaza.core.page.linkage.Base_LinkageRecyclerViewActivity;
import com.seltaza.entity.BeanRecommendPageData;
import com.seltaza.entity.BeanUserMine;
import com.seltaza.partyboy.R;
import com.seltaza.partyboy.fragment.ChargeRecordFragment;
import com.seltaza.partyboy.fragment.RecommendRecordFragment;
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

public class Activity_Native_Promotion extends Base_LinkageRecyclerViewActivity {

    @Override
    public Call<String> getDataSource() {
        return RequestApi.getMyRecommendPageData();
    }

    @Override
    public String getRequestTag() {
        return "user/my/recommend/page/data";
    }

    /**
     * Prefers the logged-in user's room number as the invitation code. The fallback def is
     * returned only when PartyBoyManager has no user info; a present user whose room number is
     * null yields null.
     */
    private String inviteCodeOrDefault(String def){
        BeanUserMine user = PartyBoyManager.getInstance().getUserInfo();
        return null != user ? user.getRoomNumber() : def;
    }

    @Override
    protected void onItemReady(LoadState state, JSONObject json, int itemId) {
        JSONObject obj = json.getJSONObject("data");
        final BeanRecommendPageData data = JSON.parseObject(obj.toString(), BeanRecommendPageData.class);
        // Resolved once, before any view is filled; the copy and share listeners below capture
        // this value, so later changes to user info don't reach them.
        final String invitationCode = inviteCodeOrDefault(data.invitateSelfCode);
        //扩展Activity内容
        setTitleStyle(false);
        // -1, -1 are MATCH_PARENT for width and height, so the promotion layout fills the slot
        // that itemId identifies.
        LayoutUtils.inflateActivityLayout(this, itemId, R.layout.page_native_promotion, new RelativeLayout.LayoutParams(-1, -1));
        ((AppBarLayout) findViewById(R.id.appbar_topic)).addOnOffsetChangedListener(this);
        //数据加载
        ((TextView) findViewById(R.id.tvPromotionBalance)).setText(""+data.income);
        // The invite count goes through a formatted string resource. In the reward note below,
        // String.replace swaps every '#' for chargeRewardRate and every '*' for inviteIncomeRate;
        // with rates 5 and 10, "# ... *" becomes "5 ... 10".
        TextViewUtils.setFormattedNumberText((TextView) findViewById(R.id.tvInviteNumber),
                R.string.invitation_numbers, data.inventUserCount, this);
        ((TextView) findViewById(R.id.tvCommissionReward)).setText(data.commisionRate+"%");
        ((TextView) findViewById(R.id.tvRewardNote))
                .setText(getResources().getString(R.string.reward_note)
                        .replace("#", ""+data.chargeRewardRate).replace("*", ""+data.inviteIncomeRate));
        ((TextView) findViewById(R.id.tvInviteCode)).setText(invitationCode);
        //事件处理
        ClickFilter_Tool.setClickFilter_Listener((TextView) findViewById(R.id.tvCopyInviteCode), view -> {
            // Copies the captured invitation code, then confirms with a toast.
            AppUtils.copyToClipboard(this, invitationCode);
            AppUtils.showToastRes(R.string.copy_code_success);
        });
        ClickFilter_Tool.setClickFilter_Listener((Button) findViewById(R.id.btnSharedLink), view ->{
            // The shared link is built from the same captured code.
            AppUtils2.shareWithPromoteUrl(this, invitationCode);
        });
        ClickFilter_Tool.setClickFilter_Listener((Button) findViewById(R.id.btnSharedPoster), view ->{
            // Poster sharing is passed only the activity, not the code.
            AppUtils2.sharePoster(this);
        });
        MagicIndicator magicIndicator = findViewById(R.id.magic_indicator);
        NoScrollViewPager mViewPager = (NoScrollViewPager) findViewById(R.id.magic_vp);
        // Fragment order must match the title order in promotion_tab_items: index 0 is the
        // recommend record and index 1 the charge record, because a tab click selects the pager
        // page by that same index.
        List<Fragment> listFragment = new ArrayList<>();
        listFragment.add(new RecommendRecordFragment());
        listFragment.add(new ChargeRecordFragment());
        final List<String> tabs = Arrays.asList(getResources().getStringArray(R.array.promotion_tab_items));
        CommonNavigator commonNavigator = new CommonNavigator(this);
        // Adjust mode makes the titles share the navigator's width instead of scrolling.
        commonNavigator.setAdjustMode(true);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return tabs == null ? 0 : tabs.size();
            }
            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                // A new title view is built for each index, with gray and black text for the
                // unselected and selected states.
                SimplePagerTitleView simplePagerTitleView = new SimplePagerTitleView(context);
                simplePagerTitleView.setText(tabs.get(index));
                simplePagerTitleView.setNormalColor(getResources().getColor(R.color.colorNormalGray));
                simplePagerTitleView.setSelectedColor(getResources().getColor(R.color.colorDeepBlack));
                simplePagerTitleView.setTextSize(16f);
                int padding = getResources().getDimensionPixelSize(R.dimen.tab_space_login);
                simplePagerTitleView.setPadding(padding,0, padding, 0);
                // The captured index maps the tapped title straight to a pager page.
                ClickFilter_Tool.setClickFilter_Listener(simplePagerTitleView, (view) -> mViewPager.setCurrentItem(index));
                return simplePagerTitleView;
            }
            @Override
            public IPagerIndicator getIndicator(Context context) {
                // The line's height, width and corner radius come from the wallet tab dimens. The
                // two interpolators move its leading and trailing edges at different speeds during
                // a swipe.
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
        // The navigator is attached before the helper links the indicator to the pager, so the
        // titles and line exist when paging starts.
        magicIndicator.setNavigator(commonNavigator);
        if (null != tabs){
            ViewPagerHelper.setupWithIndicatorDefault(magicIndicator, mViewPager, listFragment, tabs, getSupportFragmentManager(), null, 0);
        }
    }

    /**
     * Resource ids that the base activity reads for the page title and body background.
     */
    @Override
    protected int getTitleRes() {
        return R.string.setting_invitation_promote;
    }
    @Override
    protected int getBodyColorRes() {
        return R.color.colorWindowBg;
    }
}
