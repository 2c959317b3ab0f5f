/*
 * AgentWeb UI controller that keeps the base handling for messages and selection prompts. Each
 * shown message is also passed to Console.print_sms_receiver; the selection prompt goes to the
 * base class unchanged, with the caller's callback.
 */
package com.seltaza.common;

import android.app.Activity;
import android.os.Handler;
import android.webkit.WebView;

import com.seltaza.debug.Console;
import com.just.agentweb.AgentWebUIControllerImplBase;

public class UIController extends AgentWebUIControllerImplBase {

    private Activity mActivity;

    public UIController(Activity activity) {
        this.mActivity = activity;
    }

    @Override
    public void onShowMessage(String message, String from) {
        super.onShowMessage(message, from);

        Console.print_sms_receiver("message:" + message);
    }

    @Override
    public void onSelectItemsPrompt(WebView view, String url, String[] choice, final Handler.Callback callback) {
        super.onSelectItemsPrompt(view, url, choice, callback);
    }

}
