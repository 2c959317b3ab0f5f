/*
 * Binds each Bean_DialogBottom to an item_dialog_bottom row: text comes from a string resource or
 * a plain string, a warning colour marks checked entries, and the top line follows the showTopLine
 * value given at construction.
 */
package app.ui.dialog.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.seltaza.core.customdialog.bean.Bean_DialogBottom;
import com.seltaza.partyboy.R;

import java.util.List;

public class BottomDialogAdapter extends BaseQuickAdapter<Bean_DialogBottom, BaseViewHolder> {
    int showTopLine;
    Context context;
    public BottomDialogAdapter(Context context,@Nullable List<Bean_DialogBottom> data,int showTopLine) {
        super(R.layout.item_dialog_bottom, data);
        this.showTopLine=showTopLine;
        this.context=context;
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, Bean_DialogBottom item) {
        // Only the row at layout position 0 touches the line: a showTopLine of 1 or more shows it,
        // and 0 or a negative value hides it.
        if(helper.getLayoutPosition()==0){
         if(showTopLine>0){
             helper.setVisible(R.id.dialog_bottom_line,true);
         }else {
             helper.setVisible(R.id.dialog_bottom_line,false);
         }
        }
        // A resId of -1 marks a bean that carries plain text; any other value is used as a string
        // resource id.
        if(item.getResId()==-1){
            helper.setText(R.id.dialog_bottom_text,item.getText());
        }else {
            helper.setText(R.id.dialog_bottom_text,item.getResId());
        }
        if(item.isChecked()){
            helper.setTextColor(R.id.dialog_bottom_text,context.getResources().getColor(R.color.colorDialogWarning));
        }else {
            helper.setTextColor(R.id.dialog_bottom_text,context.getResources().getColor(R.color.colorLightBlack));
        }

    }

}
