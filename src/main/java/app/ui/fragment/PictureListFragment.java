/*
 * Adds a full-screen image viewer to the paged list: the viewer and its decoration layer are
 * created lazily in resetPaging, picture clicks open it, and backPress lets the host send the back
 * key to it first.
 */
package app.ui.fragment;

import com.chad.library.adapter.base.BaseQuickAdapter;

import android.net.Uri;
import android.os.Build;
import android.util.SparseArray;
import android.widget.ImageView;

import com.seltaza.utils.AppUtils;
import com.seltaza.view.DecorationLayout;
import com.seltaza.view.DynamicPicturesLayout;
import com.github.ielse.imagewatcher.ImageWatcher;
import com.github.ielse.imagewatcher.ImageWatcherHelper;

import java.util.List;

/**
 * 用途：添加图片预览
 */
public class PictureListFragment<T, E extends BaseQuickAdapter, H> extends PageListFragment2<T, E, H>
        implements ImageWatcher.OnPictureLongPressListener, DynamicPicturesLayout.PictureClickListener {
    ImageWatcherHelper imageWatcher;
    DecorationLayout decorationLayout;

    @Override
    protected void resetPaging() {
        super.resetPaging();
        // Each object is built once and reused on later resets; until the first reset both are
        // null, so clicks open nothing.
        if (decorationLayout == null) {
            decorationLayout = new DecorationLayout(getActivity());
        }
        if (imageWatcher == null) {
            // The flag tells the viewer whether the device runs Android 5.0 or later.
            imageWatcher = AppUtils.createImageWatcher(decorationLayout, getActivity(),
                    Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP);
        }
    }

    /**
     * Returns true only when the viewer exists and reports that it handled the back press.
     */
    public boolean backPress() {
        return imageWatcher != null && imageWatcher.handleBackPressed();
    }

    @Override
    public void onPictureLongPress(ImageView view, Uri uri, int idx) {

    }

    @Override
    public void onImageClick(ImageView view, SparseArray<ImageView> imageViews, List<Uri> imageUris) {
        if (imageWatcher != null) {
            imageWatcher.show(view, imageViews, imageUris);
        }
        if (decorationLayout != null)
            AppUtils.applyWindowInsetsPadding(getActivity(), decorationLayout);
    }
}
