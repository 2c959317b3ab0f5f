/*
 * Shows notice entries as rows inflated from item_msg_reminding, the same row layout
 * SystemMessageAdapter uses; the possibly null list is handed straight to the quick adapter base.
 */
package app.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.seltaza.entity.BeanMessageNotice;
import com.seltaza.partyboy.R;

import java.util.List;

public class MessageNoticeAdapter extends BaseQuickAdapter<BeanMessageNotice, BaseViewHolder> {
    public MessageNoticeAdapter(@Nullable List<BeanMessageNotice> data) {
        super(R.layout.item_msg_reminding, data);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, BeanMessageNotice item) {

    }
}
