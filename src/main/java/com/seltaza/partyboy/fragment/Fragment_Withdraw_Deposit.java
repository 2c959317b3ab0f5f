/*
 * Loads the purse balance, fills the withdrawal page with coins, cash balance and rate, and lets
 * the user request a cash withdrawal. parseSuccessData inflates the layout and wires the payout
 * mode choice and the submit action through PageTools.initRechargeMode. The mode callbacks only
 * update withdrawMode, which applyForWithdrawal later reads. applyForWithdrawal checks the typed
 * amount against the balance and the allowed range, works out the fee, sends the request and on
 * success opens the next page.
 */
package com.seltaza.partyboy.fragment;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.seltaza.agency.IReloadAction;
import com.seltaza.core.fragment.BasePageFragment;
import com.seltaza.core.page.BaseActivity;
import com.seltaza.entity.BeanMyPurseBalance;
import com.seltaza.partyboy.R;
import com.seltaza.partyboy.page.Activity_Withdraw_Deposit_Next;
import com.seltaza.retrofit_api.HttpMsg;
import com.seltaza.retrofit_api.NetXmlUtils;
import com.seltaza.retrofit_api.common_api.API_Tools;
import com.seltaza.retrofit_api.common_task.IParse_ProgressDialog;
import com.seltaza.retrofit_api.common_task.RetrofitTask_ProgressDialog;
import com.seltaza.utils.TextViewUtils;
import com.seltaza.utils.PageTools;
import com.seltaza.view.ClearEditText;

import retrofit2.Call;

/**提现页面*/
public class Fragment_Withdraw_Deposit extends BasePageFragment
{
	/**
	 * Assigned only in parseSuccessData, so the keyboard and submit code need the page to have
	 * loaded first.
	 */
	ClearEditText edit_input_balance;
	/**2: Alipay, 1: WeChat*/
	private int withdrawMode = 2;

	@Override
	public Call<String> getPageCallAPI()
	{
		return API_Tools.requestPayMyPurseBalance(1);
	}

	protected void close_soft_keyboard()
	{
		PageTools.closeKeyBoard(edit_input_balance, getActivity(), true);
	}

	@Override
	public void parseSuccessData(JSONObject obj_js, IReloadAction reloadAction, View pageView, int loadingLayoutId)
	{
		BeanMyPurseBalance beanMyPurseBalance = JSON.parseObject(obj_js.getJSONObject("data").toString()
				, BeanMyPurseBalance.class);
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
		NetXmlUtils.loadXmlToContainer(getActivity(), pageView, loadingLayoutId
				, R.layout.page_withdraw_deposit, params);
		View rebound_config = findViewById(R.id.rebound_config);
		rebound_config.setOnTouchListener((v, event) -> {
			// Hides the soft keyboard on a finger-down; returning false lets the touch still reach
			// the view.
			if(event.getAction() == MotionEvent.ACTION_DOWN)
			{
				close_soft_keyboard();
			}
			return false;
		});

		TextView tv_recharge = (TextView) findViewById(R.id.tv_recharge);
		tv_recharge.setText(beanMyPurseBalance.getCoins() + "");
		TextView TV_RMB = (TextView) findViewById(R.id.TV_RMB);
		// The balance is formatted with R.string.rmb_value from its double value turned into text.
		TextViewUtils.setTextFormat(TV_RMB, R.string.rmb_value, beanMyPurseBalance.getBlance() + "", getActivity());

		TextView tv_ratio = (TextView) findViewById(R.id.tv_ratio);
		// The rate is cut to an int before formatting, so a rate of 10.5 shows as "10:1".
		TextViewUtils.setTextFormat(tv_ratio, R.string.wallet_ratio, ((int)beanMyPurseBalance.getRate()) + ":1"
				, getActivity());
		edit_input_balance = (ClearEditText) findViewById(R.id.edit_input_balance);
		edit_input_balance.addTextChangedListener(new TextWatcher()
		{
			@Override
			public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2)
			{

			}

			@Override
			public void onTextChanged(CharSequence charSequence, int i, int i1, int i2)
			{

			}

			@Override
			public void afterTextChanged(Editable editable)
			{
				// An empty field uses 12 size text, which holds for any hint, and typed digits
				// switch to 24.
				if(TextUtils.isEmpty(editable.toString()))
					edit_input_balance.setTextSize(12);
				else
					edit_input_balance.setTextSize(24);
			}
		});

		// The trailing 2 matches the starting withdrawMode; the three lambdas handle Alipay,
		// WeChat and the withdraw button in that order.
		PageTools.initRechargeMode(getActivity(), R.id.withdraw_mode_payment
				, beanMyPurseBalance
				, R.color.colorNormalGray
				, R.string.wallet_mode_payment
				, R.string.wallet_withdraw_alipay
				, R.string.wallet_withdraw_weixin
				, R.string.btn_withdraw
				, () -> actionAlipay()
				, () -> actionWeChat()
				, () -> applyForWithdrawal(beanMyPurseBalance)
				, 2);
	}

	private void actionAlipay()
	{
		withdrawMode = 2;
	}

	private void actionWeChat()
	{
		withdrawMode = 1;
	}

	/**申请提现*/
	private void applyForWithdrawal(BeanMyPurseBalance beanMyPurseBalance)
	{
		// Uses Integer.parseInt on this text below, so any non-integer text throws
		// NumberFormatException.
		String balance = edit_input_balance.getText().toString();
		if(PageTools.isEmpty(balance))
		{
			PageTools.makeTextToast(R.string.wallet_input_balance);
			return;
		}

		String str_withdrawScope = beanMyPurseBalance.getWithdrawScope();
		// withdrawScope must be "min,max", such as "10,5000"; a missing second part throws at
		// split[1].
		String[] split = str_withdrawScope.split(",");
		int min = Integer.parseInt(split[0]);
		int max = Integer.parseInt(split[1]);
		double blance = beanMyPurseBalance.getBlance();
		int input_val = Integer.parseInt(balance);

		// Checked before the range, so an amount above the balance shows the balance hint even
		// when it is also out of range.
		if(input_val > blance)
		{
			PageTools.makeTextToast(R.string.hint_withdraw);
			return;
		}

		// Both ends are inclusive: with scope "10,5000", 10 and 5000 pass but 9 and 5001 are
		// rejected.
		if((input_val < min) || (input_val > max))
		{
			PageTools.makeTextToast(R.string.hint_withdraw_rule);
			return;
		}

		int withdrawHighFee = Integer.parseInt(beanMyPurseBalance.getWithdrawHighFee());
		double withdrawRate = Double.parseDouble(beanMyPurseBalance.getWithdrawRate());

		double poundage = input_val * withdrawRate;
		String str_high_fee = beanMyPurseBalance.getWithdrawHighFee();
		// The fee is amount times rate, capped by the high fee: with rate 0.01 and high fee 5, 100
		// gives the formatted 1.0 and 1000 gives 10, which is not below 5, so the raw "5" is sent.
		String str_final_poundage = poundage < withdrawHighFee ? PageTools.formatDouble3(poundage) + "" : str_high_fee;
		int transVal = input_val;
		HttpMsg httpMsg = new HttpMsg(R.string.http_msg_withdraw, 0, "pay/apply/withdraw");
		// The chosen mode, the amount and the fee are all sent as the app worked them out.
		Call<String> call = API_Tools.requestApplyWithdraw(withdrawMode, transVal + "", str_final_poundage);
		RetrofitTask_ProgressDialog.getServerData(call, new IParse_ProgressDialog()
		{
			@Override
			public void resultDataByJson(HttpMsg httpMsg, JSONObject json_js)
			{
				JSONObject data = json_js.getJSONObject("data");
				// The server's "date" field is passed on as a long under "key_value" to the next
				// page.
				long date = data.getLongValue("date");
				Bundle mBundle = new Bundle();
				mBundle.putLong("key_value", date);
				// The next page is opened before this one closes; the cast needs a BaseActivity
				// host.
				PageTools.readyGo(getActivity(), Activity_Withdraw_Deposit_Next.class, mBundle);
				((BaseActivity)getActivity()).finishPage();
			}

			@Override
			public void errorMessage(HttpMsg httpMsg, int errorMsgId)
			{

			}

			@Override
			public void dismissDialog(){}

			@Override
			public void loading_Dialog(int resId)
			{
			}
		}, httpMsg, getActivity());
	}

	@Override
	public int getLoadingMsgId()
	{
		return R.string.http_msg_purse_balance;
	}

	@Override
	public String getURL()
	{
		return "pay/myPurseBalance";
	}
}
