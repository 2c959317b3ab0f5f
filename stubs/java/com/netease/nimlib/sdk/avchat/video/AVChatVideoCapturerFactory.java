// Stand-in for the NetEase IM/AV SDK (com.netease.nimlib.sdk): written from the app's calls; the work is done in-process by NimHub.
package com.netease.nimlib.sdk.avchat.video;

/** Makes camera capturers. */
public class AVChatVideoCapturerFactory {

    private AVChatVideoCapturerFactory() {
    }

    /** A camera capturer starting on the front camera. */
    public static AVChatCameraCapturer createCamera2Capturer(boolean frontFacing, boolean textureMode) {
        return new AVChatCameraCapturer(frontFacing);
    }
}
