/*
 * Backs a grid of picked images that ends with an extra add tile. Each image cell shows a
 * thumbnail and a delete button, and the cell after the last image shows the add tile, whose tap
 * calls the supplied ActionCallback. The adapter works directly on the caller's image list: it
 * removes entries on delete and reads the list on every redraw, so outside additions appear after
 * notifyDataSetChanged. maxCount stores the image limit plus one for the add tile, and getCount
 * drops the add tile once that limit is reached.
 */
package app.nine_grid;

import app.callback.ActionCallback;
import app.util.image.ImageLoader;

import com.seltaza.listen.viewclick.ClickFilter_Tool;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageButton;

import androidx.fragment.app.FragmentActivity;

import com.seltaza.entity.EntityLocalImage;
import com.seltaza.partyboy.R;

import java.util.List;

import org.raphets.roundimageview.RoundImageView;

public class NineGridAdapter extends BaseAdapter {

    public class ItemViewHolder {
        public final RoundImageView imageView;
        public final RoundImageView addImageView;
        public final ImageButton deleteButton;

        public ItemViewHolder(View view) {
            imageView = view.findViewById(R.id.iv_image);
            addImageView = view.findViewById(R.id.iv_add_image);
            deleteButton = view.findViewById(R.id.btn_image_del);
        }
    }

    List<EntityLocalImage> images;
    LayoutInflater inflater;
    FragmentActivity activity;
    ActionCallback listener;
    private boolean dynamicLayout;
    /**
     * Holds the image limit plus one, because setMaxCount adds the one; the default of 9 is stored
     * as 10.
     */
    private int maxCount; //显示的最大数量，默认是9张图

    public NineGridAdapter(List<EntityLocalImage> images, FragmentActivity activity, ActionCallback addImageListener) {
        this.images = images;
        this.activity = activity;
        this.inflater = LayoutInflater.from(activity);
        this.listener = addImageListener;
        setMaxCount(9); //默认显示最大数量
    }

    public void setDynamicLayout(boolean dynamicLayout) {
        this.dynamicLayout = dynamicLayout;
    }

    public int getMaxCount() {
        return this.maxCount;
    }

    public int getRemainingSlots() {
        // With the default of 9, maxCount is 10, so 3 images leave 10 - 3 - 1 = 6 free slots.
        return getMaxCount() - images.size() - 1; // 一张用作添加图片按钮
    }

    @Override
    public int getCount() {
        // Example with maxCount 10: 3 images give 4 cells, the last being the add tile. 9 images
        // give 10, which reaches maxCount, so only the 9 images are shown and the add tile
        // disappears.
        int count = images != null ? 1 + images.size() : 1;
        if (count >= maxCount) {
            return images.size();
        }
        return count;
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ItemViewHolder holder;
        if (convertView == null) {
            // The layout is chosen only when a cell is inflated, so changing dynamicLayout later
            // affects new cells but not recycled ones.
            if (dynamicLayout) {
                convertView = inflater.inflate(R.layout.item_nine_grid_dynamic, parent, false);
            }else {
                convertView = inflater.inflate(R.layout.item_nine_grid, parent, false);
            }
            holder = new ItemViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ItemViewHolder) convertView.getTag();
        }

        if (images != null && position < images.size()) {
            holder.imageView.setVisibility(View.VISIBLE);
            //加载图片
            new ImageLoader.Builder(activity).into(holder.imageView).setUrl(images.get(position).getImgPath())
                    .setPlaceholder(R.mipmap.default_square).setError(R.mipmap.default_square).build();
            holder.addImageView.setVisibility(View.GONE);
            holder.deleteButton.setVisibility(View.VISIBLE);
            //点击删除按钮
            ClickFilter_Tool.setClickFilter_Listener(holder.deleteButton,(v)-> {
                // position is captured from this getView call. After the removal,
                // notifyDataSetChanged redraws every cell, so each later image shifts down one
                // slot.
                images.remove(position);
                notifyDataSetChanged();
            });
        } else {
            holder.addImageView.setVisibility(View.VISIBLE);
            holder.addImageView.setImageResource(R.mipmap.add_image);
            //点击添加图片按钮
            ClickFilter_Tool.setClickFilter_Listener(holder.addImageView,(v)->{
                if (listener != null) {
                    listener.onAction();
                }
            });
            holder.imageView.setVisibility(View.GONE);
            holder.deleteButton.setVisibility(View.GONE);
            ClickFilter_Tool.setClickFilter_Listener(holder.deleteButton,null);
        }

        return convertView;
    }

    public List<EntityLocalImage> getImages() {
        return this.images;
    }

    public void setMaxCount(int maxCount) {
        //(maxCount + 1)，一张图片用作添加图片按钮。
        this.maxCount = maxCount + 1;
    }
}
