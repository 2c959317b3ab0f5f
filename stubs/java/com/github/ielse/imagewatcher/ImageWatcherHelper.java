/*
 * Stand-in for ImageWatcher (com.github.ielse.imagewatcher.ImageWatcherHelper), written from the
 * app's callers: puts an ImageWatcher (holding the app's overlay view above its pictures) over the Activity's
 * content the first time a picture is shown.
 */
package com.github.ielse.imagewatcher;

import android.app.Activity;
import android.net.Uri;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.viewpager.widget.ViewPager;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds the watcher's settings until the first show. That call builds one ImageWatcher, applies
 * the settings, adds it over the Activity's content view and moves the overlay view into it. Later
 * shows reuse the same watcher, so settings changed after the first show are not applied.
 */
public class ImageWatcherHelper {

    private final Activity holder;
    private final ImageWatcher.Loader loader;
    private ImageWatcher mImageWatcher;
    private int statusBarHeight;
    private int errorImageRes;
    private View otherView;
    private ImageWatcher.LoadingUIProvider loadingUIProvider;
    private final List<ViewPager.OnPageChangeListener> onPageChangeListeners = new ArrayList<>();

    private ImageWatcherHelper(Activity activity, ImageWatcher.Loader loader) {
        this.holder = activity;
        this.loader = loader;
    }

    public static ImageWatcherHelper with(Activity activity, ImageWatcher.Loader loader) {
        if (activity == null) throw new NullPointerException("activity is null");
        if (loader == null) throw new NullPointerException("loader is null");
        return new ImageWatcherHelper(activity, loader);
    }

    public ImageWatcherHelper setTranslucentStatus(int statusBarHeight) {
        this.statusBarHeight = statusBarHeight;
        return this;
    }

    public ImageWatcherHelper setErrorImageRes(int errorImageRes) {
        this.errorImageRes = errorImageRes;
        return this;
    }

    /** A view shown above the pictures, with the watcher (page numbers and such). */
    public ImageWatcherHelper setOtherView(View otherView) {
        this.otherView = otherView;
        return this;
    }

    public ImageWatcherHelper addOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
        onPageChangeListeners.add(listener);
        return this;
    }

    public ImageWatcherHelper setLoadingUIProvider(ImageWatcher.LoadingUIProvider provider) {
        this.loadingUIProvider = provider;
        return this;
    }

    public void show(ImageView clicked, SparseArray<ImageView> imageGroup, List<Uri> urlList) {
        if (mImageWatcher == null) {
            mImageWatcher = new ImageWatcher(holder);
            mImageWatcher.setLoader(loader);
            mImageWatcher.setTranslucentStatus(statusBarHeight);
            mImageWatcher.setErrorImageRes(errorImageRes);
            mImageWatcher.setLoadingUIProvider(loadingUIProvider);
            for (ViewPager.OnPageChangeListener listener : onPageChangeListeners) {
                mImageWatcher.addOnPageChangeListener(listener);
            }
            ViewGroup content = holder.findViewById(android.R.id.content);
            content.addView(mImageWatcher, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            if (otherView != null) {
                if (otherView.getParent() instanceof ViewGroup) ((ViewGroup) otherView.getParent()).removeView(otherView);
                mImageWatcher.addView(otherView);
            }
        }
        mImageWatcher.show(clicked, imageGroup, urlList);
    }

    /** true when the watcher was showing and is now closed. */
    public boolean handleBackPressed() {
        return mImageWatcher != null && mImageWatcher.handleBackPressed();
    }

    /** null until the first show. */
    public ImageWatcher getImageWatcher() {
        return mImageWatcher;
    }
}
