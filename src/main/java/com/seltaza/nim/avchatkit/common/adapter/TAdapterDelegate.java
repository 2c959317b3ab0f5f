package com.seltaza.nim.avchatkit.common.adapter;

/**
 * controller接口
 */

public interface TAdapterDelegate {

    // view type
    int getViewTypeCount();

    // view holder groups
    Class<? extends TViewHolder> viewHolderAtPosition(int position);

    // enable
    boolean enabled(int position);
}
