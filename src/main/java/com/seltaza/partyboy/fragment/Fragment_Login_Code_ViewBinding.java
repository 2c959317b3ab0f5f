/*
 * Binds the views of Fragment_Login_Code's layout into the fragment's fields and later clears
 * them. The constructor looks up each view in the source view by resource id and writes it into
 * the target fragment. unbind() nulls the same fields. unbind() may run only once per binding,
 * because the target reference is dropped on the first call.
 */
package com.seltaza.partyboy.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.seltaza.partyboy.R;
import com.seltaza.view.ClearEditText;

public class Fragment_Login_Code_ViewBinding implements Unbinder {
	private Fragment_Login_Code target;

	@UiThread
	public Fragment_Login_Code_ViewBinding(Fragment_Login_Code target, View source) {
		this.target = target;

		// Butter Knife's required lookups throw if the id is missing from the source view or the
		// view has the wrong type, and the quoted field name appears in that error.
		target.edit_phone = Utils.findRequiredViewAsType(source, R.id.edit_phone, "field 'edit_phone'", ClearEditText.class);
		target.edit_auth_code = Utils.findRequiredViewAsType(source, R.id.edit_auth_code, "field 'edit_auth_code'", ClearEditText.class);
		target.btn_send_code = Utils.findRequiredViewAsType(source, R.id.btn_send_code, "field 'btn_send_code'", Button.class);
		target.btn_login = Utils.findRequiredViewAsType(source, R.id.btn_login, "field 'btn_login'", Button.class);
		target.tv_login_password = Utils.findRequiredViewAsType(source, R.id.tv_login_password, "field 'tv_login_password'", TextView.class);
		// Only this lookup keeps the plain View type, so no cast is checked for platform_login.
		target.platform_login = Utils.findRequiredView(source, R.id.platform_login, "field 'platform_login'");
		target.login_container = Utils.findRequiredViewAsType(source, R.id.login_container, "field 'login_container'", RelativeLayout.class);
	}

	@Override
	@CallSuper
	public void unbind() {
		Fragment_Login_Code target = this.target;
		// A second unbind() on the same binding fails here instead of silently nulling fields
		// again.
		if (target == null) {
			throw new IllegalStateException("Bindings already cleared.");
		}
		// The target reference is dropped before the fields are cleared, so the binding no longer
		// holds the fragment even if clearing is interrupted.
		this.target = null;

		target.edit_phone = null;
		target.edit_auth_code = null;
		target.btn_send_code = null;
		target.btn_login = null;
		target.tv_login_password = null;
		target.platform_login = null;
		target.login_container = null;
	}
}
