/*
 * Provides a base screen with a title bar over a tab strip and a pager of fragments. initData sets
 * the left and right buttons from overridable hooks, colours the pager, and, when a subclass
 * returns both a fragment list and a title list, hands them with the support fragment manager to
 * TabLayoutUtils to build the tabs. Unlike the scrolling base screens, clicks go straight to
 * handleBackPress or onSubmitClick with no refresh callback, and there is no page title or
 * onViewReady hook.
 */
package com.seltaza.core.page;

import com.seltaza.listen.viewclick.ClickFilter_Tool;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;

import butterknife.BindView;

import com.seltaza.partyboy.R;
import com.seltaza.utils.TabLayoutUtils;
import com.seltaza.view.NoScrollViewPager;
import com.google.android.material.tabs.TabLayout;

import java.util.List;

/**
 *
 * 基类Activity
 *
 */

public class Base_TabFragmentActivity extends BaseActivity {

    @BindView(R.id.ll_title_back)
    LinearLayout ll_title_back;
    @BindView(R.id.iv_click_left_back)
    ImageView iv_click_left_back;

    @BindView(R.id.ll_image_submit)
    LinearLayout ll_image_submit;
    @BindView(R.id.iv_title_submit)
    ImageView iv_title_submit;

    @BindView(R.id.tab_layout_fragment)
    TabLayout mTabLayout;
    @BindView(R.id.viewpager_tab_fragment)
    NoScrollViewPager mViewPager;

    @Override
    protected void initData(Bundle state) {
        // bindViews supplies an image id and is called twice, so overrides must be stable; -1 uses
        // click_back.
        if (bindViews() != -1) {
            iv_click_left_back.setImageResource(bindViews());
        } else {
            iv_click_left_back.setImageResource(R.drawable.click_back);
        }

        ClickFilter_Tool.setClickFilter_Listener(ll_title_back,view -> {
            handleBackPress();
        });

        // The right button becomes visible and clickable only for a non -1 icon id; otherwise it
        // is GONE and onSubmitClick cannot fire.
        if (getSubmitIconRes() != -1) {
            ll_image_submit.setVisibility(View.VISIBLE);
            ClickFilter_Tool.setClickFilter_Listener(ll_image_submit,view -> onSubmitClick());
            iv_title_submit.setImageResource(getSubmitIconRes());
        } else ll_image_submit.setVisibility(View.GONE);

        // -1 leaves the pager background untouched; any other value must be a colour resource id,
        // since it is resolved through getColor.
        if (setupFullScreen() != -1) {
            mViewPager.setBackgroundColor(getResources().getColor(setupFullScreen()));
        }

        List<Fragment> fragments = getFragments();
        List<String> titles = getFragmentTitles();
        // Tabs are built only when both lists are non-null; if either is null the pager gets no
        // pages here.
        if (fragments != null && titles != null) {
            // The limit is one fewer than the page count, so 4 fragments request 3.
            mViewPager.setOffscreenPageLimit(fragments.size() - 1);
            TabLayoutUtils.setupCenteredTabs(mTabLayout,mViewPager,
                    fragments,titles,getSupportFragmentManager());
            // Runs after setupCenteredTabs so the spacing applies to the tabs just created.
            TabLayoutUtils.setTabSpacing(mTabLayout, 5f, 6f);
        }

        // With fading off, both buttons keep their current backgrounds.
        if (isFadeEnabled()) {
            ll_title_back.setBackgroundResource(R.drawable.click_fade_bg);
            ll_image_submit.setBackgroundResource(R.drawable.click_fade_bg);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.core_tab_fragment;
    }

    //===== 以下方法供子类重载 =====

    /** 返回左侧按键图片的资源Id / -1 使用默认返回图片 */
    protected int bindViews(){
        return -1;
    }

    /** 返回ViewPager背景颜色资源Id / -1 不设置背景 */
    protected int setupFullScreen() {
        return R.color.colorWindowBg;
    }

    /** 返回页面内要显示的所有Fragment / null 为没有内容 */
    protected List<Fragment> getFragments() {
        return null;
    }

    /** 返回页面内要显示的所有Fragment标题 / null 为没有内容 */
    protected List<String> getFragmentTitles() {
        return null;
    }

    /** 返回右侧按键图片的资源Id / -1 不显示(默认) */
    protected int getSubmitIconRes() {
        return -1;
    }

    /** 是否显示按键时的淡入效果,默认开启 */
    protected boolean isFadeEnabled() {
        return true;
    }

    /** 点击完成事件的处理回调 */
    protected void onSubmitClick() {}
}
