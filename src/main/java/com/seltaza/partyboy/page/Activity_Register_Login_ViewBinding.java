/*
 * Binds the three view fields of Activity_Register_Login by resource id, through Butter Knife
 * helpers that fail on a missing or wrong-typed view, and unbind sets them back to null.
 */
package com.seltaza.partyboy.page;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.seltaza.partyboy.R;
import com.seltaza.view.NoScrollViewPager;

import net.lucode.hackware.magicindicator.MagicIndicator;

public class Activity_Register_Login_ViewBinding implements Unbinder {
  private Activity_Register_Login target;

  @UiThread
  public Activity_Register_Login_ViewBinding(Activity_Register_Login target) {
    // Without a separate source view, the lookup searches the activity window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public Activity_Register_Login_ViewBinding(Activity_Register_Login target, View source) {
    this.target = target;

    target.hdx_status_bar = Utils.findRequiredView(source, R.id.hdx_status_bar, "field 'hdx_status_bar'");
    target.magicIndicator = Utils.findRequiredViewAsType(source, R.id.magic_indicator, "field 'magicIndicator'", MagicIndicator.class);
    target.magic_vp = Utils.findRequiredViewAsType(source, R.id.magic_vp, "field 'magic_vp'", NoScrollViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    Activity_Register_Login target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    // target is cleared before the fields, so a second unbind finds null and throws instead of
    // running again.
    this.target = null;

    target.hdx_status_bar = null;
    target.magicIndicator = null;
    target.magic_vp = null;
  }
}
