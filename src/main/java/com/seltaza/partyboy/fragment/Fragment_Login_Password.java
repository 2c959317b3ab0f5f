/*
 * Shows the phone-and-password login screen. It checks the input locally and sends a password
 * login request, and it also offers third-party login and links to other login screens. Butter
 * Knife binds the views before initData wires the click and touch listeners. Pressing login runs
 * loginWithPassword. A successful request and a third-party login both clear the inputs and hand
 * off to AppUtils, which finishes the login. The fragment keeps the password visibility flag
 * between toggle clicks, and it gets the callback for switching to code login through its
 * constructor.
 */
package com.seltaza.partyboy.fragment;

import app.callback.ActionCallback;
import app.ui.fragment.BaseLazyFragment;
import com.seltaza.listen.viewclick.ClickFilter_Tool;
import app.net.LoadState;
import app.net.api.RequestApi;
import app.network.DialogCallback;
import app.network.RetryApi;
import com.google.i18n.phonenumbers.Phonenumber;
import com.alibaba.fastjson.JSONObject;

import android.text.InputType;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.seltaza.partyboy.R;
import com.seltaza.partyboy.page.Activity_Find_Password;
import com.seltaza.utils.AppUtils;
import com.seltaza.view.ClearEditText;
import com.umeng.IUM_Action;
import com.umeng.socialize.bean.SHARE_MEDIA;

public class Fragment_Login_Password extends BaseLazyFragment implements IUM_Action
{
	/**
	 * Callback supplied by the creator. It may be null, and it is called only from the
	 * tv_login_code click.
	 */
	ActionCallback listener;

	@BindView(R.id.edit_phone)
	ClearEditText edit_phone;
	@BindView(R.id.edit_password)
	ClearEditText edit_password;
	@BindView(R.id.tv_login_code)
	TextView tv_login_code;
	@BindView(R.id.tv_forget_password)
	TextView tv_forget_password;
	@BindView(R.id.iv_change_pwd)
	ImageView iv_change_pwd;
	@BindView(R.id.btn_login)
	Button btn_login;
	@BindView(R.id.platform_login)
	View platform_login;
	@BindView(R.id.login_container)
	RelativeLayout login_container;

	/**
	 * Holds the state of the eye toggle. It starts false, which matches the hidden password input
	 * type, and each click on iv_change_pwd flips it.
	 */
	protected boolean passwordVisible;

	public Fragment_Login_Password(ActionCallback listener)
	{
		this.listener = listener;
	}

	/**
	 * Runs before each login hand-off, so a failed session does not leave a filled-in phone number
	 * and password behind.
	 */
	private void clearInputs()
	{
		edit_phone.setText("");
		edit_password.setText("");
	}

	private boolean isPasswordFocused()
	{
		if(edit_password.isFocused())
			return true;
		else
			return false;
	}

	/**
	 * 登录校验
	 */
	private void loginWithPassword()
	{
		// Hides the keyboard first when the password field has focus, so any toast from the checks
		// below is not covered by the keyboard.
		if(isPasswordFocused())//取消密码焦点
		{
			hideKeyboard();
		}
		// A null result means the text could not be parsed as a phone number, and the method stops
		// with a toast before checking the password.
		Phonenumber.PhoneNumber phoneNumber = AppUtils.parsePhoneNumber(edit_phone.getText().toString());
		if(phoneNumber == null)
		{
			AppUtils.showToastRes(R.string.msg_wrong_number);
			return;
		}
		String text = edit_password.getText().toString();
		if(!AppUtils.isValidPassword(text))
		{
			AppUtils.showToastRes(R.string.msg_wrong_psw);
			return;
		}

		// If the password was not focused at the start, the keyboard is hidden here instead.
		// Either way, hideKeyboard has run before the request starts.
		if(!isPasswordFocused())//取消密码焦点
		{
			hideKeyboard();
		}
		// The parsed number is formatted as E.164 and then stripped of a prefix by AppUtils, so
		// the request carries that normalised form and not the raw text that was typed.
		String formattedPhone = AppUtils.stripPrefix(AppUtils.formatE164Phone(phoneNumber));
		// The progress message and the request path are passed to RetryApi with the request. The
		// outer loadState is passed in, while the callbacks receive their own LoadState argument.
		LoadState loadState = new LoadState<>(R.string.http_msg_login, 0, "user/auth/login");
		RetryApi.request(RequestApi.loginWithPassword(formattedPhone, text), new DialogCallback()
		{
			@Override
			public void onProgress(int progress)
			{

			}

			@Override
			public void onHide()
			{

			}

			// Only a successful response clears the inputs before AppUtils processes the login
			// result for the current activity.
			@Override
			public void onSuccess(LoadState loadState ,JSONObject baseEntity)
			{

				clearInputs();
				AppUtils.handleLoginResponse(baseEntity,getActivity());

			}

			@Override
			public void onFailure(LoadState loadState ,int errorCode)
			{

			}
		}, loadState,getActivity());
	}

	@Override
	protected int getLayoutResId()
	{
		return R.layout.fragment_login_password;
	}

	@Override
	protected void initData()
	{
		// Any touch-down on the container background hides the keyboard. Returning false lets the
		// touch carry on to the views as usual.
		login_container.setOnTouchListener((v, event) -> {
			if (event.getAction() == MotionEvent.ACTION_DOWN)
			{
				hideKeyboard();
			}
			return false;
		});

		edit_phone.setIsDrawableRight_Display(true);
		AppUtils.setupKeyboardListener(edit_phone, null);

		edit_password.setIsDrawableRight_Display(true);
		AppUtils.setupKeyboardListener(edit_password, null);

		// The click flips passwordVisible, then swaps the eye icon and the input type to match.
		ClickFilter_Tool.setClickFilter_Listener(iv_change_pwd, v -> {
			passwordVisible = !passwordVisible;

			if (passwordVisible)
			{//密码可见
				iv_change_pwd.setImageResource(R.mipmap.eye_open);
				edit_password.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD | InputType.TYPE_CLASS_TEXT);
			} else
			{//密码不可见
				iv_change_pwd.setImageResource(R.mipmap.eye_close);
				edit_password.setInputType(InputType.TYPE_TEXT_VARIATION_PASSWORD | InputType.TYPE_CLASS_TEXT);
			}
			// Moves the cursor to the end of the text again after the input type change, so the
			// user keeps typing at the end.
			edit_password.setSelection(edit_password.getText().toString().length());
		});

		ClickFilter_Tool.setClickFilter_Listener(btn_login, v -> loginWithPassword());

		// Only notifies the creator's callback, and does nothing if none was given.
		ClickFilter_Tool.setClickFilter_Listener(tv_login_code, v -> {
			if(listener != null)
				listener.onAction();
		});

		ClickFilter_Tool.setClickFilter_Listener(tv_forget_password, v -> AppUtils.startActivityWithBundle(getActivity(), Activity_Find_Password.class, null));

		// Passing this as the IUM_Action lets the share buttons call login() below when a
		// third-party login finishes.
		AppUtils.setupShareButtons(getActivity(), platform_login, this);
	}

	@Override
	protected void lazyLoad()
	{

	}

	/**
	 * Hides the keyboard through edit_phone, whichever field holds focus.
	 */
	public void hideKeyboard()
	{
		AppUtils.hideKeyboard(edit_phone, getActivity(), true);
	}

	/**
	 * Third-party login skips the phone and password checks and clears both fields before handing
	 * the platform's openID and access token to AppUtils.
	 */
	@Override
	public void login(String openID, String accessToken, SHARE_MEDIA platform)
	{
		clearInputs();
		AppUtils.loginByThirdParty(getActivity(), openID, accessToken, platform);
	}

	/**
	 * Same as the constructor, which also takes the callback.
	 */
	public static Fragment_Login_Password newInstance(ActionCallback listener)
	{
		return new Fragment_Login_Password(listener);
	}
}
