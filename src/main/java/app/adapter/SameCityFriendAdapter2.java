/*
 * Binds BeanFansMine records to item_same_city_friend rows. Each row shows the avatar, VIP icon,
 * name, an age badge whose background and icon depend on sex, a note with a default fallback and
 * an online or offline label. There are no follow controls or callbacks, so every value shown
 * comes from the item at bind time.
 */
package app.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import app.util.image.ImageLoader;

import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.seltaza.entity.BeanFansMine;
import com.seltaza.partyboy.R;
import com.seltaza.utils.AppUtils;
import com.seltaza.utils.AppUtils2;

import java.util.List;

import org.raphets.roundimageview.RoundImageView;

public class SameCityFriendAdapter2 extends BaseQuickAdapter<BeanFansMine, BaseViewHolder> {


    private Fragment fragment;

    public SameCityFriendAdapter2(Fragment fragment, @Nullable List<BeanFansMine> data) {
        super(R.layout.item_same_city_friend, data);
        this.fragment = fragment;
    }


    @Override
    protected void convert(@NonNull BaseViewHolder helper, BeanFansMine item) {
        RoundImageView imgUser = helper.getView(R.id.iv_user_photo);
        new ImageLoader.Builder(fragment)
                .into(imgUser)
                .setUrl(item.getAvatar())
                .setPlaceholder(R.mipmap.default_square)
                .setError(R.mipmap.default_square)
                .build();
        ImageView ivVipLevel = helper.getView(R.id.iv_vip_level);
        AppUtils2.showVipIcon(ivVipLevel, item.getVipStatus(), item.getVipType());
        helper.setText(R.id.tv_nickname, item.getName());
        TextView tvGender = helper.getView(R.id.tv_gender);
        AppUtils2.setNumberText(tvGender, item.getAge());
        // Sex 1 selects the boy styling. Any other value selects the girl styling.
        if (item.getSex() == 1) {
            tvGender.setBackgroundResource(R.drawable.shape_gender_boy);
            AppUtils.setDrawableLeft(fragment.getActivity(), tvGender, R.mipmap.boy);
        } else {
            tvGender.setBackgroundResource(R.drawable.shape_gender_girl);
            AppUtils.setDrawableLeft(fragment.getActivity(), tvGender, R.mipmap.girl);
        }
        // An empty note falls back to the remark string resource.
        if (AppUtils.isEmpty(item.getMark())) {
            helper.setText(R.id.tv_mark, R.string.remark);
        } else {
            helper.setText(R.id.tv_mark, item.getMark());
        }
        // Only a status accepted by isEqualOne shows online. Here only the label text changes,
        // with no indicator background.
        if (AppUtils.isEqualOne(item.getOnlineStatus())) {
            helper.setText(R.id.tv_online_status, R.string.online);
        } else {
            helper.setText(R.id.tv_online_status, R.string.offline);
        }
    }

}
