/*
 * Splits a list of recharge options into pages of two rows of column items, each page a GridView
 * with its own VoiceAndVideoPaymentGridViewAdapter. The pager is the IPositionUpdate those
 * adapters read, holding one selected index over the whole list. Clicking a cell on any page
 * stores its global index, puts that option into slot 0 of the caller's array, and notifies every
 * cached grid adapter to repaint. The first option is selected when the pager is built, and paging
 * and selection work the same way as in the gift pager.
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
import com.seltaza.entity.BeanSlipPaper;
import com.seltaza.partyboy.R;
import com.seltaza.utils.PageTools;

import java.util.ArrayList;
import java.util.List;

public class VoiceAndVideoPaymentPagerAdapter extends PagerAdapter implements IPositionUpdate {

    private final Context context;

    /**
     * A private copy, so the caller's later edits cannot move items between pages.
     */
    private final List<BeanSlipPaper> actions;

    private final ViewPager viewPager;

    /**
     * One-element array shared with the caller; after construction slot 0 always holds the
     * selected option.
     */
    BeanSlipPaper[] selectSlipPaper;

    private int selectPosition;
    private int column;

    private final int gridViewCount;//GridView个数

    /**
     * One adapter per page, made on first instantiation and kept after its view is destroyed, so
     * notifications still reach pages off screen.
     */
    VoiceAndVideoPaymentGridViewAdapter[] arrayGridViewAdapter;

    private int item_count_grid; // 一页面中显示的item个数

    public VoiceAndVideoPaymentPagerAdapter(ViewPager viewPager, List<BeanSlipPaper> actions, BeanSlipPaper[] selectSlipPaper, int column) {
        this.context = viewPager.getContext();
        this.actions = new ArrayList<>(actions);
        this.viewPager = viewPager;
        this.column = column;
        this.item_count_grid = column * 2; //每页2行

        // Ceiling division: 7 options with column 3 (6 per page) gives (7 + 5) / 6 = 2 pages.
        gridViewCount = (actions.size() + item_count_grid - 1) / item_count_grid;
        arrayGridViewAdapter = new VoiceAndVideoPaymentGridViewAdapter[gridViewCount];

        this.selectSlipPaper = selectSlipPaper;
        // This reads actions.get(0), so the list must be non-empty and selectSlipPaper needs at
        // least one slot.
        setSelectSlipPaper(0);
    }

    private void setSelectSlipPaper(int selectPosition) {
        this.selectPosition = selectPosition;
        selectSlipPaper[0] = actions.get(this.selectPosition);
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
        // Clamps the end to the list size; with 7 options and 6 per page, page 1 covers subList(6,
        // 7).
        int endIndex = (position + 1) * item_count_grid > actions.size() ? actions.size() : (position + 1) * item_count_grid;
        List<BeanSlipPaper> mActions = actions.subList(position * item_count_grid, endIndex);

        // A cached adapter keeps the sublist it was created with.
        if (arrayGridViewAdapter[position] == null) {
            arrayGridViewAdapter[position] = new VoiceAndVideoPaymentGridViewAdapter(context, mActions, this, position, item_count_grid);
        }

        GridView gridView = new GridView(context);
        gridView.setAdapter(arrayGridViewAdapter[position]);

        // 设置GridView一行中显示几个item
        if (actions.size() >= column) {
            // With at least column options the grid uses that many columns; with fewer, the else
            // branch uses one column per option. Both branches post the same pager height change
            // to run later on the UI thread.
            gridView.setNumColumns(column);
            container.post(() -> {
                ViewGroup.LayoutParams layoutParams = viewPager.getLayoutParams();
                layoutParams.height = context.getResources().getDimensionPixelOffset(R.dimen.bottom_payment_h);
                viewPager.setLayoutParams(layoutParams);
            });

        } else {
            gridView.setNumColumns(actions.size());
            container.post(() -> {
                ViewGroup.LayoutParams layoutParams = viewPager.getLayoutParams();
                layoutParams.height = context.getResources().getDimensionPixelOffset(R.dimen.bottom_payment_h);
                viewPager.setLayoutParams(layoutParams);
            });
        }
        // A transparent selector hides the default press highlight, so only the adapter's selected
        // background marks the choice.
        gridView.setSelector(com.faceunity.R.color.colorTranslucent);
        // Spacing comes from dimension resources here, while the gift pager uses zero.
        gridView.setHorizontalSpacing(PageTools.getDimensPx(context, R.dimen.payment_grid_spacing_w));
        gridView.setVerticalSpacing(PageTools.getDimensPx(context, R.dimen.payment_grid_spacing_h));
        gridView.setGravity(Gravity.CENTER);

        // The page index kept as a tag lets the click listener turn a cell position into a global
        // index.
        gridView.setTag(position);
        gridView.setOnItemClickListener((parent, view, position1, id) -> {
            // For example tag 1 with 6 per page and clicked cell 0 selects global index 6.
            setSelectSlipPaper((Integer) parent.getTag() * item_count_grid + position1);
            // Every cached adapter is refreshed so the previous selection on any page is
            // unhighlighted.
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
     * 移除已创建的GridView，其适配器仍保留在arrayGridViewAdapter中
     */
    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public int getItemPosition(Object object) {
        // POSITION_NONE makes ViewPager destroy and rebuild each page on notifyDataSetChanged,
        // while the adapters in arrayGridViewAdapter persist.
        return POSITION_NONE;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // The page object returned by instantiateItem is the GridView itself.
        return view == object;
    }
}
