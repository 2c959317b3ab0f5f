/*
 * Shows one dynamic as a list header, with its paged comments below, and lets the user comment on
 * it or reply to a comment. createRequest fetches comments by dynamicId, and parseGroupedData
 * fills items with either an empty-state row or a newest-comments title plus one row per comment.
 * parseExtra maps a JSON object to BeanDynamic, which bindExtra renders as the header. The comment
 * and reply dialogs share the replyDialog field. Their sends return through onCommentReply, which,
 * depending on the sender type, either inserts a top-level comment row or puts a reply first in an
 * existing row's reply list.
 */
package com.seltaza.partyboy.fragment;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import app.adapter.DynamicCommentAdapter;
import app.callback.CommentReplyCallback;
import com.seltaza.listen.viewclick.ClickFilter_Tool;
import app.dialog.DialogFactory;
import com.seltaza.core.customdialog.CustomDialog;
import app.ui.fragment.PictureListFragment;
import app.net.api.RequestApi;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.seltaza.entity.BeanCommentReply;
import com.seltaza.entity.BeanCommentSend;
import com.seltaza.entity.BeanDynamic;
import com.seltaza.entity.BeanDynamicComment;
import com.seltaza.entity.ReplyCommentsBean;
import com.seltaza.partyboy.R;
import com.seltaza.utils.AppUtils;
import com.seltaza.utils.AppUtils2;

import retrofit2.Call;

public class DynamicDetailFragment extends PictureListFragment<BeanDynamicComment, DynamicCommentAdapter, BeanDynamic> implements CommentReplyCallback {

    private String dynamicId;
    /**
     * Id of the dynamic's owner, which is passed to the adapter. This screen keeps no separate
     * comment author.
     */
    private String userId;

    CustomDialog replyDialog;

    public DynamicDetailFragment(String dynamicId, String userId) {
        this.dynamicId = dynamicId;
        this.userId = userId;
    }

    private void showNewCommentDialog() {
        // A blank reply, unlike the targeted replies built from rows in onItemClick.
        BeanCommentReply reply = AppUtils2.newCommentReply();
        replyDialog = DialogFactory.showCommentInputDialog(getActivity(), dynamicId, reply, (send, etMsg, etMsg2, etMsg3) -> AppUtils2.sendComment(getActivity(), send, etMsg, etMsg2, etMsg3, this::onCommentReply, () -> replyDialog.dismiss()) );
    }

    @Override
    public Call<String> createRequest(String page, int row, int dataMode) {
        return RequestApi.getDynamicComments(dynamicId, page, row, dataMode);
    }

    @Override
    protected void onItemClick(View view, int position) {
        BeanDynamicComment item = items.get(position);
        if (item.getItemType() == BeanDynamicComment.COMMENT_LIST) {
            // The clicked position and the row's children go into the reply. No top comment id is
            // set, because this screen has no single parent comment.
            BeanCommentReply reply = AppUtils2.createReplyWithChildren(1, position, item.getChildren());
            showReplyDialog(reply);
        }
    }

    @Override
    protected void onItemLongClick(View view, int position) {
        AppUtils2.confirmDeleteComment(getActivity(), adapter, items, position, getEmptyTextRes(), getEmptyImageRes());
    }

    @Override
    public void parseGroupedData(JSONArray smallList) {
        // Empty input gives one empty-state row. Otherwise a comment_news title comes before the
        // comments, and onCommentReply inserts new comments against that same title.
        if (AppUtils.isEmptyList(smallList)) {
            items.add(AppUtils2.createNothingItem(getEmptyTextRes(), getEmptyImageRes()));
        } else {
            items.add(AppUtils2.createTitleItem(R.string.comment_news));
            for (int i = 0; i < smallList.size(); i++) {
                JSONObject jo = smallList.getJSONObject(i);
                BeanDynamicComment itemComment = parseItem(jo);
                items.add(itemComment);
            }
        }
    }

    @Override
    public DynamicCommentAdapter createAdapter() {
        // Uses the white selector variant and passes the dynamic owner's id.
        return new DynamicCommentAdapter(this, items, dynamicId, userId, R.drawable.water_white_selector);
    }

    @Override
    public BeanDynamicComment parseItem(JSONObject infoData) {
        // Passes true here, where the comment detail screen passes false.
        return AppUtils2.createCommentItem(infoData, true);
    }

    @Override
    protected void bindExtra(BeanDynamic item) {
        // The dynamic header is inflated without a parent and added through addHeaderView, so it
        // stays above the comment rows.
        View headDynamic = LinearLayout.inflate(getContext(), R.layout.head_dynamic_detail, null);
        View distance = headDynamic.findViewById(R.id.dynamic_distance);
        View vContent = headDynamic.findViewById(R.id.container_content);
        AppUtils.bindDynamicItem(getActivity(), item, distance, null, vContent, false, false, DynamicDetailFragment.this, null);

        adapter.addHeaderView(headDynamic);
    }

    @Override
    public void onViewInflated(View view) {
        // The superclass hook runs before the keyboard bar is set up.
        super.onViewInflated(view);

        TextView tv = view.findViewById(R.id.tv_keyboard);
        tv.setVisibility(View.VISIBLE);
        ClickFilter_Tool.setClickFilter_Listener(tv, view1 -> showNewCommentDialog());

        // Dismisses the reply dialog only when one exists and is visible; before the first dialog,
        // replyDialog is null.
        AppUtils.setupKeyboardListener(getRootView(), () -> {
            if (replyDialog != null && replyDialog.isVisible()) {
                replyDialog.dismiss();
            }
        });
    }

    @Override
    public void onCommentReply(BeanCommentSend sender, JSONObject respJo) {
        // Type 0 is parsed as a full comment row and inserted relative to the comment_news title.
        if (sender.getType() == 0) {
            BeanDynamicComment itemComment = parseItem(respJo);
            AppUtils2.insertComment(adapter, items, itemComment, R.string.comment_news);
        } else if (sender.getType() == 2) {
            ReplyCommentsBean entity = JSON.parseObject(respJo.toString(), ReplyCommentsBean.class);
            int position = sender.getPosition();
            // sender.getPosition() must index a row in items whose children hold a reply list.
            items.get(position).getChildren().getReplyComments().add(0, entity);
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public BeanDynamic parseExtra(JSONObject infoData) {
        // fastjson maps the JSON fields onto BeanDynamic by name, giving the header item that
        // bindExtra renders.
        return JSON.parseObject(infoData.toString(), BeanDynamic.class);
    }

    @Override
    public String getExtraParam() {
        return "dynamic/detail";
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
        return "comment";
    }

    @Override
    public int getDataMode() {
        return 2;
    }

    private void showReplyDialog(BeanCommentReply reply) {
        // Same send flow as showNewCommentDialog, but for a reply built from a clicked row.
        replyDialog= DialogFactory.showCommentInputDialog(getActivity(), dynamicId,reply,(send, etMsg, ivLoading, tvLoading) -> AppUtils2.sendComment(getActivity(),send, etMsg,ivLoading, tvLoading,this::onCommentReply,()->replyDialog.dismiss()));
    }

}
