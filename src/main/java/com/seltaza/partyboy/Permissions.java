/*
 * A holder for the app's custom message-receiving permission name.
 */
package com.seltaza.partyboy;

public final class Permissions {
    public static final class MessagePermission {
        public static final String RECEIVE_MSG = "com.seltaza.partyboy.permission.RECEIVE_MSG";
    }
}
