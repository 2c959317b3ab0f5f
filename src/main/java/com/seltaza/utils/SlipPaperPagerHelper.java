/*
 * Sets up a swipeable pager of slip-paper items with a dot indicator. setupSlipPaperPager looks up
 * the ViewPager and indicator row by id, builds a PaymentPagerAdapter from the item list, the
 * selection array and a height, and keeps all pages in memory. bindPageIndicator hooks page
 * selection to updateIndicator and draws the starting dots.
 */
package com.seltaza.utils;

import app.adapter.PaymentPagerAdapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.viewpager.widget.ViewPager;

import com.seltaza.entity.BeanSlipPaper;
import com.seltaza.nim.app.manager.NimChatHelper;
import com.seltaza.partyboy.R;

import java.util.List;

public class SlipPaperPagerHelper {

    /**
     * Clears and redraws every dot on each page change, and the dot at index number gets the
     * selected image. For count 4 and number 3, dots 0 to 2 are plain and dot 3 is selected. A
     * count of 0 or 1 leaves the row empty.
     */
    private static void updateIndicator(ViewGroup indicator, int count, int number) {

        if (count <= 1) {
            indicator.removeAllViews();
        } else {
            indicator.removeAllViews();
            // One LayoutParams object is reused for all dots.
            LinearLayout.LayoutParams params = NimChatHelper.createImageLayoutParams();
            for (int i = 0; i < count; i++) {
                ImageView bullet = new ImageView(indicator.getContext());
                bullet.setId(i);
                if (i == number) {
                    bullet.setBackgroundResource(R.mipmap.navigation_round_sel);
                } else {
                    bullet.setBackgroundResource(R.mipmap.navigation_round);
                }
                indicator.addView(bullet, params);
            }
        }
    }

    public static void setupSlipPaperPager(View contentView,
            List<BeanSlipPaper> gifts,
            BeanSlipPaper[] selBeanRoomGifts,
            int giftScrollHeight) {
        ViewPager viewPager = contentView.findViewById(R.id.viewPager);
        ViewGroup indicator = contentView.findViewById(R.id.actions_page_indicator);
        PaymentPagerAdapter pagerAdapter =
                new PaymentPagerAdapter(viewPager, gifts, selBeanRoomGifts, giftScrollHeight);
        viewPager.setAdapter(pagerAdapter);
        // count - 1 holds every page offscreen. With fewer than two pages the value is below 1,
        // and ViewPager falls back to 1.
        viewPager.setOffscreenPageLimit(pagerAdapter.getCount() - 1);
        bindPageIndicator(indicator, pagerAdapter.getCount(), viewPager);
    }

    private static void bindPageIndicator(ViewGroup indicator, int count, ViewPager pager) {
        pager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                updateIndicator(indicator, count, position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        // The listener only reacts to later selections, so the first page's dot is drawn here.
        updateIndicator(indicator, count, 0);
    }
}
