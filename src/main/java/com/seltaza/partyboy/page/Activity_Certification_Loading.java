/*
 * Shows the waiting-for-review page for identity verification, on the settings background colour,
 * with one button that closes the page.
 */
package com.seltaza.partyboy.page;

import com.seltaza.listen.viewclick.ClickFilter_Tool;

import android.widget.Button;

import com.seltaza.core.page.Base_BackWhiteActivity;
import com.seltaza.partyboy.R;

/**
 * 等待审核
 */

public class Activity_Certification_Loading extends Base_BackWhiteActivity {

    @Override
    protected int getBackgroundRes() {
        return R.color.colorSettingBg;
    }

    @Override
    protected int getContentLayoutRes() {
        return R.layout.page_certification_loading;
    }

    @Override
    protected int getTitleRes() {
        return R.string.title_certification_loading;
    }

    @Override
    protected void onWhiteContent() {
        // The button only finishes the page; nothing is sent or refreshed.
        Button btn = findViewById(R.id.btn_back_identity);
        ClickFilter_Tool.setClickFilter_Listener(btn, v -> finishPage());
    }

}
