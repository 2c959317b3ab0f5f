/*
 * Fills a photo-picker grid of square cells, with one optional camera cell followed by photo
 * cells, and sends taps to a PhotoListView listener. The adapter holds the map returned by the
 * listener's getPhotos, keyed by full image path, and reads it to show each photo's number. Each
 * full path joins the current folder path with the item's path, so setCurrentPath must be called
 * before any cells are bound. With selectMode 2 several photos can be picked, up to maxSelect. In
 * any other mode a tap clears the map and picks a single photo.
 */
package com.telvebex.wq.photo.adapter;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import app.callback.PhotoListView;
import com.seltaza.listen.viewclick.ClickFilter_Tool;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.seltaza.app.GlideRequest;
import com.seltaza.app.GlideApp;
import com.seltaza.partyboy.R;
import com.seltaza.utils.AppUtils;
import com.telvebex.wq.photo.mode.PhotoItem;
import com.telvebex.wq.photo.mode.PhotoSelection;

import java.util.LinkedHashMap;
import java.util.List;

/**
 * 图片列表适配器
 */

public class PhotoGridAdapter extends BaseMultiItemQuickAdapter<PhotoItem, BaseViewHolder> {

    LinkedHashMap<String, PhotoSelection> selectedMap;
    LayoutInflater inflater;
    Context context;
    public int selectMode;
    int spanCount;
    int screenWidth;
    public int maxSelect = 9;
    String currentPath;
    /**
     * Static, so every instance uses it and each constructor resets it.
     */
    public static RecyclerView.LayoutParams itemLayoutParams;

    PhotoListView listener;

    public PhotoGridAdapter(Context context, PhotoListView listener, @Nullable List<PhotoItem> data, int spanCount, int selectMode) {
        super(data);
        addItemType(PhotoItem.TYPE_CAMERA, R.layout.item_wx_camera);
        addItemType(PhotoItem.TYPE_PHOTO, R.layout.item_wx_photo_image);

        inflater = LayoutInflater.from(context);
        this.context = context;
        this.spanCount = spanCount;
        this.screenWidth = context.getResources().getDisplayMetrics().widthPixels;
        // Each cell is a square one column wide; for example, 1080 px over 4 columns gives 270 px.
        itemLayoutParams = new RecyclerView.LayoutParams(screenWidth / spanCount,  screenWidth / spanCount);
        this.selectMode = selectMode;
        this.listener = listener;
        this.selectedMap = listener.getPhotos();
    }

    public LinkedHashMap<String, PhotoSelection> getSelectedMap() {
        return selectedMap;
    }

    /**
     * An empty currentPath adds no prefix; otherwise one slash is appended, so folder /a/b and
     * item c.jpg give /a/b/c.jpg. currentPath must be set before this is called.
     */
    public String getPathPrefix() {
        String path = currentPath.equals("")? "" : currentPath + "/";
        return path;
    }

    /**
     * Inserts the camera cell at index 0 so it is the first grid cell; false leaves the data
     * unchanged.
     */
    public void showCamera(boolean flag){
        if(flag){
            addData(0, new PhotoItem(PhotoItem.TYPE_CAMERA, null));
        }
    }

    /**
     * 设置最大可选择量
     */
    public void setMaxSelect(int max) {
        this.maxSelect = max;
    }


    /**
     * When shown, the number is the count stored for path in the map, so path must already be a
     * key, and tapping the overlay passes the map and the path to showPhotos. When hidden, the
     * overlay's click handler is cleared and the check button is unselected.
     */
    private void updateItemState(boolean isVisiable, TextView tvNumber, View view, ImageButton checkImages,
                                 String path) {
        if (isVisiable) {
            view.setVisibility(View.VISIBLE);
            view.setClickable(true);
            tvNumber.setVisibility(View.VISIBLE);
            tvNumber.setText(selectedMap.get(path).getCount() + "");
            ClickFilter_Tool.setClickFilter_Listener(view, 500L, null, v -> {
                listener.showPhotos(getSelectedMap(), path);
            });
            checkImages.setSelected(true);
        } else {
            view.setVisibility(View.GONE);
            tvNumber.setVisibility(View.GONE);
            view.setClickable(false);
            ClickFilter_Tool.setClickFilter_Listener(view,null);
            checkImages.setSelected(false);
        }
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, PhotoItem photoFolder) {
        // Each bound cell gets its own copy of the shared square params.
        helper.itemView.setLayoutParams(new RecyclerView.LayoutParams(itemLayoutParams));
        switch (helper.getItemViewType()) {
            case PhotoItem.TYPE_PHOTO:
                //图片
                ImageView imageView = helper.getView(R.id.iv_image);
                ImageButton checkImages = helper.getView(R.id.check_images);
                TextView tvNumber = helper.getView(R.id.tv_number);
                View view = helper.getView(R.id.alpha_view);
                String path = getPathPrefix() + photoFolder.getPath();
                loadImage(path, imageView);
                // Tapping a selected photo hides its overlay and passes the path and its stored
                // number to showProgress. Tapping an unselected photo is refused with a toast once
                // the map holds maxSelect entries; otherwise the path goes to showMessage. onClear
                // runs after either branch, but not after a refusal, because that returns early.
                if (selectMode == 2) {
                    checkImages.setVisibility(View.VISIBLE);
                    view.setVisibility(View.VISIBLE);
                    ClickFilter_Tool.setClickFilter_Listener(checkImages, v -> {
                        if (selectedMap.containsKey(path)) {
                            updateItemState(false, tvNumber, view, checkImages, path);
                            listener.showProgress(path, selectedMap.get(path).getCount());
                        } else {
                            if (selectedMap.size() >= maxSelect) {
                                AppUtils.showToast(String.format(context.getResources().getString(R.string.photo_selected_num), maxSelect));
                                return;
                            } else {
                                listener.showMessage(path);
                            }
                        }
                        listener.onClear();
                    });

                    // Sets the overlay from the map on every bind, so recycled cells show the
                    // current selection.
                    if (selectedMap.containsKey(path)) {
                        updateItemState(true, tvNumber, view, checkImages, path);
                    } else {
                        updateItemState(false, tvNumber, view, checkImages, path);
                    }
                } else {
                    // Single-select mode shows no overlay. A tap empties the whole selection,
                    // passes this path to showMessage, then calls hideLoading.
                    checkImages.setVisibility(View.GONE);
                    view.setVisibility(View.GONE);
                    tvNumber.setVisibility(View.GONE);
                    imageView.setClickable(true);
                    ClickFilter_Tool.setClickFilter_Listener(imageView, 500L, null, v -> {
                        getSelectedMap().clear();
                        listener.showMessage(path);
                        listener.hideLoading();
                    });
                }
                break;
            case PhotoItem.TYPE_CAMERA:
                //相机
                LinearLayout linearLayout = helper.getView(R.id.camera_lin);
                ClickFilter_Tool.setClickFilter_Listener(linearLayout, 500L, null, v -> {
                    // In multi-select mode, showLoading runs only while fewer than maxSelect
                    // photos are chosen; with maxSelect 9 and 9 chosen, a toast is shown instead.
                    // In single-select mode any earlier choice is dropped first.
                    if (selectMode == 2) {
                        if (getSelectedMap().size() < maxSelect) {
                            listener.showLoading();
                        } else {
                            AppUtils.showToast(String.format(context.getResources().getString(R.string.photo_selected_num), maxSelect));
                        }
                    } else {
                        if(getSelectedMap().size() > 0) {
                            getSelectedMap().clear();
                        }
                        listener.showLoading();
                    }
                });
                break;
        }
    }

    public void setCurrentPath(String currentPath) {
        this.currentPath = currentPath;
    }

    /**
     * Center-crops and cross-fades each photo into a square one column wide, the same size as the
     * cell, and shows a placeholder until it loads.
     */
    public void loadImage(String imgPath, ImageView img) {

        com.seltaza.app.GlideRequest<Drawable> rq = GlideApp.with(context).load(imgPath).centerCrop().transition(new DrawableTransitionOptions().crossFade());

        rq.override(screenWidth / spanCount, screenWidth / spanCount)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .placeholder(R.mipmap.default_square).into(img);
    }

}
