/*
 * Shows statistics for one anchor split into four pages under a tab bar whose titles share its
 * width evenly. The id and name given to the constructor are stored and handed to each
 * StatisticsFragment, along with its index 0 to 3, when lazyLoad first runs. lazyLoad also builds
 * the navigator, with titles from anchor_time_tab_items and a filled wrap indicator, and links
 * indicator and pager through ViewPagerHelper.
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

public class Fragment_Statistics_Anchor extends BaseLazyFragment {
    @BindView(R.id.magic_vp)
    NoScrollViewPager magic_vp;
    @BindView(R.id.magic_indicator)
    MagicIndicator magic_indicator;//指示器
    private String anchorId;
    private String anchorName;


    /**
     * Both values are only stored here; they are read in lazyLoad when the pages are built.
     */
    public Fragment_Statistics_Anchor(String anchorId, String anchorName) {
        this.anchorId = anchorId;
        this.anchorName = anchorName;
    }


    //页面信息
    @Override
    protected void initData() {
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_union_anchor;
    }

    /**
     * 加载页面
     */
    @Override
    protected void lazyLoad() {
        final String[] titles = getResources().getStringArray(R.array.anchor_time_tab_items);
        List<Fragment> fragments = new ArrayList<>();
        // The last argument is the page index; the order of these four pages must line up with the
        // titles array.
        fragments.add(new StatisticsFragment(anchorId, anchorName, 0));
        fragments.add(new StatisticsFragment(anchorId, anchorName, 1));
        fragments.add(new StatisticsFragment(anchorId, anchorName, 2));
        fragments.add(new StatisticsFragment(anchorId, anchorName, 3));
        CommonNavigator commonNavigator = new CommonNavigator(getContext());
        // Adjust mode on: the titles share the bar width evenly instead of keeping their own
        // widths.
        commonNavigator.setAdjustMode(true);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                // Tab count comes from the titles array, not from the fragment list.
                return titles.length;
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                //自定义指示器标题
                SimplePagerTitleView simplePagerTitleView = new SimplePagerTitleView(context);
                simplePagerTitleView.setText(titles[index]);
                simplePagerTitleView.setNormalColor(getResources().getColor(R.color.colorDeepBlack));
                // The selected title is white over the accent-colored indicator fill; unselected
                // titles use the deep black color.
                simplePagerTitleView.setSelectedColor(getResources().getColor(R.color.colorWhite));
                simplePagerTitleView.setTextSize(14);
                int padding = ScreenUtils.dpToPx(10);
                simplePagerTitleView.setPadding(padding, 0, padding, 0);
                // Clicking a title moves the pager to that index.
                ClickFilter_Tool.setClickFilter_Listener(simplePagerTitleView, v -> magic_vp.setCurrentItem(index));
                return simplePagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                //自定义指示器形状
                WrapPagerIndicator wrapPagerIndicator = new WrapPagerIndicator(context);
                int vPadding = ScreenUtils.dpToPx(5);
                // 28 dp of horizontal padding widens the fill well past the title text, with 5 dp
                // above and below.
                int padding = ScreenUtils.dpToPx(28);
                wrapPagerIndicator.setVerticalPadding(vPadding);
                wrapPagerIndicator.setHorizontalPadding(padding);
                wrapPagerIndicator.setFillColor(getResources().getColor(R.color.colorAccent));
                return wrapPagerIndicator;
            }
        });
        // Attached before ViewPagerHelper links indicator and pager.
        magic_indicator.setNavigator(commonNavigator);
        if (titles != null) {
            List<String> titleList = Arrays.asList(titles);
            // Starts on page 0 with no page-change listener.
            ViewPagerHelper.setupWithIndicatorDefault(magic_indicator, magic_vp, fragments, titleList, getChildFragmentManager(), null, 0);
        }
    }

}
