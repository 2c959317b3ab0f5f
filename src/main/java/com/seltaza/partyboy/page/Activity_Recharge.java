/*
 * Recharge screen that hosts a new RechargeFragment under a titled back bar with the settings
 * background color, and may show a cheat notice dialog when the fragment is set up.
 */
package com.seltaza.partyboy.page;

import app.dialog.DialogFactory;

import androidx.fragment.app.Fragment;

import com.seltaza.core.page.Base_BackFragmentActivity;
import com.seltaza.partyboy.R;
import com.seltaza.partyboy.fragment.RechargeFragment;
import com.seltaza.utils.PrefsUtils;

/**
 * @description: 充值页面
 */
public class Activity_Recharge extends Base_BackFragmentActivity {

    @Override
    protected int getTitleRes() {
        return R.string.title_recharge;
    }

    @Override
    protected int getBackgroundRes() {
        return R.color.colorSettingBg;
    }

    @Override
    protected Fragment getFragment() {
        return new RechargeFragment();
    }

    @Override
    protected void initFragment() {
        // With true as the default, the notice is shown whenever the key has never been stored or
        // holds true.
        boolean isStatementShowed = PrefsUtils.getBooleanPref("KEY_CHEAT_NOTICE", true);
        if (isStatementShowed) {
            DialogFactory.showCheatNoticeDialog(this);
        }
    }
}
