/*
 * Lists feedback options, showing a tick on the selected one and a divider under every row except
 * the last.
 */
package com.seltaza.adapter;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.seltaza.entity.BeanFeedbackContent;
import com.seltaza.partyboy.R;

import java.util.List;

/**
 * 意见反馈列表
 */
public class Adapter_Feedback extends BaseQuickAdapter<BeanFeedbackContent, BaseViewHolder> {
    private Fragment context;

    public Adapter_Feedback(Fragment context, @Nullable List<BeanFeedbackContent> data) {
        super(R.layout.item_feedback_content, data);
        this.context = context;
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, BeanFeedbackContent item) {
        helper.setText(R.id.tv_title, item.getContent());

        //===== 控制 对-错 =====
        helper.setVisible(R.id.iv_tick, item.isSelected());

        //===== 控制 分割线 =====
        int positon = helper.getLayoutPosition();
        // The last position hides the divider, e.g. with five options position 4 hides it while
        // positions 0 to 3 show it.
        if (positon == (getData().size() - 1)) {
            helper.setVisible(R.id.iv_baseline, false);
        } else {
            helper.setVisible(R.id.iv_baseline, true);
        }
    }
}
