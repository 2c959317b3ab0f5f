/*
 * Base class for the app's fragments: it inflates the layout a subclass names, binds views with
 * ButterKnife, and runs lazyLoad once per view, only after the view exists and the fragment is
 * marked visible to the user. Visibility can arrive through setUserVisibleHint before or after
 * onViewCreated, and both paths call isCanLoadData, which uses isInit and isLoad to decide. A
 * subclass that returns a non-empty action list is registered on the default EventBus for the
 * view's lifetime and gets each CityEvent through receiveMessage. getParamsH turns dimension
 * resources and screen size into content heights.
 */
package com.seltaza.core.fragment;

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
import com.seltaza.debug.Console;
import app.core.common.event.CityEvent;
import com.seltaza.partyboy.R;
import com.seltaza.utils.ScreenUtils;
import com.seltaza.utils.PageTools;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public abstract class BaseFragment extends Fragment {

    /**
     * Root view returned by onCreateView; it is null before that, and findViewById and
     * getContentView read it.
     */
    private View contentView;
    private Unbinder unbinder;
    /**
     * isCreated only gates the page start and end hooks in setUserVisibleHint; isInit is true from
     * onViewCreated until onDestroyView; isLoad records that lazyLoad already ran for the current
     * view.
     */
    protected boolean isCreated = false; // fragment是否已经被创建
    protected boolean isInit = false; // 是否已初始化
    protected boolean isLoad = false; // 是否已加载数据

    //fragment 加载到哪个 container；
    private int containerId;
    public int getContainerId() {
        return containerId;
    }

    public void setContainerId(int containerId) {
        this.containerId = containerId;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {

        Console.print_fragment("onCreate-------->" + this.getClass().getSimpleName());
        super.onCreate(savedInstanceState);
        this.isCreated = true;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        Console.print_fragment("onCreateView-------->" + this.getClass().getSimpleName());
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        contentView = inflater.inflate(setLayoutId(), container, false);
        unbinder = ButterKnife.bind(this, contentView);

        return contentView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        Console.print_fragment("onViewCreated-------->" + this.getClass().getSimpleName());
        // isInit must be set before isCanLoadData runs at the end, otherwise a fragment that was
        // already visible would never load.
        super.onViewCreated(view, savedInstanceState);

        //进行初始化
        isInit = true;

        //注册事件
        register_event(view);

        //初始化一些布局
        initLayout();

        //判断是否加载数据
        isCanLoadData();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        Console.print_fragment("setUserVisibleHint-------->" + this.getClass().getSimpleName());
        super.setUserVisibleHint(isVisibleToUser);
        // This can be called before the view exists; isCanLoadData then returns early, and
        // onViewCreated repeats the check later.
        isCanLoadData();
        if (!isCreated) {
            return;
        }
        if (isVisibleToUser) {
            umengPageStart();
        } else {
            umengPageEnd();
        }
    }

    /**
     * This runs only while registered, meaning getActionList() was non-empty. Every CityEvent
     * goes to receiveMessage, and the action list is not checked here.
     */
    @Subscribe
    public void onEventMainThread(CityEvent msg) {
        receiveMessage(msg);
    }

    @Override
    public void onDestroyView() {
        // Clearing both flags makes the next view created for this instance call lazyLoad again
        // once it is visible.
        isInit = false;
        isLoad = false;
        unregister_event();
        super.onDestroyView();
        unbinder.unbind();
    }

    /**
     * Searches only contentView, so it must not be called before onCreateView has returned a view.
     */
    public <T extends View> T findViewById(int viewId) {
        return getContentView().findViewById(viewId);
    }

    public View getContentView() {
        return contentView;
    }

    /** * 初始化layout */
    protected abstract void initLayout();

    /** * 设置layout */
    protected abstract int setLayoutId();

    /** * 需要处理的消息 */
    protected ArrayList<Integer> getActionList() {
        // Null or empty means no EventBus registration. unregister_event reads this again, so it
        // should give the same answer for the whole view lifetime.
        return null;
    }

    /** * 接受到消息 */
    protected void receiveMessage(CityEvent msg) {

    }

    /** * 延迟加载 */
    protected abstract void lazyLoad();

    /** * 注册一些必要的变量 */
    private void register_event(View contentView) {

        ButterKnife.bind(this, contentView);

        //判断是否加载
        ArrayList<Integer> actionList = getActionList();
        if (actionList == null || actionList.isEmpty()) {
            return;
        }

        //判断是否需要注册message消息
        if (!EventBus.getDefault().isRegistered(this)) {
            // The isRegistered guard avoids a second registration, which EventBus rejects with an
            // exception.
            EventBus.getDefault().register(this);
        }
    }

    /** * 反注册消息 */
    private void unregister_event() {
        ArrayList<Integer> actionList = getActionList();
        if (actionList == null || actionList.isEmpty()) {
            return;
        }

        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    /** * 判断是否加载数据; */
    private void isCanLoadData() {
        //不进行初始化的时候，不允许加载数据
        if (!isInit) {
            return;
        }

        //判断是否成功加载 Fragment
        if (getUserVisibleHint() && !isLoad) {
            // isLoad is set after lazyLoad, so a visible fragment loads once per view even if the
            // visibility hint is set repeatedly.
            lazyLoad();
            isLoad = true;
        }
    }

    /** * 友盟统计方法 */
    private void umengPageStart() {
    }

    /** * 友盟统计方法 */
    private void umengPageEnd() {
    }

    @Nullable
    @Override
    public Context getContext() {
        // A detached fragment has no context, so the application instance is returned instead and
        // callers such as getParamsH still get resources.
        if (super.getContext() != null) {
            return super.getContext();
        }

        return PartyBoyApp.getInstance();
    }

    protected int getParamsH(int type) {

        // Heights are in pixels. For example, with a usable height of 1920 px and a 144 px title,
        // type 0 gives 1776. Types 2 and 3 also subtract 39 dp or 50 dp, and any unknown type
        // yields a fixed 320 dp.
        int mainTitleH = PageTools.getDimensPx(getContext(), R.dimen.app_title_h);
        int tabCommonH = PageTools.getDimensPx(getContext(), R.dimen.tab_common_h);
        int tabBottomH = PageTools.getDimensPx(getContext(), R.dimen.tab_bottom_h);
        int height39dp = ScreenUtils.dpToPx(39);
        int height50dp = ScreenUtils.dpToPx(50);
        int screenHeight = ScreenUtils.getUsableHeight();
        switch (type) {

            case 0:
                //只去掉标题栏
                return screenHeight - mainTitleH;

            case 1:
                //去掉 tab 与下面的菜单栏
                return screenHeight - tabCommonH - tabBottomH;

            case 2:
                //去掉 tab、下面的菜单栏与 39dp
                return screenHeight - tabCommonH - tabBottomH - height39dp;

            case 3:
                //去掉 tab、下面的菜单栏与 50dp
                return screenHeight - tabCommonH - tabBottomH - height50dp;

            case 4:
                //去掉标题栏与 240dp
                return (screenHeight - mainTitleH - ScreenUtils.dpToPx(240));

            default:
                return ScreenUtils.dpToPx(320);
        }
    }

///////////////////////////////////////////////////////////////////////////
// 生命周期
///////////////////////////////////////////////////////////////////////////

    @Override
    public void onResume() {
        Console.print_fragment("onResume-------->" + this.getClass().getSimpleName());
        super.onResume();
    }

    @Override
    public void onStart() {
        Console.print_fragment("onStart-------->" + this.getClass().getSimpleName());
        super.onStart();
    }

    @Override
    public void onPause() {
        Console.print_fragment("onPause-------->" + this.getClass().getSimpleName());
        super.onPause();
    }

    @Override
    public void onDestroy() {
        Console.print_fragment("onDestroy-------->" + this.getClass().getSimpleName());
        super.onDestroy();
    }

    @Override
    public void onAttach(Context context) {
        Console.print_fragment("onAttach-------->" + this.getClass().getSimpleName());
        super.onAttach(context);
    }

    @Override
    public void onStop() {
        Console.print_fragment("onStop-------->" + this.getClass().getSimpleName());
        super.onStop();
    }

    @Override
    public void onDetach() {
        Console.print_fragment("onDetach-------->" + this.getClass().getSimpleName());
        super.onDetach();
    }
}
