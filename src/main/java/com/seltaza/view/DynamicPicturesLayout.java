/*
 * Builds a block of clickable thumbnails from a list of image URIs, and each setImages call
 * rebuilds it from scratch. The constructor derives a cell size from the screen width. setImages
 * then picks a layout from the list size: one image gets a single larger square, four images a 2x2
 * grid, and any other count rows of three. Every created view is recorded by position in a shared
 * SparseArray, and each click handler passes that map, the clicked view and the URI list to the
 * listener.
 */
package com.seltaza.view;

import com.seltaza.listen.viewclick.ClickFilter_Tool;

import android.content.Context;
import android.net.Uri;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.fragment.app.FragmentActivity;

import app.util.image.ImageLoader;
import com.seltaza.partyboy.R;
import com.seltaza.utils.ScreenUtils;
import com.seltaza.utils.AppUtils;

import java.util.List;

import org.raphets.roundimageview.RoundImageView;

public class DynamicPicturesLayout extends LinearLayout {
    public static final int SINGLE_LAYOUT = 1;
    public static final int GRID_IMAGE_COUNT = 4;
    public static final int COLUMN_COUNT = 3;

    public interface PictureClickListener {
        void onImageClick(ImageView iv, SparseArray<ImageView> mImgMap, List<Uri> uris);
    }

    /** Name the older adapters and list fragments use for the same click listener. */
    public interface Callback extends PictureClickListener {
    }

    private final int itemSize;
    private final int spacing;
    private final int maxScaleSize;
    /**
     * Position-to-view map handed to the click listener; it is cleared at the start of each
     * setImages so it never holds views from an earlier list.
     */
    private final SparseArray<ImageView> imageViews = new SparseArray<>();
    private List<Uri> uris;
    private PictureClickListener callback;

    /**
     * Order matters here: the callback is stored before any view is created, because the create
     * methods attach a click filter only when callback is non-null.
     */
    public void setImages(FragmentActivity activity, List<Uri> uris, PictureClickListener callback) {
        removeAllViews();
        imageViews.clear();
        this.uris = uris;
        this.setCallback(callback);
        if (this.uris == null) {
            // 如果uris为空则直接隐藏此View
            setVisibility(View.GONE);
        } else {
            setVisibility(View.VISIBLE);
            // A list of exactly one URI gets a plain ImageView that is maxScaleSize square,
            // wrapped in a horizontal row; -2 is WRAP_CONTENT for the row.
            if (this.uris.size() == SINGLE_LAYOUT) {
                int h, w;
                h = w = this.maxScaleSize;
                LayoutParams lp = new LayoutParams(w, h);
                ImageView iv = createImageView(0);
                LinearLayout row = new LinearLayout(getContext());
                row.setOrientation(LinearLayout.HORIZONTAL);
                row.addView(iv, lp);
                new ImageLoader.Builder(activity).into(iv).skipMemoryCache(true).setUrl(this.uris.get(0).toString())
                        .setPlaceholder(R.mipmap.default_square).setError(R.mipmap.default_square).build();
                LayoutParams lpRow = new LayoutParams(-2, -2);
                addView(row, lpRow);
            } else {
                if (this.uris.size() == GRID_IMAGE_COUNT) {
                    addRows(activity, 2, 2, itemSize);
                } else {
                    // The count passed as rows is size / 3 rounded up. For example, 5 URIs give 1
                    // with remainder 2, so 2 rows, and 3 URIs give 1 row. An empty list gives 0
                    // rows, which leaves the view visible but without children.
                    int rows = uris.size() / COLUMN_COUNT;
                    int nColumns = uris.size() % COLUMN_COUNT != 0 ? rows + 1 : rows;
                    addRows(activity, nColumns, COLUMN_COUNT, itemSize);
                }
            }
        }
    }

    public DynamicPicturesLayout(Context context) {
        this(context, null);
    }

    public DynamicPicturesLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // 动态图片布局固定把子View摆成垂直方向
        setOrientation(LinearLayout.VERTICAL);
        // Cell width divides the screen width, minus the left inset on both sides and two 5dp
        // gaps, among three columns. For example, width 1080, inset 40 and spacing 15 give (1080 -
        // 80 - 30) / 3 = 323. The single image is two cells plus one gap, 661, so it lines up with
        // a two-column span.
        int left = AppUtils.getDimenPixelSize(context, R.dimen.dynamic_photo_left);
        spacing = ScreenUtils.dpToPx(5);
        int remainingSpace = ScreenUtils.getScreenWidth() - left * 2 - spacing * 2;
        itemSize = remainingSpace / COLUMN_COUNT;
        maxScaleSize = itemSize * 2 + spacing;
    }

    /**
     * Fills rows left to right and stops at the end of the list, so the last row may be partial.
     * Only columns before the last get a right margin and only rows before the last get a bottom
     * margin, so no gap trails the grid.
     */
    private void addRows(FragmentActivity activity, int rows, int columns, int size) {
        for (int i = 0; i < rows; i++) {
            LinearLayout row = new LinearLayout(getContext());
            row.setOrientation(LinearLayout.HORIZONTAL);
            for (int j = 0; j < columns; j++) {
                int pos = i * columns + j;
                if (pos >= uris.size()) {
                    break;
                }
                LayoutParams lp = new LayoutParams(size, size);
                if (j < columns - 1) {
                    lp.rightMargin = spacing;
                }
                RoundImageView iv = createRoundImageView(activity, pos);
                row.addView(iv, lp);
                new ImageLoader.Builder(activity).into(iv).skipMemoryCache(true).setUrl(uris.get(pos).toString())
                        .setPlaceholder(R.mipmap.default_square).setError(R.mipmap.default_square).build();
            }
            LayoutParams lpRow = new LayoutParams(-2, -2);
            if (i < rows - 1) {
                lpRow.bottomMargin = spacing;
            }
            addView(row, lpRow);
        }
    }

    /**
     * Grid cells use RoundImageView with corner radius 4 and center crop; the click filter reports
     * this view together with the whole map and list.
     */
    private RoundImageView createRoundImageView(FragmentActivity activity, int pos) {
        RoundImageView iv = new RoundImageView(getContext());
        iv.setType(1);
        iv.setBorderWidth(0);
        iv.setBorderColor(activity.getResources().getColor(R.color.color_image_border));
        iv.setCornerRadius(4);
        iv.setScaleType(ImageView.ScaleType.CENTER_CROP);
        if (callback != null) {
            ClickFilter_Tool.setClickFilter_Listener(iv, ivClicked -> callback.onImageClick(iv, imageViews, uris));
        }
        imageViews.put(pos, iv);
        return iv;
    }

    /**
     * Plain ImageView used only in the single-image case, registered in the map at its position
     * just like the grid cells.
     */
    private ImageView createImageView(int pos) {
        ImageView imageView = new ImageView(getContext());
        if (callback != null) {
            ClickFilter_Tool.setClickFilter_Listener(imageView, view -> callback.onImageClick(imageView, imageViews, uris));
        }
        imageViews.put(pos, imageView);
        return imageView;
    }

    private void setCallback(PictureClickListener callback) {
        this.callback = callback;
    }
}
