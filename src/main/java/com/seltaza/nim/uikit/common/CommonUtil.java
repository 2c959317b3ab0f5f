package com.seltaza.nim.uikit.common;

import com.netease.nimlib.sdk.msg.model.RecentContact;

import java.util.Collection;

/**
 * 集合判空、最近会话置顶标记。
 */
public class CommonUtil {

    /** 最近会话 tag 中的置顶位 */
    public static final long RECENT_TAG_STICKY = 0x0000000000000001;

    public static boolean isEmpty(Collection<?> collection) {
        return collection == null || collection.isEmpty();
    }

    public static boolean isStickyTagSet(RecentContact recent) {
        return recent != null && (recent.getTag() & RECENT_TAG_STICKY) == RECENT_TAG_STICKY;
    }
}
