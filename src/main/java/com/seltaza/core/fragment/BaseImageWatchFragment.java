/*
 * Recycler-list fragment that opens tapped pictures in a full-screen ImageWatcher and lets the
 * watcher take the back key while it is open. initCustomView builds the decoration layout and the
 * watcher helper. onImageClick shows the picture set and fits the decoration to the system
 * windows.
 */
package com.seltaza.core.fragment;

import android.net.Uri;
import android.os.Build;
import android.util.SparseArray;
import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.seltaza.utils.PageTools;
import com.seltaza.view.DecorationLayout;
import com.seltaza.view.DynamicPicturesLayout;
import com.github.ielse.imagewatcher.ImageWatcher;
import com.github.ielse.imagewatcher.ImageWatcherHelper;

import java.util.List;

public class BaseImageWatchFragment<T, E extends BaseQuickAdapter, H> extends BaseRecyclerViewFragment<T, E, H> implements ImageWatcher.OnPictureLongPressListener, DynamicPicturesLayout.Callback {

    //控件
    DecorationLayout layDecoration;
    ImageWatcherHelper mImageWatcher;

    /** * 按下返回键需要处理的事件 */
    public boolean backPress() {
        // Returns false before initCustomView has built the watcher, so the host handles back
        // normally; otherwise true means the watcher consumed the press.
        if (mImageWatcher == null) {
            return false;
        } else {
            return mImageWatcher.handleBackPressed();
        }
    }

    @Override
    public void initCustomView(View rootView) {
        layDecoration = new DecorationLayout(getActivity());
        // Passed to the helper as a flag for API 21 and above.
        boolean above = Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP; //5.0以上
        mImageWatcher = PageTools.getIWHelper(layDecoration, getActivity(), above);
    }

    @Override
    public void onImageClick(ImageView imageView, SparseArray<ImageView> pictures, List<Uri> remotes) {
        //查看大图
        if (mImageWatcher != null) {
            mImageWatcher.show(imageView, pictures, remotes);
        }
        if (layDecoration != null) {
            PageTools.fitsSystemWindow(getActivity(), layDecoration);
        }
    }

    @Override
    public void onPictureLongPress(ImageView pictureView, Uri pictureUri, int pos) {
        //图片长按时候的回调
    }
}
