// Stand-in for the NetEase IM/AV SDK (com.netease.nimlib.sdk): written from the app's calls; the work is done in-process by NimHub.
package com.netease.nimlib.sdk.avchat.constant;

/** Control commands sent during a call (sendControlCommand). */
public interface AVChatControlCommand {
    byte NOTIFY_AUDIO_ON = 1;
    byte NOTIFY_AUDIO_OFF = 2;
    byte NOTIFY_VIDEO_ON = 3;
    byte NOTIFY_VIDEO_OFF = 4;
    byte SWITCH_AUDIO_TO_VIDEO = 5;
    byte SWITCH_AUDIO_TO_VIDEO_AGREE = 6;
    byte SWITCH_AUDIO_TO_VIDEO_REJECT = 7;
    byte SWITCH_VIDEO_TO_AUDIO = 8;
    byte BUSY = 9;
}
