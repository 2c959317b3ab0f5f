package app.ui.dialog.adapter;

import a.f.a.c.a.c_2;
import a.f.a.c.a.e_2;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.seltaza.core.customdialog.bean.Bean_DialogBottom;
import com.seltaza.partyboy.R;

import java.util.List;

public class BottomDialogAdapter extends c_2<Bean_DialogBottom, e_2> {
    int showTopLine;
    Context context;
    public BottomDialogAdapter(Context context,@Nullable List<Bean_DialogBottom> data,int showTopLine) {
        super(R.layout.item_dialog_bottom, data);
        this.showTopLine=showTopLine;
        this.context=context;
    }

    @Override
    protected void a(@NonNull e_2 helper, Bean_DialogBottom item) {
        // Only the first row's line view depends on showTopLine; any value above 0 turns it on.
        // Other rows leave that view untouched.
        if(helper.getLayoutPosition()==0){
         if(showTopLine>0){
             helper.c(R.id.dialog_bottom_line,true);
         }else {
             helper.c(R.id.dialog_bottom_line,false);
         }
        }
        // A resId of -1 means the row shows the item's plain text instead of a string resource.
        if(item.getResId()==-1){
            helper.a(R.id.dialog_bottom_text,item.getText());
        }else {
            helper.f(R.id.dialog_bottom_text,item.getResId());
        }
        // Checked rows use the warning colour and all others light black, so every bound row gets
        // one of the two colours.
        if(item.isChecked()){
            helper.g(R.id.dialog_bottom_text,context.getResources().getColor(R.color.colorDialogWarning));
        }else {
            helper.g(R.id.dialog_bottom_text,context.getResources().getColor(R.color.colorLightBlack));
        }

    }

}
