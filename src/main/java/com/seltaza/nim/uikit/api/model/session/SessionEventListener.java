/*
 * Callbacks for taps on a message row in the chat page; each receives the hosting activity and the
 * tapped message.
 */
package com.seltaza.nim.uikit.api.model.session;

import androidx.fragment.app.FragmentActivity;

import com.netease.nimlib.sdk.msg.model.IMMessage;

/**
 * 聊天页消息条目上的点击事件。
 */
public interface SessionEventListener {

    void onAvatarClicked(FragmentActivity activity, IMMessage message);

    void onAvatarLongClicked(FragmentActivity activity, IMMessage message);

    void onAckMsgClicked(FragmentActivity activity, IMMessage message);
}
