// Stand-in for the NetEase IM/AV SDK (com.netease.nimlib.sdk): written from the app's calls; the work is done in-process by NimHub.
package com.netease.nimlib.sdk.msg.attachment;

import java.io.Serializable;

/** The app's parser of custom attachments, registered through MsgService.registerCustomAttachmentParser. */
public interface MsgAttachmentParser extends Serializable {
    MsgAttachment parse(String attach);
}
