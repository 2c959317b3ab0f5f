/*
 * Finds the three Activity_Dynamic_Detail view fields under a root view in the constructor and
 * nulls them in unbind. hdx_status_bar and container_user are bound as plain View, without a type
 * check.
 */
package com.seltaza.partyboy.page;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.seltaza.partyboy.R;

public class Activity_Dynamic_Detail_ViewBinding implements Unbinder {
  private Activity_Dynamic_Detail target;

  @UiThread
  public Activity_Dynamic_Detail_ViewBinding(Activity_Dynamic_Detail target) {
    // Searches from the window's decor view, so call it after the content view is set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public Activity_Dynamic_Detail_ViewBinding(Activity_Dynamic_Detail target, View source) {
    this.target = target;

    target.hdx_status_bar = Utils.findRequiredView(source, R.id.hdx_status_bar, "field 'hdx_status_bar'");
    target.iv_click_back = Utils.findRequiredViewAsType(source, R.id.iv_click_back, "field 'iv_click_back'", ImageView.class);
    target.container_user = Utils.findRequiredView(source, R.id.container_user, "field 'container_user'");
  }

  @Override
  @CallSuper
  public void unbind() {
    Activity_Dynamic_Detail target = this.target;
    // A cleared target means unbind already ran, so a second call throws instead of repeating the
    // work.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.hdx_status_bar = null;
    target.iv_click_back = null;
    target.container_user = null;
  }
}
