/*
 * Shows a list of options as RecyclerView rows, each with an optional icon and a name, styled as
 * one grouped block. The first row gets top rounded corners, the last row bottom corners and rows
 * between them a plain background. A list with a single row uses its own small-corner background.
 * Each background is a StateListDrawable, so a row switches to its pressed drawable while touched.
 * A tap on a row is passed to the ViewIndexCallback with the clicked view and the row's adapter
 * position.
 */
package app.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.callback.ViewIndexCallback;

import com.seltaza.entity.OptionEntity;
import com.seltaza.partyboy.R;
import com.seltaza.utils.ThreadUtils;

import java.util.List;

public class OptionAdapter extends RecyclerView.Adapter<OptionAdapter.ItemHolder> {
    /**
     * Null until setOptions is called, in which case getItemCount reports zero.
     */
    List<OptionEntity> options;
    ViewIndexCallback listener;

    public void setListener(ViewIndexCallback listener) {
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        if(null != options && options.size() > 0) {
            return options.size();
        }

        return 0;
    }

    /**
     * Only replaces the reference; the RecyclerView is not notified here, so the caller must
     * refresh it.
     */
    public void setOptions(List<OptionEntity> Options){
        this.options = Options;
    }
    @Override
    public ItemHolder onCreateViewHolder(ViewGroup parent,int index) {
        // Inflates with the context from ThreadUtils rather than the parent's; attachToRoot false
        // leaves attaching the row to the RecyclerView.
        ItemHolder itemHolder=new ItemHolder(LayoutInflater.from(ThreadUtils.getContext()).inflate(R.layout.item_list_option,parent,false));
        return itemHolder;
    }
    @Override
    public  void onBindViewHolder(final ItemHolder itemHolder, int index){
        OptionEntity option=options.get(index);
        // Rows are recycled, so icon visibility is set in both branches.
        if(option.getDrawable()!=null){
            itemHolder.icon.setVisibility(View.VISIBLE);
            itemHolder.icon.setImageDrawable(option.getDrawable());
        }else{
            itemHolder.icon.setVisibility(View.GONE);
        }

        if(null != options && options.size() > 0) {
            // lastIndex holds the size, not the last index; the last row is lastIndex - 1.
            int lastIndex = options.size();
            // Example: with three options, row 0 gets top corners, row 2 bottom corners and row 1
            // the plain background.
            if(lastIndex>1){
                if(index==0){
                    itemHolder.root.setBackground(createBackground(ThreadUtils.getContext(),
                            R.drawable.shape_top_corners_bg_normal,
                            R.drawable.shape_top_corners_bg_press,
                            R.drawable.shape_top_corners_bg_press));
                }else if(index==lastIndex - 1){
                    itemHolder.root.setBackground(createBackground(ThreadUtils.getContext(),
                            R.drawable.shape_bottom_corners_bg_normal,
                            R.drawable.shape_bottom_corners_bg_press,
                            R.drawable.shape_bottom_corners_bg_press));
                }else{
                    itemHolder.root.setBackground(createBackground(ThreadUtils.getContext(),
                            R.drawable.shape_bg_normal,
                            R.drawable.shape_bg_press,
                            R.drawable.shape_bg_press));
                }
            }else{//only one item in group
                itemHolder.root.setBackground(
                        createBackground(ThreadUtils.getContext(),
                                R.drawable.shape_white_small_corners_bg,
                                R.drawable.shape_gray_small_corners_bg,
                                R.drawable.shape_gray_small_corners_bg));
            }

            if(index==lastIndex-1){// the last item has no divider
                itemHolder.divider.setVisibility(View.GONE);
            }else{
                itemHolder.divider.setVisibility(View.VISIBLE);
            }
        }

        itemHolder.name.setText(option.getOptionName());
    }

    /**
     * Builds a background from three drawable resource ids, and passing -1 for any of them leaves
     * that state without a drawable. States are matched in the order they are added, so the
     * focused and pressed entries must come before the plain enabled entry. Otherwise the plain
     * enabled entry would match first.
     */
    private StateListDrawable createBackground(Context ctx, int bg, int pressed, int selected) {
        Drawable d1;  // normal
        Drawable d2;  // pressed
        Drawable d3;  // selected

        StateListDrawable bg1 = new StateListDrawable();
        d1 = bg == -1 ? null : ctx.getResources().getDrawable(bg);
        d2 = pressed == -1 ? null : ctx.getResources().getDrawable(pressed);
        d3 = selected == -1 ? null : ctx.getResources().getDrawable(selected);

        bg1.addState(new int[]{android.R.attr.state_enabled, android.R.attr.state_focused}, d3);
        bg1.addState(new int[]{android.R.attr.state_pressed, android.R.attr.state_enabled}, d2);
        bg1.addState(new int[]{android.R.attr.state_focused}, d3);
        bg1.addState(new int[]{android.R.attr.state_pressed}, d2);
        bg1.addState(new int[]{android.R.attr.state_enabled}, d1);
        // An empty state set matches any state, so this entry acts as the fallback and has to stay
        // last.
        bg1.addState(new int[] {}, d1);

        return bg1;
    }

    /**
     * root is the whole item view, so the state background covers the full row.
     */
    class ItemHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        ImageView icon;
        TextView name;
        View root ;
        View divider;
        public ItemHolder(View itemView) {
            super(itemView);
            icon=itemView.findViewById(R.id.imageview_option_icon);
            name=itemView.findViewById(R.id.textview_option_name);
            divider = itemView.findViewById(R.id.view_divider_line);
            root = itemView ;
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // Taps are ignored while no listener is set; getAdapterPosition returns
            // RecyclerView.NO_POSITION if the row's position is not known at that moment.
            if(null != listener) {
                listener.onViewIndex(v, this.getAdapterPosition());
            }
        }
    }
}
