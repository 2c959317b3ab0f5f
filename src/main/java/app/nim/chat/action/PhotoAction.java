/*
 * Image-picker action that sends a picked photo only once NimNoteManager allows it. onPicked gives
 * sendNoteIfAllowed three callbacks. The first sends the file, the second hides the panel through
 * the container proxy, and the third is a PickCallback that calls onPicked again with the same
 * file, so a retry restarts the whole check.
 */
package app.nim.chat.action;

import com.seltaza.nim.app.manager.NimChatHelper;
import com.seltaza.nim.app.session.action.PickImageAction;
import com.seltaza.nim.app.manager.NimNoteManager;
import com.seltaza.partyboy.R;
import com.netease.nimlib.sdk.chatroom.ChatRoomMessageBuilder;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;

import java.io.File;

public class PhotoAction extends PickImageAction {
    public PhotoAction() {
        super(R.mipmap.nim_message_plus_photo_selector, R.string.input_panel_photo, true);
    }

    private void sendPhotoFile(File file) {
        IMMessage message;
        // A null container counts as not a chat room, so the regular builder with the current
        // session type is used.
        boolean isChatRoom =
                (getContainer() != null && getContainer().sessionType == SessionTypeEnum.ChatRoom);
        if (isChatRoom) {
            message = ChatRoomMessageBuilder.
                    createChatRoomImageMessage(getAccount(), file, file.getName());
        } else {
            message = MessageBuilder.
                    createImageMessage(getAccount(), getSessionType(), file, file.getName());
        }
        sendMessage(message);
    }

    @Override
    protected void onPicked(File file) {
        // 检查双方便签
        int mySex = NimChatHelper.getMySex();
        String targetId = getAccount();
        NimNoteManager.getInstance().sendNoteIfAllowed(getActivity(), mySex, targetId,
                () -> sendPhotoFile(file), () -> getContainer().proxy.onPanelHidden(),
                (activity, entryType, shopId, success, failed, callback) -> onPicked(file));
    }
}
