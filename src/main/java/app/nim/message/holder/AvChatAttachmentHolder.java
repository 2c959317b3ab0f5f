/*
 * Renders a NIM audio/video call record message as a type icon plus a status line.
 * inflateContentView looks up the two views in the layout returned by getContentResId.
 * bindContentView then reads the AVChatAttachment on imMessage to pick the icon and text colour by
 * message direction, and the status text by call state. Both helpers cast the attachment without
 * checking, so they rely on bindContentView's null guard running first.
 */
package app.nim.message.holder;

import app.core.nim.uikit.business.session.viewholder.BaseMessageViewHolder;
import app.core.nim.uikit.common.ui.recyclerview.adapter.ViewBinder;
import com.seltaza.utils.DateTimeUtils;

import android.graphics.Color;
import android.widget.ImageView;
import android.widget.TextView;

import com.seltaza.partyboy.R;
import com.seltaza.utils.ThreadUtils;
import com.netease.nimlib.sdk.avchat.constant.AVChatType;
import com.netease.nimlib.sdk.avchat.model.AVChatAttachment;
import com.netease.nimlib.sdk.msg.constant.MsgDirectionEnum;

public class AvChatAttachmentHolder extends BaseMessageViewHolder {

    private ImageView typeImage;
    private TextView stateText;

    public AvChatAttachmentHolder(ViewBinder viewHolder) {
        super(viewHolder);
    }

    /**
     * Picks one of four icons from direction (left for received, right for sent) and call type;
     * any type other than AUDIO falls to the video icon. Text colour also follows direction: grey
     * on received bubbles and white on sent ones.
     */
    private void updateTypeIcon() {
        AVChatAttachment attachment = (AVChatAttachment) imMessage.getAttachment();
        if (isReceivedMessage()) {
            if (attachment.getType() == AVChatType.AUDIO) {
                typeImage.setImageResource(R.mipmap.avchat_left_type_audio);
            } else {
                typeImage.setImageResource(R.mipmap.avchat_left_type_video);
            }
            stateText.setTextColor(ThreadUtils.getResources().getColor(R.color.color_grey_999999));
        } else {
            if (attachment.getType() == AVChatType.AUDIO) {
                typeImage.setImageResource(R.mipmap.avchat_right_type_audio);
            } else {
                typeImage.setImageResource(R.mipmap.avchat_right_type_video);
            }
            stateText.setTextColor(Color.WHITE);
        }
    }

    private void updateStateText() {
        AVChatAttachment attachment = (AVChatAttachment) imMessage.getAttachment();

        String stateStr = "";

        switch (attachment.getState()) {
            case Success:
                // The duration is in seconds here; multiplying by the long 1000L widens before the
                // product, so formatDuration gets milliseconds, e.g. 75 becomes 75000.
                int duration = attachment.getDuration();
                stateStr = DateTimeUtils.formatDuration(duration * 1000L);
                break;
            case Missed:
                stateStr = ThreadUtils.getResources().getString(R.string.avchat_no_pick_up);
                break;
            case Rejected:
                int strRejectId = R.string.avchat_be_rejected;
                // An incoming rejected call shows avchat_has_reject and an outgoing one
                // avchat_be_rejected.
                if (imMessage.getDirect() == MsgDirectionEnum.In) {
                    strRejectId = R.string.avchat_has_reject;
                }
                stateStr = ThreadUtils.getResources().getString(strRejectId);
                break;
            case Canceled:
                stateStr = ThreadUtils.getResources().getString(R.string.avchat_cancel);
                break;
            // Any other state keeps the empty string, which still overwrites the previous text.
            default:
                break;
        }
        stateText.setText(stateStr);
    }

    @Override
    public void bindContentView() {
        // Without an attachment neither helper runs, so the views keep whatever they showed
        // before.
        if (imMessage.getAttachment() == null) {
            return;
        }

        updateTypeIcon();

        updateStateText();
    }

    @Override
    public void inflateContentView() {
        typeImage = (ImageView) findViewById(R.id.message_item_avchat_type_img);
        stateText = (TextView) findViewById(R.id.message_item_avchat_state);
    }

    @Override
    public int getContentResId() {
        return R.layout.nim_message_item_avchat;
    }
}
