/*
 * Connects the six view fields of Fragment_Main_Ranking to an inflated layout by id and class, and
 * clears them again in unbind. divide_line is looked up without a class check because its field is
 * a plain View. A second unbind throws.
 */
package com.seltaza.partyboy.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.seltaza.partyboy.R;
import com.seltaza.view.NoScrollViewPager;

import net.lucode.hackware.magicindicator.MagicIndicator;

public class Fragment_Main_Ranking_ViewBinding implements Unbinder {
  private Fragment_Main_Ranking target;

  @UiThread
  public Fragment_Main_Ranking_ViewBinding(Fragment_Main_Ranking target, View source) {
    this.target = target;

    target.ll_location = Utils.findRequiredViewAsType(source, R.id.ll_location, "field 'll_location'", LinearLayout.class);
    target.iv_location = Utils.findRequiredViewAsType(source, R.id.iv_location, "field 'iv_location'", ImageView.class);
    target.tv_location = Utils.findRequiredViewAsType(source, R.id.tv_location, "field 'tv_location'", TextView.class);
    target.divide_line = Utils.findRequiredView(source, R.id.divide_line, "field 'divide_line'");
    target.magic_indicator = Utils.findRequiredViewAsType(source, R.id.magic_indicator, "field 'magic_indicator'", MagicIndicator.class);
    target.magic_vp = Utils.findRequiredViewAsType(source, R.id.magic_vp, "field 'magic_vp'", NoScrollViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    Fragment_Main_Ranking target = this.target;
    // target is nulled on the first call, so a repeated unbind fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clears the same six fields set in the constructor.
    target.ll_location = null;
    target.iv_location = null;
    target.tv_location = null;
    target.divide_line = null;
    target.magic_indicator = null;
    target.magic_vp = null;
  }
}
