/*
 * Binds the preview layout, close icon, beauty button and MeiHu control of Activity_Beauty_Setting
 * by id onto its fields, and nulls them again in unbind. Each lookup fails if the id is missing or
 * the view has another type.
 */
package com.seltaza.partyboy.page;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.seltaza.partyboy.R;
import com.meihu.beauty.views.MeiHuBeautyControl;

public class Activity_Beauty_Setting_ViewBinding implements Unbinder {
  private Activity_Beauty_Setting target;

  @UiThread
  public Activity_Beauty_Setting_ViewBinding(Activity_Beauty_Setting target) {
    // Without an explicit root, the views are searched for in the window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public Activity_Beauty_Setting_ViewBinding(Activity_Beauty_Setting target, View source) {
    this.target = target;

    target.largeSizePreviewLayout = Utils.findRequiredViewAsType(source, R.id.beauty_preview, "field 'largeSizePreviewLayout'", LinearLayout.class);
    target.close_setting = Utils.findRequiredViewAsType(source, R.id.close_setting, "field 'close_setting'", ImageView.class);
    target.btnSettingBeauty = Utils.findRequiredViewAsType(source, R.id.btnSettingBeauty, "field 'btnSettingBeauty'", Button.class);
    target.mh_control = Utils.findRequiredViewAsType(source, R.id.mh_control, "field 'mh_control'", MeiHuBeautyControl.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    Activity_Beauty_Setting target = this.target;
    // target is cleared before the fields, so calling unbind twice throws instead of nulling
    // fields on a stale activity.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.largeSizePreviewLayout = null;
    target.close_setting = null;
    target.btnSettingBeauty = null;
    target.mh_control = null;
  }
}
