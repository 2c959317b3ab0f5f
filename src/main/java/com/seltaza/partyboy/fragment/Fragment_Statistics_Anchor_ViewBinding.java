/*
 * Binds the indicator and pager fields of Fragment_Statistics_Anchor from an inflated layout by id
 * and class, and nulls both in unbind. A lookup throws if an id is missing or has the wrong class,
 * and a second unbind throws IllegalStateException.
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

public class Fragment_Statistics_Anchor_ViewBinding implements Unbinder {
  private Fragment_Statistics_Anchor target;

  @UiThread
  public Fragment_Statistics_Anchor_ViewBinding(Fragment_Statistics_Anchor target, View source) {
    this.target = target;

    target.magic_indicator = Utils.findRequiredViewAsType(source, R.id.magic_indicator, "field 'magic_indicator'", MagicIndicator.class);
    target.magic_vp = Utils.findRequiredViewAsType(source, R.id.magic_vp, "field 'magic_vp'", NoScrollViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    Fragment_Statistics_Anchor target = this.target;
    // Stops a repeated unbind, since the first call leaves target null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.magic_indicator = null;
    target.magic_vp = null;
  }
}
