/*
 * Fades ViewPager pages by their distance from the centre. Alpha falls linearly from 1 at position
 * 0 to 0 at ±1, so a page at -0.25 or 0.25 gets 0.75, and pages beyond ±1 are fully transparent.
 */
package app.image.transform;

import android.annotation.SuppressLint;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

public class FadePageTransformer implements ViewPager.PageTransformer {

    @SuppressLint("NewApi")
    @Override
    public void transformPage(View page, float position) {
        if (position < -1) {  //左边极限情况
            page.setAlpha(0);
        } else if (position <= 0) { //左移逻辑
            page.setAlpha(1 + position);
        } else if (position <= 1) { //右移逻辑
            page.setAlpha(1 - position);
        } else {  //右边极限情况
            page.setAlpha(0);
        }
    }
}
