/*
 * Binds VIP privilege entries into rows, each showing an icon and two text lines taken directly
 * from the entry.
 */
package app.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import androidx.annotation.Nullable;

import com.seltaza.entity.BeanVipRole;
import com.seltaza.partyboy.R;

import java.util.List;

public class VipRoleAdapter extends BaseQuickAdapter<BeanVipRole, BaseViewHolder> {
    public VipRoleAdapter(@Nullable List<BeanVipRole> data) {
        super(R.layout.item_vip_role, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, BeanVipRole item) {
        // getVipIcon must return a drawable resource id, since it goes straight to
        // setImageResource.
        helper.setImageResource(R.id.ivIcon,item.getVipIcon());
        helper.setText(R.id.tvTitle1,item.getVipText1());
        helper.setText(R.id.tvTitle2,item.getVipText2());

    }
}
