/*
 * Abstract base for app screens with a fixed startup order in onCreate. That order is: theme and
 * window flags chosen by getThemeMode, registration in ActivityStack, content inflation, status
 * bar styling, then the subclass initData. Both setContentView overrides bind ButterKnife views
 * and register with EventBus when getEventList is non-empty; onDestroy undoes both. The back key
 * is routed through handleBackPress, which hands off to the root activity when this page is
 * embedded in a parent. Mode codes 10, 11, 12, 20, 21 and 22 drive both applyTheme and
 * applyStatusBarColor.
 */
package com.seltaza.core.page;

import app.log.Logger;

import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.seltaza.app.ActivityStack;
import com.seltaza.partyboy.R;
import com.seltaza.utils.AppUtils;
import com.seltaza.utils.v2.StatusBarUtils;

import app.core.common.event.CityEvent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import java.util.ArrayList;

public abstract class BaseActivity extends AppCompatActivity {

    private Unbinder unbinder;

    /**
     * 如果需要注册eventbus则注册
     */
    private void bindViews() {
        // This runs after every setContentView call, so the field holds the most recent binding.
        unbinder = ButterKnife.bind(this);
        //注册EventBus
        ArrayList<Integer> list = getEventList();
        // Registration depends only on the list being non-empty; the IDs in it are not checked
        // here. The isRegistered check avoids registering twice if setContentView runs more than
        // once.
        if (null != list && !list.isEmpty()) {
            if (!EventBus.getDefault().isRegistered(this)) {
                EventBus.getDefault().register(this);
            }
        }
    }

    /**
     * 获取Activity的ExtFlag
     *
     * @return 默认返回0
     */
    public int getExtraFlags() {
        return 0;
    }

    /**
     * 获取需要注册eventBus的事件ID
     *
     * @return 需要注册的事件列表
     */
    protected ArrayList<Integer> getEventList() {
        // Returning null, the default, means the page never registers with EventBus.
        return null;
    }

    /**
     * 获取当前界面的UI模板
     *
     * @return 页面模板常量
     */
    public int getThemeMode() {
        // Mode 10 selects AppTheme in applyTheme.
        return 10;
    }

    /**
     * @return 页面布局资源ID
     */
    protected abstract int getLayoutId();

    /**
     * 应用布局
     */
    protected void applyTheme() {
        int mMode = getThemeMode();
        // Window features must be requested before setContentView, which is why onCreate calls
        // applyTheme before inflateContentView.
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        switch (mMode) {
            case 10:
                setTheme(R.style.AppTheme);
                break;
            case 11:
                setTheme(R.style.AppTheme_White);
                break;
            case 12:
                setTheme(R.style.AppTheme_Black);
                break;
            case 20:
                setTheme(R.style.TranslucentTheme);
                applyLegacyFullScreen();
                break;
            case 21:
            case 22:
                // Reads the mode again: 21 gets the translucent theme and 22 gets the starting
                // theme, and both then go fullscreen.
                mMode = getThemeMode();
                if (mMode == 21) {
                    setTheme(R.style.TranslucentTheme);
                } else if (mMode == 22) {
                    setTheme(R.style.AppStartingTheme);
                }
                setupFullScreen();
                break;
            default:
                break;
        }

        // Off by default. When enabled, the flags keep the screen on and let the page appear over
        // the lock screen.
        if (shouldAddFullScreenFlags()) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON |
                    WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD |
                    WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED |
                    WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON);
        }

    }

    /**
     * 应用状态栏样式
     */
    protected void applyStatusBarColor() {
        int mMode = getThemeMode();

        boolean coloured;
        switch (mMode) {

            case 10:
                // Modes 10 and 12 change the status bar only below API 21, making it translucent
                // and tinting it.
                if(Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
                    StatusBarUtils.setTranslucentStatus(this, true);
                    StatusBarUtils.setStatusBarColor(this, getResources().getColor(R.color.colorTitleBg_WX));
                }
                break;
            case 11:
                // The result of setStatusBarDarkFont picks the path. On success below API 21, the
                // onStatusBarSetup hook runs and the bar turns white. On failure, the hook runs
                // and the commented grey is used.
                coloured = StatusBarUtils.setStatusBarDarkFont(this, true);
                if (android.os.Build.VERSION.SDK_INT < 21 && coloured) {
                    onStatusBarSetup();
                    StatusBarUtils.setStatusBarColor(this, getResources().getColor(R.color.colorWhite));
                }
                if (!coloured) {
                    onStatusBarSetup();
                    StatusBarUtils.setStatusBarColor(this, 0x55000000);//灰色
                }
                break;
            case 12:
                if(Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
                    StatusBarUtils.setTranslucentStatus(this, true);
                    StatusBarUtils.setStatusBarColor(this, getResources().getColor(R.color.colorBlack));
                }
                break;
            case 20:
                // Mode 20 styles the status bar only when a subclass overrides isTranslucentStatus
                // to return true.
                if (this.isTranslucentStatus()) {
                    coloured = StatusBarUtils.setStatusBarDarkFont(this, true);
                    if (!coloured) {
                        StatusBarUtils.setStatusBarColor(this, 0x55000000);//灰色
                    }
                }
                break;
            // Modes 21 and 22 fall through to default and leave the status bar alone; their
            // fullscreen setup was already done in applyTheme.
            case 21:
            case 22:

            default:
                break;
        }
    }


    /**
     * 状态栏样式有变更则将此项设置为true
     *
     * @return 默认返回false
     */
    protected boolean isTranslucentStatus() {
        return false;
    }

    /**
     * 返回键时是否直接关闭页面
     *
     * @return 默认返回true
     */
    protected boolean shouldFinishOnBack() {
        return true;
    }


    /**
     * 是否添加以下全屏用FLAG<br>
     * 1. {@link WindowManager.LayoutParams#FLAG_KEEP_SCREEN_ON}<br>
     * 2. {@link WindowManager.LayoutParams#FLAG_DISMISS_KEYGUARD}<br>
     * 3. {@link WindowManager.LayoutParams#FLAG_SHOW_WHEN_LOCKED}<br>
     * 4. {@link WindowManager.LayoutParams#FLAG_TURN_SCREEN_ON}
     *
     * @return 是否开启全屏
     */
    protected boolean shouldAddFullScreenFlags() {
        return false;
    }

    /**
     * 加载页面内容
     */
    protected void inflateContentView() {
        try {
            // A layout id of -1 skips inflation. Any exception is only logged, so onCreate still
            // goes on to style the status bar and call initData.
            if (getLayoutId() != -1) {
                setContentView(getLayoutId());
            }
        } catch (Exception e) {
            Logger.logError(e.toString());
            Logger.logError("You must return a right contentView layout resource Id");
        }
    }

    /**
     * 用户点击后退键时回退到上一页
     */
    protected void handleBackPress() {
        // getParent is non-null only when this activity is embedded inside another activity.
        if (null == (BaseActivity) getParent()) {
            if (this.shouldFinishOnBack()) {
                this.finishPage();
            }
        } else {
            // The back press is handed to the root activity, so the outermost page decides what
            // happens.
            BaseActivity mParentActivity = AppUtils.getRootActivity(this);
            mParentActivity.handleBackPress();
        }
    }

    /**
     * 释放本页域内资源
     */
    public void releaseResources() {
    }

    /**
     * 初始化数据
     *
     * @param savedInstanceState 存储数据
     */
    protected abstract void initData(Bundle savedInstanceState);

    protected void printEvent(CityEvent event) {
        // Writes the event message to standard output.
        System.out.println(event.getMessage());
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Binding happens after super.setContentView, so the views already exist when ButterKnife
        // looks them up.
        bindViews();
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        bindViews();
    }

    /**
     * 设置Fullscreen
     */
    private void setupFullScreen() {
        // From API 28 the page uses immersive sticky mode and lays out into the short-edge display
        // cutout. Below that, it uses the legacy flags plus FLAG_FULLSCREEN.
        if (android.os.Build.VERSION.SDK_INT >= 28) { //Android 9.0
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                    | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                    | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_FULLSCREEN);
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            getWindow().setStatusBarColor(Color.TRANSPARENT);

            WindowManager.LayoutParams attr = getWindow().getAttributes();
            attr.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
            getWindow().setAttributes(attr);
        } else {
            applyLegacyFullScreen();
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                    WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
    }

    /**
     * 设置状态栏、导航栏颜色的钩子方法
     */
    protected void onStatusBarSetup() {

    }

    /**
     * 设置Fullscreen
     */
    protected void applyLegacyFullScreen() {
        // API 12–18 hides the status and navigation bars, API 19 and up uses immersive sticky, and
        // API 11 or lower gets no change.
        if (android.os.Build.VERSION.SDK_INT > 11 && android.os.Build.VERSION.SDK_INT < 19) { // lower
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
        } else if (android.os.Build.VERSION.SDK_INT >= 19) {

            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        AppUtils.finishWithDefaultAnim(this);
        // Runs before super.onCreate; the call's effect is defined in AppUtils.
        super.onCreate(savedInstanceState);
        //-----获取当前页面模式----
        this.applyTheme();
        //----入栈----
        ActivityStack.getInstance().addActivity(this);
        //----加载页面----
        this.inflateContentView();
        //---设置系统状态栏---
        this.applyStatusBarColor();
        //----数据初始化---
        this.initData(savedInstanceState);
    }

    public void finishPage() {
        this.finish();
    }

    @Override
    public void finish() {
        // Every finish call, including through finishPage, removes the page from ActivityStack and
        // applies the exit transition.
        super.finish();
        ActivityStack.getInstance().removeActivity(this);
        AppUtils.finishWithTransition(this);
    }

    @Override
    protected void onDestroy() {
        // Unregistering uses the same non-empty test as bindViews, so getEventList must give the
        // same answer both times for the two to match.
        super.onDestroy();
        this.releaseResources();
        //注销EventBus
        ArrayList<Integer> list = getEventList();
        if (null != list && !list.isEmpty()) {
            if (EventBus.getDefault().isRegistered(this)) {
                EventBus.getDefault().unregister(this);
            }
        }
        // Unbinder.EMPTY is ButterKnife's placeholder when nothing was bound, so there is nothing
        // to unbind.
        if (unbinder != null && unbinder != Unbinder.EMPTY) {
            unbinder.unbind();
        }
        unbinder = null;
    }

    /**
     * 如果需要处理EventBus事件，则在此处处理相关信息
     */
    @Subscribe
    public void onEventMainThread(CityEvent event) {
        //打印相关信息
        this.printEvent(event);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is always consumed, so the system's default back handling never runs;
        // whether the page closes is decided by handleBackPress.
        if ((keyCode == KeyEvent.KEYCODE_BACK)) {
            //每个基类使用该方法来处理后退键功能
            this.handleBackPress();
            return true;//消费本次点击事件
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        // Returning false keeps the options menu from ever being shown.
        return false;
    }

}
