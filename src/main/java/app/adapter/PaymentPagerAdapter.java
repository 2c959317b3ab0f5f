/*
 * Splits recharge options into ViewPager pages of two grid rows each. Each page is a GridView
 * backed by a SlipPaperAdapter2 for its slice of the list. The selection is one index across all
 * pages. getValue exposes it so page adapters can highlight it, and the chosen item is written
 * into slot 0 of the caller's selectedPaper array. A tap on any cell updates that index and
 * refreshes every page adapter created so far, so the highlight can move between pages.
 */
package app.adapter;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.seltaza.entity.BeanSlipPaper;
import com.seltaza.partyboy.R;
import com.seltaza.utils.AppUtils;

import java.util.ArrayList;
import java.util.List;

import app.callback.IntValueProvider;

public class PaymentPagerAdapter extends PagerAdapter implements IntValueProvider {

    private final Context context;
    /**
     * The paging works on this copy, and each page's list is a subList view of it.
     */
    private final List<BeanSlipPaper> items;
    private final ViewPager pager;
    /**
     * There is one slot per page. A slot is filled the first time its page is instantiated and
     * reused after that.
     */
    SlipPaperAdapter2[] pageAdapters;
    private final int pageCount;
    private int pageSize;
    private int columns;
    private int selectedPosition;
    /**
     * The caller's array serves as an out-parameter: slot 0 receives the selected item, so its
     * length must be at least 1.
     */
    BeanSlipPaper[] selectedPaper;

    public PaymentPagerAdapter(ViewPager pager, List<BeanSlipPaper> items, BeanSlipPaper[] selectedPaper, int columns) {
        this.context = pager.getContext();
        this.items = new ArrayList<>(items);
        this.pager = pager;
        this.columns = columns;
        // two rows per page
        this.pageSize = columns * 2;
        int pageSize = this.pageSize;
        // This is ceiling division. For 7 items and 3 columns, pageSize is 6 and (7 + 5) / 6 gives
        // 2 pages, the second holding one item. An empty list gives 0 pages.
        this.pageCount = (items.size() + pageSize - 1) / pageSize;
        this.pageAdapters = new SlipPaperAdapter2[pageCount];
        this.selectedPaper = selectedPaper;
        // Selecting index 0 here calls items.get(0), so construction requires a non-empty list.
        selectPosition(0);
    }

    private void selectPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
        selectedPaper[0] = items.get(this.selectedPosition);
    }

    private void notifyPagesChanged() {
        for (int i = 0; i < pageAdapters.length; i++) {
            if (pageAdapters[i] != null) {
                pageAdapters[i].notifyDataSetChanged();
            }
        }
    }

    @Override
    public int getCount() {
        return pageCount;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
    }

    @Override
    public int getItemPosition(Object object) {
        // Returning POSITION_NONE makes the pager rebuild every page on notifyDataSetChanged.
        // Rebuilt pages reuse the cached page adapters.
        return POSITION_NONE;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // The slice end is clamped to the list size. With 7 items and pageSize 6, page 1 covers
        // index 6 only.
        int to = (position + 1) * pageSize > items.size() ? items.size() : (position + 1) * pageSize;
        List<BeanSlipPaper> pageItems = items.subList(position * pageSize, to);
        if (pageAdapters[position] == null) {
            pageAdapters[position] = new SlipPaperAdapter2(context, pageItems, this, position, pageSize);
        }
        GridView gridView = new GridView(context);
        gridView.setAdapter(pageAdapters[position]);
        // With fewer items than columns, the grid uses one column per item. In both branches the
        // pager's height is set to bottom_payment_h after the current layout pass.
        if (items.size() >= columns) {
            gridView.setNumColumns(columns);
            container.post(() -> {
                ViewGroup.LayoutParams params = pager.getLayoutParams();
                params.height = context.getResources().getDimensionPixelOffset(R.dimen.bottom_payment_h);
                pager.setLayoutParams(params);
            });
        } else {
            gridView.setNumColumns(items.size());
            container.post(() -> {
                ViewGroup.LayoutParams params = pager.getLayoutParams();
                params.height = context.getResources().getDimensionPixelOffset(R.dimen.bottom_payment_h);
                pager.setLayoutParams(params);
            });
        }
        gridView.setSelector(R.color.colorTransparent);
        gridView.setHorizontalSpacing(AppUtils.getDimenPixelSize(context, R.dimen.payment_grid_spacing_w));
        gridView.setVerticalSpacing(AppUtils.getDimenPixelSize(context, R.dimen.payment_grid_spacing_h));
        gridView.setGravity(Gravity.CENTER);
        // The tag keeps the page index for the click listener, which turns a cell position into a
        // global index. For example, page 1, cell 2 and pageSize 6 give 8.
        gridView.setTag(position);
        gridView.setOnItemClickListener((parent, view, position1, id) -> {
            selectPosition((Integer) parent.getTag() * pageSize + position1);
            // Every page is redrawn so the page that held the old selection clears its highlight.
            notifyPagesChanged();
        });
        container.addView(gridView);
        return gridView;
    }

    @Override
    public int getValue() {
        return selectedPosition;
    }

}
