package app.adapter;

import a.f.a.c.a.c_2;
import a.f.a.c.a.e_2;

import androidx.annotation.Nullable;

import com.seltaza.entity.BeanVipRole;
import com.seltaza.partyboy.R;

import java.util.List;

/**
 * Each BeanVipRole fills ivIcon, tvTitle1 and tvTitle2 in item_vip_role.
 */
public class VipRoleAdapter extends c_2<BeanVipRole, e_2> {
    public VipRoleAdapter(@Nullable List<BeanVipRole> data) {
        super(R.layout.item_vip_role, data);
    }

    @Override
    protected void a(e_2 helper, BeanVipRole item) {
        helper.c(R.id.ivIcon,item.getVipIcon());
        helper.a(R.id.tvTitle1,item.getVipText1());
        helper.a(R.id.tvTitle2,item.getVipText2());

    }
}
