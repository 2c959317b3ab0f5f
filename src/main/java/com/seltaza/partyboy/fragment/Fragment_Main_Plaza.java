/*
 * Drives the plaza screen: a three-page pager under a tab indicator, a location row that opens the
 * city picker, a publish button, and a sliding prompt that offers to switch city. initData wires
 * the header views, builds the pages and registers onTabSelected, which then shows or hides the
 * publish button and the location row for each page. City events reaching onMessageEvent either
 * raise the switch prompt or relabel the location and close the prompt once the chosen city
 * matches the current one. The first and last page are kept in fields so backPress can forward to
 * them.
 */
package com.seltaza.partyboy.fragment;

import app.callback.VoidCallback;
import app.log.Logger;
import app.ui.fragment.BaseLazyFragment;
import app.core.common.event.CityEvent;
import com.seltaza.listen.viewclick.ClickFilter_Tool;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import butterknife.BindView;

import com.seltaza.partyboy.R;
import com.seltaza.partyboy.page.Activity_Dynamic_Upload;
import com.seltaza.utils.AppUtils;
import com.seltaza.utils.TextViewUtils;
import com.seltaza.utils.ThreadUtils;
import com.seltaza.view.NoScrollViewPager;

import java.util.ArrayList;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;

public class Fragment_Main_Plaza extends BaseLazyFragment {
    @BindView(R.id.ll_location)
    LinearLayout ll_location;
    @BindView(R.id.iv_location)
    ImageView iv_location;
    @BindView(R.id.tv_location)
    TextView tv_location;
    @BindView(R.id.magic_vp)
    NoScrollViewPager magic_vp;
    @BindView(R.id.magic_indicator)
    MagicIndicator magic_indicator;//指示器
    @BindView(R.id.iv_release)
    ImageView iv_release;


    @BindView(R.id.location_city_container)
    RelativeLayout location_city_container;
    @BindView(R.id.tv_location_city)
    TextView tv_location_city;
    @BindView(R.id.switch_city)
    TextView switch_city;
    @BindView(R.id.switch_container)
    LinearLayout switch_container;
    @BindView(R.id.location_close)
    ImageView location_close;

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_main_plaza;
    }

    /**
     * Kept only for backPress, which forwards to whichever of these two pages is showing; the
     * middle page is not stored.
     */
    TopicDynamicFragment2 firstFragment;
    AttentionDynamicFragment lastFragment;

    @Override
    protected void initData() {


        // The click listener opens the city picker; the city the user picks comes back later as a
        // city event handled in onMessageEvent.
        ClickFilter_Tool.setClickFilter_Listener(ll_location, v -> AppUtils.openCityPicker(getActivity()));
        //显示定位文案
        iv_location.setImageResource(R.mipmap.plaza_location);
        // Shows the stored city, or a default from AppUtils when none is stored, before any city
        // event arrives.
        updateLocationText(AppUtils.getCityOrDefault(getActivity()));
        //设置提示
        showCitySwitchPrompt(null);
        //发布
        iv_release.setVisibility(View.VISIBLE);
        ClickFilter_Tool.setClickFilter_Listener(iv_release, v -> AppUtils.startActivityWithBundle(getActivity(), Activity_Dynamic_Upload.class, null));
        // Page order here must match the titles in plaza_tab_items and the TAB_FIRST and TAB_LAST
        // indexes used by onTabSelected and backPress.
        List<Fragment> fragments = new ArrayList<>();
        //话题
        firstFragment = new TopicDynamicFragment2();
        fragments.add(firstFragment);
        //同城
        fragments.add(new SameCityFriendFragment());
        //关注
        lastFragment = new AttentionDynamicFragment();
        fragments.add(lastFragment);
        // On every tab change, onTabSelected updates the publish button and city label. The pager
        // opens on TAB_FIRST.
        AppUtils.setupMagicIndicatorSimple(getActivity(), magic_vp, magic_indicator, getChildFragmentManager(),
                fragments, R.array.plaza_tab_items, position -> {
                    onTabSelected(position);
                }, 18, TAB_FIRST);
    }

    /**
     * Pager indexes of the first and last page; the middle page, index 1, falls to the default
     * case in onTabSelected.
     */
    public static final int TAB_FIRST = 0;
    public static final int TAB_LAST = 2;

    /**
     * Index 0 shows both the publish button and the location row, index 2 hides both, and index 1
     * hides only the publish button.
     */
    private void onTabSelected(int position) {
        switch (position) {
            case TAB_FIRST:
                iv_release.setVisibility(View.VISIBLE);
                ll_location.setVisibility(View.VISIBLE);
                break;
            case TAB_LAST:
                iv_release.setVisibility(View.GONE);
                ll_location.setVisibility(View.GONE);
                break;

            default:
                iv_release.setVisibility(View.GONE);
                ll_location.setVisibility(View.VISIBLE);
                break;
        }
    }

    /**
     * 城市切换
     */
    @Override
    protected void onMessageEvent(CityEvent citySelectedEvent) {
        // Only the two types returned by getEventTypes are handled; any other type matches no case
        // and is ignored.
        int type = citySelectedEvent.getType();
        switch (type) {
            // Type 105 carries a city to offer in the switch prompt.
            case 105:
                showCitySwitchPrompt(citySelectedEvent.getCityName());
                break;
            // Type 111 carries the city the user picked: the label is updated first, then the
            // prompt is closed if it is still on screen and the picked city already equals the
            // current one.
            case 111:
                String targetCity = citySelectedEvent.getCityName();
                updateLocationText(targetCity);
                String currentSelectedCity = AppUtils.getCity();
                // Example: current city "beijing", event city "Beijing", prompt visible, so
                // equalsIgnoreCase matches and the container is animated; if the prompt is not
                // visible nothing is animated.
                if (!AppUtils.isEmpty(currentSelectedCity) && !AppUtils.isEmpty(targetCity) &&
                        currentSelectedCity.equalsIgnoreCase(targetCity) && location_city_container.getVisibility() == View.VISIBLE) {
                    animateCityContainer(null);
                    Logger.logError("RECEIVE_ACTION_CITY_PICKER -> city_container:close");
                }
                break;
        }
    }

    @Override
    protected ArrayList<Integer> getEventTypes() {
        // Event types this fragment subscribes to; they must stay in step with the cases in
        // onMessageEvent.
        ArrayList<Integer> list = new ArrayList<>();
        list.add(105);
        list.add(111);
        return list;
    }

    /**
     * The pages are built in initData, so nothing is left to do on the first visible load.
     */
    @Override
    protected void lazyLoad() {

    }

    /**
     * Calls backPress on the first or last page, whichever is showing, and returns its result.
     * It returns false on the middle tab or when the page was never created.
     */
    public boolean backPress() {
        if (magic_vp.getCurrentItem() == TAB_FIRST && firstFragment != null) {
            return firstFragment.backPress();
        }
        if (magic_vp.getCurrentItem() == TAB_LAST && lastFragment != null) {
            return lastFragment.backPress();
        }
        return false;
    }


    /**
     * Caps a city name at six characters for the prompt texts: an eight-character name keeps its
     * first six and gains "...", while names of six or fewer pass through unchanged.
     */
    private String truncateCity(final String city) {
        if (city.length() <= 6) return city;
        return city.substring(0, 6) + "...";
    }

    /**
     * 更新定位文案
     */
    private void updateLocationText(String city) {
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) tv_location.getLayoutParams();
        // Names longer than four characters get the fixed location_width from resources instead of
        // wrapping, so a five-character name is held to that width while a three-character name
        // sizes to its text.
        if (city.length() > 4) {
            layoutParams.width = AppUtils.getDimenPixelSize(getActivity(), R.dimen.location_width);
        } else {
            layoutParams.width = ViewGroup.LayoutParams.WRAP_CONTENT;
        }
        tv_location.setText(city);
        tv_location.setSelected(true);
    }

    /**
     * Sets up the prompt only when the offered city and the saved city are both non-empty and
     * differ ignoring case; otherwise no listeners or texts are set and nothing is animated.
     */
    private void showCitySwitchPrompt(@Nullable String targetCity) {
        // A null or empty argument, as passed from initData, falls back to the current city, so at
        // startup the prompt compares the current city with the saved one.
        if (AppUtils.isEmpty(targetCity)) {
            targetCity = AppUtils.getCity();
        }
        String city = AppUtils.getSavedCity();
        if (!AppUtils.isEmpty(targetCity) && !AppUtils.isEmpty(city) && !targetCity.equalsIgnoreCase(city)) {
            // The close button only animates the container; the switch button animates it with a
            // PlazaActionListener callback that carries the target city.
            ClickFilter_Tool.setClickFilter_Listener(location_close, v -> animateCityContainer(null));
            TextViewUtils.setFormattedText(tv_location_city, R.string.city_switch, truncateCity(targetCity), getContext());
            TextViewUtils.setFormattedText(switch_city, R.string.city_change_city, truncateCity(targetCity), getContext());
            // Copied into an effectively final local because the lambda below cannot capture the
            // reassigned parameter.
            final String finalTargetCity = targetCity;
            ClickFilter_Tool.setClickFilter_Listener(switch_container, v -> animateCityContainer(new PlazaActionListener(this, finalTargetCity)));
            // The container animation runs once, one second later, after the texts and listeners
            // above are in place.
            ThreadUtils.postDelayed(() -> animateCityContainer(null), 1000L);
        }
    }

    /**
     * 动画
     */
    private void animateCityContainer(@Nullable VoidCallback callback) {
        // Every change to the prompt's visibility in this class goes through this one call, which
        // passes the container, both animation resources and the optional callback to
        // AppUtils.toggleViewAnimationDefault.
        AppUtils.toggleViewAnimationDefault(getContext(), location_city_container, R.anim.translate_show_anim, R.anim.translate_hide_anim, callback);
    }

}
