/*
 * Binds footprint records to the same item_attention_friend row layout used for followed users.
 * Each row shows the avatar, name, VIP icon, an age badge styled by sex and a note with a default
 * fallback. The follow controls are bound through AppUtils.bindAttentionWithDefault with no
 * callback, and this adapter never removes rows itself.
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

import com.seltaza.entity.BeanFootprintMine;
import com.seltaza.partyboy.R;
import com.seltaza.utils.AppUtils;
import com.seltaza.utils.AppUtils2;

import java.util.List;

import org.raphets.roundimageview.RoundImageView;

public class FootprintMineAdapter extends BaseQuickAdapter<BeanFootprintMine, BaseViewHolder> {


    private Fragment fragment;

    public FootprintMineAdapter(Fragment fragment, @Nullable List<BeanFootprintMine> data) {
        super(R.layout.item_attention_friend, data);
        this.fragment = fragment;
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, BeanFootprintMine item) {
        RoundImageView imgUser = helper.getView(R.id.iv_user_photo);
        new ImageLoader.Builder(fragment)
                .into(imgUser)
                .setUrl(item.getAvatar())
                .setPlaceholder(R.mipmap.default_square)
                .setError(R.mipmap.default_square)
                .build();
        helper.setText(R.id.tv_nickname, item.getName());
        ImageView ivVipLevel = helper.getView(R.id.iv_vip_level);
        AppUtils2.showVipIcon(ivVipLevel, item.getVipStatus(), item.getVipType());
        TextView tvGender = helper.getView(R.id.tv_gender);
        AppUtils2.setNumberText(tvGender, item.getAge());
        // Sex 1 gets the boy background and icon. Every other value gets the girl ones.
        if (item.getSex() == 1) {
            tvGender.setBackgroundResource(R.drawable.shape_gender_boy);
            AppUtils.setDrawableLeft(fragment.getActivity(), tvGender, R.mipmap.boy);
        } else {
            tvGender.setBackgroundResource(R.drawable.shape_gender_girl);
            AppUtils.setDrawableLeft(fragment.getActivity(), tvGender, R.mipmap.girl);
        }
        // An empty note shows the remark string resource instead.
        if (AppUtils.isEmpty(item.getMark())) {
            helper.setText(R.id.tv_mark, R.string.remark);
        } else {
            helper.setText(R.id.tv_mark, item.getMark());
        }
        TextView tvCancelAttention = helper.getView(R.id.tv_cancel_attention);
        TextView tvAddAttention = helper.getView(R.id.tv_add_attention);
        AppUtils.bindAttentionWithDefault(fragment.getActivity(), tvCancelAttention, tvAddAttention, item);
    }

}
