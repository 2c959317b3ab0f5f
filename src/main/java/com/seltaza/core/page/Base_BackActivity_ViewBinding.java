/*
 * Binds the title-bar views of Base_BackActivity. The constructor looks up each view by id inside
 * the source view and assigns it to the matching target field, checking its type. unbind clears
 * all those fields and the target reference. BaseActivity keeps this binding as its unbinder and
 * calls unbind in onDestroy.
 */
package com.seltaza.core.page;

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

public class Base_BackActivity_ViewBinding implements Unbinder {
  private Base_BackActivity target;

  @UiThread
  public Base_BackActivity_ViewBinding(Base_BackActivity target) {
    // The single-argument form searches the whole window hierarchy through the decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public Base_BackActivity_ViewBinding(Base_BackActivity target, View source) {
    this.target = target;

    // A missing id fails at bind time, with the quoted field description in the error.
    target.hdx_status_bar = Utils.findRequiredView(source, R.id.hdx_status_bar, "field 'hdx_status_bar'");
    // The AsType lookups also cast the view, so a layout element of the wrong class fails here.
    target.hdx_title = Utils.findRequiredViewAsType(source, R.id.hdx_title, "field 'hdx_title'", RelativeLayout.class);
    target.iv_baseline = Utils.findRequiredViewAsType(source, R.id.iv_baseline, "field 'iv_baseline'", ImageView.class);
    target.ll_title_back = Utils.findRequiredViewAsType(source, R.id.ll_title_back, "field 'll_title_back'", LinearLayout.class);
    target.iv_click_left_back = Utils.findRequiredViewAsType(source, R.id.iv_click_left_back, "field 'iv_click_left_back'", ImageView.class);
    target.ll_image_submit = Utils.findRequiredViewAsType(source, R.id.ll_image_submit, "field 'll_image_submit'", LinearLayout.class);
    target.iv_title_submit = Utils.findRequiredViewAsType(source, R.id.iv_title_submit, "field 'iv_title_submit'", ImageView.class);
    target.ll_text_submit = Utils.findRequiredViewAsType(source, R.id.ll_text_submit, "field 'll_text_submit'", LinearLayout.class);
    target.tv_title_submit = Utils.findRequiredViewAsType(source, R.id.tv_title_submit, "field 'tv_title_submit'", TextView.class);
    target.tv_page_title = Utils.findRequiredViewAsType(source, R.id.tv_page_title, "field 'tv_page_title'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    Base_BackActivity target = this.target;
    // A null target means unbind already ran, so calling it a second time throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields drops the activity's references to its views once it is destroyed.
    target.hdx_status_bar = null;
    target.hdx_title = null;
    target.iv_baseline = null;
    target.ll_title_back = null;
    target.iv_click_left_back = null;
    target.ll_image_submit = null;
    target.iv_title_submit = null;
    target.ll_text_submit = null;
    target.tv_title_submit = null;
    target.tv_page_title = null;
  }
}
