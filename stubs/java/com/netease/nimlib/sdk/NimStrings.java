// Stand-in for the NetEase IM/AV SDK (com.netease.nimlib.sdk): written from the app's calls; the work is done in-process by NimHub.
package com.netease.nimlib.sdk;

/** Localised notification texts handed to NIMClient.updateStrings. */
public class NimStrings {
    public String status_bar_multi_messages_incoming;
    public String status_bar_image_message;
    public String status_bar_audio_message;
    public String status_bar_custom_message;
    public String status_bar_file_message;
    public String status_bar_location_message;
    public String status_bar_notification_message;
    public String status_bar_ticker_text;
    public String status_bar_unsupported_message;
    public String status_bar_video_message;
    public String status_bar_hidden_message_content;
}
