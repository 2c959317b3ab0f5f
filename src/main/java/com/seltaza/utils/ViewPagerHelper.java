/*
 * Wires a list of fragments into a ViewPager through a private FragmentPagerAdapter, optionally
 * forwards page selections to a callback, and jumps to a start page. setupWithIndicatorDefault
 * runs the same setup with the default preload count and then binds a MagicIndicator to the pager.
 * The adapter reads the caller's list directly, so that list's order and size define the pages.
 */
package com.seltaza.utils;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import net.lucode.hackware.magicindicator.IPageSelected;
import net.lucode.hackware.magicindicator.MagicIndicator;

import java.util.List;

/**
 * ViewPager + Fragment 的装配：只装页面（setupPager），或同时让 MagicIndicator 跟随（setupWithIndicatorDefault）
 */
public class ViewPagerHelper {

    /**
     * @param pageSelected 切换页面时回调，可为 null
     * @param position     初始显示的页面
     */
    public static void setupWithIndicatorDefault(MagicIndicator indicator, ViewPager viewPager,
                                                 List<? extends Fragment> fragments, List<String> titles,
                                                 FragmentManager fm, IPageSelected pageSelected, int position) {
        // Passing 0 as the offscreen limit makes setupPager skip setOffscreenPageLimit, which
        // keeps ViewPager's default preload count.
        setupPager(viewPager, fragments, fm, pageSelected, 0, position);
        net.lucode.hackware.magicindicator.ViewPagerHelper.bind(indicator, viewPager);
        // The pager may already have moved to the start page before the indicator was bound, so
        // the indicator is told the current page here to show the right selection from the start.
        indicator.onPageSelected(viewPager.getCurrentItem());
    }

    /**
     * @param pageSelected 切换页面时回调，可为 null
     * @param offscreenLimit 预加载的页面数，小于 1 时用 ViewPager 的默认值
     * @param position     初始显示的页面
     */
    public static void setupPager(ViewPager viewPager, List<? extends Fragment> fragments, FragmentManager fm,
                                  IPageSelected pageSelected, int offscreenLimit, int position) {
        viewPager.setAdapter(new PagerAdapter(fm, fragments));
        if (offscreenLimit > 0) {
            viewPager.setOffscreenPageLimit(offscreenLimit);
        }
        if (pageSelected != null) {
            viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
                @Override
                public void onPageSelected(int index) {
                    pageSelected.onPageSelected(index);
                }
            });
        }
        // Page 0 is already shown after setAdapter, and out-of-range positions are ignored. For
        // example, with 3 fragments position 2 selects the last page, while 3 or -1 leave page 0
        // showing.
        if (position > 0 && position < fragments.size()) {
            viewPager.setCurrentItem(position);
        }
    }

    private static class PagerAdapter extends FragmentPagerAdapter {

        /**
         * Only the reference is kept, so getItem and getCount read whatever the caller's list
         * holds at the time they are called.
         */
        private final List<? extends Fragment> fragments;

        PagerAdapter(FragmentManager fm, List<? extends Fragment> fragments) {
            super(fm);
            this.fragments = fragments;
        }

        @NonNull
        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }

        @Override
        public int getCount() {
            return fragments.size();
        }
    }
}
