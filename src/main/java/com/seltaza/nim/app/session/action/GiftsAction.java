/*
 * Gift button in the chat input panel. It opens the gift dialog and, once a gift is chosen, sends
 * it through PageViewTools.presentServerGift, addressed to this action's account and session type.
 */
package com.seltaza.nim.app.session.action;

import com.seltaza.core.customdialog.CreateDialogTools;
import com.seltaza.entity.BeanGifts;
import com.seltaza.nim.app.entity.NimChattingInfo;
import com.seltaza.nim.uikit.business.session.actions.BaseAction;
import com.seltaza.partyboy.R;
import com.seltaza.utils.PageViewTools;

/**
 * UIKIT. ChatBottomLayout 最下面的Module(发送礼物)
 */
public class GiftsAction extends BaseAction {
    public GiftsAction() {
        super(R.mipmap.nim_message_plus_gifts_selector, R.string.input_panel_gifts);
    }

    @Override
    public void onClick(NimChattingInfo mainInfo) {
        // mainInfo is not used; the dialog callback receives the chosen BeanGifts.
        CreateDialogTools.createAVChatGifts(getActivity(), beanGifts -> {
            presentServerGift(beanGifts);
        });
    }

    // 发送服务器礼物(像通道云信--->点击确定
    private void presentServerGift(BeanGifts beanGifts) {
        // Passes this action along with the activity, session type, gift and account; the
        // remaining arguments are null.
        PageViewTools.presentServerGift(null, null, getActivity(),
                this, getSessionType(), beanGifts, getAccount(), null);
    }
}
