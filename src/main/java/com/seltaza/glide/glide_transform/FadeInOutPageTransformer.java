/*
 * Fades ViewPager pages by position: alpha is 1 at 0, falls linearly to 0 at -1 and at 1, and
 * stays 0 beyond them; for example, position -0.25 gives alpha 0.75.
 */
package com.seltaza.glide.glide_transform;

import android.annotation.SuppressLint;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

/**
 * 滚动透明度变化
 */
public class FadeInOutPageTransformer implements ViewPager.PageTransformer {
    @Override
    @SuppressLint("NewApi")
    public void transformPage(View page, float position) {
        if (position < -1) {
            page.setAlpha(0);
        } else if (position <= 0) {
            page.setAlpha(position + 1);
        } else if (position <= 1) {
            page.setAlpha(1 - position);
        } else {
            page.setAlpha(0);
        }
    }
}
