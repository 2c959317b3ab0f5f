/*
 * A title-bar screen that hosts one fragment. It uses theme mode 11, the core_back_fragment
 * content layout and a dark back icon. onContentReady colours the title bar, calls initFragment,
 * then getFragment, and if a fragment is returned, replaces fragment_container_id with it. The
 * status bar hook sizes hdx_status_bar to the system status bar height and paints it white.
 */
package com.seltaza.core.page;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.seltaza.partyboy.R;
import com.seltaza.utils.v2.StatusBarUtils;

public class Base_BackFragmentActivity extends Base_BackActivity {

  protected Fragment fragment;

  @Override protected void onStatusBarSetup() {
    // Runs from applyStatusBarColor after content inflation, so hdx_status_bar is already bound;
    // its layout params are treated as LinearLayout params.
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
    tv_title_submit.setTextColor(getResources().getColor(R.color.colorBlackTitle));
    hdx_title.setBackgroundColor(getResources().getColor(R.color.colorTitleBg));
    tv_page_title.setTextColor(getResources().getColor(R.color.colorBlackTitle));
    // initFragment runs before getFragment, so subclasses can prepare whatever the fragment needs.
    this.initFragment();
    fragment = this.getFragment();
    if (null != fragment) {
      FragmentManager manger = getSupportFragmentManager();
      FragmentTransaction transaction = manger.beginTransaction();
      // commit schedules the transaction, so the fragment is attached afterwards, not right away.
      transaction.replace(R.id.fragment_container_id, fragment).commit();
    }
  }

  @Override
  protected int getBackIconRes() {
    return R.drawable.click_back;
  }

  @Override protected int getContentLayoutRes() {
    return R.layout.core_back_fragment;
  }

  protected Fragment getFragment() {
    return null;
  }

  protected void initFragment() {

  }
}
