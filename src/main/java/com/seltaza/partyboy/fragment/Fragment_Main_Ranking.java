/*
 * Hosts the ranking screen: a four-page pager under a tab indicator, with the header's location
 * row turned into a settings button. initData hides the location text, swaps in a settings icon
 * and opens a popup of four switch rows on click, anchored to divide_line. The pages and the
 * indicator are built in lazyLoad, on the first visible load, not in initData.
 */
package com.seltaza.partyboy.fragment;

import app.ui.fragment.BaseLazyFragment;
import com.seltaza.listen.viewclick.ClickFilter_Tool;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import butterknife.BindView;

import com.seltaza.partyboy.R;
import com.seltaza.utils.AppUtils;
import com.seltaza.view.NoScrollViewPager;

import java.util.ArrayList;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;

public class Fragment_Main_Ranking extends BaseLazyFragment {
    @BindView(R.id.ll_location)
    LinearLayout ll_location;
    @BindView(R.id.iv_location)
    ImageView iv_location;
    @BindView(R.id.tv_location)
    TextView tv_location;
    @BindView(R.id.divide_line)
    View divide_line;
    @BindView(R.id.magic_vp)
    NoScrollViewPager magic_vp;
    @BindView(R.id.magic_indicator)
    MagicIndicator magic_indicator;//指示器

    /**
     * settingView is created once and reused for every popup, while settingPopup is replaced on
     * each showSettingPopup call.
     */
    PopupWindow settingPopup;
    View settingView;

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_main_ranking;
    }

    /*PopupWindow*/
    private void showSettingPopup() {
        // The fade view is built only the first time the popup opens.
        if (settingView == null) {
            settingView = AppUtils.addFadeView(getActivity());
        }
        settingPopup = AppUtils.showPopupWindow(getActivity(), settingView, divide_line,
                view -> {
                    // Each row gets a name string, its view id, a label resource, a default of
                    // false and a key string; the four rows differ only in these values.
                    AppUtils.setupSwitchItemInView("magnateShow", getActivity(), view, R.id.privacy_local_tyrant, R.string.privacy_local_tyrant, false, "KEY_LOCAL_TYRANT");
                    AppUtils.setupSwitchItemInView("giftShow", getActivity(), view, R.id.privacy_gift, R.string.privacy_gift, false, "KEY_GIFT");
                    AppUtils.setupSwitchItemInView("guardShow", getActivity(), view, R.id.privacy_guard, R.string.privacy_guard, false, "KEY_GUARD");
                    AppUtils.setupSwitchItemInView("wealthShow", getActivity(), view, R.id.privacy_treasure, R.string.privacy_treasure, false, "KEY_TREASURE");
                },
                R.layout.page_ranking_setting);
    }

    @Override
    protected void initData() {
        // Reuses the location row as a settings entry: no text, a settings icon and a selector
        // background.
        tv_location.setVisibility(View.GONE);
        iv_location.setImageResource(R.drawable.click_ranking_setting);
        ll_location.setBackgroundResource(R.drawable.water_white_selector);
        ClickFilter_Tool.setClickFilter_Listener(ll_location, view -> showSettingPopup());
    }

    @Override
    protected void lazyLoad() {
        // Four pages titled from ranking_tab_items, with no page-change listener and opening on
        // index 0; page order must match the title order.
        List<Fragment> fragments = new ArrayList<>();
        fragments.add(new RankingTimeZeroFragment());
        fragments.add(new RankingTimeOneFragment());
        fragments.add(new RankingTimeTwoFragment());
        fragments.add(new RankingTimeThreeFragment());
        AppUtils.setupMagicIndicatorSimple(getActivity(), magic_vp, magic_indicator, getChildFragmentManager(),
                fragments, R.array.ranking_tab_items, null, 18, 0);
    }

}
