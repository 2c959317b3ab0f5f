/*
 * Sets up five privacy switches through AppUtils.setupSwitchItem, each pairing a field name string
 * with a row id, a label and a preference key string. Unlike the notice page, every switch here
 * passes a non-null first argument.
 */
package com.seltaza.partyboy.page;

import com.seltaza.core.page.Base_BackWhiteActivity;
import com.seltaza.partyboy.R;
import com.seltaza.utils.AppUtils;

public class Activity_Setting_Privacy extends Base_BackWhiteActivity {
    @Override
    protected int getBackgroundRes() {
        return R.color.colorSettingBg;
    }

    @Override
    protected int getContentLayoutRes() {
        return R.layout.page_setting_privacy;
    }

    @Override
    protected int getTitleRes() {
        return R.string.setting_privacy;
    }

    @Override
    protected void onWhiteContent() {
        AppUtils.setupSwitchItem("magnateShow", this, R.id.privacy_local_tyrant, R.string.privacy_local_tyrant, true, "KEY_LOCAL_TYRANT");
        AppUtils.setupSwitchItem("giftShow", this, R.id.privacy_gift, R.string.privacy_gift, true, "KEY_GIFT");
        AppUtils.setupSwitchItem("guardShow", this, R.id.privacy_guard, R.string.privacy_guard, true, "KEY_GUARD");
        AppUtils.setupSwitchItem("wealthShow", this, R.id.privacy_treasure, R.string.privacy_treasure, true, "KEY_TREASURE");
        // The last row passes false as its boolean, while the four rows above pass true.
        AppUtils.setupSwitchItem("secretFreePayment", this, R.id.auto_recharge, R.string.privacy_auto_recharge, false, "KEY_AUTO_RECHARGE");
    }

}
