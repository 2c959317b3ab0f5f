/*
 * Withdraw page whose withdraw type is the int extra "key_value" from its intent instead of -1;
 * Activity_Union_Mine supplies that value as the union id.
 */
package com.seltaza.partyboy.page;

public class Activity_Withdraw_Union extends Activity_Withdraw_Deposit {
    @Override
    protected int getWithdrawType() {
        return getIntent().getExtras().getInt("key_value");
    }
}
