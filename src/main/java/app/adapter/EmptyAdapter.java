/*
 * Adapter that starts with no data and uses the core_empty layout. convert binds nothing because
 * rows carry no content.
 */
package app.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import com.seltaza.partyboy.R;

public class EmptyAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

    public EmptyAdapter() {
        super(R.layout.core_empty, null);
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {

    }

}
