/*
 * Shows the verification-success page, whose button closes it; every close that goes through
 * finishPage first posts CityEvent 110 so listeners learn of the success.
 */
package com.seltaza.partyboy.page;

import app.core.common.event.CityEvent;
import com.seltaza.listen.viewclick.ClickFilter_Tool;

import android.widget.Button;

import com.seltaza.core.page.Base_BackWhiteActivity;
import com.seltaza.partyboy.R;

import org.greenrobot.eventbus.EventBus;

/**
 * 认证成功
 */
public class Activity_Certification_Success extends Base_BackWhiteActivity  {

    @Override
    protected int getBackgroundRes() {
        return R.color.colorSettingBg;
    }

    @Override
    protected int getContentLayoutRes() {
        return R.layout.page_certification_success;
    }

    @Override
    protected int getTitleRes() {
        return R.string.title_certification_success;
    }

    @Override
    protected void onWhiteContent() {

        Button btn = findViewById(R.id.btn_complete_identity);
        ClickFilter_Tool.setClickFilter_Listener(btn, v -> finishPage());
    }

    @Override
    public void finishPage() {

        // Posted before super.finishPage, so the event goes out for any caller of finishPage,
        // including the button.
        CityEvent event = new CityEvent(110);
        EventBus.getDefault().post(event);
        super.finishPage();
    }
}
