/*
 * Promotion web page whose JavaScript bridge methods share the invite code with the promote URL,
 * or share a poster. It sets its own title.
 */
package com.seltaza.partyboy.page;

import android.webkit.JavascriptInterface;

import com.seltaza.core.page.agent_web.Base_White_AgentWebActivity;
import com.seltaza.partyboy.R;
import com.seltaza.utils.AppUtils2;

public class Activity_Web_Promotion extends Base_White_AgentWebActivity {
    /**
     * Called from page JavaScript with the invite code to share.
     */
    @Override
    @JavascriptInterface
    public void shareCode(String inviteCode) {
        AppUtils2.shareWithPromoteUrl(this, inviteCode);
    }

    @Override
    @JavascriptInterface
    public void shareQRCode(String imageUrl) {
        // The imageUrl argument is not passed on; the poster comes from AppUtils2.sharePoster.
        AppUtils2.sharePoster(this);
    }

    @Override
    protected int getSubmitIconRes() {
        return -1;
    }

    @Override
    protected int getTitleRes() {
        return R.string.title_promotion;
    }
}
