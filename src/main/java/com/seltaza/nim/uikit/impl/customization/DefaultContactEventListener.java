/*
 * Handles contact-list events: tapping a contact opens the recent-contact session for that id,
 * tapping its avatar opens that contact's home page, and a long press does nothing.
 */
package com.seltaza.nim.uikit.impl.customization;

import androidx.fragment.app.FragmentActivity;

import com.seltaza.nim.uikit.api.model.contact.ContactEventListener;
import com.seltaza.utils.PageTools;

public class DefaultContactEventListener implements ContactEventListener {

    @Override
    public void onItemClick(FragmentActivity activity,String contactId) {
        PageTools.gotoRecentContactSession(activity,contactId);
    }

    @Override
    public void onItemLongClick(FragmentActivity activity,String contactId) {

    }

    @Override
    public void onAvatarClick(FragmentActivity activity,String contactId) {
        PageTools.gotoHomePage(activity,contactId);
    }
}
