/*
 * Confirmation page after a withdrawal request. It shows the withdrawal time from the intent's
 * long extra "key_value", formatted by DateTimeUtils, and the complete button just closes the
 * page.
 */
package com.seltaza.partyboy.page;

import com.seltaza.listen.viewclick.ClickFilter_Tool;

import android.widget.TextView;

import com.seltaza.core.page.Base_BackWhiteActivity;
import com.seltaza.partyboy.R;
import com.seltaza.utils.DateTimeUtils;

public class Activity_Withdraw_Deposit_Next extends Base_BackWhiteActivity {
    @Override
    protected int getTitleRes() {
        return R.string.title_withdraw_deposit;
    }

    @Override
    protected int getBackgroundRes() {
        return R.color.colorSettingBg;
    }

    @Override
    protected int getContentLayoutRes() {
        return R.layout.page_withdraw_deposit_next;
    }

    @Override
    protected void onWhiteContent() {
        // Requires extras; the long under "key_value" is passed to formatDate with style 1.
        long time = getIntent().getExtras().getLong("key_value");
        ((TextView) findViewById(R.id.withdraw_time)).setText(DateTimeUtils.formatDate(time, 1));
        // The complete button only finishes this page.
        ClickFilter_Tool.setClickFilter_Listener(findViewById(R.id.btn_complete_identity), (v -> {
            finishPage();
        }));
    }
}
