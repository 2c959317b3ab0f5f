/*
 * Hooks for custom recent-contact digests of tip messages and of attachments; either may return
 * null to keep the default digest.
 */
package com.seltaza.nim.uikit.business.recent;

import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;
import com.netease.nimlib.sdk.msg.model.RecentContact;

/**
 * 最近联系人列表的摘要定制：返回 null 时用默认摘要。
 */
public interface RecentContactsCallback {

    String getDigestOfTipMsg(RecentContact recent);

    String getDigestOfAttachment(RecentContact recent, MsgAttachment attachment);
}
