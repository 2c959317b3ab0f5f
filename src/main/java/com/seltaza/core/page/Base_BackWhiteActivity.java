/*
 * A title-bar screen with a white status bar and no fragment. It uses theme mode 11, resizes
 * hdx_status_bar to the status bar height in white, colours the title and shows the baseline, then
 * calls onWhiteContent for subclass setup.
 */
package com.seltaza.core.page;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import com.seltaza.partyboy.R;
import com.seltaza.utils.v2.StatusBarUtils;

public class Base_BackWhiteActivity extends Base_BackActivity {

  @Override protected void onStatusBarSetup() {
    LinearLayout.LayoutParams statusParams = (LinearLayout.LayoutParams) hdx_status_bar.getLayoutParams();
    statusParams.height = StatusBarUtils.getStatusBarHeight(this);
    hdx_status_bar.setVisibility(View.VISIBLE);
    hdx_status_bar.setBackgroundColor(getResources().getColor(R.color.colorWhite));
  }

  @Override
  public int getThemeMode() {
    //主要是沉浸式状态栏的色彩
    return 11;
  }

  @Override protected void onContentReady(Bundle saveInstanceState) {
    hdx_title.setBackgroundColor(getResources().getColor(R.color.colorTitleBg));
    tv_page_title.setTextColor(getResources().getColor(R.color.colorBlackTitle));
    iv_baseline.setVisibility(View.VISIBLE);
    // A hook for subclasses that runs after the white styling has been applied.
    this.onWhiteContent();
  }

  protected void onWhiteContent() {
    //留给子类重写的钩子方法
  }

  @Override
  protected int getBackIconRes() {
    return R.drawable.click_back;
  }

}
