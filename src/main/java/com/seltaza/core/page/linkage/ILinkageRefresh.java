/*
 * Callbacks a host uses to end refresh or load-more and toggle load-more.
 */
package com.seltaza.core.page.linkage;

public interface ILinkageRefresh {
    void finishLoadMore();
    void finishRefresh();
    void setEnableLoadMore(boolean state);
}
