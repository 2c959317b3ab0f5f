/*
 * Binds the ten views of Fragment_User_Register by resource id for ButterKnife and clears them
 * again. The constructor sets each field from the source layout. unbind nulls the same fields,
 * after which the fragment's view fields cannot be used.
 */
package com.seltaza.partyboy.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.seltaza.partyboy.R;
import com.seltaza.view.ClearEditText;

public class Fragment_User_Register_ViewBinding implements Unbinder {
  private Fragment_User_Register target;

  @UiThread
  public Fragment_User_Register_ViewBinding(Fragment_User_Register target, View source) {
    this.target = target;

    // findRequiredViewAsType looks up the id in source and casts the view to the given class. A
    // missing view fails the bind with an error that names the field given in the string.
    target.edit_phone = Utils.findRequiredViewAsType(source, R.id.edit_phone, "field 'edit_phone'", ClearEditText.class);
    target.edit_auth_code = Utils.findRequiredViewAsType(source, R.id.edit_auth_code, "field 'edit_auth_code'", ClearEditText.class);
    target.edit_password = Utils.findRequiredViewAsType(source, R.id.edit_password, "field 'edit_password'", ClearEditText.class);
    target.edit_invitation_code = Utils.findRequiredViewAsType(source, R.id.edit_invitation_code, "field 'edit_invitation_code'", ClearEditText.class);
    // edit_invitation_line is held as a plain View, so it is looked up with findRequiredView and
    // no type cast.
    target.edit_invitation_line = Utils.findRequiredView(source, R.id.edit_invitation_line, "field 'edit_invitation_line'");
    target.register_container = Utils.findRequiredViewAsType(source, R.id.register_container, "field 'register_container'", LinearLayout.class);
    target.iv_change_pwd = Utils.findRequiredViewAsType(source, R.id.iv_change_pwd, "field 'iv_change_pwd'", ImageView.class);
    target.password_hint = Utils.findRequiredViewAsType(source, R.id.password_hint, "field 'password_hint'", TextView.class);
    target.btn_send_code = Utils.findRequiredViewAsType(source, R.id.btn_send_code, "field 'btn_send_code'", Button.class);
    target.btn_next = Utils.findRequiredViewAsType(source, R.id.btn_next, "field 'btn_next'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    Fragment_User_Register target = this.target;
    // target is cleared before the fields, so a second unbind throws instead of nulling the fields
    // again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.edit_phone = null;
    target.edit_auth_code = null;
    target.edit_password = null;
    target.edit_invitation_code = null;
    target.edit_invitation_line = null;
    target.register_container = null;
    target.iv_change_pwd = null;
    target.password_hint = null;
    target.btn_send_code = null;
    target.btn_next = null;
  }
}
