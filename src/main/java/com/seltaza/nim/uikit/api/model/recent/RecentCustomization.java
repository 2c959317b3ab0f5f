package com.seltaza.nim.uikit.api.model.recent;

import com.netease.nimlib.sdk.msg.model.RecentContact;

/**
 * 最近联系人列表的定制：会话摘要。
 */
public interface RecentCustomization {

    /** 非文本消息的默认摘要 */
    String getDefaultDigest(RecentContact recent);
}
