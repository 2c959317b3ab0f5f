/*
 * Hosts a two-tab screen, register at index 0 and login at index 1, inside a NoScrollViewPager
 * driven by a MagicIndicator tab strip. initData fills the titles and fragments lists in the same
 * order and builds a CommonNavigator whose tabs switch the pager on filtered clicks. It then hands
 * both lists to ViewPagerHelper together with onPageSelected as the page callback and 1 as the
 * last argument. On every initData it clears stored WeChat and QQ authorizations through
 * UMShareAPI, and it forwards activity results to UMShareAPI. The page finishes itself when event
 * 100 arrives.
 */
package com.seltaza.partyboy.page;

import app.log.Logger;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;

import butterknife.BindView;

import com.seltaza.core.page.Base_ExitActivity;
import com.seltaza.partyboy.R;
import com.seltaza.partyboy.fragment.Fragment_User_Login;
import com.seltaza.partyboy.fragment.Fragment_User_Register;
import com.seltaza.utils.ViewPagerHelper;
import com.seltaza.utils.v2.StatusBarUtils;
import com.seltaza.view.NoScrollViewPager;
import com.magic.indicators.HXLinePagerIndicator;
import com.magic.indicators.LinePagerIndicatorEx;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

import app.core.common.event.CityEvent;
import com.seltaza.listen.viewclick.ClickFilter_Tool;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView;

public class Activity_Register_Login extends Base_ExitActivity {

    /**
     * The three view fields are filled by Activity_Register_Login_ViewBinding and nulled by its
     * unbind.
     */
    @BindView(R.id.hdx_status_bar)
    View hdx_status_bar;

    @BindView(R.id.magic_indicator)
    MagicIndicator magicIndicator;

    @BindView(R.id.magic_vp)
    NoScrollViewPager magic_vp;

    /**
     * titles and fragments are parallel lists, so the tab at index i shows fragments.get(i);
     * onDestroy clears and nulls both.
     */
    List<String> titles;
    List<Fragment> fragments;

    Fragment_User_Register registerFragment;
    Fragment_User_Login loginFragment;

    /**
     * Only apps that isInstall reports as installed are touched, and the null listener means the
     * outcome of each deleteOauth is not observed.
     */
    private void deleteThirdPartyOauth() {
        UMShareAPI mShareAPI = UMShareAPI.get(this);
        if (mShareAPI.isInstall(this, SHARE_MEDIA.WEIXIN)) {
            mShareAPI.deleteOauth(this, SHARE_MEDIA.WEIXIN, null);
        }
        if (mShareAPI.isInstall(this, SHARE_MEDIA.QQ)) {
            mShareAPI.deleteOauth(this, SHARE_MEDIA.QQ, null);
        }

    }

    /**
     * Pager selection callback that hides the keyboard of the page that is not at that position.
     * The null checks cover callbacks that arrive before initData assigns the fragments.
     */
    private void onPageSelected(int position) {
        Logger.logError("Activity_Register_Login -> " + position);
        // Only positions 0 and 1 exist, since initData adds two fragments; any other value falls
        // through and does nothing.
        switch (position) {
            case 0:
                if (loginFragment != null) {
                    loginFragment.hideKeyboard();
                }
                break;
            case 1:
                if (registerFragment != null) {
                    registerFragment.hideKeyboard();
                }
                break;
        }
    }

    @Override
    protected void onStatusBarSetup() {
        // The cast requires the status bar view to sit in a LinearLayout, and the height is
        // written into the existing params object before the view is made visible.
        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) hdx_status_bar.getLayoutParams();
        lp.height = StatusBarUtils.getStatusBarHeight(this);
        hdx_status_bar.setVisibility(View.VISIBLE);
        hdx_status_bar.setBackgroundColor(getResources().getColor(R.color.colorWhite));
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // 1.初始化tab指示器所需要的数据源
        titles = new LinkedList<>();
        titles.add(getResources().getString(R.string.btn_register));
        titles.add(getResources().getString(R.string.btn_login));

        // 3.tab指示器所关联的viewpager
        fragments = new ArrayList<>();

        // The fragments are added in the same order as the titles, register then login, so the tab
        // labels match their pages.
        registerFragment = Fragment_User_Register.newInstance();
        fragments.add(registerFragment);
        loginFragment = Fragment_User_Login.newInstance();
        fragments.add(loginFragment);

        magicIndicator.setBackgroundColor(getResources().getColor(R.color.colorWhite));
        CommonNavigator commonNavigator = new CommonNavigator(this);
        // With adjust mode off, the navigator does not stretch the titles to fill the strip, so
        // each tab takes its own padded width.
        commonNavigator.setAdjustMode(false);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {

            // 指示器中数据的个数
            @Override
            public int getCount() {
                // titles is null after onDestroy, so a late layout pass reports zero tabs instead
                // of throwing.
                return titles == null ? 0 : titles.size();
            }

            // 指示器中简单的文字单元
            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                SimplePagerTitleView simplePagerTitleView = new SimplePagerTitleView(context);
                simplePagerTitleView.setText(titles.get(index));
                simplePagerTitleView.setNormalColor(getResources().getColor(R.color.colorBlackTitle_80));
                simplePagerTitleView.setSelectedColor(getResources().getColor(R.color.colorBlackTitle));
                simplePagerTitleView.setTextSize(18);
                // The same dimension is used for the left and right padding, which spaces the two
                // tabs evenly.
                int space = getResources().getDimensionPixelSize(R.dimen.tab_space_login);
                simplePagerTitleView.setPadding(space, 0, space, 0);
                // index is captured per tab, so tapping tab 1 calls setCurrentItem(1); the click
                // filter wraps the listener so that rapid repeat taps are filtered.
                ClickFilter_Tool.setClickFilter_Listener(simplePagerTitleView, v -> magic_vp.setCurrentItem(index));
                return simplePagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                // The accelerating start interpolator and the decelerating end interpolator
                // (factor 2.0) move the two ends of the line at different rates during a swipe.
                LinePagerIndicatorEx indicator = new HXLinePagerIndicator(context);
                indicator.setMode(2);
                indicator.setLineHeight(context.getResources().getDimensionPixelSize(R.dimen.tab_indicator_h));
                indicator.setLineWidth(context.getResources().getDimensionPixelSize(R.dimen.tab_indicator_w_12));
                indicator.setRoundRadius(context.getResources().getDimensionPixelSize(R.dimen.shape_round_indicator));
                indicator.setStartInterpolator(new AccelerateInterpolator());
                indicator.setEndInterpolator(new DecelerateInterpolator(2.0f));
                return indicator;
            }
        });
        magicIndicator.setNavigator(commonNavigator);

        // Both lists were assigned a few lines above, so this check always passes here.
        if (fragments != null && titles != null) {
            ViewPagerHelper.setupWithIndicatorDefault(
                    magicIndicator, magic_vp, fragments, titles, getSupportFragmentManager(),
                    this::onPageSelected, 1);
        }

        // The authorization clearing runs after the pager is set up, on every initData call.
        deleteThirdPartyOauth();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.page_register_login;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results from the WeChat or QQ apps come back to this activity, so they are passed on to
        // UMShareAPI after the base handling.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onDestroy() {
        // After this point getCount sees null titles and returns 0.
        titles.clear();
        titles = null;
        fragments.clear();
        fragments = null;
        super.onDestroy();
    }

    @Override
    public void releaseResources() {
        // Releases the UMShareAPI instance obtained for this activity.
        UMShareAPI.get(this).release();
    }

    @Override
    protected ArrayList<Integer> getEventList() {
        ArrayList<Integer> eventList = new ArrayList<>();
        // This list subscribes the page to event type 100, which printEvent turns into finishPage.
        eventList.add(100);
        return eventList;
    }

    @Override
    protected void printEvent(CityEvent cityEvent) {
        if (cityEvent.getType() == 100) {
            finishPage();
        }
    }

    @Override
    public int getThemeMode() {
        return 11;
    }
}
