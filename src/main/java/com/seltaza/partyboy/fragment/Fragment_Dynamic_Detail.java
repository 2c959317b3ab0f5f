/*
 * Shows one dynamic post with its comments. The header object is bound to BeanDynamic and drawn by
 * PageTools.initDynamic, and the array under the comment key becomes a section title plus one row
 * per comment. The keyboard button opens a dialog commenting on the post, and a tap on a comment
 * row opens one replying to that row. Both dialogs route the server's answer to commentUpdateUI,
 * which either inserts a new top-level comment or prepends a reply inside the tapped comment.
 */
package com.seltaza.partyboy.fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.seltaza.adapter.AdapterDynamicComment;
import com.seltaza.agency.ICommentUpdate;
import com.seltaza.core.customdialog.CreateDialogTools;
import com.seltaza.core.customdialog.CustomDialog;
import com.seltaza.core.fragment.BaseImageWatchFragment;
import com.seltaza.debug.Console;
import com.seltaza.entity.BeanCommentReply;
import com.seltaza.entity.BeanCommentSend;
import com.seltaza.entity.BeanDynamic;
import com.seltaza.entity.BeanDynamicComment;
import com.seltaza.entity.ReplyCommentsBean;
import com.seltaza.listen.viewclick.ClickFilter_Tool;
import com.seltaza.partyboy.R;
import com.seltaza.retrofit_api.common_api.API_Tools;
import com.seltaza.utils.PageTools;
import com.seltaza.utils.PageViewTools;

import java.util.List;

import retrofit2.Call;

/**
 * Description:点击动态列表,进入的当前动态详情页面,逻辑和Fragment_Comment_Detail一样
 */
public class Fragment_Dynamic_Detail extends BaseImageWatchFragment<BeanDynamicComment, AdapterDynamicComment, BeanDynamic> implements ICommentUpdate {

  /**
   * Set once in the constructor and used by the request, the adapter and every comment dialog.
   */
  private String dynamicId, dynamicUserId;
  /**
   * The last opened comment dialog, kept so it can be dismissed; null until one is opened.
   */
  CustomDialog dialog;

  public Fragment_Dynamic_Detail(String dynamicId, String dynamicUserId) {
    this.dynamicId = dynamicId;
    this.dynamicUserId = dynamicUserId;
  }

  @Override
  public String getURL() {
    return "dynamic/detail";
  }

  @Override
  public String getTagList() {
    return "comment";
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
   * The reply target is built with no arguments, so the new comment goes to the post itself,
   * unlike the comment page, which targets a comment.
   */
  private void clickButton(){
    //评论打开键盘
    BeanCommentReply commentReply = PageViewTools.getDynamicDetail();
    dialog = CreateDialogTools.createCommentDialog(getActivity(), dynamicId, commentReply, (commentSend, view, progressBar, editText) -> PageViewTools.sendComment(getActivity(), commentSend, view, progressBar, editText, this::commentUpdateUI));
  }

  private void clickRecyclerView(BeanCommentReply commentReply){
    dialog = CreateDialogTools.createCommentDialog(getActivity(), dynamicId, commentReply, (commentSend, view, progressBar, editText) -> PageViewTools.sendComment(getActivity(), commentSend, view, progressBar, editText, this::commentUpdateUI));
  }

  @Override
  protected void onItemClick_RecyclerView(View view, int position) {
    // Only COMMENT_LIST rows open a reply dialog; taps on any other item type do nothing.
    if (listData.get(position).getItemType() == BeanDynamicComment.COMMENT_LIST) {
      //评论用户
      clickRecyclerView(PageViewTools.getCommentReply(1, position, listData.get(position).getChildren()));
    }
  }

  @Override
  protected void onItemLongClick_RecyclerView(View view, int position) {
    // Hands the row to deleteComment together with the empty-state ids that addListData also uses.
    PageViewTools.deleteComment(getActivity(), adapterRecyclerView, listData, position, getErrorMsgId(), getErrorDrawableId());
  }

  @Override
  public void initCustomView(View view) {
    //接着把键盘监听添加上去
    super.initCustomView(view);

    // The keyboard entry comes from the shared fragment_dynamic_detail layout and is made visible
    // explicitly here.
    TextView keyboardView = view.findViewById(R.id.tv_keyboard);
    keyboardView.setVisibility(View.VISIBLE);
    ClickFilter_Tool.setClickFilter_Listener(keyboardView, v -> {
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
    // Requests by dynamicId only, with lastId, limit and page paging the comments.
    return API_Tools.requestDynamicDetail(dynamicId, lastId, limit, page);
  }

  @Override
  public BeanDynamicComment getEntity(JSONObject object) {
    // Comment rows are parsed with the flag true, while the header is bound separately in
    // getHeadData.
    return PageViewTools.getBeanDynamicList(object, true);
  }

  @Override
  public AdapterDynamicComment getAdapter() {
    // Uses the white selector variant, unlike the comment detail page.
    return new AdapterDynamicComment(this, listData, dynamicId, dynamicUserId, R.drawable.water_white_selector);
  }

  @Override
  public BeanDynamic getHeadData(JSONObject jsonObject) {

    // The header is bound by fastjson straight into BeanDynamic, while rows go through
    // PageViewTools instead.
    return JSON.parseObject(jsonObject.toString(), BeanDynamic.class);
  }

  @Override
  protected void initHeadView(BeanDynamic beanDynamic) {

    //使用`动态列表的item`加载布局后,在添加进头部
    View headDynamicView = LinearLayout.inflate(getContext(), R.layout.head_dynamic_detail, null);
    //根据id去寻找控件

    View clickView = headDynamicView.findViewById(R.id.dynamic_distance);
    View content = headDynamicView.findViewById(R.id.container_content);
    //初始化数据
    PageTools.initDynamic(getActivity(), beanDynamic, clickView, null, content, false, this, () -> {
      // Callback given to initDynamic: it logs the poster's id and then opens that user's home
      // page.
      Console.print_sms_receiver("DynamicDetail -> "+beanDynamic.getUserId());
      PageTools.gotoHomePage(getActivity(), beanDynamic.getUserId());
    });
    // The header joins the adapter only after initDynamic has filled it.
    adapterRecyclerView.addHeaderView(headDynamicView);
  }

  @Override
  public void addListData(JSONArray jsonArray) {
    if(PageTools.arrayJsonEmpty(jsonArray)){
      // An empty comment array yields a single placeholder row instead of the title and rows.
      listData.add(PageViewTools.getBeanDynamicEmpty(getErrorMsgId(), getErrorDrawableId()));
    }else {
      //加一个`最新回复`标题
      listData.add(PageViewTools.getBeanDynamicTitle(R.string.comment_news));
      // For example, five comments give six entries: the latest-replies title plus five rows in
      // response order.
      for (int i = 0; i < jsonArray.size(); i++) {
        BeanDynamicComment entity = getEntity(jsonArray.getJSONObject(i));
        listData.add(entity);
      }
    }
  }

  @Override
  public void commentUpdateUI(BeanCommentSend commentSend, JSONObject jsonObject) {

    // The type of the sent comment decides the update: 0 adds a new row, 2 adds a nested reply,
    // and any other value leaves the list unchanged.
    switch (commentSend.getType()) {
      case 0:
        // A new comment is parsed as a row and placed by initCommentUpdate using the
        // latest-replies title id.
        BeanDynamicComment entity = getEntity(jsonObject);
        PageViewTools.initCommentUpdate(adapterRecyclerView, listData, entity, R.string.comment_news);

        break;
      case 2:
        // The reply is bound as a ReplyCommentsBean, and inserting it at index 0 makes it the
        // first reply shown under its parent.
        ReplyCommentsBean replyCommentsBean = JSON.parseObject(jsonObject.toString(), ReplyCommentsBean.class);
        //在列表中插入一条回复用作更新
        int position = commentSend.getPosition();
        // The parent comment is found by the position carried in commentSend, so that position
        // must still index the same row in listData and its replyComments must not be null, since
        // no lookup by id is made.
        List<ReplyCommentsBean> replyCommentsBeans = listData.get(position).getChildren().getReplyComments();
        replyCommentsBeans.add(0, replyCommentsBean);

        // A full refresh redraws the parent row with its new first reply.
        adapterRecyclerView.notifyDataSetChanged();
        break;
    }
  }

  @Override
  public int getErrorMsgId(){
    return R.string.http_no_comment;
  }

  @Override
  public int getErrorDrawableId(){
    return R.mipmap.empty_comment;
  }
}
