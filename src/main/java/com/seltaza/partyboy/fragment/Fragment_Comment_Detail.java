/*
 * Shows one comment with its replies. The response is parsed by PageViewTools.getBeanDynamicList
 * into a header view, and the array under replyComments is added below it as a section title
 * followed by one row per reply. The keyboard button or a tap on the header opens a comment dialog
 * aimed at this comment, while a tap on a reply row opens one aimed at that row. Both dialogs send
 * through PageViewTools.sendComment with commentUpdateUI as the callback, and a long press hands
 * the row to PageViewTools.deleteComment.
 */
package com.seltaza.partyboy.fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.seltaza.adapter.AdapterDynamicComment;
import com.seltaza.agency.ICommentUpdate;
import com.seltaza.core.customdialog.CreateDialogTools;
import com.seltaza.core.customdialog.CustomDialog;
import com.seltaza.core.fragment.BaseRecyclerViewFragment;
import com.seltaza.debug.Console;
import com.seltaza.entity.BeanCommentReply;
import com.seltaza.entity.BeanCommentSend;
import com.seltaza.entity.BeanDynamicComment;
import com.seltaza.entity.EntityDynamicDelivery;
import com.seltaza.listen.viewclick.ClickFilter_Tool;
import com.seltaza.partyboy.R;
import com.seltaza.retrofit_api.common_api.API_Tools;
import com.seltaza.utils.PageTools;
import com.seltaza.utils.PageViewTools;

import org.raphets.roundimageview.RoundImageView;

import retrofit2.Call;

/**
 * Description:评论详情页面,逻辑和Fragment_Dynamic_Detail一样
 */
public class Fragment_Comment_Detail extends BaseRecyclerViewFragment<BeanDynamicComment, AdapterDynamicComment, BeanDynamicComment> implements ICommentUpdate {

  /**
   * All five values are copied from the EntityDynamicDelivery in the constructor and are never
   * reassigned afterwards.
   */
  private String dynamicId, commentId, userId, nickname, dynamicUserId;
  /**
   * Holds the most recently opened comment dialog so it can be dismissed later; it stays null
   * until the first click.
   */
  CustomDialog dialog;

  public Fragment_Comment_Detail(EntityDynamicDelivery entityDynamicAttention) {
    this.dynamicId = entityDynamicAttention.getDynamicId();
    this.dynamicUserId = entityDynamicAttention.getDynamicUserId();
    this.commentId = entityDynamicAttention.getCommentId();
    this.userId = entityDynamicAttention.getUserId();
    this.nickname = entityDynamicAttention.getName();
  }

  @Override
  public String getURL() {
    return "dynamic/comment/detail";
  }

  /**
   * Names the response key that holds the reply array.
   */
  @Override
  public String getTagList() {
    return "replyComments";
  }

  @Override
  public int getRecyclerViewRes() {
    return R.layout.fragment_dynamic_detail;
  }

  @Override
  public int getListDataHead() {
    return 2;
  }

  /**
   * Builds the reply target from commentId, userId and nickname, so the new comment answers this
   * page's comment itself; each click stores a new dialog over the old reference.
   */
  private void clickButton(){
    //评论打开键盘,并且拼上`回复用户`
    BeanCommentReply commentReply = PageViewTools.getCommentDetail(commentId, userId, nickname);
    dialog = CreateDialogTools.createCommentDialog(getActivity(), dynamicId, commentReply, (commentSend, view, progressBar, editText) -> PageViewTools.sendComment(getActivity(), commentSend, view, progressBar, editText, this::commentUpdateUI));
  }

  private void clickRecyclerView(BeanCommentReply commentReply){
    // Opens the same dialog as clickButton, but takes its reply target from the tapped row.
    dialog = CreateDialogTools.createCommentDialog(getActivity(), dynamicId, commentReply, (commentSend, view, progressBar, editText) -> PageViewTools.sendComment(getActivity(), commentSend, view, progressBar, editText, this::commentUpdateUI));
  }

  @Override
  protected void onItemClick_RecyclerView(View view, int position) {
    // Only rows of type COMMENT_LIST respond to a tap; other item types are ignored.
    if (listData.get(position).getItemType() == BeanDynamicComment.COMMENT_LIST) {
      //评论用户
      BeanCommentReply commentReply = PageViewTools.getCommentReply(3, position, listData.get(position).getChildren());
      // Records this page's comment and its author as the top-level target, on top of what
      // getCommentReply filled in from the tapped row.
      commentReply.setTopCommentId(commentId);
      commentReply.setTopUserId(userId);
      clickRecyclerView(commentReply);
    }
  }

  @Override
  protected void onItemLongClick_RecyclerView(View view, int position) {
    // Hands the adapter, list and position to deleteComment along with the same empty-state ids
    // that addListData uses.
    PageViewTools.deleteComment(getActivity(), adapterRecyclerView, listData, position, getErrorMsgId(), getErrorDrawableId());
  }

  @Override
  public void initCustomView(View view) {
    // The keyboard entry from the shared detail layout is shown here and wrapped in
    // ClickFilter_Tool's listener.
    TextView keyboardView = view.findViewById(R.id.tv_keyboard);
    keyboardView.setVisibility(View.VISIBLE);
    ClickFilter_Tool.setClickFilter_Listener(keyboardView , v -> {
      clickButton();
    });
    PageTools.setListenerFotEditText(getContentView(), () -> {
      //页面销毁时关闭评论对话框
      if(dialog != null) dialog.dismiss();
    });
  }

  @Override
  public Call<String> getCallAPI(String lastId, int limit, int page) {
    Console.println_default("lastId -> "+lastId+"; limit -> "+limit+"; page -> "+page);
    // Sends both the dynamic id and the comment id, with lastId, limit and page paging the
    // replies.
    return API_Tools.requestDynamicCommentDetail(dynamicId, commentId, lastId, limit, page);
  }

  @Override
  public BeanDynamicComment getEntity(JSONObject object) {
    // Uses the same parser call and false flag as getHeadData, so the header and the reply rows
    // are built the same way.
    return PageViewTools.getBeanDynamicList(object, false);
  }

  @Override
  public AdapterDynamicComment getAdapter() {
    // Uses water_selector, while the dynamic detail page passes the white variant.
    return new AdapterDynamicComment(this, listData, dynamicId, dynamicUserId, R.drawable.water_selector);
  }

  @Override
  public BeanDynamicComment getHeadData(JSONObject jsonObject) {
    //获取头布局
    return PageViewTools.getBeanDynamicList(jsonObject, false);
  }

  @Override
  protected void initHeadView(BeanDynamicComment beanDynamic) {

    //使用`动态列表的item`加载布局后,在添加进头部
    View headDynamicView = LinearLayout.inflate(getContext(), R.layout.head_comment_detail, null);
    //根据id去寻找控件
    ClickFilter_Tool.setClickFilter_Listener(headDynamicView, v -> clickButton());
    // Every widget below is looked up inside the nested head_comment_dynamic view, not across the
    // whole header.
    View dynamic = headDynamicView.findViewById(R.id.head_comment_dynamic);
    RelativeLayout clickView = dynamic.findViewById(R.id.container_comment);
    RoundImageView logo = dynamic.findViewById(R.id.iv_user_photo);
    TextView nickname = dynamic.findViewById(R.id.tv_nickname);
    TextView gender = dynamic.findViewById(R.id.tv_gender);
    TextView comment_fold = dynamic.findViewById(R.id.tv_floor);
    TextView date = dynamic.findViewById(R.id.tv_time);
    TextView content = dynamic.findViewById(R.id.tv_content);
    LinearLayout replyItemContainer = dynamic.findViewById(R.id.container_reply_block);
    TextView reply_nickname = dynamic.findViewById(R.id.tv_reply_block);
    TextView more = dynamic.findViewById(R.id.tv_more);
    //初始化数据
    PageViewTools.initDynamicComment(getActivity(), beanDynamic, dynamicId, dynamicUserId, -1, clickView, logo, nickname, gender, comment_fold, date, content, replyItemContainer, reply_nickname, more);
    // The header is added to the adapter only after initDynamicComment has filled its widgets.
    adapterRecyclerView.addHeaderView(headDynamicView);
  }

  @Override
  public void addListData(JSONArray jsonArray) {
    // When arrayJsonEmpty reports no replies, a single placeholder row built from the empty-state
    // message and drawable replaces the title and rows.
    if(PageTools.arrayJsonEmpty(jsonArray)){
      listData.add(PageViewTools.getBeanDynamicEmpty(getErrorMsgId(), getErrorDrawableId()));
    }else {
      //加一个`所有回复`标题
      listData.add(PageViewTools.getBeanDynamicTitle(R.string.comment_all_reply));
      // Rows follow the title in response order; for example, three replies give four list
      // entries: the title plus three rows.
      for (int i = 0; i < jsonArray.size(); i++) {
        BeanDynamicComment entity = getEntity(jsonArray.getJSONObject(i));
        listData.add(entity);
      }
    }
  }

  @Override
  public void commentUpdateUI(BeanCommentSend commentSend, JSONObject jsonObject) {

    // The returned reply is parsed with the row parser, and initCommentUpdate places it using the
    // all-replies title id. commentSend is not inspected here, unlike on the dynamic detail page.
    BeanDynamicComment entity = getEntity(jsonObject);
    PageViewTools.initCommentUpdate(adapterRecyclerView, listData, entity, R.string.comment_all_reply);
  }

  /**
   * These empty-state ids are shared by addListData and deleteComment.
   */
  @Override
  public int getErrorMsgId(){
    return R.string.http_no_comment;
  }

  @Override
  public int getErrorDrawableId(){
    return R.mipmap.empty_comment;
  }
}
