/*
 * Wraps a single status hint string. The constructor sets it through the setter, and it can be
 * changed later.
 */
package com.seltaza.entity;

public class BeanMultiplePort {
    private String statusHint;
    public BeanMultiplePort(String statusHint){
        setStatusHint(statusHint);
    }

    public String getStatusHint() {
        return statusHint;
    }

    public void setStatusHint(String statusHint) {
        this.statusHint = statusHint;
    }
}
