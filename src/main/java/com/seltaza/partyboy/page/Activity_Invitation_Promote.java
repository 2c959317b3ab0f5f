/*
 * A promotion web page that receives an invite code from page JavaScript, builds a share payload
 * around it and opens a share dialog.
 */
package com.seltaza.partyboy.page;

import android.webkit.JavascriptInterface;

import com.seltaza.core.customdialog.CreateDialogTools;
import com.seltaza.core.page.agent_web.Base_White_AgentWebActivity;
import com.seltaza.entity.BeanShareWeiXin;
import com.seltaza.partyboy.R;
import com.seltaza.retrofit_api.common_api.API_Tools;

public class Activity_Invitation_Promote extends Base_White_AgentWebActivity {
    @Override
    protected int getTitleRes() {
        return R.string.title_promotion;
    }

    @Override
    protected int getSubmitIconRes() {
        return -1;
    }

    @Override
    @JavascriptInterface
    public void shareCode(String code) {
        // Exposed to page script; title, picture and text come from string resources, and the link
        // is the download page built from the same code.
        BeanShareWeiXin _ShareWeiXin = new BeanShareWeiXin();
        _ShareWeiXin.setCode(code);
        _ShareWeiXin.setPic(getResources().getString(R.string.shared_icon));
        _ShareWeiXin.setTitle(getResources().getString(R.string.shared_title));
        _ShareWeiXin.setDescribe(getResources().getString(R.string.shared_content));
        String downLoadPage = API_Tools.getDownLoadPage(code);
        _ShareWeiXin.setUrl(downLoadPage);
        CreateDialogTools.createWebAdDialog(this, _ShareWeiXin);
    }
}
