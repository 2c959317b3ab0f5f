/*
 * Lists followed users, binding avatar, name, age and gender badge and remark on each row, and
 * wiring its follow and unfollow buttons through PageTools.initAttention. When the helper reports
 * success through page_go, the row is removed and an attention event is posted with the bean. Once
 * the list becomes empty, the action given to the constructor receives page_go.
 */
package com.seltaza.adapter;

import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.seltaza.agency.IDealWith_Action;
import com.seltaza.entity.BeanAttentionFriend;
import com.seltaza.glide.ImageLoader;
import com.seltaza.partyboy.R;

import java.util.List;

import org.raphets.roundimageview.RoundImageView;

import static com.seltaza.utils.PageTools.initAttention;
import static com.seltaza.utils.PageTools.isEmpty;
import static com.seltaza.utils.PageTools.sendAttentionEventBus;
import static com.seltaza.utils.PageTools.setDrawableLeft;
import static com.seltaza.utils.PageViewTools.initAge;

/** 关注的朋友 Adapter
 */
public class Adapter_Attention_Friend extends BaseQuickAdapter<BeanAttentionFriend,
    BaseViewHolder> {

    private Fragment context;
    /**
     * Optional callback; it fires only when a removal leaves the data empty.
     */
    private IDealWith_Action action;

    public Adapter_Attention_Friend(Fragment fragment,
                                    @Nullable List<BeanAttentionFriend> data, IDealWith_Action action) {
        super(R.layout.item_attention_friend, data);
        this.context = fragment;
        this.action = action;
    }

    @Override
    protected void convert(@NonNull BaseViewHolder viewHolder, BeanAttentionFriend bean) {
        RoundImageView ivUserPhoto = viewHolder.getView(R.id.iv_user_photo);
        // The square default image shows while the avatar loads and if loading fails.
        new ImageLoader.Builder(context)
        .setImageView(ivUserPhoto)
        .setUrl(bean.getAvatar())
        .setHolderImage(R.mipmap.default_square)
        .setErrorImage(R.mipmap.default_square)
        .build();
        viewHolder.setText(R.id.tv_nickname, bean.getName());
        TextView tvGender = viewHolder.getView(R.id.tv_gender);
        initAge(tvGender, bean.getAge());
        // Sex 1 gets the boy badge and icon; any other value gets the girl badge and icon.
        if (bean.getSex() == 1) {
            tvGender.setBackgroundResource(R.drawable.shape_gender_boy);
            setDrawableLeft(context.getActivity(), tvGender, R.mipmap.boy);
        } else {
            tvGender.setBackgroundResource(R.drawable.shape_gender_girl);
            setDrawableLeft(context.getActivity(), tvGender, R.mipmap.girl);
        }

        // An empty mark falls back to the generic remark string.
        if (isEmpty(bean.getMark())) {
            viewHolder.setText(R.id.tv_mark, R.string.remark);
        } else {
            viewHolder.setText(R.id.tv_mark, bean.getMark());
        }

        TextView tvCancel = viewHolder.getView(R.id.tv_cancel_attention);
        TextView tvAdd = viewHolder.getView(R.id.tv_add_attention);
        // 关注&取关是否成功
        initAttention(context.getActivity(), tvCancel, tvAdd, bean,
        new IDealWith_Action() {
            @Override
            public void page_go() {
                // The layout position is read when the callback fires, not at bind time, so the
                // removal targets the row's current place.
                removeItem(viewHolder.getLayoutPosition());
                sendAttentionEventBus(bean);
            }
        });
    }

    private void removeItem(int position) {
        // remove updates both the data and the display; the emptiness check must come after it to
        // see the new size.
        remove(position);
        if (action != null) {
            if (getData().isEmpty()) {
                action.page_go();
            }
        }
    }
}
