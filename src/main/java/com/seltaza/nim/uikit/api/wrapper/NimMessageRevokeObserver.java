/*
 * Handles a revoke notification by deleting the revoked message from local history. It then saves
 * a tip message in the same session, stamped with the original message's time, so the tip takes
 * its place in the timeline.
 */
package com.seltaza.nim.uikit.api.wrapper;

import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.constant.MsgStatusEnum;
import com.netease.nimlib.sdk.msg.model.CustomMessageConfig;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.msg.model.RevokeMsgNotification;

/**
 * 消息被撤回：删掉原消息，在原处留一条不计未读的提醒。
 */
public class NimMessageRevokeObserver implements Observer<RevokeMsgNotification> {

    @Override
    public void onEvent(RevokeMsgNotification notification) {
        if (notification == null || notification.getMessage() == null) {
            return;
        }
        IMMessage message = notification.getMessage();
        NIMClient.getService(MsgService.class).deleteChattingHistory(message);

        IMMessage tip = MessageBuilder.createTipMessage(message.getSessionId(), message.getSessionType());
        String revokeAccount = notification.getRevokeAccount();
        // A null revoke account is treated as a revoke by the sender, which selects the first
        // text.
        boolean bySender = revokeAccount == null || revokeAccount.equals(message.getFromAccount());
        tip.setContent(bySender ? "对方撤回了一条消息" : "撤回了一条消息");
        tip.setStatus(MsgStatusEnum.success);
        CustomMessageConfig config = new CustomMessageConfig();
        // Turned off so the tip does not raise the session's unread count.
        config.enableUnreadCount = false;
        tip.setConfig(config);
        NIMClient.getService(MsgService.class).saveMessageToLocalEx(tip, true, message.getTime());
    }
}
