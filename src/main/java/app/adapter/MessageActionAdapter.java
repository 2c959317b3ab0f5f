/*
 * Shows message-action entries as rows inflated from the item_msg_activity layout; the list passed
 * in may be null and is handed straight to the quick adapter base.
 */
package app.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.seltaza.entity.BeanMessageAction;
import com.seltaza.partyboy.R;

import java.util.List;

public class MessageActionAdapter extends BaseQuickAdapter<BeanMessageAction, BaseViewHolder> {

    public MessageActionAdapter(@Nullable List<BeanMessageAction> data) {
        super(R.layout.item_msg_activity, data);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, BeanMessageAction item) {

    }
}
