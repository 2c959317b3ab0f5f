/*
 * A base for a root screen where a back press exits the app only on a second press within 3
 * seconds, unless isDirectExit returns true, in which case the page simply finishes. When the page
 * is embedded in a parent activity, back handling is handed to the root activity, as in
 * BaseActivity.
 */
package com.seltaza.core.page;

import android.os.Bundle;

import com.seltaza.app.PartyBoyManager;
import com.seltaza.partyboy.R;
import com.seltaza.utils.AppUtils;

public class Base_ExitActivity extends BaseActivity {

    private long lastBackPressTime = 0;

    /**
     * 3秒内连按两次返回键才退出
     */
    private void exitOnDoublePress() {
        long currentTime = System.currentTimeMillis();
        // Starting from 0, the first press always shows the toast. For example, a press at t=10000
        // followed by one at 12000 (2000 ms apart) exits, while a press at 13500 (3500 ms after
        // 10000) shows the toast again and resets the timer.
        if (currentTime - lastBackPressTime >= 3000) {
            String appName = getResources().getString(com.umeng.R.string.app_name);
            String doubleCheckMsg = getResources().getString(R.string.app_exit);
            // The exit string is formatted with the app name through String.format.
            AppUtils.showToast(String.format(doubleCheckMsg, appName));
            lastBackPressTime = currentTime;
        } else {
            //触发登出操作
            PartyBoyManager.getInstance().exitApp();
        }
    }

    @Override
    protected void handleBackPress() {
        if (null == (BaseActivity) getParent()) {
            //根据返回监听调用方法
            if (isDirectExit()) {
                // Direct exit only finishes this page and does not call exitApp.
                this.finishPage();
            } else {
                exitOnDoublePress();
            }
        } else {
            BaseActivity mParentActivity = AppUtils.getRootActivity(this);
            mParentActivity.handleBackPress();
        }
    }

    /**
     * 应用主界面监听返回按钮方式
     *
     * @return true则直接关闭页面，否则需连按两次返回键
     */
    public boolean isDirectExit() {
        return false;
    }

    @Override
    protected int getLayoutId() {
        return 0;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {

    }
}
