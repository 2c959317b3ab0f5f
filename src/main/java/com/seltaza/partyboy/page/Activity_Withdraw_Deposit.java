/*
 * Withdraw page that hosts a WithdrawDepositFragment built with the value from getWithdrawType.
 * The default is -1, and subclasses override it to pass another type.
 */
package com.seltaza.partyboy.page;

import androidx.fragment.app.Fragment;

import com.seltaza.core.page.Base_BackFragmentActivity;
import com.seltaza.partyboy.R;
import com.seltaza.partyboy.fragment.WithdrawDepositFragment;

public class Activity_Withdraw_Deposit extends Base_BackFragmentActivity {
    @Override
    protected Fragment getFragment() {
        // The fragment receives whatever getWithdrawType returns, so subclasses change the
        // behaviour only through that hook.
        return new WithdrawDepositFragment(getWithdrawType());
    }

    @Override
    protected int getTitleRes() {
        return R.string.title_withdraw_deposit;
    }

    @Override
    protected int getBackgroundRes() {
        return R.color.colorSettingBg;
    }

    /**
     * -1 is the default type used when the page is opened directly.
     */
    protected int getWithdrawType() {
        return -1;
    }
}
