/*
 * Shows a dynamic's comments as a multi-type list with an empty-state row, a title row and comment
 * rows, each tied to its own layout in the constructor. convert switches on the row's view type.
 * Comment rows gather their views and hand them, together with the dynamic's ids and the selector
 * drawable, to PageViewTools.initDynamicComment, which does all their binding.
 */
package com.seltaza.adapter;

import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.DrawableRes;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.seltaza.entity.BeanDynamicComment;
import com.seltaza.partyboy.R;
import com.seltaza.utils.PageViewTools;

import java.util.List;

import org.raphets.roundimageview.RoundImageView;

/** Comment Dynamic
 */
public class AdapterDynamicComment extends BaseMultiItemQuickAdapter<BeanDynamicComment,
    BaseViewHolder> {

    /**
     * The fragment's activity is what the comment binder receives on each bind.
     */
    private Fragment context;
    private String dynamicId;
    private String dynamicUserId;
    /**
     * Drawable resource passed unchanged to the binder of every comment row.
     */
    private int selectorDrawableId;

    public AdapterDynamicComment(Fragment fragment, @Nullable List<BeanDynamicComment> data,
    String dynamicId, String dynamicUserId,
                                 @DrawableRes int selectorDrawableId) {
        super(data);
        // Each item type constant is paired with one layout here, and convert switches on the same
        // three constants.
        addItemType(BeanDynamicComment.COMMENT_EMPTY, R.layout.item_empty_nothing);
        addItemType(BeanDynamicComment.COMMENT_TITLE, R.layout.item_comment_title);
        addItemType(BeanDynamicComment.COMMENT_LIST, R.layout.item_comment_dynamic);
        this.context = fragment;
        this.dynamicId = dynamicId;
        this.dynamicUserId = dynamicUserId;
        this.selectorDrawableId = selectorDrawableId;
    }

    @Override
    protected void convert(BaseViewHolder viewHolder, BeanDynamicComment bean) {
        switch (viewHolder.getItemViewType()) {
            case BeanDynamicComment.COMMENT_EMPTY:
                // Empty rows take their message and image from the bean's nothing entity.
                viewHolder.setText(R.id.tv_nothing_msg, bean.getEntityNothing().getStringNothing());
                viewHolder.setImageResource(R.id.iv_nothing_drawable,
                bean.getEntityNothing().getDrawableNothing());
                break;
            case BeanDynamicComment.COMMENT_TITLE:
                viewHolder.setText(R.id.tv_comment_news, bean.getStringTitle());
                break;
            case BeanDynamicComment.COMMENT_LIST:
                // All views of a comment row are looked up here and handed over together, so this
                // list must match the ids in item_comment_dynamic.
                RelativeLayout rlContainer = viewHolder.getView(R.id.container_comment);
                RoundImageView ivUserPhoto = viewHolder.getView(R.id.iv_user_photo);
                TextView tvNickname = viewHolder.getView(R.id.tv_nickname);
                TextView tvGender = viewHolder.getView(R.id.tv_gender);
                TextView tvFloor = viewHolder.getView(R.id.tv_floor);
                TextView tvTime = viewHolder.getView(R.id.tv_time);
                TextView tvContent = viewHolder.getView(R.id.tv_content);
                LinearLayout replyBlockLayout = viewHolder.getView(R.id.container_reply_block);
                TextView tvReplyBlock = viewHolder.getView(R.id.tv_reply_block);
                TextView tvMore = viewHolder.getView(R.id.tv_more);
                // Avatar, nickname, gender, floor, time, content, reply block and more-link are
                // all filled in by the helper, not here.
                PageViewTools.initDynamicComment(context.getActivity(),
                bean, dynamicId, dynamicUserId, selectorDrawableId,
                rlContainer, ivUserPhoto, tvNickname, tvGender, tvFloor, tvTime, tvContent,
                replyBlockLayout, tvReplyBlock, tvMore);
                break;
            // Any other view type binds nothing and keeps the row as inflated.
            default:
                break;
        }
    }
}
