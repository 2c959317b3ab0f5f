/*
 * Photo button in the chat input panel. The base class opens a multi-select picker. Each file it
 * delivers passes through NimPagerManager.executeNotePaper before it is sent as an image message.
 */
package com.seltaza.nim.app.session.action;

import com.seltaza.nim.app.manager.NimPagerManager;
import com.seltaza.nim.app.manager.NimTools;
import com.seltaza.partyboy.R;
import com.netease.nimlib.sdk.chatroom.ChatRoomMessageBuilder;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;

import java.io.File;

public class ImageAction extends PickImageAction {

    public ImageAction() {
        // true selects multi-pick mode, which the base class caps at 9 images.
        super(R.mipmap.nim_message_plus_photo_selector, R.string.input_panel_photo, true);
    }

    /**
     * Runs the note-paper check with the current user's sex and the peer account. The first
     * callback sends the image and the second hides the input panel. The third calls onPicked
     * again with the same file, so the whole check runs once more.
     */
    @Override
    protected void onPicked(File file) {
        int sexMine = NimTools.getSexMine();
        String account = getAccount();
        NimPagerManager.getInstance().executeNotePaper(getActivity(), sexMine, account, () -> {
            onImageMessageSend(file);
        }, () -> {
            getContainer().proxy.onPanelHidden();
        }, (activity, sexMine1, othersIdentity, firstParams, callback, tipMessage) -> {
            onPicked(file);
        });
    }

    private void onImageMessageSend(File file) {
        IMMessage message;
        // Chat-room sessions need the chat-room builder. A null container or any other session
        // type falls through to MessageBuilder with this action's session type.
        if (getContainer() != null && getContainer().sessionType == SessionTypeEnum.ChatRoom) {
            message = ChatRoomMessageBuilder.createChatRoomImageMessage(getAccount(), file, file.getName());
        } else {
            message = MessageBuilder.createImageMessage(getAccount(), getSessionType(), file, file.getName());
        }
        sendMessage(message);
    }
}
