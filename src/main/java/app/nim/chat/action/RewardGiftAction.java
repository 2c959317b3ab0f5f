/*
 * Input-panel action that opens the gift dialog with its flag set to true and sends the chosen
 * gift as a custom message.
 */
package app.nim.chat.action;

import app.dialog.DialogFactory;

import com.seltaza.nim.app.session.extension.GiftAttachment;
import com.seltaza.nim.uikit.business.session.actions.BaseAction;

import com.seltaza.entity.BeanGifts;
import com.seltaza.nim.app.entity.NimChattingInfo;
import com.seltaza.partyboy.R;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.model.IMMessage;

public class RewardGiftAction extends BaseAction {
    public RewardGiftAction() { //悬赏礼金
        super(R.mipmap.nim_message_plus_reward_gifts_selector, R.string.input_panel_reward_gifts);
    }

    /**
     * The gift's id, name, image and coin count travel in a GiftAttachment, and the localized
     * reward string becomes the content of the custom message built around it.
     */
    private void sendRewardGift(BeanGifts gift) {
        GiftAttachment attachment = new GiftAttachment(gift.getId(), gift.getName(),
                gift.getImg(), gift.getCoins());
        String text = getActivity().getResources().getString(R.string.custom_reward_gift);
        IMMessage message = MessageBuilder.createCustomMessage(getAccount(),
                getSessionType(), text, attachment);
        sendMessage(message);
    }

    @Override
    public void onClick(NimChattingInfo nimChattingInfo) {
        DialogFactory.showAvChatGiftsDialog(getActivity(), giftInfo ->
                sendRewardGift(giftInfo), true);
    }
}
