/*
 * Sets up four notification switches through AppUtils.setupSwitchItem, each with a row id, a label
 * and a preference key string. The first argument is null for all of them, unlike the privacy
 * page, which passes a field name there.
 */
package com.seltaza.partyboy.page;

import com.seltaza.core.page.Base_BackWhiteActivity;
import com.seltaza.partyboy.R;
import com.seltaza.utils.AppUtils;

public class Activity_Setting_Notice extends Base_BackWhiteActivity {

    @Override
    protected int getBackgroundRes() {
        return R.color.colorSettingBg;
    }

    @Override
    protected int getContentLayoutRes() {
        return R.layout.page_setting_notice;
    }

    @Override
    protected int getTitleRes() {
        return R.string.setting_notice;
    }

    @Override
    protected void onWhiteContent() {
        // The boolean is true for the first three switches and false for the last, the same
        // pattern the other settings pages use for their final row.
        AppUtils.setupSwitchItem(null, this,
                R.id.notice_ear_phone, R.string.notice_ear_phone, true, "KEY_EARPHONE_MODE");
        AppUtils.setupSwitchItem(null, this,
                R.id.notice_vibrate, R.string.notice_vibrate, true, "KEY_NOTICE_VIBRATE");
        AppUtils.setupSwitchItem(null, this,
                R.id.notice_warning_tone, R.string.notice_warning_tone, true, "KEY_WARNING_TONE");
        AppUtils.setupSwitchItem(null, this,
                R.id.notice_account_sound, R.string.notice_account_sound, false, "KEY_ACCOUNT_SOUND");
    }

}
