/*
 * Base fragment that inflates a subclass layout, binds it with ButterKnife, and holds back the
 * subclass's lazyLoad until the view exists and the page is visible. onViewCreated runs binding,
 * optional EventBus registration and initData, then a load check; setUserVisibleHint repeats that
 * check, so whichever of the two comes last triggers lazyLoad. The viewCreated and dataLoaded
 * flags limit this to one load per view. onDestroyView clears both flags, unregisters from
 * EventBus and unbinds, so a recreated view loads again.
 */
package app.ui.fragment;

import app.core.common.event.CityEvent;
import app.log.Logger;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.seltaza.app.PartyBoyApp;
import com.seltaza.partyboy.R;
import com.seltaza.utils.AppUtils;
import com.seltaza.utils.ScreenUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import java.util.ArrayList;

/**
 * 用途：Fragment基类
 */
public abstract class BaseLazyFragment extends Fragment {

    /**
     * 标识Fragment视图已创建完成（在onViewCreated()中置为true）。
     */
    protected boolean viewCreated = false;

    /**
     * 标识Fragment数据已加载完成。 仅当viewCreated为true且Fragment对用户可见时，才算完成。
     */
    protected boolean dataLoaded = false;
    /**
     * Set in onCreate; setUserVisibleHint skips the shown and hidden hooks while it is false.
     */
    protected boolean created = false;
    private Unbinder unbinder;
    private View rootView;
    private int pageIndex;

    protected abstract int getLayoutResId();

    protected abstract void initData();

    protected abstract void lazyLoad();

    /**
     * Registers with EventBus only when getEventTypes returns a non-empty list and the fragment is
     * not already registered, so creating the view again does not register twice.
     */
    private void bindAndRegister(View view) {
        ButterKnife.bind(this, view);
        ArrayList<Integer> eventTypes = getEventTypes();
        if(eventTypes != null && !eventTypes.isEmpty() && !EventBus.getDefault().isRegistered(this)){
            EventBus.getDefault().register(this);
        }
    }

    /**
     * If the view is not ready, a visibility change is ignored here and checked again in
     * onViewCreated; dataLoaded is set after lazyLoad returns, so later visibility changes do not
     * reload.
     */
    private void lazyLoadIfVisible() {
        if(!viewCreated){
            return;
        }// 防止重复加载数据
        if(getUserVisibleHint() && !dataLoaded){
            lazyLoad();
            dataLoaded = true;
        }
    }

    /**
     * A non-empty list turns on EventBus registration in bindAndRegister and unregistration in
     * onDestroyView; the default null keeps the fragment off the bus.
     */
    protected ArrayList<Integer> getEventTypes(){
        return null;
    }

    private void unregisterEventBus(){
        ArrayList<Integer> eventTypes = getEventTypes();
        if(eventTypes != null && !eventTypes.isEmpty() && EventBus.getDefault().isRegistered(this)){
            // 解绑EventBus事件
            EventBus.getDefault().unregister(this);
        }
    }

    /**
     * Searches the view inflated by onCreateView; rootView is null before that call.
     */
    public <T extends View> T findViewById(int id) {
        return getRootView().findViewById(id);
    }


    /**
     * Height in pixels for page types 0 to 4: the usable screen height minus the bars each layout
     * shows. For example, type 1 with a usable height of 1800, a common tab of 120 and a bottom
     * tab of 150 gives 1530. Any other index gets a fixed 320 dp.
     */
    protected int calculatePageHeight(int pageIndex){
        // 计算每页高度。
        int titleH = AppUtils.getDimenPixelSize(getContext(), R.dimen.app_title_h);// 顶部标题栏高度
        int tabCommonH = AppUtils.getDimenPixelSize(getContext(), R.dimen.tab_common_h);// 普通tab高度
        int tabBottomH = AppUtils.getDimenPixelSize(getContext(), R.dimen.tab_bottom_h);// 底部tab高度
        int tabTopSearchH = ScreenUtils.dpToPx(39);
        int tabTopHomeH = ScreenUtils.dpToPx(50);
        int usableH = ScreenUtils.getUsableHeight();// 可用的屏幕高度。

        int h;
        switch (pageIndex){
            case 0:
                h = usableH - titleH;
                break;
            case 1:
                h = usableH - tabCommonH - tabBottomH;
                break;
            case 2:
                h = usableH - tabCommonH - tabBottomH - tabTopSearchH;
                break;
            case 3:
                h = usableH - tabCommonH - tabBottomH - tabTopHomeH;
                break;
            case 4:
                h = usableH - titleH - ScreenUtils.dpToPx(240);
                break;
            default:
                h = ScreenUtils.dpToPx(320);
                break;
        }

        return h;
    }


    public void setPageIndex(int pageIndex) {
        this.pageIndex = pageIndex;
    }

    /**
     * Returns the host context while attached and the application context otherwise, so
     * calculatePageHeight can still read dimensions after detach.
     */
    @Nullable
    @Override
    public Context getContext() {
        Context context = super.getContext();
        if(context != null)
            return context;
        return PartyBoyApp.getAppContext();
    }

    public int getPageIndex() {
        return pageIndex;
    }

    public View getRootView() {
        return rootView;
    }

    @Override
    public void onAttach(Context context) {
        Logger.logDebug("onAttach-------->" + getClass().getSimpleName());
        super.onAttach(context);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        Logger.logDebug("onCreate-------->" + getClass().getSimpleName());
        super.onCreate(savedInstanceState);
        created = true;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        Logger.logDebug("onCreateView-------->" + getClass().getSimpleName());
        // Inflated without attaching to the container, because the fragment manager adds the
        // returned view itself.
        rootView = inflater.inflate(getLayoutResId(), container, false);
        unbinder = ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public void onDestroy() {
        Logger.logDebug("onDestroy-------->" + getClass().getSimpleName());
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        // Clearing both flags makes the next onViewCreated load data again for the new view.
        viewCreated = false;
        dataLoaded = false;
        unregisterEventBus();
        if (unbinder != null && unbinder != Unbinder.EMPTY) {
            unbinder.unbind();
        }
        unbinder = null;
        super.onDestroyView();
    }

    @Override
    public void onDetach() {
        Logger.logDebug("onDetach-------->" + getClass().getSimpleName());
        super.onDetach();
    }

    /**
     * Delivered only while the fragment is registered, that is, when getEventTypes is non-empty;
     * the event is forwarded to the overridable onMessageEvent.
     */
    @Subscribe
    public void onEventMainThread(CityEvent event) {
        onMessageEvent(event);
    }

    protected void onMessageEvent(CityEvent event) {
    }

    private void onPageHidden() {
    }

    private void onPageShown() {
    }

    @Override
    public void onPause() {
        Logger.logDebug("onPause-------->" + getClass().getSimpleName());
        super.onPause();
    }

    @Override
    public void onResume() {
        Logger.logDebug("onResume-------->" + getClass().getSimpleName());
        super.onResume();
    }

    @Override
    public void onStart() {
        Logger.logDebug("onStart-------->" + getClass().getSimpleName());
        super.onStart();
    }

    @Override
    public void onStop() {
        Logger.logDebug("onStop-------->" + getClass().getSimpleName());
        super.onStop();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        Logger.logDebug("onViewCreated-------->" + getClass().getSimpleName());
        super.onViewCreated(view, savedInstanceState);

        viewCreated = true;
        bindAndRegister(view);
        initData();
        lazyLoadIfVisible();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        Logger.logDebug("setUserVisibleHint-------->" + getClass().getSimpleName());
        super.setUserVisibleHint(isVisibleToUser);

        lazyLoadIfVisible();

        // lazyLoadIfVisible above is safe to call before onCreate, because it returns early until
        // viewCreated is set.
        if(!created)return;
        if(isVisibleToUser) {
            onPageShown();
        } else {
            onPageHidden();
        }
    }
}
