/*
 * Receives the result of the recent-contact query and hands either the list or null to the owning
 * fragment.
 */
package com.seltaza.partyboy.fragment;

import com.netease.nimlib.sdk.RequestCallbackWrapper;
import com.netease.nimlib.sdk.msg.model.RecentContact;

import java.util.List;

/**
 * 查询最近联系人回调
 */
class RecentContactCallback extends RequestCallbackWrapper<List<RecentContact>> {
    final Fragment_Message_RecentContact owner;

    RecentContactCallback(Fragment_Message_RecentContact owner) {
        this.owner = owner;
    }

    @Override
    public void onResult(int code, List<RecentContact> recents, Throwable exception) {
        // The refresh indicator is stopped first, whatever the outcome.
        owner.mRefreshView.finishRefresh();

        // A code other than 200, a null or empty list, or a fragment that is no longer added all
        // end in null.
        if (code != 200 || recents == null || recents.isEmpty() || !owner.isAdded()) {
            owner.setRecentContacts(null);
        } else {
            owner.setRecentContacts(recents);
        }
    }
}
