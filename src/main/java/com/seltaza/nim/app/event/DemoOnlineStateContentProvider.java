/*
 * Builds the online-status text shown for a contact account. Both public methods call
 * getDisplayContent, which returns an empty string for a null account or the user's own account.
 * Otherwise it uses the fixed "在线" or text derived from the cached state. The simple form wraps
 * non-empty text in square brackets.
 */
package com.seltaza.nim.app.event;

import android.text.TextUtils;
import com.seltaza.utils.ThreadUtils;

import com.seltaza.nim.app.AppCache;
import com.seltaza.nim.uikit.api.model.main.OnlineStateContentProvider;
import com.seltaza.utils.AppUtils;

/**
 * 在线状态自定义事件内容处理类
 */
public class DemoOnlineStateContentProvider implements OnlineStateContentProvider {

    @Override
    public String getSimpleDisplay(String account) {
        String content = getDisplayContent(account, true);
        // Empty text is returned as is, so no bare "[]" appears; "在线" becomes "[在线]".
        if (!TextUtils.isEmpty(content)) {
            content = "[" + content + "]";
        }
        return content;
    }

    @Override
    public String getDetailDisplay(String account) {
        String content = getDisplayContent(account, false);
        return content;
    }

    private String getDisplayContent(String account, boolean isSimple) {
        String myAccount = AppCache.getAccount();
        String content = "";
        if (account != null && !account.equals(myAccount)) {
            // Accounts that pass this filter always show "在线" without any cache lookup.
            if (OnlineStateEventSubscribe.subscribeFilter(account)) {
                content = "在线";
            } else {
                // checkSubscribe is called before the cached state is read for the account.
                OnlineStateEventManager.checkSubscribe(account);

                OnlineState onlineState = OnlineStateEventCache.getOnlineState(account);
                content = OnlineStateEventManager.getOnlineClientContent(ThreadUtils.getContext(), onlineState, isSimple);
            }
        }
        return content;
    }
}
