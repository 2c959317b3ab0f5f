/*
 * Shows the comment section of a dynamic post as a mixed list of three row kinds: an empty-state
 * row, a title row and a comment row, each registered with its own layout in the constructor.
 * convert switches on the row's view type. Empty and title rows are filled directly from the
 * entity, while comment rows pass all their views, plus the post id, owner id and placeholder, to
 * AppUtils2.bindReplyView.
 */
package app.adapter;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.DrawableRes;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.seltaza.entity.BeanDynamicComment;
import com.seltaza.partyboy.R;
import com.seltaza.utils.AppUtils2;

import java.util.List;

import org.raphets.roundimageview.RoundImageView;

public class DynamicCommentAdapter extends BaseMultiItemQuickAdapter<BeanDynamicComment, BaseViewHolder> {

    /**
     * Its activity is the context handed to bindReplyView for each comment row.
     */
    private Fragment fragment;
    /**
     * dynamicId, ownerId and placeholderRes are fixed at construction and passed unchanged to
     * every comment row binding.
     */
    private String dynamicId;
    private String ownerId;
    private int placeholderRes;

    public DynamicCommentAdapter(Fragment fragment, @Nullable List<BeanDynamicComment> data,
                                 String dynamicId, String ownerId, @DrawableRes int placeholderRes) {
        super(data);
        // An item's type must be one of these three constants to get a layout and a case below. A
        // type outside them has no branch in the switch, so its row is left unfilled.
        addItemType(BeanDynamicComment.COMMENT_EMPTY, R.layout.item_empty_nothing);
        addItemType(BeanDynamicComment.COMMENT_TITLE, R.layout.item_comment_title);
        addItemType(BeanDynamicComment.COMMENT_LIST, R.layout.item_comment_dynamic);
        this.fragment = fragment;
        this.dynamicId = dynamicId;
        this.ownerId = ownerId;
        this.placeholderRes = placeholderRes;
    }

    @Override
    protected void convert(BaseViewHolder helper, BeanDynamicComment item) {
        switch (helper.getItemViewType()) {
            case BeanDynamicComment.COMMENT_EMPTY: // 空列表
                // The message and image both come from the entity's nothing object, so that object
                // must be set on items of this type.
                helper.setText(R.id.tv_nothing_msg, item.getEntityNothing().getStringNothing());
                helper.setImageResource(R.id.iv_nothing_drawable, item.getEntityNothing().getDrawableNothing());
                return;
            case BeanDynamicComment.COMMENT_TITLE: // 标题
                helper.setText(R.id.tv_comment_news, item.getStringTitle());
                return;
            case BeanDynamicComment.COMMENT_LIST: // 评论
                RelativeLayout container = helper.getView(R.id.container_comment);
                RoundImageView userPhoto = helper.getView(R.id.iv_user_photo);
                TextView nickname = helper.getView(R.id.tv_nickname);
                TextView gender = helper.getView(R.id.tv_gender);
                TextView floor = helper.getView(R.id.tv_floor);
                TextView time = helper.getView(R.id.tv_time);
                TextView content = helper.getView(R.id.tv_content);
                LinearLayout replyBlockContainer = helper.getView(R.id.container_reply_block);
                TextView replyBlock = helper.getView(R.id.tv_reply_block);
                TextView more = helper.getView(R.id.tv_more);
                // This adapter only looks the views up; filling nickname, gender, floor, time,
                // content, the reply block and the "more" view is left to the helper.
                AppUtils2.bindReplyView(fragment.getActivity(), item, dynamicId, ownerId, placeholderRes, container,
                        userPhoto, nickname, gender, floor, time, content, replyBlockContainer, replyBlock, more);
                return;
        }
    }
}
