/*
 * Binds each Bean_DialogBottom to a row of the bottom dialog list by setting the divider above the
 * row, the label text and the label color. The label comes from a string resource unless the
 * bean's resource id is -1. Checked beans are drawn in the warning color, and the rest in the
 * light black one.
 */
package com.seltaza.core.customdialog.adapter;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.seltaza.core.customdialog.bean.Bean_DialogBottom;
import com.seltaza.partyboy.R;

import java.util.List;

public class Adapter_DialogBottom extends BaseQuickAdapter<Bean_DialogBottom, BaseViewHolder> {

    //参数
    int mHint;
    Context context;

    /**
     * Only the sign of hint matters: a value above zero shows the first row's divider. context is
     * kept so convert can resolve the two text colors.
     */
    public Adapter_DialogBottom(Context context, @Nullable List<Bean_DialogBottom> data, int hint) {
        super(R.layout.item_dialog_bottom, data);
        this.mHint = hint;
        this.context = context;
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, Bean_DialogBottom item) {

        //第一项的时候根据提示决定是否显示横线
        if (helper.getLayoutPosition() == 0) {
            // Position 0 shows the divider only when there is a hint. Other rows always show it,
            // so a recycled view does not carry over the first row's state.
            if (mHint > 0) {
                helper.setVisible(R.id.dialog_bottom_line, true);
            } else {
                helper.setVisible(R.id.dialog_bottom_line, false);
            }
        } else {
            helper.setVisible(R.id.dialog_bottom_line, true);
        }

        //判断是否要使用纯文本显示文字
        if (item.getResId() == -1) {
            // A resource id of -1 marks a plain-text item, so getText is shown; any other id is
            // passed on as a string resource.
            helper.setText(R.id.dialog_bottom_text, item.getText());
        } else {
            helper.setText(R.id.dialog_bottom_text, item.getResId());
        }

        //是否需要显示红色
        if (item.isChecked()) {
            //红色文字
            helper.setTextColor(R.id.dialog_bottom_text, context.getResources().getColor(R.color.colorDialogWarning));
        } else {
            //黑色文字
            helper.setTextColor(R.id.dialog_bottom_text, context.getResources().getColor(R.color.colorLightBlack));
        }
    }
}
