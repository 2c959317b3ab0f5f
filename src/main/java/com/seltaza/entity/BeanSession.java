/*
 * Wraps one row of a session list for a multi-type adapter. getItemType selects the row layout,
 * and the row carries whichever of a recent contact, an online status or a system message it
 * needs. The three references are independent, and any that is never set stays null.
 */
package com.seltaza.entity;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import com.netease.nimlib.sdk.msg.model.RecentContact;
import com.netease.nimlib.sdk.msg.model.SystemMessage;

public class BeanSession implements MultiItemEntity {

    private int itemType;
    /**
     * These fields are package-private, so classes in this package can assign them directly and
     * bypass the setters.
     */
    RecentContact imRecentContact;
    BeanOnlineStatus imBeanOnlineStatus;
    SystemMessage imSystemMessage;

    public RecentContact getImRecentContact() {
        return imRecentContact;
    }

    public BeanOnlineStatus getImBeanOnlineStatus() {
        return imBeanOnlineStatus;
    }

    public SystemMessage getImSystemMessage() {
        return imSystemMessage;
    }

    @Override
    public int getItemType() {
        return itemType;
    }

    public void setImRecentContact(RecentContact imRecentContact) {
        this.imRecentContact = imRecentContact;
    }

    public void setImBeanOnlineStatus(BeanOnlineStatus imBeanOnlineStatus) {
        this.imBeanOnlineStatus = imBeanOnlineStatus;
    }

    public void setImSystemMessage(SystemMessage imSystemMessage) {
        this.imSystemMessage = imSystemMessage;
    }

    public void setItemType(int itemType) {
        this.itemType = itemType;
    }
}
