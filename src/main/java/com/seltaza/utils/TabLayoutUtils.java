/*
 * Connects a TabLayout to a ViewPager of fragments. setupTabs sets the offscreen page limit and
 * installs a FragmentPagerAdapter that serves the given fragments and titles by position. It then
 * lets the TabLayout build its tabs from that adapter. The setupFixedTabs, setupAutoTabs,
 * setupCenteredTabs and setupTabsDefault variants first adjust tab mode or gravity, then call
 * setupTabs with -1 so every page is kept. setTabSpacing is separate: it resizes existing tabs
 * after layout through reflection.
 */
package com.seltaza.utils;

import android.annotation.TargetApi;
import android.os.Build;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;

import java.lang.reflect.Field;
import java.util.List;

public class TabLayoutUtils {

    /**
     * titles must have at least as many entries as fragments, or getPageTitle throws
     * IndexOutOfBoundsException. Example: offscreenPageLimit -1 with 3 fragments sets a limit of
     * 2, which covers all 3 pages.
     */
    public static void setupTabs(TabLayout tabLayout,
            ViewPager viewPager,
            final List<Fragment> fragments,
            final List<String> titles,
            FragmentManager fragmentManager,
            int offscreenPageLimit) {
        // offscreenPageLimit 为负数时缓存全部页面
        if (offscreenPageLimit >= 0) {
            viewPager.setOffscreenPageLimit(offscreenPageLimit);
        } else {
            // An empty fragment list gives -1, which ViewPager raises to its default of 1.
            viewPager.setOffscreenPageLimit(fragments.size() - 1);
        }
        viewPager.setAdapter(
                new FragmentPagerAdapter(fragmentManager) {
                    @Override
                    public int getCount() {
                        return fragments.size();
                    }

                    @Override
                    public Fragment getItem(int position) {
                        return fragments.get(position);
                    }

                    @Override
                    public CharSequence getPageTitle(int position) {
                        return titles.get(position);
                    }
                });
        // Called after setAdapter so the tabs are created from the adapter's count and page
        // titles, and tab selection and swiping stay in step.
        tabLayout.setupWithViewPager(viewPager);
    }

    /**
     * Display a fixed number of tabs, designed to be contained within a standard-width container.
     */
    public static void setupFixedTabs(TabLayout tabLayout,
            ViewPager viewPager,
            final List<Fragment> fragments,
            final List<String> titles,
            FragmentManager fragmentManager) {
        // MODE_FIXED 每个tab拥有相同的宽度，一般用于确定数量的tab
        tabLayout.setTabMode(TabLayout.MODE_FIXED);
        // 缓存全部页面
        setupTabs(tabLayout, viewPager, fragments, titles, fragmentManager, -1);
    }

    /**
     * 如果多于4个tab就让 getTabMode = MODE_SCROLLABLE
     */
    public static void setupAutoTabs(TabLayout tabLayout,
            ViewPager viewPager,
            final List<Fragment> fragments,
            final List<String> titles,
            FragmentManager fragmentManager) {
        // Decided by the number of titles, not fragments: 4 titles stay fixed, and 5 switch to
        // scrollable.
        int SCROLLABLE_TAB_THRESHOLD = 4;
        if (titles.size() <= SCROLLABLE_TAB_THRESHOLD) {
            tabLayout.setTabMode(TabLayout.MODE_FIXED);
        } else {
            // MODE_SCROLLABLE 每个tab宽度不相同，tab的最小宽度可以在资源文件中指定，一般用于tab数目较多
            tabLayout.setTabMode(TabLayout.MODE_SCROLLABLE);
        }
        setupTabs(tabLayout, viewPager, fragments, titles, fragmentManager, -1);
    }

    /**
     * Wire up all the necessary components to setup a TabLayout with a ViewPager.
     */
    public static void setupTabsDefault(TabLayout tabLayout,
            ViewPager viewPager,
            final List<Fragment> fragments,
            final List<String> titles,
            FragmentManager fragmentManager) {
        setupTabs(tabLayout, viewPager, fragments, titles, fragmentManager, -1);
    }

    /**
     * 通过反射重新设置每个 tab 的宽度和两侧 margin
     *
     * @param tabLayout        指定 TabLayout
     * @param tabMarginDp      x 轴方向两侧 margin
     * @param tabHorizontalDp  tab 水平方向两侧的 padding
     */
    @TargetApi(Build.VERSION_CODES.KITKAT)
    public static void setTabSpacing(final TabLayout tabLayout, float tabMarginDp, float
            tabHorizontalDp) {
        // Posted so it runs after the current layout pass, when the tab views exist and may
        // already have a width.
        tabLayout.post(() -> {
            try {
                // 拿 tab layout
                LinearLayout mTabStrip = (LinearLayout) tabLayout.getChildAt(0);
                int tabMarginPx = ScreenUtils.dpToPx(tabMarginDp);
                int tabHorizontalPx = ScreenUtils.dpToPx(tabHorizontalDp);

                // Expects child 0 of the TabLayout to be a LinearLayout holding one view per tab.
                // A different child type fails with ClassCastException, which the catches below do
                // not handle.
                for (int i = 0; i < mTabStrip.getChildCount(); i++) {
                    View tabView = mTabStrip.getChildAt(i);

                    // 获取每个 tab 的 text，用于重新计算 tab 的宽度
                    Field mTextViewField = tabView.getClass().getDeclaredField("mTextView");
                    // getDeclaredField only searches the tab view's own class. A field declared in
                    // a superclass, or under another name, raises NoSuchFieldException, and the
                    // whole loop stops at that tab.
                    mTextViewField.setAccessible(true);
                    TextView mTextView = (TextView) mTextViewField.get(tabView);
                    // 先清除 tab 的 padding
                    tabView.setPadding(0, 0, 0, 0);
                    // 初始宽度
                    int width = mTextView.getWidth();
                    if (width == 0) {
                        // measure(0, 0) passes UNSPECIFIED specs, which gives the text's natural
                        // width when it has not been laid out yet.
                        mTextView.measure(0, 0);
                        width = mTextView.getMeasuredWidth();
                    }
                    // 设置 tab 新的宽度
                    width = width + tabHorizontalPx * 2;
                    // The new width is the text width plus the padding on both sides. Example:
                    // text of 80 px and tabHorizontalPx of 16 give 112 px, so the cleared padding
                    // is rebuilt inside the width and the margin is added outside it.
                    LinearLayout.LayoutParams params =
                            (LinearLayout.LayoutParams) tabView.getLayoutParams();
                    params.width = width;
                    params.leftMargin = tabMarginPx;
                    params.rightMargin = tabMarginPx;
                    tabView.setLayoutParams(params);
                    tabView.invalidate();
                }
            } catch (NoSuchFieldException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            }
        });
    }

    /**
     * 使 tab 内容居中显示
     */
    public static void setupCenteredTabs(TabLayout tabLayout,
            ViewPager viewPager,
            final List<Fragment> fragments,
            final List<String> titles,
            FragmentManager fragmentManager) {
        tabLayout.setTabGravity(TabLayout.GRAVITY_CENTER);
        setupTabs(tabLayout, viewPager, fragments, titles, fragmentManager, -1);
    }
}
