/*
 * Splits a gift list into pages of two rows of column items, each page a GridView backed by its
 * own VoiceAndVideoGiftGridViewAdapter. The pager itself is the IPositionUpdate the grid adapters
 * read, so it owns the single selected index across all pages. A click on any page stores the new
 * global index and writes the chosen gift into slot 0 of the caller's array. It then notifies
 * every cached grid adapter, so a highlight on another page is cleared too. The first gift is
 * selected as soon as the pager is built.
 */
package com.seltaza.adapter;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.seltaza.agency.IPositionUpdate;
import com.seltaza.entity.BeanGifts;
import com.seltaza.partyboy.R;

import java.util.ArrayList;
import java.util.List;

public class VoiceAndVideoGiftPagerAdapter extends PagerAdapter implements IPositionUpdate {

    private final Context context;

    /**
     * A private copy, so later changes to the caller's list cannot shift what each page shows.
     */
    private final List<BeanGifts> actions;

    private final ViewPager viewPager;

    /**
     * One-element array shared with the caller; after construction slot 0 holds the currently
     * selected gift.
     */
    BeanGifts[] selectGifts;

    private int selectPosition;
    private int column;

    private final int gridViewCount;//GridView个数

    /**
     * Grid adapters cached by page index, created lazily in instantiateItem and kept after
     * destroyItem.
     */
    VoiceAndVideoGiftGridViewAdapter[] arrayGridViewAdapter;

    private int item_count_grid; // 一页面中显示的item个数

    public VoiceAndVideoGiftPagerAdapter(ViewPager viewPager, List<BeanGifts> actions, BeanGifts[] selectGifts, int column) {
        this.context = viewPager.getContext();
        this.actions = new ArrayList<>(actions);
        this.viewPager = viewPager;
        this.column = column;
        this.item_count_grid = column * 2; //每页2行

        // Ceiling division: 10 gifts with column 4 (8 per page) gives (10 + 7) / 8 = 2 pages.
        gridViewCount = (actions.size() + item_count_grid - 1) / item_count_grid;
        arrayGridViewAdapter = new VoiceAndVideoGiftGridViewAdapter[gridViewCount];

        this.selectGifts = selectGifts;
        // This reads actions.get(0), so the list must be non-empty and selectGifts must have at
        // least one slot.
        setSelectGifts(0);
    }

    private void setSelectGifts(int selectPosition) {
        this.selectPosition = selectPosition;
        selectGifts[0] = actions.get(this.selectPosition);
    }

    private void notifyGridViewChange() {
        for (int i = 0; i < arrayGridViewAdapter.length; i++) {
            if (arrayGridViewAdapter[i] != null) {
                arrayGridViewAdapter[i].notifyDataSetChanged();
            }
        }
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // Clamps the page end to the list size; with 10 gifts and 8 per page, page 1 gets
        // subList(8, 10).
        int endIndex = (position + 1) * item_count_grid > actions.size() ? actions.size() : (position + 1) * item_count_grid;
        List<BeanGifts> mActions = actions.subList(position * item_count_grid, endIndex);

        // A cached adapter is reused, keeping the sublist it was first built with.
        if (arrayGridViewAdapter[position] == null) {
            arrayGridViewAdapter[position] = new VoiceAndVideoGiftGridViewAdapter(context, mActions, this, position, item_count_grid);
        }

        GridView gridView = new GridView(context);
        gridView.setAdapter(arrayGridViewAdapter[position]);

        // 设置GridView一行中显示几个item
        if (actions.size() >= column) {
            // With at least column gifts the grid uses column columns; with fewer, the else branch
            // uses one column per gift so they fill the row. Both branches set the pager to the
            // same height, posted so the change runs later on the UI thread.
            gridView.setNumColumns(column);
            container.post(() -> {
                ViewGroup.LayoutParams layoutParams = viewPager.getLayoutParams();
                layoutParams.height = context.getResources().getDimensionPixelOffset(R.dimen.bottom_gift_h);
                viewPager.setLayoutParams(layoutParams);
            });

        } else {
            gridView.setNumColumns(actions.size());
            container.post(() -> {
                ViewGroup.LayoutParams layoutParams = viewPager.getLayoutParams();
                layoutParams.height = context.getResources().getDimensionPixelOffset(R.dimen.bottom_gift_h);
                viewPager.setLayoutParams(layoutParams);
            });
        }
        // A transparent selector hides the default press highlight, leaving selection to the
        // backgrounds the grid adapter sets.
        gridView.setSelector(com.faceunity.R.color.colorTranslucent);
        gridView.setHorizontalSpacing(0);
        gridView.setVerticalSpacing(0);
        gridView.setGravity(Gravity.CENTER);

        // The page index stored as the tag lets the shared click listener find which page was
        // clicked.
        gridView.setTag(position);
        gridView.setOnItemClickListener((parent, view, position1, id) -> {
            // For example tag 1, 8 per page and clicked cell 2 select global index 10.
            setSelectGifts((Integer) parent.getTag() * item_count_grid + position1);
            // All cached adapters are notified, not just this page, so the old highlight on
            // another page is cleared.
            notifyGridViewChange();
        });

        container.addView(gridView);
        return gridView;
    }

    @Override
    public int getCount() {
        return gridViewCount;
    }

    @Override
    public int getSelectPosition() {
        return selectPosition;
    }

    /**
     * 移除GridView，其Adapter仍保留在arrayGridViewAdapter中
     */
    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public int getItemPosition(Object object) {
        // POSITION_NONE makes ViewPager rebuild every page on notifyDataSetChanged; the cached
        // grid adapters survive the rebuild.
        return POSITION_NONE;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // Each page object is the GridView itself, as instantiateItem returns it.
        return view == object;
    }
}
