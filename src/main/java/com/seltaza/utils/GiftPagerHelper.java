/*
 * Builds a paged gift grid inside a content view: setupGiftPager finds the ViewPager and the
 * indicator row by id, hands the gift list, the shared selection array and a height to
 * GiftPagerAdapter, and keeps every page alive. bindPageIndicator then installs a page listener
 * and draws the first state, and updateIndicator rebuilds the row of dots whenever the selected
 * page changes.
 */
package com.seltaza.utils;

import app.adapter.GiftPagerAdapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.viewpager.widget.ViewPager;

import com.seltaza.entity.BeanGifts;
import com.seltaza.nim.app.manager.NimChatHelper;
import com.seltaza.partyboy.R;

import java.util.List;

public class GiftPagerHelper {

    /**
     * Recreates the dots from scratch on each call rather than toggling the old ones. With zero or
     * one page the row is left empty, so a single page shows no indicator. Example: count 3 and
     * number 1 give plain, selected, plain.
     */
    private static void updateIndicator(ViewGroup indicator, int count, int number) {

        if (count <= 1) {
            indicator.removeAllViews();
        } else {
            indicator.removeAllViews();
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

    public static void setupGiftPager(View contentView, List<BeanGifts> gifts, BeanGifts[] selBeanRoomGifts,
                                    int giftScrollHeight) {
        ViewPager viewPager = contentView.findViewById(R.id.viewPager);
        ViewGroup indicator = contentView.findViewById(R.id.actions_page_indicator);
        GiftPagerAdapter pagerAdapter = new GiftPagerAdapter(viewPager, gifts, selBeanRoomGifts, giftScrollHeight);
        viewPager.setAdapter(pagerAdapter);
        // A limit of count - 1 keeps all pages attached, so selections survive swiping. With zero
        // or one page the value is below 1, and ViewPager raises it to its default of 1.
        viewPager.setOffscreenPageLimit(pagerAdapter.getCount() - 1);
        bindPageIndicator(indicator, pagerAdapter.getCount(), viewPager);
    }

    private static void bindPageIndicator(ViewGroup indicator, int count, ViewPager pager) {
        // This setter holds a single listener, so it replaces any listener set earlier through the
        // same method.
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

        // onPageSelected does not fire for the starting page, so the initial dots are drawn here
        // with page 0 marked.
        updateIndicator(indicator, count, 0);
    }
}
