/*
 * Binds the views of Fragment_Login_Password's layout into its package-private fields and releases
 * them again. The constructor resolves all eight ids against the source view, including the
 * password field, the eye icon, the login button and the code and forgot-password links. unbind()
 * nulls the same eight fields. The fragment's initData can rely on these fields only after
 * construction has finished.
 */
package com.seltaza.partyboy.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.seltaza.partyboy.R;
import com.seltaza.view.ClearEditText;

public class Fragment_Login_Password_ViewBinding implements Unbinder {
	private Fragment_Login_Password target;

	@UiThread
	public Fragment_Login_Password_ViewBinding(Fragment_Login_Password target, View source) {
		this.target = target;

		// Each required lookup throws, naming the quoted field, if the layout has no view with
		// that id or the view does not match the requested class.
		target.edit_phone = Utils.findRequiredViewAsType(source, R.id.edit_phone, "field 'edit_phone'", ClearEditText.class);
		target.edit_password = Utils.findRequiredViewAsType(source, R.id.edit_password, "field 'edit_password'", ClearEditText.class);
		target.tv_login_code = Utils.findRequiredViewAsType(source, R.id.tv_login_code, "field 'tv_login_code'", TextView.class);
		target.tv_forget_password = Utils.findRequiredViewAsType(source, R.id.tv_forget_password, "field 'tv_forget_password'", TextView.class);
		target.iv_change_pwd = Utils.findRequiredViewAsType(source, R.id.iv_change_pwd, "field 'iv_change_pwd'", ImageView.class);
		target.btn_login = Utils.findRequiredViewAsType(source, R.id.btn_login, "field 'btn_login'", Button.class);
		// platform_login is looked up as a plain View, so any view type at that id is accepted.
		target.platform_login = Utils.findRequiredView(source, R.id.platform_login, "field 'platform_login'");
		target.login_container = Utils.findRequiredViewAsType(source, R.id.login_container, "field 'login_container'", RelativeLayout.class);
	}

	@Override
	@CallSuper
	public void unbind() {
		Fragment_Login_Password target = this.target;
		// Guards against a double unbind. After the first call target is null, and a later call
		// throws.
		if (target == null) {
			throw new IllegalStateException("Bindings already cleared.");
		}
		// The target is cleared before the fields are nulled, and that ordering is what makes the
		// check above detect a second call.
		this.target = null;

		target.edit_phone = null;
		target.edit_password = null;
		target.tv_login_code = null;
		target.tv_forget_password = null;
		target.iv_change_pwd = null;
		target.btn_login = null;
		target.platform_login = null;
		target.login_container = null;
	}
}
