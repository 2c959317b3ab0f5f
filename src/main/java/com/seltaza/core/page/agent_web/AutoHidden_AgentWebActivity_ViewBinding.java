/*
 * Connects the activity's five view fields to views in its layout. The constructor looks each id
 * up in the given root, or in the window's decor view for the one-argument form, and assigns the
 * result; unbind clears the fields again.
 */
package com.seltaza.core.page.agent_web;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.seltaza.partyboy.R;

public class AutoHidden_AgentWebActivity_ViewBinding implements Unbinder {
  private AutoHidden_AgentWebActivity target;

  @UiThread
  public AutoHidden_AgentWebActivity_ViewBinding(AutoHidden_AgentWebActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AutoHidden_AgentWebActivity_ViewBinding(AutoHidden_AgentWebActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws, naming the field, when an id is missing or the view has
    // another type, so a layout mismatch shows up at bind time.
    target.web_container = Utils.findRequiredViewAsType(source, R.id.web_hidden_container, "field 'web_container'", CoordinatorLayout.class);
    target.btn_web_back = Utils.findRequiredViewAsType(source, R.id.btn_web_back, "field 'btn_web_back'", TextView.class);
    target.btn_web_close = Utils.findRequiredViewAsType(source, R.id.btn_web_close, "field 'btn_web_close'", TextView.class);
    target.btn_web_reload = Utils.findRequiredViewAsType(source, R.id.btn_web_reload, "field 'btn_web_reload'", TextView.class);
    target.btn_web_copy = Utils.findRequiredViewAsType(source, R.id.btn_web_copy, "field 'btn_web_copy'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AutoHidden_AgentWebActivity target = this.target;
    // A second unbind throws instead of quietly nulling the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.web_container = null;
    target.btn_web_back = null;
    target.btn_web_close = null;
    target.btn_web_reload = null;
    target.btn_web_copy = null;
  }
}
