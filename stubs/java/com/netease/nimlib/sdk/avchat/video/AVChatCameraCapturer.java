// Stand-in for the NetEase IM/AV SDK (com.netease.nimlib.sdk): written from the app's calls; the work is done in-process by NimHub.
package com.netease.nimlib.sdk.avchat.video;

import android.hardware.Camera;

/** The camera source. With no media in the stand-in it only keeps which camera is chosen. */
public class AVChatCameraCapturer extends AVChatVideoCapturer {
    private boolean front;

    AVChatCameraCapturer(boolean front) {
        this.front = front;
    }

    public static boolean hasMultipleCameras() {
        return Camera.getNumberOfCameras() > 1;
    }

    /** Switches between front and back camera; 0 when done, -1 with a single camera. */
    public int switchCamera() {
        if (!hasMultipleCameras()) return -1;
        front = !front;
        return 0;
    }

    public boolean isFrontCamera() {
        return front;
    }
}
