/*
 * Lets the user pick a city from an alphabetical list or from a keyword search, and fills the
 * list's locate row from a one-shot location fix. initData wires the pieces in a fixed order:
 * adapters first, then the listeners that use them, then the location client, and only then a
 * permission request that starts the client. Results from the permission helper and from the
 * location listener reach the list only through cityAdapter.updateLocateState. Picking a city from
 * either list saves it through AppUtils2 and closes the page.
 */
package com.seltaza.partyboy.page;

import app.callback.RefreshCallback;
import com.seltaza.listen.viewclick.ClickFilter_Tool;
import app.net.api.PermissionHelper;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.seltaza.city_letter.CityDataManager;
import com.seltaza.city_letter.CityItem;
import com.seltaza.city_letter.AdapterCityList;
import com.seltaza.city_letter.AdapterResultList;
import com.seltaza.city_letter.OnCityClickListener;
import com.seltaza.city_letter.SideLetterBar;
import com.seltaza.core.page.BaseActivity;
import com.seltaza.partyboy.R;
import com.seltaza.utils.AppUtils;
import com.seltaza.utils.AppUtils2;
import com.seltaza.utils.v2.StatusBarUtils;
import com.seltaza.view.ClearEditText;

import java.util.List;

public class Activity_CityPicker extends BaseActivity {

    @Override
    public int getThemeMode() {
        return 11;
    }
    @Override
    protected int getLayoutId() {
        return R.layout.page_city_picker;
    }

    @BindView(R.id.iv_click_back)
    ImageView iv_click_back;
    @BindView(R.id.edit_search)
    ClearEditText searchBox;
    @BindView(R.id.listview_all_city)
    RecyclerView mListView;
    @BindView(R.id.listview_search_result)
    RecyclerView mResultListView;
    @BindView(R.id.side_letter_bar)
    SideLetterBar mLetterBar;
    @BindView(R.id.tv_letter_overlay)
    TextView overlay;
    @BindView(R.id.empty_view)
    LinearLayout emptyView;

    private AdapterCityList cityAdapter;
    private AdapterResultList searchAdapter;
    private CityDataManager cityDataManager;
    private List<CityItem> cityList;
    private List<CityItem> searchResult;
    private AMapLocationClient locationClient;

    @BindView(R.id.party_boy_status)
    View party_boy_status;

    @Override
    protected void onStatusBarSetup() {
        party_boy_status.setVisibility(View.VISIBLE);
        ((LinearLayout.LayoutParams) party_boy_status.getLayoutParams()).height = StatusBarUtils.getStatusBarHeight(this);
        party_boy_status.setBackgroundColor(getResources().getColor(R.color.colorWhite));
    }
    /**
     * Routes the back arrow into handleBackPress; the arrow's click listener calls this after
     * hiding the keyboard.
     */
    protected void bindViews() {
        handleBackPress();
    }
    /**
     * Always returns a callback that hides the keyboard; the back click runs it before leaving.
     */
    protected RefreshCallback setupFullScreen() {
        return ()-> hideKeyboard();
    }

    private void hideKeyboard() {
        AppUtils.hideKeyboard(searchBox, this, true);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // 初始化适配器
        initAdapters();
        // 设置监听器
        initListeners();
        // 初始化定位
        initLocation();

        // 尚无城市时请求定位
        if (AppUtils.isEmpty(AppUtils.getCity())) {
            // With no saved city yet, ask for permission and try a location fix. Otherwise the
            // locate row goes straight to 888, the same state a successful fix gives.
            requestLocationPermission();
        } else {
            cityAdapter.updateLocateState(888);
        }
    }

    private void initAdapters() {
        cityDataManager = new CityDataManager(this);
        cityDataManager.load();
        cityList = cityDataManager.getCities();

        // 添加特殊项
        CityItem hotCity = new CityItem("在看", "0");
        // The three special rows go in at indexes 0, 1 and 2, ahead of the loaded cities, and each
        // has an item type equal to its index.
        hotCity.setItemType(0);
        cityList.add(0, hotCity);
        CityItem currentCity = new CityItem("定位", "1");
        currentCity.setItemType(1);
        cityList.add(1, currentCity);
        CityItem openedCity = new CityItem("热门", "2");
        openedCity.setItemType(2);
        cityList.add(2, openedCity);

        // 初始化城市列表适配器
        cityAdapter = new AdapterCityList(this, cityList);
        cityAdapter.openLoadAnimation(1);
        cityAdapter.isFirstOnly(true);
        // Skips the load animation for the first three rows, which are the three special rows
        // inserted above.
        cityAdapter.setNotDoAnimationCount(3);
        cityAdapter.setOnCityClickListener(new OnCityClickListener() {
            @Override
            public void onCityClick(String selectedCity) {
                onCitySelected(selectedCity);
            }

            @Override
            public void onLocateClick() {
                // The adapter's relocate action asks for permission again and retries location.
                requestLocationPermission();
            }
        });

        // 初始化搜索结果适配器
        searchAdapter = new AdapterResultList(null);
        // Starts with no data; afterTextChanged fills it through changeData once a search has
        // hits.
        searchAdapter.openLoadAnimation(1);
        searchAdapter.isFirstOnly(true);
        searchAdapter.setNotDoAnimationCount(3);
        searchAdapter.setOnItemClickListener((adapter, view, position)->{
            // position indexes the current result list, so the name saved is the one shown in the
            // tapped row.
            CityItem item = searchAdapter.getItem(position);
            onCitySelected(item.getName());
        });
    }

    private void initListeners() {
        // 返回按钮
        ClickFilter_Tool.setClickFilter_Listener(iv_click_back, view -> {
            RefreshCallback listener = setupFullScreen();
            if(listener!=null){
                listener.onRefresh();
            }
            bindViews();
        });

        // 城市列表点击
        mListView.setOnTouchListener((view, event)->{
            // Returning false leaves the touch unconsumed, so the list still scrolls; only the
            // press-down hides the keyboard.
            if (event.getAction() == MotionEvent.ACTION_DOWN) hideKeyboard();
            return false;
        });
        mListView.setHasFixedSize(true);
        mListView.setLayoutManager(new LinearLayoutManager(this));
        mListView.setAdapter(cityAdapter);

        // 字母导航
        mLetterBar.setOverlay(overlay);
        mLetterBar.setOnLetterChangedListener(letter -> {
            // Offset 0 puts the first row for the letter at the top of the list. For example,
            // tapping a letter whose first city sits at adapter position 40 scrolls row 40 to the
            // top.
            int pos = cityAdapter.getLetterPosition(letter);
            LinearLayoutManager layoutManager = (LinearLayoutManager) mListView.getLayoutManager();
            layoutManager.scrollToPositionWithOffset(pos, 0);
        });

        // 搜索框
        searchBox.setIsDrawableRight_Display(true);
        searchBox.setOnTextChangeListener(new ClearEditText.TextChangeListener() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {}
            @Override
            public void afterTextChanged(Editable s) {
                String keyword = s.toString();
                // Clearing the box hides both the results and the empty view and drops the last
                // results.
                if (TextUtils.isEmpty(keyword)) {
                    searchResult = null;
                    emptyView.setVisibility(View.GONE);
                    mResultListView.setVisibility(View.GONE);
                } else {
                    // The result list is shown before searching and hidden again when nothing
                    // matches, so a keyword with no hits leaves only the empty view visible.
                    mResultListView.setVisibility(View.VISIBLE);
                    searchResult = cityDataManager.search(keyword);
                    if (searchResult == null || searchResult.size() == 0) {
                        emptyView.setVisibility(View.VISIBLE);
                        mResultListView.setVisibility(View.GONE);
                    } else {
                        emptyView.setVisibility(View.GONE);
                        searchAdapter.changeData(searchResult);
                    }
                }
            }
        });

        // 搜索结果列表
        mResultListView.setOnTouchListener((view, event)->{
            if (event.getAction() == MotionEvent.ACTION_DOWN) hideKeyboard();
            return false;
        });
        mResultListView.setHasFixedSize(true);
        // Hidden at start; only a non-empty keyword in the search box shows it.
        mResultListView.setVisibility(View.GONE);
        mResultListView.setLayoutManager(new LinearLayoutManager(this));
        mResultListView.setAdapter(searchAdapter);

        // 空视图
        emptyView.setVisibility(View.GONE);
        emptyView.setOnTouchListener((view, event)->{
            if (event.getAction() == MotionEvent.ACTION_DOWN) hideKeyboard();
            return false;
        });
    }

    private void initLocation() {
        locationClient = new AMapLocationClient(this);
        AMapLocationClientOption locationOption = new AMapLocationClientOption();
        locationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        // Gives one fix per startLocation call. Each retry from the locate row goes through
        // requestLocationPermission to start it again.
        locationOption.setOnceLocation(true);
        locationClient.setLocationOption(locationOption);

        locationClient.setLocationListener(location -> {
            // A null location changes nothing, so the locate row keeps its previous state, such as
            // the 111 set when locating began.
            if (location!=null) {
                if (location.getErrorCode() == 0) {
                    // Error code 0 means the fix succeeded; it is saved before the row moves to
                    // 888. Any other code moves the row to 666.
                    AppUtils2.saveLocation(Activity_CityPicker.this, location, false);
                    cityAdapter.updateLocateState(888);
                } else {
                    cityAdapter.updateLocateState(666);
                }
            }
        });
    }

    private void requestLocationPermission() {
        PermissionHelper.requestAllPermissions(this, ()-> {
            // On grant, the row is set to 111 before locating starts. A denial sets it to 666, the
            // same state a failed fix gives.
            cityAdapter.updateLocateState(111);
            locationClient.startLocation();
        }, ()-> {
            cityAdapter.updateLocateState(666);
        });
    }

    private void onCitySelected(String cityName) {
        // Both lists end here: the name is saved and the page closes.
        AppUtils2.saveCitySelection(cityName);
        finishPage();
    }

    @Override
    protected void onDestroy() {
        if (locationClient != null) {
            // Stops and releases the location client before the activity itself is torn down; the
            // client is null only if initData never ran.
            locationClient.stopLocation();
            locationClient.onDestroy();
        }
        super.onDestroy();
    }
}
