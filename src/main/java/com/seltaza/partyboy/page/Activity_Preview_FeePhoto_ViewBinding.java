/*
 * Binds the back button, countdown text and photo view of the fee-photo preview page into that
 * activity's fields and nulls them on unbind. With only a target, the window's decor view is
 * searched. Lookups are required, so a missing or mistyped view fails during construction. The
 * stored target is cleared first, so a second unbind throws.
 */
package com.seltaza.partyboy.page;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.seltaza.partyboy.R;

public class Activity_Preview_FeePhoto_ViewBinding implements Unbinder {
  private Activity_Preview_FeePhoto target;

  @UiThread
  public Activity_Preview_FeePhoto_ViewBinding(Activity_Preview_FeePhoto target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public Activity_Preview_FeePhoto_ViewBinding(Activity_Preview_FeePhoto target, View source) {
    this.target = target;

    target.iv_click_back = Utils.findRequiredViewAsType(source, R.id.iv_click_back, "field 'iv_click_back'", ImageView.class);
    target.timeCount = Utils.findRequiredViewAsType(source, R.id.timeCount, "field 'timeCount'", TextView.class);
    target.zoomImageView = Utils.findRequiredViewAsType(source, R.id.zoomImageView, "field 'zoomImageView'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    Activity_Preview_FeePhoto target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv_click_back = null;
    target.timeCount = null;
    target.zoomImageView = null;
  }
}
