/*
 * Static helpers that attach a GridViewAddImagesAdapter to a GridView with a chosen limit. They
 * also fill its list from picked local paths or from a comma-separated string of network
 * addresses.
 */
package com.seltaza.nine_grid;

import android.widget.GridView;

import com.seltaza.entity.EntityLocalImage;
import com.seltaza.utils.PageTools;

import java.util.ArrayList;

public class NineGridTools {
    public static final int NINE_GRID=9;

    //如果列表为空
    public static boolean isListEmpty(ArrayList<String> mImagePathList) {
        return mImagePathList == null || mImagePathList.isEmpty() ;
    }

    //九宫格样式
    public static void bindGridView(GridView gridView, GridViewAddImagesAdapter mAdapter,int maxImages) {
        if (gridView != null && mAdapter != null) {
            // The limit is set before the adapter is attached, so the first layout already counts
            // against it.
            mAdapter.setMaxImages(maxImages);
            gridView.setAdapter(mAdapter);
        }
    }

    /**
     * 选择图片添加图片地址，本地图=true
     */
    public static void addPhotoPath(GridViewAddImagesAdapter mAdapter, ArrayList<String> selectPaths) {
        if (mAdapter != null) {
            EntityLocalImage item;
            // Paths are appended without checking the limit or duplicates, and a null selectPaths
            // throws.
            for (int i = 0; i < selectPaths.size(); i++) {
                item = new EntityLocalImage(selectPaths.get(i), true);
                mAdapter.getData().add(item);
            }
            mAdapter.notifyDataSetChanged();
        }
    }

    /**
     * 添加网络地址显示，本地图-false
     */
    public static void addNetPhotoPath(GridViewAddImagesAdapter mAdapter, String paths) {
        if (!PageTools.isEmpty(paths)) {
            // Splitting "a,b" yields two network images. An empty segment between two commas is
            // kept as an empty path, while trailing empty segments are dropped by split.
            String[] net = paths.split(",");
            EntityLocalImage item;
            for (int i = 0; i < net.length; i++) {
                item = new EntityLocalImage(net[i], false);
                // Unlike addPhotoPath, this neither checks the adapter for null nor calls
                // notifyDataSetChanged, so new items appear only after a later refresh or attach.
                mAdapter.getData().add(item);
            }
        }
    }

}
