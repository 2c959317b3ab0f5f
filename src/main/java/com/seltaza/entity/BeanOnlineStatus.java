/*
 * Pairs an int online status with its hint text. The constructor routes both arguments through the
 * setters, and both values can be changed afterwards. There is no no-argument constructor, so
 * every instance needs both values.
 */
package com.seltaza.entity;

public class BeanOnlineStatus {
    private int onlineStatus;
    private String onlineStatusHint;

    public BeanOnlineStatus(int onlineStatus,String onlineStatusHint){
        setOnlineStatus(onlineStatus);
        setOnlineStatusHint(onlineStatusHint);
    }

    public int getOnlineStatus() {
        return onlineStatus;
    }

    public String getOnlineStatusHint() {
        return onlineStatusHint;
    }

    public void setOnlineStatus(int onlineStatus) {
        this.onlineStatus = onlineStatus;
    }

    public void setOnlineStatusHint(String onlineStatusHint) {
        this.onlineStatusHint = onlineStatusHint;
    }
}
