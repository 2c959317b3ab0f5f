/*
 * Binds PhotoFolder entries to list rows that show a cover thumbnail, the folder name, the photo
 * count in parentheses and a check mark. The selected index is kept here, and every row is rebound
 * when it changes, so only the row whose layout position matches shows the mark.
 */
package com.telvebex.wq.photo.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.seltaza.app.GlideRequest;
import com.seltaza.app.GlideApp;
import com.seltaza.partyboy.R;
import com.seltaza.utils.AppUtils;
import com.telvebex.wq.photo.mode.PhotoFolder;

import java.util.List;

/**
 * 文件夹适配器
 */
public class FolderAdapter extends BaseQuickAdapter<PhotoFolder, BaseViewHolder> {

    Context context;
    // 记住文件夹的位置
    int selectedPosition;
    /**
     * Edge length in pixels, read once from a dimension resource and used to request each cover as
     * a square of that size.
     */
    int photoSize;

    public FolderAdapter(Context mContext, @Nullable List<PhotoFolder> data) {
        super(R.layout.item_wx_list_dir, data);
        this.context = mContext;
        photoSize = AppUtils.getDimenPixelSize(context, R.dimen.wx_folder_photo_size);
    }


    private String formatCount(int count) {
        return "(" + count + ")";
    }

    /**
     * Rebinds every row, because both the old and the new selected row need their mark updated.
     */
    public void setSelectedPosition(int position) {
        this.selectedPosition = position;
        notifyDataSetChanged();
    }

    /**
     * The folder name keeps the slash it was cut at, so its first character is dropped: a name of
     * /Camera shows as Camera, and a count of 5 shows as (5).
     */
    @Override
    protected void convert(@NonNull BaseViewHolder helper, PhotoFolder photoFolder) {
        ImageView image = helper.getView(R.id.id_dir_item_image);
        loadImage(photoFolder.getCover(), image);
        ((TextView) helper.getView(R.id.id_dir_item_name)).setText(photoFolder.getName().substring(1));
        ((TextView) helper.getView(R.id.id_dir_item_count)).setText(formatCount(photoFolder.getCount()));
        ImageView isChecked = helper.getView(R.id.is_checked);

        // INVISIBLE keeps the mark's space, so the row layout stays the same whether or not it is
        // checked.
        if (helper.getLayoutPosition() == selectedPosition) {
            isChecked.setVisibility(View.VISIBLE);
        } else {
            isChecked.setVisibility(View.INVISIBLE);
        }
    }


    public void loadImage(String imgPath, ImageView img) {
        GlideRequest<Drawable> request = GlideApp.with(context)
                .load(imgPath).diskCacheStrategy(DiskCacheStrategy.ALL);

        request.override(photoSize, photoSize).placeholder(R.mipmap.default_square)
                .into(img);
    }
}
