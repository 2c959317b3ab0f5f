/*
 * Holds the state of one paged load: a loaded flag and result data, a message text and a string
 * resource for a loading indicator, the page number, page size, item count and a delay. A new
 * state starts at page 0 with no items and a 500 ms delay. The setters store values without
 * checks.
 */
package app.net;

import com.seltaza.partyboy.R;

public class LoadState<T> {

    private boolean loaded;
    private T data;
    private String message;
    private int messageResId;
    private int pageNumber;
    private int pageSize;
    private int itemCount;
    private long delayMillis;

    public LoadState(int messageResId, int pageSize, String message) {
        this.message = message;
        this.messageResId = messageResId;
        this.pageSize = pageSize;
        this.pageNumber = 0;
        this.itemCount = 0;
        this.delayMillis = 500;
        // A resource id of 0 means none was given, so the generic loading message is used instead.
        if (this.messageResId == 0) {
            this.messageResId = R.string.http_msg_loading;
        }
    }

    public void setPageNumber(int pageNumber) {
        this.pageNumber = pageNumber;
    }

    public void setItemCount(int itemCount) {
        this.itemCount = itemCount;
    }

    public int getPageNumber() {
        return pageNumber;
    }

    public int getItemCount() {
        return itemCount;
    }

    public int getMessageResId() {
        return messageResId;
    }

    public T getData() {
        return data;
    }

    public String getMessage() {
        return message;
    }

    public void setDelayMillis(long delayMillis) {
        this.delayMillis = delayMillis;
    }

    public long getDelayMillis() {
        return delayMillis;
    }

    public void setLoaded(boolean loaded) {
        this.loaded = loaded;
    }

    public void setData(T data) {
        this.data = data;
    }

    public boolean isLoaded() {
        return loaded;
    }

    public int getPageSize() {
        return pageSize;
    }
}
