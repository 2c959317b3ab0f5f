/*
 * Overlay for an ImageWatcher pager that fades during page swipes and handles two buttons, save
 * and show-original, for the image being shown. The ViewPager drives it through the page-change
 * callbacks: onPageSelected stores the current index, and onPageScrolled stores the pixel offset
 * and sets the overlay's alpha. Click handling reads that stored state, so clicks are dropped in
 * the middle of a swipe. Both actions reach the current image through the ImageWatcherHelper,
 * which setWatcherHolder must supply before any button is clicked.
 */
package com.seltaza.view;

import app.net.api.PermissionHelper;

import android.net.Uri;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.viewpager.widget.ViewPager;

import com.seltaza.app.GlideApp;
import com.seltaza.partyboy.R;
import com.seltaza.utils.StorageUtils;
import com.seltaza.utils.AppUtils;
import com.github.ielse.imagewatcher.ImageWatcher;
import com.github.ielse.imagewatcher.ImageWatcherHelper;

import java.io.File;

public class DecorationLayout extends FrameLayout implements ViewPager.OnPageChangeListener, View.OnClickListener {
    private TextView originButton;
    private View downloadButton;
    /**
     * Source of the ImageWatcher, null until setWatcherHolder runs; onClick dereferences it
     * directly, so it must be set before a button click.
     */
    private ImageWatcherHelper watcherHolder;
    private FragmentActivity activity;

    /**
     * Zero-based index of the selected page, written by onPageSelected; it stays 0 until a
     * selection arrives.
     */
    private int position;
    private int pagerOffsetPixels;

    public DecorationLayout(FragmentActivity activity) {
        this(activity, null);
    }

    public DecorationLayout(FragmentActivity activity, AttributeSet attrs) {
        super(activity, attrs);
        FrameLayout decoration = (FrameLayout) LayoutInflater.from(activity).inflate(R.layout.layout_watcher_decoration, this);
        originButton = decoration.findViewById(R.id.vDisplayOrigin);
        originButton.setOnClickListener(this);
        originButton.setVisibility(GONE);
        downloadButton = decoration.findViewById(R.id.vDownload);
        downloadButton.setOnClickListener(this);
        downloadButton.setVisibility(GONE);
        this.activity = activity;
    }

    public void setWatcherHolder(ImageWatcherHelper watcherHolder) {
        this.watcherHolder = watcherHolder;
    }

    /**
     * One-based page number for toast messages, e.g. position 2 shows as 3.
     */
    final int getDisplayPosition() {
        return position + 1;
    }

    /**
     * Asks the watcher to reload the item at imageIndex with the given uri, and does nothing if
     * the helper or its watcher is not available yet.
     */
    private void loadOrigin(int imageIndex, Uri uri) {
        if (watcherHolder != null) {
            ImageWatcher watcher = watcherHolder.getImageWatcher();
            if (watcher != null) {
                watcher.notifyItemChanged(imageIndex, uri);
            }
        }
    }

    /**
     * Fades the overlay near page boundaries: full opacity at offset 0, a linear fade over the
     * first and last fifth of a swipe, and invisible in between. For example, offset 0.1 gives
     * (0.2 - 0.1) * 5 = 0.5, offset 0.9 gives (0.9 - 0.8) * 5 = 0.5, and 0.5 gives 0.
     */
    private void updateAlpha(float positionOffset) {
        if (0f < positionOffset && positionOffset <= 0.2f) {
            setAlpha((0.2f - positionOffset) * 5);
        } else if (0.8f <= positionOffset && positionOffset < 1f) {
            setAlpha((positionOffset - 0.8f) * 5);
        } else if (positionOffset == 0f) {
            setAlpha(1f);
        } else {
            setAlpha(0f);
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        // Non-zero while a page is partly off screen.
        pagerOffsetPixels = positionOffsetPixels;
        updateAlpha(positionOffset);
    }

    @Override
    public void onPageSelected(int position) {
        this.position = position;
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public void onClick(View v) {
        // Ignore clicks while the pager is still scrolling
        if (pagerOffsetPixels != 0) {
            return;
        }

        // Saving runs inside the callback passed to PermissionHelper, so the URL is read when that
        // callback runs and belongs to whatever image is displayed then.
        if (v.getId() == R.id.vDownload) {
            PermissionHelper.requestBasicPermissions(activity, () -> {
                File picDir = StorageUtils.getPicSaveFolder();
                if (picDir != null) {
                    String url = watcherHolder.getImageWatcher().getDisplayingUri().toString();
                    GlideApp.with(getContext()).downloadOnly().load(url).into(new DownloadCallback(this, picDir, url));
                } else {
                    // No save folder is available, so the failure toast is formatted with the
                    // one-based page number.
                    AppUtils.showToast(String.format(getContext().getResources().getString(R.string.picture_down_fail), getDisplayPosition()));
                }
            }, null);

        } else if (v.getId() == R.id.vDisplayOrigin) {
            // Re-notifies the selected position with the URI it already displays.
            Uri uri = watcherHolder.getImageWatcher().getDisplayingUri();
            loadOrigin(position, uri);
            AppUtils.showToast(String.format(getContext().getResources().getString(R.string.picture_display_origin), getDisplayPosition()));
        }
    }
}
