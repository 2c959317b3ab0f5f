/*
 * Binds the activity's header and body views by id and releases them again. A constructor finds
 * each @BindView field of Base_LinkageRecyclerViewActivity in a source view and assigns it. unbind
 * nulls the same fields, so the activity stops holding the views.
 */
package com.seltaza.core.page.linkage;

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

public class Base_LinkageRecyclerViewActivity_ViewBinding implements Unbinder {
  private Base_LinkageRecyclerViewActivity target;

  @UiThread
  public Base_LinkageRecyclerViewActivity_ViewBinding(Base_LinkageRecyclerViewActivity target) {
    // Uses the window's decor view as the search root, so the layout must already be set on the
    // window before binding.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public Base_LinkageRecyclerViewActivity_ViewBinding(Base_LinkageRecyclerViewActivity target,
      View source) {
    this.target = target;

    // Butter Knife's findRequiredViewAsType throws if the id is absent or the view is not of the
    // given class; the quoted field name goes into that error message.
    target.container_body = Utils.findRequiredViewAsType(source, R.id.container_body, "field 'container_body'", RelativeLayout.class);
    target.container_head = Utils.findRequiredViewAsType(source, R.id.container_head, "field 'container_head'", LinearLayout.class);
    // status_bar is declared as a plain View, so no type check is needed.
    target.status_bar = Utils.findRequiredView(source, R.id.status_bar, "field 'status_bar'");
    target.container_click_back = Utils.findRequiredViewAsType(source, R.id.container_click_back, "field 'container_click_back'", RelativeLayout.class);
    target.iv_click_back = Utils.findRequiredViewAsType(source, R.id.iv_click_back, "field 'iv_click_back'", ImageView.class);
    target.container_click_more = Utils.findRequiredViewAsType(source, R.id.container_click_more, "field 'container_click_more'", RelativeLayout.class);
    target.iv_click_more = Utils.findRequiredViewAsType(source, R.id.iv_click_more, "field 'iv_click_more'", ImageView.class);
    target.iv_baseline = Utils.findRequiredViewAsType(source, R.id.iv_baseline, "field 'iv_baseline'", ImageView.class);
    target.tv_page_title = Utils.findRequiredViewAsType(source, R.id.tv_page_title, "field 'tv_page_title'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    Base_LinkageRecyclerViewActivity target = this.target;
    // Clearing target first makes a second unbind fail with this exception instead of nulling the
    // fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.container_body = null;
    target.container_head = null;
    target.status_bar = null;
    target.container_click_back = null;
    target.iv_click_back = null;
    target.container_click_more = null;
    target.iv_click_more = null;
    target.iv_baseline = null;
    target.tv_page_title = null;
  }
}
