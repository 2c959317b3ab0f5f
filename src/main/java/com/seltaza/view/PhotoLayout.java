/*
 * Builds a grid of square photo tiles, three per row, as horizontal LinearLayout rows stacked in
 * this vertical layout. setPhotos clears the previous grid, stores the click callback, and builds
 * the rows. createPhotoView wires each tile for edit mode or view mode. In edit mode every tile
 * gets a delete button and opens a preview of the whole set. In view mode, photos with getFree()
 * nonzero open alone, and the rest are shown blurred behind a lock and a payment flow.
 */
package com.seltaza.view;

import app.callback.ActionCallback;
import app.dialog.DialogFactory;
import app.image.transform.BlurTransformation;
import app.util.image.ImageLoader;
import com.seltaza.listen.viewclick.ClickFilter_Tool;

import android.content.Context;
import android.net.Uri;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.request.RequestOptions;
import com.seltaza.entity.EntityUserPhoto;
import com.seltaza.partyboy.R;
import com.seltaza.partyboy.page.Activity_Preview_FeePhoto;
import com.seltaza.utils.AppUtils;
import com.seltaza.utils.AppUtils2;
import com.seltaza.utils.PrefsUtils;
import com.seltaza.utils.ScreenUtils;

import java.util.ArrayList;
import java.util.List;

import org.raphets.roundimageview.RoundImageView;

public class PhotoLayout extends LinearLayout {
    public static final int COLUMN_COUNT = 3;

    private final int itemSpacing;
    private final int itemSize;
    /**
     * Filled only by edit-mode tiles and shared by all their click handlers, so any tile's preview
     * receives every photo, keyed and ordered by grid index.
     */
    private final SparseArray<ImageView> photoViews = new SparseArray<>();
    private final List<Uri> photoUris = new ArrayList<>();
    private DynamicPicturesLayout.PictureClickListener callback;

    public PhotoLayout(Context context) {
        this(context, null);
    }

    public PhotoLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        
        // Calculate item size and spacing
        int padding = AppUtils.getDimenPixelSize(context, R.dimen.user_photo_left) + AppUtils.getDimenPixelSize(context, R.dimen.user_photo_right);
        itemSpacing = AppUtils.getDimenPixelSize(context, R.dimen.user_photo_space);
        // Three tiles and two gaps fill the screen width less the side padding, e.g. (1080 - 60 -
        // 2*15) / 3 = 330 px per tile.
        itemSize = (ScreenUtils.getScreenWidth() - padding - itemSpacing * 2) / COLUMN_COUNT;
    }

    private void setCallback(DynamicPicturesLayout.PictureClickListener listener) {
        this.callback = listener;
    }

    public void setPhotos(FragmentActivity activity, ArrayList<EntityUserPhoto> photos, 
                         DynamicPicturesLayout.PictureClickListener callback, boolean isEdit) {
        // Clearing the views and both collections first makes repeated calls rebuild the grid
        // rather than append to it.
        removeAllViews();
        photoViews.clear();
        photoUris.clear();
        // Must come before the rows are built, because createPhotoView checks callback as it wires
        // each click.
        setCallback(callback);
        
        // Ceiling division: 7 photos give 7/3 = 2 rows plus one for the remainder, so 3; an empty
        // list adds no rows.
        int rowCount = photos.size() / COLUMN_COUNT;
        if (photos.size() % COLUMN_COUNT != 0) {
            rowCount++;
        }
        
        addPhotoRows(activity, photos, rowCount, COLUMN_COUNT, itemSize, isEdit);
    }

    private void addPhotoRows(FragmentActivity activity, ArrayList<EntityUserPhoto> photos,
                            int rowCount, int columnCount, int itemSize, boolean isEdit) {
        for (int row = 0; row < rowCount; row++) {
            LinearLayout rowLayout = new LinearLayout(getContext());
            rowLayout.setOrientation(HORIZONTAL);
            
            for (int col = 0; col < columnCount; col++) {
                int index = row * columnCount + col;
                // Stops the last row early when it is not full.
                if (index >= photos.size()) break;
                
                LayoutParams params = new LayoutParams(itemSize, itemSize);
                // Only the first two columns get a right gap, so a row is exactly three tiles plus
                // two gaps wide, matching itemSize.
                if (col < columnCount - 1) {
                    params.rightMargin = itemSpacing;
                }
                
                View photoView = createPhotoView(activity, photos.get(index), index, isEdit);
                rowLayout.addView(photoView, params);
            }
            
            LayoutParams rowParams = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, 
                ViewGroup.LayoutParams.WRAP_CONTENT);
            // Rows are separated by itemSpacing, with no gap below the last one.
            if (row < rowCount - 1) {
                rowParams.bottomMargin = itemSpacing;
            }
            addView(rowLayout, rowParams);
        }
    }

    private View createPhotoView(FragmentActivity activity, EntityUserPhoto photo, int index, boolean isEdit) {
        View itemView = inflate(getContext(), R.layout.item_child_photo, null);
        RoundImageView ivPhoto = itemView.findViewById(R.id.iv_photo);
        ImageView lockIcon = itemView.findViewById(R.id.photo_lock);
        TextView payPrice = itemView.findViewById(R.id.pay_fee);
        ImageView deleteIcon = itemView.findViewById(R.id.iv_delete);

        if (isEdit) {
            // Edit mode setup
            lockIcon.setVisibility(GONE);
            deleteIcon.setVisibility(VISIBLE);
            
            // The photo is deleted by its id only after the confirm dialog accepts.
            ClickFilter_Tool.setClickFilter_Listener(deleteIcon, v -> DialogFactory.showDeleteConfirmDialog(activity, 
                () -> AppUtils.deletePhoto(activity, photo.getId()), 
                R.string.user_photo_delete));

            // The price label shows only for photos whose getFree() is 0.
            payPrice.setVisibility(photo.getFree() != 0 ? GONE : VISIBLE);
            
            // Load image
            new ImageLoader.Builder(activity)
                .into(ivPhoto)
                .skipMemoryCache(true)
                .setUrl(photo.getImg())
                .setPlaceholder(R.mipmap.default_square)
                .setError(R.mipmap.default_square)
                .build();

            if (callback != null) {
                ClickFilter_Tool.setClickFilter_Listener(ivPhoto, v -> callback.onImageClick(ivPhoto, photoViews, photoUris));
            }
            // Every edit-mode tile is added here, so a URI's list position matches its tile index.
            photoViews.put(index, ivPhoto);
            photoUris.add(Uri.parse(photo.getImg()));
        } else {
            // View mode setup
            payPrice.setVisibility(GONE);
            deleteIcon.setVisibility(GONE);
            ClickFilter_Tool.setClickFilter_Listener(deleteIcon, null);

            if (photo.getFree() != 0) {
                // Free photo
                lockIcon.setVisibility(GONE);
                new ImageLoader.Builder(activity)
                    .into(ivPhoto)
                    .skipMemoryCache(true)
                    .setUrl(photo.getImg())
                    .setPlaceholder(R.mipmap.default_square)
                    .setError(R.mipmap.default_square)
                    .build();

                if (callback != null) {
                    // A one-item set, so the preview opened from a free tile shows only that
                    // photo.
                    SparseArray<ImageView> views = new SparseArray<>();
                    views.put(0, ivPhoto);
                    List<Uri> uris = new ArrayList<>();
                    uris.add(Uri.parse(photo.getImg()));
                    ClickFilter_Tool.setClickFilter_Listener(ivPhoto, v -> callback.onImageClick(ivPhoto, views, uris));
                }
            } else {
                // Paid photo
                lockIcon.setVisibility(VISIBLE);
                // The image is loaded through BlurTransformation, so a locked photo is visible
                // only blurred until paid for.
                Glide.with(activity)
                    .load(photo.getImg())
                    .placeholder(R.mipmap.default_square)
                    .error(R.mipmap.default_square)
                    .apply(RequestOptions.bitmapTransform(new BlurTransformation((Context) activity)))
                    .into((ImageView) ivPhoto);

                // Opens the fee-photo preview activity with the image URL as a string extra; both
                // payment paths below receive it.
                ActionCallback payCallback = () -> AppUtils.startActivityWithStringExtra(activity, 
                    photo.getImg(), Activity_Preview_FeePhoto.class);

                ClickFilter_Tool.setClickFilter_Listener(ivPhoto, v -> {
                    // With the stored auto-recharge preference on, payment starts without a
                    // dialog; otherwise the pay dialog is shown first.
                    if (PrefsUtils.getBooleanPref("KEY_AUTO_RECHARGE", false)) {
                        AppUtils2.payForPhoto(activity, photo, payCallback);
                    } else {
                        DialogFactory.showPayPhotoDialog(activity, photo, payCallback);
                    }
                });
            }
        }
        return itemView;
    }
}
