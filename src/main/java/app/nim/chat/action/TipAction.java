/*
 * Input-panel action that sends a tip message whose content is the localized custom_tip string.
 */
package app.nim.chat.action;

import com.seltaza.nim.uikit.business.session.actions.BaseAction;

import com.seltaza.nim.app.entity.NimChattingInfo;
import com.seltaza.partyboy.R;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.model.CustomMessageConfig;
import com.netease.nimlib.sdk.msg.model.IMMessage;

public class TipAction extends BaseAction {
    public TipAction() {
        super(R.drawable.message_plus_tip_selector, R.string.input_panel_tip);
    }

    @Override
    public void onClick(NimChattingInfo nimChattingInfo) {
        IMMessage message = MessageBuilder.createTipMessage(getAccount(), getSessionType());
        String text = getActivity().getResources().getString(R.string.custom_tip);
        message.setContent(text);
        // A fresh config with enablePush false, so this tip goes out without a push notification.
        CustomMessageConfig config = new CustomMessageConfig();
        config.enablePush = false;
        message.setConfig(config);
        sendMessage(message);
    }
}
