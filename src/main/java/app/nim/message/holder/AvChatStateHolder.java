/*
 * Renders a call-state record carried by CallStateAttachment as an icon and a status line, driven
 * by integer state codes. The icon and text colour depend only on direction, and the text depends
 * on the state code combined with direction. bindContentView guards against a missing attachment
 * before the helpers cast it.
 */
package app.nim.message.holder;

import com.seltaza.nim.app.session.extension.CallStateAttachment;
import app.core.nim.uikit.business.session.viewholder.BaseMessageViewHolder;
import app.core.nim.uikit.common.ui.recyclerview.adapter.ViewBinder;

import android.graphics.Color;
import android.widget.ImageView;
import android.widget.TextView;

import com.seltaza.partyboy.R;
import com.seltaza.utils.ThreadUtils;
import com.netease.nimlib.sdk.msg.constant.MsgDirectionEnum;

public class AvChatStateHolder extends BaseMessageViewHolder {

    private ImageView typeImage;
    private TextView stateText;

    public AvChatStateHolder(ViewBinder viewHolder) {
        super(viewHolder);
    }

    /**
     * Always uses a video icon whatever the call was; only the left or right variant and the text
     * colour change with direction.
     */
    private void updateTypeIcon() {
        if (isReceivedMessage()) {
            typeImage.setImageResource(R.mipmap.avchat_left_type_video);
            stateText.setTextColor(ThreadUtils.getResources().getColor(R.color.color_grey_999999));
        } else {
            typeImage.setImageResource(R.mipmap.avchat_right_type_video);
            stateText.setTextColor(Color.WHITE);
        }
    }

    private void updateStateText() {
        CallStateAttachment message = (CallStateAttachment) imMessage.getAttachment();

        String stateStr = "";

        // State codes map as follows: 0 shows the attachment's duration string as it is, 1 and 2
        // are rejections with opposite direction rules, and 3 is a missed or cancelled call. Any
        // other code leaves the text empty.
        switch (message.getState()) {
            case 0:
                stateStr = message.getDuration();
                break;
            // Code 1: incoming gives avchat_has_reject, outgoing gives avchat_be_rejected.
            case 1:
                int strRejectId = R.string.avchat_be_rejected;
                if (imMessage.getDirect() == MsgDirectionEnum.In) {
                    strRejectId = R.string.avchat_has_reject;
                }
                stateStr = ThreadUtils.getResources().getString(strRejectId);
                break;
            // Code 2 flips that: outgoing gives avchat_has_reject, incoming gives
            // avchat_be_rejected.
            case 2:
                int strBeRejectId = R.string.avchat_be_rejected;
                if (imMessage.getDirect() == MsgDirectionEnum.Out) {
                    strBeRejectId = R.string.avchat_has_reject;
                }
                stateStr = ThreadUtils.getResources().getString(strBeRejectId);
                break;
            // Code 3: an outgoing record reads avchat_cancel, an incoming one avchat_no_pick_up.
            case 3:
                int strMissedId = R.string.avchat_no_pick_up;
                if (imMessage.getDirect() == MsgDirectionEnum.Out) {
                    strMissedId = R.string.avchat_cancel;
                }
                stateStr = ThreadUtils.getResources().getString(strMissedId);
                break;
        }
        stateText.setText(stateStr);
    }

    @Override
    public void bindContentView() {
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
