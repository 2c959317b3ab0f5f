/*
 * Lists system notices in item_msg_reminding rows and shows a date only where the day changes.
 * Each row compares its time with the previous list entry through isSameDay. Type and content text
 * are formatted by PageViewTools.initSystemNotice from the message type value and content.
 */
package com.seltaza.adapter;

import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.seltaza.partyboy.R;
import com.seltaza.utils.DateTimeUtils;
import com.seltaza.utils.PageViewTools;
import com.netease.nimlib.sdk.msg.model.SystemMessage;

import java.util.List;

/**
 * 消息通知 列表
 */
public class Adapter_Msg_Reminding extends BaseQuickAdapter<SystemMessage, BaseViewHolder> {

    public Adapter_Msg_Reminding(@Nullable List<SystemMessage> data) {
        super(R.layout.item_msg_reminding, data);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, SystemMessage item) {
        //===== 控制时间 =====
        int position = helper.getLayoutPosition();
        // The first row always shows its date; a later row hides it when its day equals the
        // previous entry's, e.g. three notices from one day show the date only above the first.
        if( position > 0 ){
            SystemMessage previous_msg = getData().get( position-1 );

            if( isSameDay(item.getTime(), previous_msg.getTime() ) ){
                helper.setGone(R.id.tv_time, false);
            }else{
                helper.setGone(R.id.tv_time, true);
            }
        }else{
            helper.setGone(R.id.tv_time, true);
        }
        // The date text, formatted with argument 1, is written whether the view is shown or gone.
        helper.setText(R.id.tv_time, DateTimeUtils.formatDate(item.getTime(), 1) );

        //===== 类型+内容 =====
        TextView tv_type = helper.getView(R.id.tv_type);
        TextView tv_content = helper.getView(R.id.tv_content);
        // The type goes over as its numeric value, with the raw content text.
        PageViewTools.initSystemNotice(tv_type, tv_content, item.getType().getValue(), item.getContent());
    }

    /**
     * Two times match when the year, month and day strings from DateTimeUtils are all equal, whatever
     * the time of day.
     */
    private boolean isSameDay(long time1, long time2) {
        // Only indices 0 to 2 of each array are compared.
        String[] time1_array = DateTimeUtils.splitDateParts(time1);
        String[] time2_array = DateTimeUtils.splitDateParts(time2);

        return time1_array[0].equals( time2_array[0] ) &&
                time1_array[1].equals( time2_array[1] ) &&
                time1_array[2].equals( time2_array[2] );
    }
}
