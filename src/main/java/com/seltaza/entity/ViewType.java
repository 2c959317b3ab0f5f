/*
 * Two independent sets of int codes: connection status 0 to 3 and session-list row types 0 to 3,
 * which reuse the same values.
 */
package com.seltaza.entity;

public interface ViewType {
    int STATUS_NET_BROKEN = 0;
    int STATUS_UN_LOGIN   = 1;
    int STATUS_CONNECTING = 2;
    int STATUS_LOGIN = 3;
    //Session列表ViewType
    int SESSION_ONLINE_STATUS = 0;
    int SESSION_NOTICE        = 1;
    int SESSION_EMPTY         = 2;
    int SESSION_RECENT_CONTACT= 3;


}
