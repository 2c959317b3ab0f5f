/*
 * Binds six views of the photo gallery page into fields on the activity and clears them again. The
 * one-argument constructor searches the activity's whole window by using its decor view as the
 * source. unbind is meant to run once per binding, since the first call drops the stored target.
 */
package com.seltaza.partyboy.page;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.seltaza.partyboy.R;

public class Activity_Photo_Gallery_ViewBinding implements Unbinder {
  private Activity_Photo_Gallery target;

  @UiThread
  public Activity_Photo_Gallery_ViewBinding(Activity_Photo_Gallery target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public Activity_Photo_Gallery_ViewBinding(Activity_Photo_Gallery target, View source) {
    this.target = target;

    // Each lookup is a required one, so a layout missing any of these ids, or holding a view of
    // another type, fails here during construction.
    target.iv_close = Utils.findRequiredViewAsType(source, R.id.iv_close, "field 'iv_close'", ImageView.class);
    target.mSelector = Utils.findRequiredViewAsType(source, R.id.ll_selector, "field 'mSelector'", LinearLayout.class);
    target.mPageTitle = Utils.findRequiredViewAsType(source, R.id.tv_page_title, "field 'mPageTitle'", TextView.class);
    target.mPageArrow = Utils.findRequiredViewAsType(source, R.id.iv_page_arrow, "field 'mPageArrow'", ImageView.class);
    target.tvPreviewTitle = Utils.findRequiredViewAsType(source, R.id.tv_preview_title, "field 'tvPreviewTitle'", TextView.class);
    target.ivBaseLine = Utils.findRequiredViewAsType(source, R.id.iv_baseline, "field 'ivBaseLine'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    Activity_Photo_Gallery target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before the fields are nulled, so a second unbind call reaches the
    // guard above and throws.
    this.target = null;

    target.iv_close = null;
    target.mSelector = null;
    target.mPageTitle = null;
    target.mPageArrow = null;
    target.tvPreviewTitle = null;
    target.ivBaseLine = null;
  }
}
