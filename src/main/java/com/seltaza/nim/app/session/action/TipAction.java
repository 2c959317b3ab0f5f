/*
 * Tip button in the chat input panel: it sends a tip message with the custom_tip text to the
 * current session, with push disabled.
 */
package com.seltaza.nim.app.session.action;

import com.seltaza.nim.app.entity.NimChattingInfo;
import com.seltaza.nim.uikit.business.session.actions.BaseAction;
import com.seltaza.partyboy.R;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.model.CustomMessageConfig;
import com.netease.nimlib.sdk.msg.model.IMMessage;

public class TipAction extends BaseAction {
    public TipAction() {
        super(R.drawable.message_plus_tip_selector, R.string.input_panel_tip);
    }

    /**
     * mainInfo is not used; the tip text comes from resources.
     */
    @Override
    public void onClick(NimChattingInfo mainInfo) {
        IMMessage tipMessage = MessageBuilder.createTipMessage(getAccount(), getSessionType());
        tipMessage.setContent(getActivity().getResources().getString(R.string.custom_tip));
        CustomMessageConfig config = new CustomMessageConfig();
        // The config turns push off, so this tip message carries no push notification.
        config.enablePush = false;
        tipMessage.setConfig(config);
        sendMessage(tipMessage);
    }
}
