/*
 * Binds the three views of Activity_Ad by id onto its fields and clears them again.
 * findRequiredViewAsType fails if a view is missing or has another type; unbind nulls target
 * first, so a second unbind throws IllegalStateException.
 */
package com.seltaza.partyboy.page;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.seltaza.partyboy.R;

public class Activity_Ad_ViewBinding implements Unbinder {
  private Activity_Ad target;

  @UiThread
  public Activity_Ad_ViewBinding(Activity_Ad target) {
    // Without an explicit root, the views are looked up in the window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public Activity_Ad_ViewBinding(Activity_Ad target, View source) {
    this.target = target;

    target.click_container = Utils.findRequiredViewAsType(source, R.id.click_container, "field 'click_container'", RelativeLayout.class);
    target.iv_ad_cover = Utils.findRequiredViewAsType(source, R.id.iv_ad_cover, "field 'iv_ad_cover'", ImageView.class);
    target.tv_ad_time = Utils.findRequiredViewAsType(source, R.id.tv_ad_time, "field 'tv_ad_time'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    Activity_Ad target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.click_container = null;
    target.iv_ad_cover = null;
    target.tv_ad_time = null;
  }
}
