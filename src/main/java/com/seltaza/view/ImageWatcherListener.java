/*
 * A loading indicator for ImageWatcher: initialView builds an indeterminate ProgressBar that
 * starts hidden, and start and stop show and hide the view that initialView returned.
 */
package com.seltaza.view;

import android.content.Context;
import android.view.View;
import android.widget.ProgressBar;

import com.github.ielse.imagewatcher.ImageWatcher;

/**
 * 看大图时图片读取中显示的转圈.
 */
public class ImageWatcherListener implements ImageWatcher.LoadingUIProvider {

    @Override
    public View initialView(Context context) {
        ProgressBar progressBar = new ProgressBar(context);
        progressBar.setIndeterminate(true);
        // Hidden at creation so it shows only between a start call and a stop call.
        progressBar.setVisibility(View.GONE);
        return progressBar;
    }

    @Override
    public void start(View loadView) {
        loadView.setVisibility(View.VISIBLE);
    }

    @Override
    public void stop(View loadView) {
        loadView.setVisibility(View.GONE);
    }
}
