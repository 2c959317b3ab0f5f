/*
 * Lists system messages. A row shows its time only when it starts a new day compared with the row
 * above. The type label and content text are delegated to AppUtils2.setNoticeItem.
 */
package app.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.seltaza.partyboy.R;
import com.seltaza.utils.AppUtils2;
import com.seltaza.utils.DateTimeUtils;
import com.netease.nimlib.sdk.msg.model.SystemMessage;

import java.util.List;

public class SystemMessageAdapter extends BaseQuickAdapter<SystemMessage, BaseViewHolder> {
    public SystemMessageAdapter(@Nullable List<SystemMessage> data) {
        super(R.layout.item_msg_reminding, data);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, SystemMessage systemMessage) {
        // The layout position doubles as the index into getData to find the previous message.
        int i = helper.getLayoutPosition();
        if (i > 0) {
            SystemMessage lastMessage = getData().get(i - 1);
            // 与上一条消息时间相近时隐藏时间
            if (AppUtils2.isSameDay(systemMessage.getTime(), lastMessage.getTime())) {
                helper.setVisible(R.id.tv_time, false);
            } else {
                helper.setVisible(R.id.tv_time, true);
            }
        } else {
            // The first row has no predecessor, so its time is always shown.
            helper.setVisible(R.id.tv_time, true);
        }
        helper.setText(R.id.tv_time, DateTimeUtils.formatDate(systemMessage.getTime(), 1));
        // The numeric value of the message type is what selects the label.
        AppUtils2.setNoticeItem(helper.getView(R.id.tv_type), helper.getView(R.id.tv_content), systemMessage.getType().getValue(), systemMessage.getContent());
    }
}
