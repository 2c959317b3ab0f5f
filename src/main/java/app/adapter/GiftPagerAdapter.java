/*
 * Splits a gift list into pages of two rows, each shown as a GridView inside a ViewPager, and
 * tracks one selected gift across all pages. The pager adapter creates one GiftGridAdapter per
 * page when that page is first built and keeps it. It passes itself to each one as the
 * IntValueProvider, so every grid reads the overall selected index through getValue. A tap turns
 * the page-local position into an overall index, stores that gift in the caller's one-element
 * array and refreshes every page adapter built so far. The first gift is selected during
 * construction.
 */
package app.adapter;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import app.callback.IntValueProvider;

import com.seltaza.entity.BeanGifts;
import com.seltaza.partyboy.R;

import java.util.ArrayList;
import java.util.List;

public class GiftPagerAdapter extends PagerAdapter implements IntValueProvider {
    private final Context context;
    private final List<BeanGifts> gifts;

    private final ViewPager pager;
    private final int pageCount;
    private int columns;
    private int pageSize;
    private int selectedPosition;
    /**
     * One slot per page, filled the first time instantiateItem builds that page and kept
     * afterwards, so selection refreshes reach every page built so far.
     */
    GiftGridAdapter[] pageAdapters;
    // single-element holder through which the selected gift is handed back to the caller
    BeanGifts[] selectedGift;

    /**
     * gifts must be non-empty because selectGift(0) reads index 0, and selectedGift needs at least
     * one slot; columns also fixes the page size, so 4 columns give 8 gifts per page.
     */
    public GiftPagerAdapter(final ViewPager pager, List<BeanGifts> gifts, BeanGifts[] selectedGift, int columns) {
        this.context = pager.getContext();
        this.gifts = new ArrayList<>(gifts);
        this.pager = pager;
        this.columns = columns;
        this.pageSize = columns * 2;
        // Ceiling division: 17 gifts with pageSize 8 give (17 + 7) / 8 = 3 pages, and the last
        // page holds a single gift.
        this.pageCount = (gifts.size() + pageSize - 1) / pageSize;
        this.pageAdapters = new GiftGridAdapter[pageCount];
        this.selectedGift = selectedGift;
        selectGift(0);
    }

    /**
     * Sets both the overall index that the grids compare against and the gift the caller reads;
     * index is overall, not page-local.
     */
    private void selectGift(int index) {
        this.selectedPosition = index;
        this.selectedGift[0] = gifts.get(selectedPosition);
    }

    private void notifyPageAdapters() {
        for (int i = 0; i < pageAdapters.length; i++) {
            if (null != pageAdapters[i]) {
                pageAdapters[i].notifyDataSetChanged();
            }
        }

    }

    @Override
    public int getCount() {
        return pageCount;
    }

    @Override
    public boolean isViewFromObject(View arg0, Object arg1) {
        return arg0 == arg1;
    }

    @Override
    public Object instantiateItem(ViewGroup collection, int position) {
        int count = pageSize;
        // The end index is clamped to the list size, so the last page can be shorter: page 2 of 17
        // gifts with pageSize 8 covers indexes 16 to 17.
        int to = (position + 1) * pageSize > gifts.size() ? gifts.size() : (position + 1) * pageSize;
        // The local name hides the field; the sublist is a view over the adapter's own copy of the
        // list.
        List<BeanGifts> gifts = this.gifts.subList(pageSize * position, to);
        // A grid adapter built earlier for this page is reused, so its sublist and page number
        // stay as they were first created.
        if (pageAdapters[position] == null) {
            pageAdapters[position] = new GiftGridAdapter(context, gifts, this, position, count);
        }
        GridView gridView = new GridView(context);
        gridView.setAdapter(pageAdapters[position]);
        // When there are fewer gifts in total than columns, the column count shrinks to the gift
        // count; both branches post the same pager height change, so it runs later on the UI
        // thread rather than during instantiateItem.
        if (this.gifts.size() >= columns) {
            gridView.setNumColumns(columns);
            collection.post(() -> {
                ViewGroup.LayoutParams layoutParams = pager.getLayoutParams();
                layoutParams.height = context.getResources().getDimensionPixelOffset(R.dimen.bottom_gift_h);
                pager.setLayoutParams(layoutParams);
            });
        } else {
            gridView.setNumColumns(this.gifts.size());
            collection.post(() -> {
                ViewGroup.LayoutParams layoutParams = pager.getLayoutParams();
                layoutParams.height = context.getResources().getDimensionPixelOffset(R.dimen.bottom_gift_h);
                pager.setLayoutParams(layoutParams);
            });
        }
        gridView.setSelector(R.color.colorTransparent);
        gridView.setHorizontalSpacing(0);
        gridView.setVerticalSpacing(0);
        gridView.setGravity(Gravity.CENTER);
        // The page number is stored as the tag so the click listener can recover this page's
        // offset.
        gridView.setTag(Integer.valueOf(position));
        gridView.setOnItemClickListener((parent, view, index, id) -> {
            // Example: a tap at index 2 on page 1 with pageSize 8 selects overall index 10.
            int index1 = pageSize * ((Integer) parent.getTag());
            selectGift(index1 + index);
            notifyPageAdapters();
        });

        collection.addView(gridView);
        return gridView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public int getItemPosition(Object object) {
        // POSITION_NONE makes the ViewPager treat every page as changed when this adapter is
        // notified, so the pages are rebuilt.
        return POSITION_NONE;
    }

    /**
     * Gives the page grids the overall selected index, not a page-local one.
     */
    @Override
    public int getValue() {
        return selectedPosition;
    }
}
