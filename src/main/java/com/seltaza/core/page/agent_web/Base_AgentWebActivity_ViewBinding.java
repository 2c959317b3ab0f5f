/*
 * Fills the twelve view fields of Base_AgentWebActivity from its layout when constructed, using
 * the window's decor view as the root unless a root is given. unbind clears those fields and drops
 * the binding's own reference to the activity, which it holds until then.
 */
package com.seltaza.core.page.agent_web;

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

public class Base_AgentWebActivity_ViewBinding implements Unbinder {
  private Base_AgentWebActivity target;

  @UiThread
  public Base_AgentWebActivity_ViewBinding(Base_AgentWebActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public Base_AgentWebActivity_ViewBinding(Base_AgentWebActivity target, View source) {
    this.target = target;

    // hdx_status_bar and web_line are plain View fields, so findRequiredView skips the type check.
    // The other fields are checked against their declared class and fail at bind time on a missing
    // id or wrong type.
    target.hdx_status_bar = Utils.findRequiredView(source, R.id.hdx_status_bar, "field 'hdx_status_bar'");
    target.hdx_title = Utils.findRequiredViewAsType(source, R.id.hdx_title, "field 'hdx_title'", RelativeLayout.class);
    target.iv_baseline = Utils.findRequiredViewAsType(source, R.id.iv_baseline, "field 'iv_baseline'", ImageView.class);
    target.web_title_back = Utils.findRequiredViewAsType(source, R.id.web_title_back, "field 'web_title_back'", LinearLayout.class);
    target.web_iv_back = Utils.findRequiredViewAsType(source, R.id.web_iv_back, "field 'web_iv_back'", ImageView.class);
    target.web_line = Utils.findRequiredView(source, R.id.web_line, "field 'web_line'");
    target.web_title_close = Utils.findRequiredViewAsType(source, R.id.web_title_close, "field 'web_title_close'", LinearLayout.class);
    target.web_iv_close = Utils.findRequiredViewAsType(source, R.id.web_iv_close, "field 'web_iv_close'", ImageView.class);
    target.web_title_submit = Utils.findRequiredViewAsType(source, R.id.web_title_submit, "field 'web_title_submit'", LinearLayout.class);
    target.web_iv_submit = Utils.findRequiredViewAsType(source, R.id.web_iv_submit, "field 'web_iv_submit'", ImageView.class);
    target.web_tv_title = Utils.findRequiredViewAsType(source, R.id.web_tv_title, "field 'web_tv_title'", TextView.class);
    target.tv_page_title = Utils.findRequiredViewAsType(source, R.id.tv_page_title, "field 'tv_page_title'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    Base_AgentWebActivity target = this.target;
    // Unbinding twice throws, which catches a binding released more than once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // From here on, every view field of the activity is null, so any later access to them sees
    // null.
    target.hdx_status_bar = null;
    target.hdx_title = null;
    target.iv_baseline = null;
    target.web_title_back = null;
    target.web_iv_back = null;
    target.web_line = null;
    target.web_title_close = null;
    target.web_iv_close = null;
    target.web_title_submit = null;
    target.web_iv_submit = null;
    target.web_tv_title = null;
    target.tv_page_title = null;
  }
}
