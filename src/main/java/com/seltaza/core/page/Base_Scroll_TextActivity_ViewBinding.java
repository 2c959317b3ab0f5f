/*
 * Fills the bound view fields of a Base_Scroll_TextActivity from views found under a root, and
 * clears them on unbind. The one-argument constructor searches the window's decor view, so the
 * activity's content must be in place first. Since the fields are assigned directly, the activity
 * must keep them non-private.
 */
package com.seltaza.core.page;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.seltaza.partyboy.R;

public class Base_Scroll_TextActivity_ViewBinding implements Unbinder {
  private Base_Scroll_TextActivity target;

  @UiThread
  public Base_Scroll_TextActivity_ViewBinding(Base_Scroll_TextActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public Base_Scroll_TextActivity_ViewBinding(Base_Scroll_TextActivity target, View source) {
    this.target = target;

    // Each lookup fails immediately if its id is missing or the view is of another type, so the
    // layout needs all six views.
    target.iv_baseline = Utils.findRequiredViewAsType(source, R.id.iv_baseline, "field 'iv_baseline'", ImageView.class);
    target.ll_title_back = Utils.findRequiredViewAsType(source, R.id.ll_title_back, "field 'll_title_back'", LinearLayout.class);
    target.tv_title_back = Utils.findRequiredViewAsType(source, R.id.tv_title_back, "field 'tv_title_back'", TextView.class);
    target.ll_image_submit = Utils.findRequiredViewAsType(source, R.id.ll_image_submit, "field 'll_image_submit'", LinearLayout.class);
    target.tv_title_submit = Utils.findRequiredViewAsType(source, R.id.tv_title_submit, "field 'tv_title_submit'", TextView.class);
    target.tv_page_title = Utils.findRequiredViewAsType(source, R.id.tv_page_title, "field 'tv_page_title'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    Base_Scroll_TextActivity target = this.target;
    // Clearing target first makes any second unbind call throw rather than repeat.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Releasing each view reference lets the views be collected while the activity lives on.
    target.iv_baseline = null;
    target.ll_title_back = null;
    target.tv_title_back = null;
    target.ll_image_submit = null;
    target.tv_title_submit = null;
    target.tv_page_title = null;
  }
}
