/*
 * Binds and clears the pager view of Fragment_User_Login for ButterKnife. The constructor looks up
 * the required login_vp view in the source layout, and unbind sets it back to null.
 */
package com.seltaza.partyboy.fragment;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.seltaza.partyboy.R;
import com.seltaza.view.NoScrollViewPager;

public class Fragment_User_Login_ViewBinding implements Unbinder {
  private Fragment_User_Login target;

  @UiThread
  public Fragment_User_Login_ViewBinding(Fragment_User_Login target, View source) {
    this.target = target;

    target.login_vp = Utils.findRequiredViewAsType(source, R.id.login_vp, "field 'login_vp'", NoScrollViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    Fragment_User_Login target = this.target;
    // target is cleared on the first unbind, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.login_vp = null;
  }
}
