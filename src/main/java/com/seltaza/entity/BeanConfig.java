/*
 * Holds Android update values, an open-screen string and a nested share object, each behind a
 * plain getter and setter.
 */
package com.seltaza.entity;

public class BeanConfig {

    private String androidDownloadUrl;
    /**
     * Stored as an int code rather than a boolean, and reads 0 when never set.
     */
    private int androidIsUpdate;
    private String androidUpdateText;
    /**
     * Kept as a String, and nothing in this class parses it.
     */
    private String androidVersion;
    private String openScreen;

    /**
     * Null until setShare is called, so callers of getShare must allow for null.
     */
    private BeanShare share;


    public String getAndroidDownloadUrl() {
        return androidDownloadUrl;
    }

    public int getAndroidIsUpdate() {
        return androidIsUpdate;
    }

    public String getAndroidUpdateText() {
        return androidUpdateText;
    }

    public String getAndroidVersion() {
        return androidVersion;
    }

    public String getOpenScreen() {
        return openScreen;
    }

    public BeanShare getShare() {
        return share;
    }

    public void setAndroidDownloadUrl(String androidDownloadUrl) {
        this.androidDownloadUrl = androidDownloadUrl;
    }

    public void setAndroidIsUpdate(int androidIsUpdate) {
        this.androidIsUpdate = androidIsUpdate;
    }

    public void setAndroidUpdateText(String androidUpdateText) {
        this.androidUpdateText = androidUpdateText;
    }

    public void setAndroidVersion(String androidVersion) {
        this.androidVersion = androidVersion;
    }

    public void setOpenScreen(String openScreen) {
        this.openScreen = openScreen;
    }

    public void setShare(BeanShare share) {
        this.share = share;
    }
}
