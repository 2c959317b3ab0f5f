// Stand-in for the NetEase RTC engine (com.netease.nrtc), part of the NIM AV SDK stand-in: the call screens run without media.
package com.netease.nrtc.sdk.common;

/** Rotations handed with a frame to the video frame filter. */
public class VideoFilterParameter {
    public int frameRotation;
    public int displayRotation;
    public boolean mirror;

    public VideoFilterParameter(int frameRotation, int displayRotation, boolean mirror) {
        this.frameRotation = frameRotation;
        this.displayRotation = displayRotation;
        this.mirror = mirror;
    }
}
