/*
 * Backs a picture grid where the user adds and removes images. The image list is held by reference
 * and shown first, followed by an add cell while there is still room. maxImages is stored one
 * above the limit to make room for that add cell, and getCount hides the add cell once the limit
 * is reached. Tapping the add cell hands control to the supplied action. Each delete button
 * removes its image from the shared list and refreshes the grid.
 */
package com.seltaza.nine_grid;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageButton;

import androidx.fragment.app.FragmentActivity;

import com.seltaza.agency.IDealWith_Action;
import com.seltaza.entity.EntityLocalImage;
import com.seltaza.glide.ImageLoader;
import com.seltaza.listen.viewclick.ClickFilter_Tool;
import com.seltaza.partyboy.R;

import java.util.List;

import org.raphets.roundimageview.RoundImageView;

public class GridViewAddImagesAdapter extends BaseAdapter {

    List<EntityLocalImage> data;
    FragmentActivity context;
    LayoutInflater inflater ;
    IDealWith_Action dealWith_action;
    private int maxImages;//最大显示个数，比可选图片数多1（添加按钮）
    private boolean isDynamicUpload;  //动态上传，使用不同的布局

    /**
     * The list is kept by reference, so items added through getData and removals by the delete
     * buttons also change the caller's list.
     */
    public GridViewAddImagesAdapter(List<EntityLocalImage> data, FragmentActivity context,IDealWith_Action dealWith_action) {
        this.data = data;
        this.context = context;
        inflater = LayoutInflater.from(context);
        this.dealWith_action=dealWith_action;
        setMaxImages(9);
    }

    public void setDynamicUpload(boolean isDynamicUpload) {
        this.isDynamicUpload = isDynamicUpload;
    }

    /**
     * 根据当前显示列表，获取还能选择的最大张数
     *
     * @return
     */
    public int getPickPhotoNum() {
        //maxImages 比实际上限多1
        return getMaxImages()- data.size() - 1;
    }

    @Override
    public int getCount() {
        int length=1;  //多出的一位用于添加按钮
        if (data != null){
            length += data.size();
        }
        // With the default limit 9, maxImages is 10. Eight images give length 9, shown as eight
        // images plus the add cell. Nine images give length 10, which reaches maxImages, so only
        // the nine images are shown.
        if (length>=maxImages){
            length=data.size();
        }
        return length;
    }

    /**
     * No item object or stable id is provided; getView reads the data list directly by position.
     */
    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup viewGroup) {
        ViewHolder holder;
        View view=convertView;
        // A recycled view keeps the layout it was first inflated with. setDynamicUpload therefore
        // has to be called before the grid first draws, because changing it later does not
        // re-inflate existing cells.
        if (view == null) {
            if (isDynamicUpload){
                view = inflater.inflate(R.layout.item_nine_grid_dynamic, viewGroup, false);
            }else {
                view = inflater.inflate(R.layout.item_nine_grid, viewGroup, false);
            }
            holder = new ViewHolder(view);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }

        // Positions inside the list are images; the first position past the end is the add cell.
        if(data != null && position < data.size()) {
            holder.iv_image.setVisibility(View.VISIBLE);
            new ImageLoader.Builder(context).setImageView(holder.iv_image).setUrl(data.get(position).getImgPath())
                    .setHolderImage(R.mipmap.default_square).setErrorImage(R.mipmap.default_square).build();
            holder. iv_add_image.setVisibility(View.GONE);
            holder.btn_image_del.setVisibility(View.VISIBLE);
            // The listener captures the position of this bind. Removing an item and notifying
            // re-binds the visible cells, so each delete button then carries the index it
            // currently shows.
            ClickFilter_Tool.setClickFilter_Listener(holder.btn_image_del,view1 -> {
                //刷新数据
                data.remove(position);
                notifyDataSetChanged();
            });
        }else {
            holder. iv_add_image.setVisibility(View.VISIBLE);
            holder. iv_add_image.setImageResource(R.mipmap.add_image);
            ClickFilter_Tool.setClickFilter_Listener(holder.iv_add_image,view1 -> {
                if (dealWith_action!=null){dealWith_action.page_go();}
            });
            holder.iv_image.setVisibility(View.GONE);
            holder.btn_image_del.setVisibility(View.GONE);
            // The delete listener is cleared so that a recycled view which last showed an image
            // cannot remove an entry while acting as the add cell.
            ClickFilter_Tool.setClickFilter_Listener(holder.btn_image_del,null);
        }

        return view;
    }

    public List<EntityLocalImage> getData() {
        return data;
    }

    public int getMaxImages() {
        return maxImages;
    }

    public void setMaxImages(int maxImages) {
        // One is added for the add cell, so setMaxImages(9) stores 10 and getMaxImages returns 10,
        // not 9.
        this.maxImages = maxImages + 1;
    }

    public class ViewHolder {
        public final RoundImageView iv_image,iv_add_image;
        public final ImageButton btn_image_del;

        public ViewHolder(View view) {
            iv_image = (RoundImageView) view.findViewById(R.id.iv_image);
            iv_add_image = (RoundImageView) view.findViewById(R.id.iv_add_image);
            btn_image_del = (ImageButton) view.findViewById(R.id.btn_image_del);
        }
    }

}
