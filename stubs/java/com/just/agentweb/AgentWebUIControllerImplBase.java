/*
 * Stand-in for AgentWeb 4.x (com.just.agentweb.AgentWebUIControllerImplBase), written from the
 * app's callers: AgentWeb's messages (a toast) and choice prompts (a list dialog, the chosen index
 * sent to the callback as Message.what).
 */
package com.just.agentweb;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Handler;
import android.os.Message;
import android.webkit.WebView;
import android.widget.Toast;

public class AgentWebUIControllerImplBase {

    private Activity mActivity;

    final void bindSupportActivity(Activity activity) {
        mActivity = activity;
    }

    public void onShowMessage(String message, String from) {
        if (mActivity != null && !mActivity.isFinishing()) {
            Toast.makeText(mActivity.getApplicationContext(), message, Toast.LENGTH_SHORT).show();
        }
    }

    public void onSelectItemsPrompt(WebView view, String url, String[] ways, final Handler.Callback callback) {
        new AlertDialog.Builder(view.getContext())
                .setItems(ways, (dialog, which) -> {
                    if (callback != null) {
                        Message msg = Message.obtain();
                        msg.what = which;
                        callback.handleMessage(msg);
                    }
                })
                .setOnCancelListener(dialog -> {
                    if (callback != null) {
                        Message msg = Message.obtain();
                        msg.what = -1;
                        callback.handleMessage(msg);
                    }
                })
                .show();
    }
}
