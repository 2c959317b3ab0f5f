/*
 * Shows one ranking period as three sub-pages under a tab bar whose titles keep their own widths.
 * A caller sets the period through requestPage before the page first becomes visible. lazyLoad
 * then builds three RankingFragment pages that share that period and differ by index 0, 1 and 2,
 * builds a tab navigator with titles from time_tab_items, and links indicator and pager through
 * ViewPagerHelper.
 */
package com.seltaza.partyboy.fragment;

import app.ui.fragment.BaseLazyFragment;
import com.seltaza.listen.viewclick.ClickFilter_Tool;

import android.content.Context;

import androidx.fragment.app.Fragment;

import butterknife.BindView;

import com.seltaza.partyboy.R;
import com.seltaza.utils.ScreenUtils;
import com.seltaza.utils.ViewPagerHelper;
import com.seltaza.view.NoScrollViewPager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.WrapPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView;

public class Fragment_Ranking_Time extends BaseLazyFragment {
    @BindView(R.id.magic_vp)
    NoScrollViewPager magic_vp;
    @BindView(R.id.magic_indicator)
    MagicIndicator magic_indicator;//指示器


    /**
     * Period handed to every child page; it stays 0 if requestPage is never called, since it is a
     * plain int field.
     */
    private int timeType;

    /**
     * Must be called before lazyLoad runs, because the value is read only when the child pages are
     * created.
     */
    public void requestPage(int timeType) {
        this.timeType = timeType;
    }
    @Override
    protected void initData() {
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_ranking_time;
    }

    /**
     * 加载页面
     */
    @Override
    protected void lazyLoad() {
        final String[] titles = getResources().getStringArray(R.array.time_tab_items);
        List<Fragment> fragments = new ArrayList<>();
        // The second argument is the page index within this period; its order must match the
        // titles array.
        fragments.add(new RankingFragment(getTimeType(), 0));
        fragments.add(new RankingFragment(getTimeType(), 1));
        fragments.add(new RankingFragment(getTimeType(), 2));
        CommonNavigator commonNavigator = new CommonNavigator(getContext());
        // Adjust mode off: each title keeps the width of its text and padding rather than
        // splitting the bar evenly.
        commonNavigator.setAdjustMode(false);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                // Tab count follows the titles array, not the fragment list.
                return titles.length;
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                //自定义指示器标题
                SimplePagerTitleView simplePagerTitleView = new SimplePagerTitleView(context);
                simplePagerTitleView.setText(titles[index]);
                simplePagerTitleView.setNormalColor(getResources().getColor(R.color.color_ranking));
                simplePagerTitleView.setSelectedColor(getResources().getColor(R.color.color_ranking_selected));
                simplePagerTitleView.setTextSize(14);
                // 22 dp on each side of the title, converted to pixels for the current screen by
                // ScreenUtils.
                int padding = ScreenUtils.dpToPx(22);
                simplePagerTitleView.setPadding(padding, 0, padding, 0);
                // Clicking a title moves the pager to that tab's index.
                ClickFilter_Tool.setClickFilter_Listener(simplePagerTitleView, v -> magic_vp.setCurrentItem(index));
                return simplePagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                //自定义指示器形状
                WrapPagerIndicator wrapPagerIndicator = new WrapPagerIndicator(context);
                // The wrap indicator fills a shape behind the selected title; the 5 dp vertical
                // and 14 dp horizontal padding set how far the fill reaches past the text.
                int vPadding = ScreenUtils.dpToPx(5);
                int padding = ScreenUtils.dpToPx(14);
                wrapPagerIndicator.setVerticalPadding(vPadding);
                wrapPagerIndicator.setHorizontalPadding(padding);
                wrapPagerIndicator.setFillColor(getResources().getColor(R.color.color_ranking_bg));
                return wrapPagerIndicator;
            }
        });
        // The navigator is attached before ViewPagerHelper links the indicator to the pager.
        magic_indicator.setNavigator(commonNavigator);
        if (titles != null) {
            List<String> titleList = Arrays.asList(titles);
            // Links indicator and pager with the three pages and their titles, no listener,
            // starting at index 0.
            ViewPagerHelper.setupWithIndicatorDefault(magic_indicator, magic_vp, fragments, titleList, getChildFragmentManager(), null, 0);
        }
    }

    public int getTimeType() {
        return timeType;
    }
}
