/*
 * Binds the chat activity's header views by id from a root view and clears them again on unbind.
 * The one-argument constructor uses the window's decor view as that root, and each required lookup
 * fails with the field name in its message when the view is missing.
 */
package com.seltaza.nim.app.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.seltaza.partyboy.R;

public class Activity_P2PMessage_ViewBinding implements Unbinder {
  private Activity_P2PMessage target;

  @UiThread
  public Activity_P2PMessage_ViewBinding(Activity_P2PMessage target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public Activity_P2PMessage_ViewBinding(Activity_P2PMessage target, View source) {
    this.target = target;

    // hdx_status_bar is bound as a plain View; the other fields are checked against their declared
    // widget types.
    target.hdx_status_bar = Utils.findRequiredView(source, R.id.hdx_status_bar, "field 'hdx_status_bar'");
    target.iv_click_back = Utils.findRequiredViewAsType(source, R.id.iv_click_back, "field 'iv_click_back'", ImageView.class);
    target.tv_nickname = Utils.findRequiredViewAsType(source, R.id.tv_nickname, "field 'tv_nickname'", TextView.class);
    target.ivUserVIP = Utils.findRequiredViewAsType(source, R.id.ivUserVIP, "field 'ivUserVIP'", ImageView.class);
    target.tv_online_status = Utils.findRequiredViewAsType(source, R.id.tv_online_status, "field 'tv_online_status'", TextView.class);
    target.tvAddAttentionButton = Utils.findRequiredViewAsType(source, R.id.tvAddAttentionButton, "field 'tvAddAttentionButton'", TextView.class);
    target.iv_click_user = Utils.findRequiredViewAsType(source, R.id.iv_click_user, "field 'iv_click_user'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    Activity_P2PMessage target = this.target;
    // A second unbind throws, because the first one nulls target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Once these fields are null, refreshNickname and refreshVipIcon look their views up again if
    // they run later.
    target.hdx_status_bar = null;
    target.iv_click_back = null;
    target.tv_nickname = null;
    target.ivUserVIP = null;
    target.tv_online_status = null;
    target.tvAddAttentionButton = null;
    target.iv_click_user = null;
  }
}
