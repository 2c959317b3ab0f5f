/*
 * Fills the bound view fields of a Base_TabFragmentActivity, including its tab strip and pager,
 * from views found under a root, and clears them on unbind. The one-argument constructor searches
 * the window's decor view, so the activity's content must already be in place. The fields are
 * assigned directly, so they cannot be private in the activity.
 */
package com.seltaza.core.page;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.seltaza.partyboy.R;
import com.seltaza.view.NoScrollViewPager;
import com.google.android.material.tabs.TabLayout;

public class Base_TabFragmentActivity_ViewBinding implements Unbinder {
  private Base_TabFragmentActivity target;

  @UiThread
  public Base_TabFragmentActivity_ViewBinding(Base_TabFragmentActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public Base_TabFragmentActivity_ViewBinding(Base_TabFragmentActivity target, View source) {
    this.target = target;

    // Every lookup fails at once when its id is absent, so the layout must hold all six views.
    target.ll_title_back = Utils.findRequiredViewAsType(source, R.id.ll_title_back, "field 'll_title_back'", LinearLayout.class);
    target.iv_click_left_back = Utils.findRequiredViewAsType(source, R.id.iv_click_left_back, "field 'iv_click_left_back'", ImageView.class);
    target.ll_image_submit = Utils.findRequiredViewAsType(source, R.id.ll_image_submit, "field 'll_image_submit'", LinearLayout.class);
    target.iv_title_submit = Utils.findRequiredViewAsType(source, R.id.iv_title_submit, "field 'iv_title_submit'", ImageView.class);
    // The views must be a TabLayout and a NoScrollViewPager, or subclasses of them; any other type
    // makes the lookup fail.
    target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.tab_layout_fragment, "field 'mTabLayout'", TabLayout.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.viewpager_tab_fragment, "field 'mViewPager'", NoScrollViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    Base_TabFragmentActivity target = this.target;
    // target is cleared first, so calling unbind a second time throws instead of repeating.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields, including the pager, releases the views from the activity.
    target.ll_title_back = null;
    target.iv_click_left_back = null;
    target.ll_image_submit = null;
    target.iv_title_submit = null;
    target.mTabLayout = null;
    target.mViewPager = null;
  }
}
