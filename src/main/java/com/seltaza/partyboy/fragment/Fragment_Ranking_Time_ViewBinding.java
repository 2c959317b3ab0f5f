/*
 * Binds the indicator and pager fields of Fragment_Ranking_Time from an inflated layout by id and
 * class, and nulls both in unbind. A second unbind throws IllegalStateException.
 */
package com.seltaza.partyboy.fragment;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.seltaza.partyboy.R;
import com.seltaza.view.NoScrollViewPager;

import net.lucode.hackware.magicindicator.MagicIndicator;

public class Fragment_Ranking_Time_ViewBinding implements Unbinder {
  private Fragment_Ranking_Time target;

  @UiThread
  public Fragment_Ranking_Time_ViewBinding(Fragment_Ranking_Time target, View source) {
    this.target = target;

    target.magic_indicator = Utils.findRequiredViewAsType(source, R.id.magic_indicator, "field 'magic_indicator'", MagicIndicator.class);
    target.magic_vp = Utils.findRequiredViewAsType(source, R.id.magic_vp, "field 'magic_vp'", NoScrollViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    Fragment_Ranking_Time target = this.target;
    // target is cleared on the first call, so this check stops a repeated unbind.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.magic_indicator = null;
    target.magic_vp = null;
  }
}
