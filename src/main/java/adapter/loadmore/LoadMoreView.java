package adapter.loadmore;

import com.chad.library.adapter.base.BaseViewHolder;

import androidx.annotation.IdRes;
import androidx.annotation.LayoutRes;

/**
 * Footer view shown while loading more; {@link #convert(BaseViewHolder)} shows the view that matches the current status
 */
public abstract class LoadMoreView {

    /**
     * The status values are plain ints. convert() matches only these four, so any other value
     * leaves the three views as they were.
     */
    public static final int STATUS_DEFAULT   = 1;
    public static final int STATUS_LOADING   = 2;
    public static final int STATUS_FAIL      = 3;
    public static final int STATUS_END       = 4;

    /**
     * Starts at STATUS_DEFAULT, so convert() hides all three views until a status is set.
     */
    private int     status       = STATUS_DEFAULT;
    private boolean loadEnd      = false;

    /**
     * to set the loading layout
     *
     * @return Loading view layout id
     */
    @LayoutRes
    public abstract int getLayoutId();

    /**
     * load the more view
     *
     * @return Load more the view id
     */
    @IdRes
    protected abstract int getLoadingViewId();

    /**
     * load failed the view
     *
     * @return Load failed the view id
     */
    @IdRes
    protected abstract int getLoadFailViewId();

    /**
     * load more loading to finish the View
     * Returns 0 when there is no load end View
     *
     * @return The load finish View id
     */
    @IdRes
    protected abstract int getLoadEndViewId();

    private void setLoadFailVisible(BaseViewHolder holder, boolean visible) {
        holder.setGone(getLoadFailViewId(), visible);
    }

    private void setLoadingVisible(BaseViewHolder holder, boolean visible) {
        holder.setGone(getLoadingViewId(), visible);
    }

    /**
     * Sets the load status
     *
     * @param status     load status
     */
    public void setStatus(int status) {
        this.status = status;
    }

    /**
     * Gets the current load status
     *
     * @return current load status
     */
    public int getStatus() {
        return status;
    }

    /**
     * load end, don't call this the function
     *
     * @return the load more status
     *
     * @see #setLoadEnd(boolean)
     */
    @Deprecated
    public boolean isLoadEnd() {
        return loadEnd;
    }

    /**
     * True when there is no load end View or loading has ended
     *
     * @return the load more status
     */
    public final boolean isLoadEndOrNoLayout() {
        // A load end id of 0 counts as having no layout, so this returns true even while loadEnd
        // is false.
        return getLoadEndViewId() == 0 || loadEnd;
    }

    /**
     * Shows the view that matches the current status and hides the others
     *
     * @param holder ViewHolder
     */
    public void convert(BaseViewHolder holder) {
        // Every case sets all three views, so a reused footer never keeps a view from its previous
        // status.
        switch (status) {
            case STATUS_DEFAULT:
                setLoadingVisible(holder, false);
                setLoadFailVisible(holder, false);
                setLoadEndVisible(holder, false);
                break;
            case STATUS_LOADING:
                setLoadingVisible(holder, true);
                setLoadFailVisible(holder, false);
                setLoadEndVisible(holder, false);
                break;
            case STATUS_FAIL:
                setLoadingVisible(holder, false);
                setLoadFailVisible(holder, true);
                setLoadEndVisible(holder, false);
                break;
            case STATUS_END:
                setLoadingVisible(holder, false);
                setLoadFailVisible(holder, false);
                setLoadEndVisible(holder, true);
                break;
        }
    }

    private void setLoadEndVisible(BaseViewHolder holder, boolean visible) {
        int loadEndViewId = getLoadEndViewId();
        // An id of 0 means the subclass has no load end view, so the call is skipped.
        if (loadEndViewId != 0) {
            holder.setGone(loadEndViewId, visible);
        }
    }

    /**
     * load more finished
     *
     * @param loadEnd the load finished
     */
    public final void setLoadEnd(boolean loadEnd) {
        // This only stores the flag. It does not change status, so what convert() shows is
        // unaffected.
        this.loadEnd = loadEnd;
    }

}
