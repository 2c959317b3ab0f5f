/*
 * Supplies the footer layout and the loading, failed and end view ids that LoadMoreView toggles by
 * status; with an end view present, isLoadEndOrNoLayout follows loadEnd alone.
 */
package adapter.loadmore;

import com.seltaza.partyboy.R;

public final class SimpleLoadMoreView extends LoadMoreView {
    @Override
    public int getLayoutId() {
        return R.layout.quick_view_load_more;
    }

    @Override
    protected int getLoadingViewId() {
        return R.id.load_more_loading_view;
    }

    @Override
    protected int getLoadFailViewId() {
        return R.id.load_more_load_fail_view;
    }

    @Override
    protected int getLoadEndViewId() {
        return R.id.load_more_load_end_view;
    }
}
