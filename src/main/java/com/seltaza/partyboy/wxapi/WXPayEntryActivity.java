/*
 * Lets the base WeChat callback activity handle each response first, then reacts only to responses
 * of type 5. For those it posts a CityEvent on the default EventBus: 113 when errCode is nonzero,
 * 112 when it is zero.
 */
package com.seltaza.partyboy.wxapi;

import app.core.common.event.CityEvent;

import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.umeng.socialize.weixin.view.WXCallbackActivity;

import org.greenrobot.eventbus.EventBus;

public class WXPayEntryActivity extends WXCallbackActivity {
    private static final int NO_ERROR_CODE = 0;

    @Override
    public void onResp(BaseResp resp) {
        super.onResp(resp);
        if (resp.getType() == 5) {
            if (resp.errCode != NO_ERROR_CODE) {
                EventBus.getDefault().post(new CityEvent(113));
            } else {
                EventBus.getDefault().post(new CityEvent(112));
            }
        }
    }
}
