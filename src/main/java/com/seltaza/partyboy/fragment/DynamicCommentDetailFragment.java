/*
 * Shows one comment of a dynamic, with its replies paged below it, and lets the user post new
 * replies. The constructor copies the dynamic, comment and user ids from the delivery entity.
 * createRequest uses those ids to fetch replies, and parseGroupedData fills items with either one
 * empty-state row or a title row followed by one row per reply. parseExtra builds the header
 * comment the same way a row is built, and bindExtra inflates that header above the list. The
 * keyboard bar, the header and the rows all open a dialog kept in replyDialog, and a successful
 * send returns through onCommentReply, which inserts the new reply under the title.
 */
package com.seltaza.partyboy.fragment;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import app.adapter.DynamicCommentAdapter;
import app.callback.CommentReplyCallback;
import com.seltaza.listen.viewclick.ClickFilter_Tool;
import app.dialog.DialogFactory;
import com.seltaza.core.customdialog.CustomDialog;
import app.ui.fragment.PageListFragment2;
import app.net.api.RequestApi;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.seltaza.entity.BeanCommentReply;
import com.seltaza.entity.BeanCommentSend;
import com.seltaza.entity.BeanDynamicComment;
import com.seltaza.entity.EntityDynamicDelivery;
import com.seltaza.partyboy.R;
import com.seltaza.utils.AppUtils;
import com.seltaza.utils.AppUtils2;

import retrofit2.Call;

import org.raphets.roundimageview.RoundImageView;

public class DynamicCommentDetailFragment extends PageListFragment2<BeanDynamicComment, DynamicCommentAdapter, BeanDynamicComment> implements CommentReplyCallback {

    private String dynamicId;
    private String dynamicUserId;

    /**
     * Id of the comment whose replies are listed. createRequest uses it as the query key, and
     * onItemClick sets it as the top comment id on replies to rows.
     */
    private String commentId;
    private String userId;
    private String userName;

    /**
     * Holds whichever dialog was opened last by either dialog method. The keyboard listener and
     * the send callback dismiss the dialog this field holds at the time they run.
     */
    CustomDialog replyDialog;

    public DynamicCommentDetailFragment(EntityDynamicDelivery entity) {
        this.dynamicId = entity.getDynamicId();
        this.dynamicUserId = entity.getDynamicUserId();

        this.commentId = entity.getCommentId();
        this.userId = entity.getUserId();
        this.userName = entity.getName();
    }

    private void showNewCommentDialog() {
        // The reply is aimed at the header comment and its author, so text typed here answers the
        // comment itself rather than one of its replies.
        BeanCommentReply reply = AppUtils2.createReplyToUser(commentId, userId, userName);
        // sendComment receives this::onCommentReply to add the posted reply to the list. It also
        // receives a dismiss action that reads replyDialog when it runs instead of capturing a
        // value.
        replyDialog = DialogFactory.showCommentInputDialog(getActivity(), dynamicId, reply, (send, etMsg, etMsg2, etMsg3) -> AppUtils2.sendComment(getActivity(), send, etMsg, etMsg2, etMsg3, this::onCommentReply, () -> replyDialog.dismiss()) );
    }

    @Override
    public Call<String> createRequest(String page, int row, int dataMode) {
        return RequestApi.getCommentReplies(dynamicId, commentId,page, row, dataMode);
    }

    @Override
    public BeanDynamicComment parseItem(JSONObject infoData) {
        // The false flag differs from DynamicDetailFragment, which passes true. parseExtra uses the
        // same call, so the header is built exactly like a row.
        return AppUtils2.createCommentItem(infoData, false);
    }

    @Override
    protected void onItemClick(View view, int position) {
        // Only rows of type COMMENT_LIST open a dialog; clicks on title and empty-state rows do
        // nothing.
        BeanDynamicComment item = items.get(position);
        if (item.getItemType() == BeanDynamicComment.COMMENT_LIST) {
            // The first argument is 3 here and 1 in DynamicDetailFragment. The top comment id and
            // user id are then set so the reply is tied to the comment this screen shows.
            BeanCommentReply reply = AppUtils2.createReplyWithChildren(3, position, item.getChildren());
            reply.setTopCommentId(commentId);
            reply.setTopUserId(userId);
            showReplyDialog(reply);
        }
    }

    @Override
    protected void onItemLongClick(View view, int position) {
        // Deletion and its confirmation are handed to a helper, which receives the adapter, the
        // backing items and the empty-state resources so it can change the list itself.
        AppUtils2.confirmDeleteComment(getActivity(), adapter, items, position, getEmptyTextRes(), getEmptyImageRes());
    }

    @Override
    public void parseGroupedData(JSONArray smallList) {
        // An empty reply array yields a single empty-state row and no title row.
        if (AppUtils.isEmptyList(smallList)) {
            items.add(AppUtils2.createNothingItem(getEmptyTextRes(),getEmptyImageRes()));
        } else {
            // The title row comes before the replies. onCommentReply passes the same string
            // resource to insertComment, so new replies are placed relative to this title.
            items.add(AppUtils2.createTitleItem(R.string.comment_all_reply));
            for (int i = 0; i < smallList.size(); i++) {
                JSONObject jo = smallList.getJSONObject(i);
                BeanDynamicComment itemComment = parseItem(jo);
                items.add(itemComment);
            }
        }
    }

    @Override
    public DynamicCommentAdapter createAdapter() {
        // Uses water_selector, where DynamicDetailFragment uses water_white_selector. The dynamic
        // owner id is passed along with the dynamic id.
        return new DynamicCommentAdapter(this, items, dynamicId, dynamicUserId, R.drawable.water_selector);
    }

    @Override
    protected void bindExtra(BeanDynamicComment item) {
        // The header is inflated without a parent and attached through addHeaderView at the end,
        // so it sits above the rows in items.
        View linearBottom = LinearLayout.inflate(getContext(), R.layout.head_comment_detail, null);
        // Tapping anywhere on the header opens a reply to the shown comment, just as the keyboard
        // bar does.
        ClickFilter_Tool.setClickFilter_Listener(linearBottom, view -> showNewCommentDialog());
        View ll_comment = linearBottom.findViewById(R.id.head_comment_dynamic);
        RelativeLayout containterComment = ll_comment.findViewById(R.id.container_comment);
        RoundImageView ivUserPhoto = (RoundImageView) ll_comment.findViewById(R.id.iv_user_photo);
        TextView tvNickname = (TextView) ll_comment.findViewById(R.id.tv_nickname);
        TextView tvGender = (TextView) ll_comment.findViewById(R.id.tv_gender);
        TextView tvFloor = (TextView) ll_comment.findViewById(R.id.tv_floor);
        TextView tvTime = (TextView) ll_comment.findViewById(R.id.tv_time);
        TextView tvContent = (TextView) ll_comment.findViewById(R.id.tv_content);
        LinearLayout containerBlock = (LinearLayout) ll_comment.findViewById(R.id.container_reply_block);
        TextView tvBlock = (TextView) ll_comment.findViewById(R.id.tv_reply_block);
        TextView tvMore = (TextView) ll_comment.findViewById(R.id.tv_more);

        // One helper fills every view looked up above, using the header item and the dynamic ids.
        AppUtils2.bindReplyView(getActivity(), item, dynamicId, dynamicUserId, -1, containterComment, ivUserPhoto, tvNickname, tvGender, tvFloor, tvTime, tvContent, containerBlock, tvBlock, tvMore);

        adapter.addHeaderView(linearBottom);
    }

    @Override
    public void onViewInflated(View view) {
        // The keyboard bar from the shared layout is made visible here and opens a reply to the
        // header comment.
        TextView tv = view.findViewById(R.id.tv_keyboard);
        tv.setVisibility(View.VISIBLE);
        ClickFilter_Tool.setClickFilter_Listener(tv, view1 -> showNewCommentDialog());
        // The callback dismisses the reply dialog only if one has been shown and is still visible.
        // replyDialog stays null until the first dialog opens.
        AppUtils.setupKeyboardListener(getRootView(), () -> {
            if (replyDialog != null && replyDialog.isVisible()) {
                replyDialog.dismiss();
            }
        });

    }

    @Override
    public BeanDynamicComment parseExtra(JSONObject infoData) {
        return AppUtils2.createCommentItem(infoData, false);
    }

    @Override
    public int getDataMode() {
        return 2;
    }

    @Override
    public String getExtraParam() {
        return "dynamic/comment/detail";
    }

    @Override
    public int getEmptyImageRes() {
        return R.mipmap.empty_comment;
    }

    @Override
    public int getEmptyTextRes() {
        return R.string.http_no_comment;
    }

    @Override
    public int getRefreshLayoutRes() {
        return R.layout.fragment_dynamic_detail;
    }

    @Override
    public String getDataKey() {
        return "replyComments";
    }

    @Override
    public void onCommentReply(BeanCommentSend sender, JSONObject respJo) {
        // The response of a successful send is parsed like any loaded row, and insertComment
        // places it relative to the all-replies title. The sender type is not checked here, so
        // every send adds a row.
        BeanDynamicComment itemComment = parseItem(respJo);
        AppUtils2.insertComment(adapter, items, itemComment, R.string.comment_all_reply);
    }

    private void showReplyDialog(BeanCommentReply reply) {
        // Same send flow as showNewCommentDialog, but the reply is the one built from a clicked
        // row in onItemClick.
        replyDialog = DialogFactory.showCommentInputDialog(getActivity(), dynamicId, reply, (send, etMsg, ivLoading, tvLoading) -> AppUtils2.sendComment(getActivity(), send, etMsg, ivLoading, tvLoading, this::onCommentReply, () -> replyDialog.dismiss()) );
    }
}
