/*
 * Connects the eleven view fields of Fragment_Main_Plaza to the views of an inflated layout, then
 * disconnects them again. The constructor looks up each view by resource id, checks its class and
 * stores it in the fragment. unbind nulls the same fields and the stored target so the fragment
 * holds no views afterwards, and a second unbind throws instead of clearing twice.
 */
package com.seltaza.partyboy.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.seltaza.partyboy.R;
import com.seltaza.view.NoScrollViewPager;

import net.lucode.hackware.magicindicator.MagicIndicator;

public class Fragment_Main_Plaza_ViewBinding implements Unbinder {
  private Fragment_Main_Plaza target;

  @UiThread
  public Fragment_Main_Plaza_ViewBinding(Fragment_Main_Plaza target, View source) {
    this.target = target;

    // Each lookup throws if the id is absent from source or the view is not of the given class;
    // the quoted field name appears in that error message.
    target.ll_location = Utils.findRequiredViewAsType(source, R.id.ll_location, "field 'll_location'", LinearLayout.class);
    target.iv_location = Utils.findRequiredViewAsType(source, R.id.iv_location, "field 'iv_location'", ImageView.class);
    target.tv_location = Utils.findRequiredViewAsType(source, R.id.tv_location, "field 'tv_location'", TextView.class);
    target.magic_indicator = Utils.findRequiredViewAsType(source, R.id.magic_indicator, "field 'magic_indicator'", MagicIndicator.class);
    target.magic_vp = Utils.findRequiredViewAsType(source, R.id.magic_vp, "field 'magic_vp'", NoScrollViewPager.class);
    target.iv_release = Utils.findRequiredViewAsType(source, R.id.iv_release, "field 'iv_release'", ImageView.class);
    target.location_city_container = Utils.findRequiredViewAsType(source, R.id.location_city_container, "field 'location_city_container'", RelativeLayout.class);
    target.tv_location_city = Utils.findRequiredViewAsType(source, R.id.tv_location_city, "field 'tv_location_city'", TextView.class);
    target.switch_city = Utils.findRequiredViewAsType(source, R.id.switch_city, "field 'switch_city'", TextView.class);
    target.switch_container = Utils.findRequiredViewAsType(source, R.id.switch_container, "field 'switch_container'", LinearLayout.class);
    target.location_close = Utils.findRequiredViewAsType(source, R.id.location_close, "field 'location_close'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    Fragment_Main_Plaza target = this.target;
    // The first unbind clears target, so a repeated call finds null here and fails at once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Must cover every field set in the constructor so the fragment keeps no view references after
    // unbind.
    target.ll_location = null;
    target.iv_location = null;
    target.tv_location = null;
    target.magic_indicator = null;
    target.magic_vp = null;
    target.iv_release = null;
    target.location_city_container = null;
    target.tv_location_city = null;
    target.switch_city = null;
    target.switch_container = null;
    target.location_close = null;
  }
}
