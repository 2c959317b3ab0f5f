/*
 * Web page that opens a share dialog for a BeanShareWeiXin read from the intent extras.
 * onActivityResult forwards results to UMShareAPI, and releaseResources releases it. Going back
 * first runs the login check and navigation helper, then finishes the page.
 */
package com.seltaza.partyboy.page;

import app.dialog.DialogFactory;

import android.content.Intent;

import com.seltaza.core.page.agent_web.Base_White_AgentWebActivity;
import com.seltaza.entity.BeanShareWeiXin;
import com.seltaza.utils.AppUtils;
import com.umeng.socialize.UMShareAPI;

public class Activity_Web_AD extends Base_White_AgentWebActivity {

    @Override
    protected boolean isCloseConfirmEnabled() {
        return false;
    }

    @Override
    protected void handleBackPress() {
        // The login check and navigation run before the page finishes; closing does not ask for
        // confirmation.
        AppUtils.checkLoginAndNavigate(this);
        finishPage();
    }

    @Override
    protected void bindViews() {
        // Requires extras holding the "key_parcelable" share bean; the share dialog appears as
        // soon as the views are bound.
        BeanShareWeiXin shareWeiXin = getIntent().getExtras().getParcelable("key_parcelable");
        DialogFactory.showShareDialog(this, shareWeiXin);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The share SDK receives the result of the activity it launched through this forwarding.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void releaseResources() {
        UMShareAPI.get(this).release();
    }
}
