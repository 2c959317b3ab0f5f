/*
 * Reuses the Base_AgentWebActivity page with a light title bar. Its hooks supply dark back, close
 * and more icons, initTitleColors recolours the bar, titles and divider, and a white status-bar
 * strip is shown.
 */
package com.seltaza.core.page.agent_web;

import android.view.View;
import android.widget.LinearLayout;

import com.seltaza.partyboy.R;
import com.seltaza.utils.v2.StatusBarUtils;

/**
 * 最基础的添加了关闭按钮和返回上页按钮的页面,提供一个白色版
 */
public class Base_White_AgentWebActivity extends Base_AgentWebActivity{


    @Override
    protected int setupFullScreen() {
        return R.drawable.click_back;
    }

    @Override
    protected int getCloseIconRes() {
        return R.drawable.click_close;
    }

    @Override
    protected int getSubmitIconRes() {
        return R.drawable.click_more;
    }

    @Override
    protected void initTitleColors() {
        hdx_title.setBackgroundColor(getResources().getColor(R.color.colorTitleBg));
        web_tv_title.setTextColor(getResources().getColor(R.color.colorBlackTitle));
        tv_page_title.setTextColor(getResources().getColor(R.color.colorBlackTitle));
        web_line.setBackgroundColor(getResources().getColor(R.color.color_web_line_white));
    }

    @Override
    public int getThemeMode() {
        return 11;
    }

    @Override
    protected void onStatusBarSetup() {
        // The cast requires hdx_status_bar to sit in a LinearLayout. Its height is set to the
        // system status bar height so the white strip matches the status bar.
        LinearLayout.LayoutParams statusBarParams = (LinearLayout.LayoutParams) hdx_status_bar
                .getLayoutParams();
        statusBarParams.height = StatusBarUtils.getStatusBarHeight(this);
        hdx_status_bar.setVisibility(View.VISIBLE);
        hdx_status_bar.setBackgroundColor(getResources().getColor(R.color.colorWhite));//设置状态栏颜色
    }

}
