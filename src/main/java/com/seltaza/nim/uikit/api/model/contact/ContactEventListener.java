package com.seltaza.nim.uikit.api.model.contact;

import androidx.fragment.app.FragmentActivity;

/**
 * 联系人列表的点击事件。
 */
public interface ContactEventListener {

    /** 点击联系人条目 */
    void onItemClick(FragmentActivity activity, String contactId);

    /** 长按联系人条目 */
    void onItemLongClick(FragmentActivity activity, String contactId);

    /** 点击联系人头像 */
    void onAvatarClick(FragmentActivity activity, String contactId);
}
