/*
 * Stand-in for ImageWatcher (com.github.ielse.imagewatcher.ImageWatcher), written from the app's
 * callers: a full-screen pager over the page that shows the tapped picture among its group, each
 * picture fetched by the app's Loader with the provider's loading view while it loads; a tap or
 * Back closes it.
 */
package com.github.ielse.imagewatcher;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.util.SparseArray;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows a group of pictures full screen in a ViewPager that stays hidden until show is called.
 * show finds the tapped view's key in imageGroup, copies urlList and jumps to that page. Each page
 * the pager builds is kept in mPages by position and filled by load, which adds the provider's
 * loading view and asks mLoader for the picture, removing that view once the picture is ready or
 * has failed. Tapping a picture or calling handleBackPressed only hides the watcher.
 */
public class ImageWatcher extends FrameLayout {

    /** Fetches a picture and hands it to the callback. */
    public interface Loader {
        void load(Context context, Uri uri, LoadCallback lc);
    }

    public interface LoadCallback {
        void onResourceReady(Drawable resource);

        void onLoadStarted(Drawable placeholder);

        void onLoadFailed(Drawable errorDrawable);
    }

    /** Makes the view shown on a picture while it loads. */
    public interface LoadingUIProvider {
        View initialView(Context context);

        void start(View loadView);

        void stop(View loadView);
    }

    public interface OnPictureLongPressListener {
        void onPictureLongPress(ImageView v, Uri uri, int pos);
    }

    private final ViewPager mPager;
    private final SparseArray<FrameLayout> mPages = new SparseArray<>();
    private final List<Uri> mUrlList = new ArrayList<>();
    private Loader mLoader;
    private LoadingUIProvider mLoadingUIProvider;
    private int mErrorImageRes;

    public ImageWatcher(Context context) {
        super(context);
        setBackgroundColor(Color.BLACK);
        setVisibility(GONE);
        mPager = new ViewPager(context);
        mPager.setId(View.generateViewId());
        addView(mPager, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        mPager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return mUrlList.size();
            }

            @Override
            public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
                return view == object;
            }

            @NonNull
            @Override
            public Object instantiateItem(@NonNull ViewGroup container, int position) {
                FrameLayout page = new FrameLayout(container.getContext());
                ImageView imageView = new ImageView(container.getContext());
                // Pictures are only fitted here, with no pinch zoom, drag-to-close or opening
                // animation from the thumbnail as in ImageWatcher.
                imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
                imageView.setOnClickListener(v -> handleBackPressed());
                page.addView(imageView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                container.addView(page);
                mPages.put(position, page);
                load(page, position);
                return page;
            }

            @Override
            public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
                container.removeView((View) object);
                mPages.remove(position);
            }

            @Override
            public int getItemPosition(@NonNull Object object) {
                return POSITION_NONE;
            }
        });
    }

    public void setLoader(Loader loader) {
        mLoader = loader;
    }

    public void setLoadingUIProvider(LoadingUIProvider loadingUIProvider) {
        mLoadingUIProvider = loadingUIProvider;
    }

    public void setErrorImageRes(int errorImageRes) {
        mErrorImageRes = errorImageRes;
    }

    /** Keeps the pictures below a status bar of this height (px). */
    public void setTranslucentStatus(int statusBarHeight) {
        setPadding(0, statusBarHeight, 0, 0);
    }

    public void addOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
        mPager.addOnPageChangeListener(listener);
    }

    private void load(final FrameLayout page, int position) {
        final ImageView imageView = (ImageView) page.getChildAt(0);
        final View loadView = mLoadingUIProvider != null ? mLoadingUIProvider.initialView(getContext()) : null;
        if (loadView != null) {
            page.addView(loadView, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        }
        if (mLoader == null) return;
        mLoader.load(getContext(), mUrlList.get(position), new LoadCallback() {
            @Override
            public void onResourceReady(Drawable resource) {
                stopLoading();
                imageView.setImageDrawable(resource);
            }

            @Override
            public void onLoadStarted(Drawable placeholder) {
                if (loadView != null) mLoadingUIProvider.start(loadView);
                if (placeholder != null) imageView.setImageDrawable(placeholder);
            }

            @Override
            public void onLoadFailed(Drawable errorDrawable) {
                stopLoading();
                if (errorDrawable != null) imageView.setImageDrawable(errorDrawable);
                else if (mErrorImageRes != 0) imageView.setImageResource(mErrorImageRes);
            }

            private void stopLoading() {
                if (loadView != null) {
                    mLoadingUIProvider.stop(loadView);
                    page.removeView(loadView);
                }
            }
        });
    }

    /**
     * Opens on the tapped picture: its place in imageGroup is its index in urlList.
     */
    public boolean show(ImageView clicked, SparseArray<ImageView> imageGroup, List<Uri> urlList) {
        if (clicked == null || imageGroup == null || urlList == null || urlList.isEmpty()) return false;
        int position = -1;
        for (int i = 0; i < imageGroup.size(); i++) {
            if (imageGroup.valueAt(i) == clicked) {
                position = imageGroup.keyAt(i);
                break;
            }
        }
        if (position < 0) return false;
        mUrlList.clear();
        mUrlList.addAll(urlList);
        mPager.getAdapter().notifyDataSetChanged();
        mPager.setCurrentItem(Math.min(position, urlList.size() - 1), false);
        setVisibility(VISIBLE);
        return true;
    }

    /** Loads the picture at position again from uri (e.g. the original of a thumbnail). */
    public void notifyItemChanged(int position, Uri uri) {
        if (position < 0 || position >= mUrlList.size()) return;
        mUrlList.set(position, uri);
        FrameLayout page = mPages.get(position);
        if (page != null) load(page, position);
    }

    /** The picture on the page now shown. */
    public Uri getDisplayingUri() {
        int position = mPager.getCurrentItem();
        return position < mUrlList.size() ? mUrlList.get(position) : null;
    }

    public boolean isShowing() {
        return getVisibility() == VISIBLE;
    }

    /** Closes the watcher when it is showing; true when Back was used up. */
    public boolean handleBackPressed() {
        if (!isShowing()) return false;
        setVisibility(GONE);
        return true;
    }
}
