/*
 * Input-panel action that opens the gift dialog with its flag set to false and forwards the chosen
 * gift to AppUtils2.sendGift.
 */
package app.nim.chat.action;

import app.dialog.DialogFactory;

import com.seltaza.nim.uikit.business.session.actions.BaseAction;

import com.seltaza.entity.BeanGifts;
import com.seltaza.nim.app.entity.NimChattingInfo;
import com.seltaza.partyboy.R;
import com.seltaza.utils.AppUtils2;

public class GiftAction extends BaseAction {
    public GiftAction() {
        super(R.mipmap.nim_message_plus_gifts_selector, R.string.input_panel_present_gifts);
    }

    private void sendGift(BeanGifts gift) {
        // Passes the activity, this action, the session type, the gift and the account, with the
        // other arguments left null.
        AppUtils2.sendGift(null, null, getActivity(), this, getSessionType(), gift, getAccount(), null);
    }

    @Override
    public void onClick(NimChattingInfo nimChattingInfo) {
        DialogFactory.showAvChatGiftsDialog(getActivity(), giftInfo ->
                sendGift(giftInfo), false);
    }
}
