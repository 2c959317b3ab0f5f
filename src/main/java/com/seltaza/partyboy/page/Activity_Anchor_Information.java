/*
 * Shows one anchor's detail. The linkage base class runs the request from getDataSource, and
 * onItemReady parses the response's data object into a BeanAnchorDetail, inflates the page layout
 * and fills in avatar, name, ID, phone, certification state, two commission rows and a three-tab
 * statistics pager. Only the recharge row is clickable: it opens a rate dialog whose choice
 * modifyRechargeRate posts and, on success, writes back into the same bean and row. Event code
 * 115, registered in getEventList, hides the certification block once the layout exists.
 */
package com.seltaza.partyboy.page;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import app.core.common.event.CityEvent;
import com.seltaza.listen.viewclick.ClickFilter_Tool;

import app.dialog.DialogFactory;
import app.util.image.ImageLoader;
import app.net.LayoutUtils;
import app.net.LoadState;
import app.net.api.RequestApi;
import app.network.DialogCallback;
import app.network.RetryApi;

import android.content.Context;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.DrawableRes;
import androidx.annotation.IdRes;
import androidx.annotation.StringRes;
import androidx.fragment.app.Fragment;

import com.seltaza.core.page.linkage.Base_LinkageRecyclerViewActivity;
import com.seltaza.entity.BeanAnchorDetail;
import com.seltaza.partyboy.R;
import com.seltaza.partyboy.fragment.Fragment_Statistics_Anchor;
import com.seltaza.utils.AppUtils;
import com.seltaza.utils.TextViewUtils;
import com.seltaza.utils.ViewPagerHelper;
import com.seltaza.view.NoScrollViewPager;
import com.google.android.material.appbar.AppBarLayout;
import com.magic.indicators.HXLinePagerIndicator;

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

public class Activity_Anchor_Information extends Base_LinkageRecyclerViewActivity {

    @Override
    public String getRequestTag() {
        return "app/union/surbordinate/anchor/detail";
    }

    private String getAnchorId() {
        // The anchor id comes from the key_value extra and is reread for the detail request, the
        // statistics tabs and the rate change, so the intent must carry it.
        return getIntent().getExtras().getString("key_value");
    }

    @Override
    protected ArrayList<Integer> getEventList() {
        ArrayList<Integer> list = new ArrayList<>();
        // Only this code is subscribed; printEvent checks for the same value.
        list.add(115);
        return list;
    }

    @Override
    public Call<String> getDataSource() {
        return RequestApi.getUserDetail(getAnchorId());
    }

    @Override
    protected void onItemReady(final LoadState state, JSONObject json, int headerHeight) {
        Object jsonObject = json.getJSONObject("data");

        // Round-trips the data object through its JSON text to bind it to BeanAnchorDetail; the
        // response must contain data, or toString is called on null.
        final BeanAnchorDetail anchorDetail = JSON.parseObject(jsonObject.toString(), BeanAnchorDetail.class);

        setTitleStyle(false);

        // The page layout is inflated only here, using headerHeight, so every findViewById that
        // follows depends on this call coming first.
        LayoutUtils.inflateActivityLayout(this, headerHeight, R.layout.page_anchor_information, new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));

        //创建标题栏滚动偏移
        AppBarLayout appBarLayout = findViewById(R.id.appbar_topic);
        // The activity itself receives the app bar's offset changes.
        appBarLayout.addOnOffsetChangedListener(this);

        //头像
        ImageView iv_head = findViewById(R.id.iv_user_photo);
        ImageLoader.Builder builder = new ImageLoader.Builder(this);
        builder.into(iv_head).setUrl(anchorDetail.getAvatar()).setPlaceholder(R.mipmap.default_square).setError(R.mipmap.default_square);
        builder.build();

        //昵称
        ((TextView)findViewById(R.id.tv_nickname)).setText(anchorDetail.getName());

        //ID
        String id = "ID:" + anchorDetail.getInvitateSelfCode();
        ((TextView)findViewById(R.id.tv_ID)).setText(id);

        //手机号
        TextViewUtils.setFormattedText((TextView)findViewById(R.id.tv_phone), R.string.anchor_phone, anchorDetail.getMobile(), this);

        //判断认证状态
        LinearLayout certification_container = findViewById(R.id.certification_container);

        // An identityStatus of 2 hides the certification block; any other value shows it.
        if (anchorDetail.getIdentityStatus() == 2){
            certification_container.setVisibility(View.GONE);
        } else {
            certification_container.setVisibility(View.VISIBLE);
        }

        //充值分成
        setAwardRow(R.id.anchor_award_recharge, R.mipmap.union_anchor_recharge, R.string.anchor_award_recharge, R.string.anchor_award_modify, anchorDetail.getUnionRechargeRate());

        //修改充值分成
        View recharge_container = findViewById(R.id.anchor_award_recharge);

        // The row view is passed along so a successful change can update its rate text directly,
        // and the captured bean lets the dialog start from the current rate.
        ClickFilter_Tool.setClickFilter_Listener(recharge_container,v -> {onRechargeClick(anchorDetail, v);});

        //流水分成
        setAwardRow(R.id.anchor_award_income, R.mipmap.union_anchor_income, R.string.anchor_award_income, R.string.anchor_award_platform, anchorDetail.getUnionIncomeFeeRate());

        //流水
        MagicIndicator magicIndicator = findViewById(R.id.magic_indicator);
        final NoScrollViewPager viewPager = findViewById(R.id.magic_vp);

        final String anchorId = getAnchorId();

        final List<Fragment> fragmentList = new ArrayList<>();
        // The three fragments share the anchor id and differ only in endpoint. Their order must
        // match R.array.anchor_tab_items, since tapping the title at index i selects pager page i.
        fragmentList.add(new Fragment_Statistics_Anchor(anchorId, "app/surbordinate/anchor/income/statistics"));
        fragmentList.add(new Fragment_Statistics_Anchor(anchorId, "app/surbordinate/anchor/commission/statistics"));
        fragmentList.add(new Fragment_Statistics_Anchor(anchorId, "app/surbordinate/anchor/invite/statistics"));

        final List<String> mDataList = Arrays.asList(getResources().getStringArray(R.array.anchor_tab_items));

        final CommonNavigator navigator = new CommonNavigator(this);
        // Adjust mode spreads the titles across the navigator width instead of letting them
        // scroll.
        navigator.setAdjustMode(true);
        navigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return mDataList == null ? 0 : mDataList.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                SimplePagerTitleView simplePagerTitleView = new SimplePagerTitleView(context);
                //Show Title Text
                simplePagerTitleView.setText(mDataList.get(index));
                //Sahowed Title Style
                simplePagerTitleView.setNormalColor(getResources().getColor(R.color.colorNormalGray));
                simplePagerTitleView.setSelectedColor(getResources().getColor(R.color.colorDeepBlack));
                simplePagerTitleView.setTextSize(16);
                int paddings = getResources().getDimensionPixelSize(R.dimen.tab_space_login);
                simplePagerTitleView.setPadding(paddings, 0, paddings, 0);

                ClickFilter_Tool.setClickFilter_Listener(simplePagerTitleView, v -> viewPager.setCurrentItem(index));
                return simplePagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                // The line indicator is sized from the wallet tab dimensions, accelerating at its
                // start and decelerating with factor 2 at its end.
                HXLinePagerIndicator indicator = new HXLinePagerIndicator(context);

                indicator.setMode(2);
                indicator.setLineHeight(context.getResources().getDimensionPixelSize(R.dimen.tab_indicator_wallet_h));
                indicator.setLineWidth(context.getResources().getDimensionPixelSize(R.dimen.tab_indicator_wallet_w));
                indicator.setRoundRadius(context.getResources().getDimensionPixelSize(R.dimen.shape_round_wallet));
                indicator.setStartInterpolator(new AccelerateInterpolator());
                indicator.setEndInterpolator(new DecelerateInterpolator(2.0f));
                return indicator;
            }
        });
        magicIndicator.setNavigator(navigator);

        if(mDataList != null){
            ViewPagerHelper.setupWithIndicatorDefault(magicIndicator, viewPager, fragmentList, mDataList, getSupportFragmentManager(), null, 0);
        }
    }

    /**
     * Rates are kept as fractions and shown as percentages: 0.5 becomes formatMoney(50.0) followed
     * by %.
     */
    private void setRateText(TextView rateView, double rate) {
        String text = AppUtils.formatMoney(rate * 100) + "%";

        rateView.setText(text);
    }

    /**
     * Fills one commission row. The container must hold views with the ids iv_award,
     * tv_award_title, tv_award_rate and tv_award_action, which both rows reuse.
     */
    private void setAwardRow(@IdRes int container_id, @DrawableRes int icon_id, @StringRes int title_id, @StringRes int action_id, double rate) {
        View row_container = findViewById(container_id);

        //图标
        ImageView iv_award = row_container.findViewById(R.id.iv_award);
        iv_award.setImageResource(icon_id);
        //标题
        TextView title = row_container.findViewById(R.id.tv_award_title);
        title.setText(title_id);
        //点数
        TextView rateView = row_container.findViewById(R.id.tv_award_rate);
        setRateText(rateView, rate);
        //说明
        TextView action = row_container.findViewById(R.id.tv_award_action);
        action.setText(action_id);
    }

    private void onRechargeClick(final BeanAnchorDetail anchorDetail, final View itemView) {
        // The dialog starts from the current rate and the range from getRechargeIncomeRateRange,
        // and hands back an int rate that goes straight to modifyRechargeRate.
        DialogFactory.showRechargeRateDialog(this, (rate)->{
            modifyRechargeRate(anchorDetail, itemView, rate);
        }, anchorDetail.getUnionRechargeRate(), anchorDetail.getRechargeIncomeRateRange());
    }

    /**
     * The int rate is sent unchanged and stored divided by 100, so setRateText's multiply by 100
     * shows the chosen number again: 50 is stored as 0.5 and shown as formatMoney(50.0)%. Bean and
     * row change only in onSuccess, so a failed request leaves the old rate on screen.
     */
    private void modifyRechargeRate(final BeanAnchorDetail anchorDetail, final View itemView, final int rate){
        // Passed to RetryApi together with the message resource and endpoint path for this change.
        final LoadState loadState = new LoadState(R.string.http_msg_modify_recharge, 0, "app/union/setUp/ahchor/rechargeIncomeRate");

        Call<String> dataSource = RequestApi.rechargeUnion(rate, getAnchorId());

        RetryApi.request(dataSource, new DialogCallback() {
            @Override
            public void onSuccess(LoadState state, JSONObject json) {
                anchorDetail.setUnionRechargeRate((double)rate / 100.0);

                // The rate view is looked up inside the clicked row, so only the recharge row is
                // updated.
                TextView rateView = itemView.findViewById(R.id.tv_award_rate);

                setRateText(rateView, anchorDetail.getUnionRechargeRate());
            }

            @Override
            public void onProgress(int total) {

            }

            @Override
            public void onHide() {

            }

            @Override
            public void onFailure(LoadState state, int code) {

            }
        }, loadState, this);
    }

    @Override
    protected int getBodyColorRes() {
        return R.color.colorWindowBg;
    }

    @Override
    protected int getTitleRes() {
        return R.string.title_anchor_information;
    }

    @Override
    protected void printEvent(CityEvent event) {
        // Assumes onItemReady has already inflated the layout; hides the certification block just
        // as an identityStatus of 2 does.
        if (event.getCode() == 115){
            findViewById(R.id.certification_container).setVisibility(View.GONE);
        }
    }
}
