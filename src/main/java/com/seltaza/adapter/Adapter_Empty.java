/*
 * Shows the core_empty layout for an adapter created with a null list; convert binds nothing, so
 * rows stay as inflated.
 */
package com.seltaza.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.seltaza.partyboy.R;

public class Adapter_Empty extends BaseQuickAdapter<String, BaseViewHolder> {


    public Adapter_Empty() {
        super(R.layout.core_empty, null);
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
    }
}
