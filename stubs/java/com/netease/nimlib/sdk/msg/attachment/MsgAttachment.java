// Stand-in for the NetEase IM/AV SDK (com.netease.nimlib.sdk): written from the app's calls; the work is done in-process by NimHub.
package com.netease.nimlib.sdk.msg.attachment;

import java.io.Serializable;

/** A message attachment; toJson gives the form that travels and is parsed back on receipt. */
public interface MsgAttachment extends Serializable {
    String toJson(boolean send);
}
