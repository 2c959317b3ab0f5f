// Stand-in for the NetEase IM/AV SDK (com.netease.nimlib.sdk): written from the app's calls; the work is done in-process by NimHub.
package com.netease.nimlib.sdk.avchat.video;

/** A video source handed to AVChatManager.setupVideoCapturer. */
public abstract class AVChatVideoCapturer {
}
