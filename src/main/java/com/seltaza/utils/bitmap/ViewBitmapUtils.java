/*
 * Renders a view into a new ARGB bitmap at the view's current size. For a Banner it first looks
 * for the on-screen page view inside the ViewPager2's RecyclerView, and falls back to the whole
 * banner when that lookup finds nothing.
 */
package com.seltaza.utils.bitmap;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.youth.banner.Banner;

/**
 * 把 View 画成图片（截图）
 */
public class ViewBitmapUtils {

    /**
     * 截取轮播图第 index 页（当前显示的页）；找不到该页时截整个轮播图
     */
    public static Bitmap captureBannerItem(Banner banner, int index) {
        View target = banner;
        ViewPager2 viewPager2 = banner.getViewPager2();
        if (viewPager2 != null && viewPager2.getChildAt(0) instanceof RecyclerView) {
            RecyclerView recyclerView = (RecyclerView) viewPager2.getChildAt(0);
            // 循环轮播时适配器里的位置 = 当前位置 + 与当前页的差
            int position = viewPager2.getCurrentItem() + index - banner.getCurrentItem();
            RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
            // findViewByPosition returns null for a position that is not laid out, such as a page
            // far from the current one; in that case target stays the whole banner.
            View item = layoutManager == null ? null : layoutManager.findViewByPosition(position);
            if (item != null) {
                target = item;
            }
        }
        return captureView(target);
    }

    /**
     * 按 View 当前的大小画成图片，View 还没有大小时返回 null
     */
    public static Bitmap captureView(View view) {
        // A view that has not been laid out yet has zero size, and createBitmap rejects zero
        // dimensions, so null is returned instead.
        if (view.getWidth() <= 0 || view.getHeight() <= 0) {
            return null;
        }
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }
}
