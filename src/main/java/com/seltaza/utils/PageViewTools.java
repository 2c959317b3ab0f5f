/*
 * Static helpers that bind server data into Android views and run the small request flows behind
 * comments, photo purchases, gifts and location for the app's pages. Comment rows start as server
 * JSON: getBeanDynamicList turns it into a BeanDynamicComment, and initDynamicComment later fills
 * a row's views from that bean. The comment, delete, photo and gift methods each send one request
 * through the project's Retrofit task classes and change lists, views or messages only inside the
 * success or error callbacks. The list methods change the caller's ArrayList in place and then
 * call notifyDataSetChanged on the adapter, so list and adapter must share the same data. Location
 * and city changes are stored first and then broadcast as CityEvent objects on the default
 * EventBus.
 */
package com.seltaza.utils;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.ColorRes;
import androidx.annotation.DrawableRes;
import androidx.annotation.StringRes;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.amap.api.location.AMapLocation;
import com.chad.library.adapter.base.BaseViewHolder;
import com.seltaza.adapter.AdapterDynamicComment;
import com.seltaza.agency.IBehaviorFooter;
import com.seltaza.agency.ICommentUpdate;
import com.seltaza.agency.IDealWith_Action;
import com.seltaza.app.PartyBoyManager;
import com.seltaza.constant.Constant;
import com.seltaza.core.customdialog.CreateDialogTools;
import com.seltaza.core.customdialog.DialogConfirm;
import com.seltaza.debug.Console;
import com.seltaza.entity.BeanCommentReply;
import com.seltaza.entity.BeanCommentSend;
import com.seltaza.entity.BeanDynamicComment;
import com.seltaza.entity.BeanDynamicCommentChildren;
import com.seltaza.entity.BeanGifts;
import com.seltaza.entity.EntityDynamicDelivery;
import com.seltaza.entity.EntityPageAction;
import com.seltaza.entity.EntityUserPhoto;
import com.seltaza.entity.ReplyCommentsBean;
import com.seltaza.glide.ImageLoader;
import app.core.common.event.CityEvent;
import com.seltaza.listen.viewclick.ClickFilter_Tool;
import com.seltaza.nim.app.AppCache;
import com.seltaza.nim.app.listener.IUpdateDanmuMessage;
import com.seltaza.nim.app.manager.NimPagerManager;
import com.seltaza.nim.app.session.extension.GiftsAttachment;
import com.seltaza.nim.uikit.business.session.actions.BaseAction;
import com.seltaza.partyboy.R;
import com.seltaza.partyboy.page.Activity_Certification;
import com.seltaza.partyboy.page.Activity_Certification_Loading;
import com.seltaza.partyboy.page.Activity_Comment_Detail;
import com.seltaza.retrofit_api.HttpMsg;
import com.seltaza.retrofit_api.common_api.API_Tools;
import com.seltaza.retrofit_api.common_task.IParse_Floating;
import com.seltaza.retrofit_api.common_task.IParse_ProgressDialog;
import com.seltaza.retrofit_api.common_task.RetrofitTask_Floating;
import com.seltaza.retrofit_api.common_task.RetrofitTask_ProgressDialog;
import com.seltaza.view.BackEditText;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.raphets.roundimageview.RoundImageView;

/**
 * Holds no state; every member is static, so callers pass in every view, list and callback it
 * touches.
 */
public class PageViewTools {
	
	// 设置年龄
	public static void initAge(TextView age_view, int age) {
		// The int is joined to an empty string so that setText receives a CharSequence; passing
		// the bare int would select the overload that treats it as a string resource id.
		age_view.setText("" + age);
	}
	
	// 设置Dynamic的评论
	public static void initDynamicComment(
			FragmentActivity context,
			BeanDynamicComment item, String dynamicId, String dynamicUserId,
			@DrawableRes int select_backGround,
			RelativeLayout mWrapper, RoundImageView mAvatar, TextView mName, TextView mGender,
			TextView mDelete, TextView mTimeAgo, TextView mContent,
			LinearLayout mComment_Layout, TextView mReply, TextView  mReplyCount) {
		
		// A value of -1 means the row keeps whatever background it already has.
		if(select_backGround != -1){
			mWrapper.setBackgroundResource(select_backGround);
		}
		
		// 设置评论信息
		
		// 头像
		new ImageLoader
				.Builder(context)
				.setImageView(mAvatar)
				.setUrl(item.getChildren().getReplyCommentsBean().getAvatar())
				.setHolderImage(R.mipmap.default_square)
				.setErrorImage(R.mipmap.default_square)
				.build();
		
		//点击监听器，到他的首页
		ClickFilter_Tool.setClickFilter_Listener(mAvatar, view -> {
			// The avatar and the name both open the profile of the comment's author, not the owner
			// of the dynamic.
			PageTools.gotoHomePage(context, item.getChildren().getReplyCommentsBean().getUserId());
		});
		
		// 名称
		mName.setText(item.getChildren().getReplyCommentsBean().getName());
		ClickFilter_Tool.setClickFilter_Listener(mName, view -> {
			PageTools.gotoHomePage(context, item.getChildren().getReplyCommentsBean().getUserId());
		});
		
		// 年龄
		initAge(mGender, item.getChildren().getReplyCommentsBean().getAge());
		
		// Only sex 1 gets the boy badge; any other value, including 0, gets the girl background
		// and icon.
		if(item.getChildren().getReplyCommentsBean().getSex() == 1){// 男
			
			mGender.setBackgroundResource(R.drawable.shape_gender_boy);
			
			PageTools.setDrawableLeft(context, mGender, R.mipmap.boy);
			
		}else{// 女
			
			mGender.setBackgroundResource(R.drawable.shape_gender_girl);
			
			PageTools.setDrawableLeft(context, mGender, R.mipmap.girl);
		}
		
		// 删除
		if(dynamicUserId.equals(item.getChildren().getReplyCommentsBean().getUserId())){
			// The delete label shows only when the comment's author id equals dynamicUserId;
			// equals is called on dynamicUserId, so it must not be null.
			mDelete.setVisibility(View.VISIBLE);
		}else{
			mDelete.setVisibility(View.GONE);
		}
		
		// 时间
		mTimeAgo.setText(DateTimeUtils.getRelativeTime(item.getChildren().getReplyCommentsBean().getCreateTime(), context));
		
		// 评论/回复
		String content = item.getChildren().getReplyCommentsBean().getContent();
		
		// INVISIBLE rather than GONE keeps the content line's space, so rows without text still
		// line up.
		if(PageTools.isEmpty(content)){
			mContent.setVisibility(View.INVISIBLE);
		}else{
			mContent.setVisibility(View.VISIBLE);
			// Type 1 marks a reply to another user, so the reply label and that user's name are
			// put before the text; every other type shows the content as it is.
			if(item.getChildren().getReplyCommentsBean().getType() != 1){
				mContent.setText(content);
			}else{
				mContent.setText( context.getResources().getString(R.string.comment_reply_someone)
						+ item.getChildren().getReplyCommentsBean().getReplyUserName()
						+ "："
						+ content);
			}
		}
		
		// No child replies means the reply block is hidden and its click listener is cleared, so a
		// recycled row cannot keep an older listener.
		if(item.getChildren().getReplyComments().isEmpty()){
			mComment_Layout.setVisibility(View.GONE);
			ClickFilter_Tool.setClickFilter_Listener(mComment_Layout, null);
		}else{
			mComment_Layout.setVisibility(View.VISIBLE);
			// The detail page gets the dynamic and comment ids plus the comment author's name and
			// id, packed in a parcelable under "key_parcelable".
			ClickFilter_Tool.setClickFilter_Listener(mComment_Layout, view -> {
				Bundle bundle = new Bundle();
				EntityDynamicDelivery entityDynamicDelivery = new EntityDynamicDelivery();
				entityDynamicDelivery.setDynamicId(dynamicId);
				entityDynamicDelivery.setDynamicUserId(dynamicUserId);
				entityDynamicDelivery.setCommentId(item.getChildren().getReplyCommentsBean().getId());
				entityDynamicDelivery.setName(item.getChildren().getReplyCommentsBean().getName());
				entityDynamicDelivery.setUserId(item.getChildren().getReplyCommentsBean().getUserId());
				bundle.putParcelable("key_parcelable", entityDynamicDelivery);
				PageTools.readyGo(context, Activity_Comment_Detail.class, bundle);
			});
			// The reply block is HTML built by getReplyBlock; the "more" label appears only when
			// the list has more than the three replies it renders.
			mReply.setText(Html.fromHtml(getReplyBlock(context, item.getChildren().getReplyComments())));
			// 更多
			if (item.getChildren().getReplyComments().size() > 3) {
				mReplyCount.setVisibility(View.VISIBLE);
			} else {
				mReplyCount.setVisibility(View.GONE);
			}
		}
	}
	
	// 获取评论模块文字
	private static String  getReplyBlock(FragmentActivity context, List<ReplyCommentsBean> replyComments) {// 最多三条Reply
		
		// Caps the rendered replies at three; for example, five replies give temp = 3, three lines
		// and two "<br>" tags.
		int temp = replyComments.size() > 3 ? 3 : replyComments.size();
		
		StringBuilder stringBuilder = new StringBuilder();
		
		for(int i = 0; i < temp; i++){
			
			ReplyCommentsBean replyCommentsBean = replyComments.get(i);
			
			// Names and contents are escaped before they go into the HTML, so a "<" typed by a
			// user shows as text rather than markup; the grey reply label comes from resources and
			// is not escaped.
			if(replyCommentsBean.getType() != 1){
				stringBuilder
						.append(escapeText(replyCommentsBean.getName()))
						.append("：")
						.append(PageTools.getLinkString(escapeText(replyCommentsBean.getContent()), "#929292"));
			}else{
				stringBuilder
						.append(escapeText(replyCommentsBean.getName()))
						.append(PageTools.getLinkString(context.getResources().getString(R.string.comment_reply), "#929292"))
						.append(escapeText(replyCommentsBean.getReplyUserName()))
						.append("：")
						.append(PageTools.getLinkString(escapeText(replyCommentsBean.getContent()), "#929292"));
			}
			
			// A line break goes only between entries, never after the last one.
			if(i != temp - 1){
				stringBuilder.append("<br>");
			}
		}
		
		return stringBuilder.toString();
	}
	
	// 纯文本转为HTML文本
	private static String escapeText(String text) {
		// A null field becomes an empty string, so missing names or contents leave a gap instead
		// of throwing.
		return text == null ? "" : Html.escapeHtml(text);
	}
	
	// 评论发送按钮的样式
	private static void initCommentView(TextView send_view, ProgressBar progressBar, boolean loading){
		
		// The send button and the progress bar swap places, so only one is shown while a request
		// is running.
		if(loading){
			
			send_view.setVisibility(View.GONE);
			
			progressBar.setVisibility(View.VISIBLE);
			
		}else{
			
			send_view.setVisibility(View.VISIBLE);
			
			progressBar.setVisibility(View.GONE);
			
		}
	}
	
	// 发送Comments
	public static void sendComment(FragmentActivity context, BeanCommentSend sendComment, TextView send_view, ProgressBar progressBar,
									BackEditText edit_keyboard, ICommentUpdate commentUpdate){
		
		// 获取数据
		HttpMsg msg = new HttpMsg(0, R.string.http_msg_comment_send,
				"dynamic/add/comment");
		
		// The floating task calls loading_PageFloat when the request starts and close_PageFloat
		// when it ends; both only toggle the send button.
		RetrofitTask_Floating.getServerData(
				API_Tools.requestDynamicAddComment(sendComment),
				new IParse_Floating() {
					@Override
					public void loading_PageFloat(HttpMsg msg) {
						
						initCommentView(send_view, progressBar, true);
						
					}
					
					@Override
					public void close_PageFloat(HttpMsg msg) {
						
						initCommentView(send_view, progressBar, false);
						
					}
					
					@Override
					public void errorMessage(HttpMsg msg, int error_code) {}
					
					@Override
					public void resultDataByJson(HttpMsg msg, JSONObject resultJson) {
						
						// The button is restored here as well, before the UI update, keyboard
						// close and toast run.
						initCommentView(send_view, progressBar, false);
						
						// 得到数据
						JSONObject data = resultJson.getJSONObject("data");
						
						// The callback is optional; it receives the original send bean and the
						// "data" object from the reply so the caller can add the new comment to
						// its list.
						if(commentUpdate != null){
							commentUpdate.commentUpdateUI(sendComment, data);
						}
						
						// 收起键盘
						PageTools.closeKeyBoard(edit_keyboard, context, true);
						
						// 提示一下用户
						PageTools.makeTextToast(R.string.comment_success);
					}
				},
				msg, context);
	}
	
	
	
	// 获取Title的BeanDynamicComment_
	public static BeanDynamicComment getBeanDynamicTitle(@StringRes int titleId){
		// A title row holds only a string resource and the COMMENT_TITLE type.
		BeanDynamicComment beanDynamicComment = new BeanDynamicComment();
		beanDynamicComment.setStringTitle(titleId);
		beanDynamicComment.setItemType(BeanDynamicComment.COMMENT_TITLE);
		return beanDynamicComment;
	}
	
	// 空的数据
	public static BeanDynamicComment getBeanDynamicEmpty(@StringRes int stringId, @DrawableRes int drawableId){
		// The placeholder row uses the bean's nested nothing-entity to carry the empty-state text
		// and image.
		BeanDynamicComment beanUserDynamic = new BeanDynamicComment();
		beanUserDynamic.getEntityNothing().setStringNothing(stringId);
		beanUserDynamic.getEntityNothing().setDrawableNothing(drawableId);
		beanUserDynamic.setItemType(BeanDynamicComment.COMMENT_EMPTY);
		return beanUserDynamic;
	}
	
	// 动态列表的Bean
	public static BeanDynamicComment getBeanDynamicList(JSONObject result, boolean is_reply){
		
		// The JSON is written back out to a string and parsed into ReplyCommentsBean, which fills
		// the top-level comment's fields.
		ReplyCommentsBean replyCommentsBean = JSON
				.parseObject(result.toString(),
						ReplyCommentsBean.class);
		
		BeanDynamicCommentChildren beanDynamicCommentChildren = new BeanDynamicCommentChildren();
		
		beanDynamicCommentChildren.setReplyCommentsBean(replyCommentsBean);
		
		// Child replies are read only when is_reply is true; otherwise the children hold just the
		// top-level comment.
		if(is_reply){
			
			JSONArray replyComments = result.getJSONArray("replyComments");// 评论列表
			
			// An empty or missing "replyComments" array leaves the reply list untouched, so
			// initDynamicComment later hides the reply block.
			if(!PageTools.arrayJsonEmpty(replyComments)){
				
				for(int i = 0; i < replyComments.size(); i++){
					JSONObject reply = replyComments.getJSONObject(i);
					ReplyCommentsBean replyBean = JSON.parseObject(reply.toString(), ReplyCommentsBean.class);
					beanDynamicCommentChildren.addReplyComments(replyBean);
				}
			}
		}
		
		// Every bean built here has the COMMENT_LIST type, which is the only type deleteComment
		// acts on.
		BeanDynamicComment beanDynamicComment = new BeanDynamicComment();
		beanDynamicComment.setItemType(BeanDynamicComment.COMMENT_LIST);
		beanDynamicComment.setChildren(beanDynamicCommentChildren);
		return beanDynamicComment;
	}
	
	// 点击Dynamic
	public static BeanCommentReply getDynamicDetail(){
		// Type 0 carries no ids, unlike the comment (type 2) and reply beans below.
		BeanCommentReply beanCommentReply = new BeanCommentReply();
		beanCommentReply.setType(0);
		return beanCommentReply;
	}
	
	// 点击评论
	public static  BeanCommentReply getCommentDetail(String commentId, String userId, String userName){
		// Builds a type 2 bean that aims at one comment and its author.
		BeanCommentReply beanCommentReply = new BeanCommentReply();
		beanCommentReply.setType(2);
		beanCommentReply.setCommentId(commentId);
		beanCommentReply.setUserId(userId);
		beanCommentReply.setNickName(userName);
		return beanCommentReply;
	}
	
	// 点击回复
	public static  BeanCommentReply getCommentReply(
			int type, int position, BeanDynamicCommentChildren children){
		// The type comes from the caller; the ids, content and name all come from the top-level
		// comment in children, not from one of its replies.
		BeanCommentReply beanCommentReply = new BeanCommentReply();
		beanCommentReply.setType(type);
		beanCommentReply.setPosition(position);
		beanCommentReply.setCommentId(children.getReplyCommentsBean().getId());
		beanCommentReply.setContent(children.getReplyCommentsBean().getContent());
		beanCommentReply.setNickName(children.getReplyCommentsBean().getName());
		beanCommentReply.setUserId(children.getReplyCommentsBean().getUserId());
		return beanCommentReply;
	}
	
	// 初始化评论列表的数据更新
	public static void initCommentUpdate(AdapterDynamicComment commentAdapter,
			final ArrayList<BeanDynamicComment> listData, final BeanDynamicComment comment,
			@StringRes int tagResId) {
		
		// 为了防止评论为空的数据再出现在列表中
		if(listData.get(0).getItemType() == BeanDynamicComment.COMMENT_EMPTY){
			
			// 清空数据
			listData.clear();
			
			// 把Title和Data添加到List里面
			listData.add(PageViewTools.getBeanDynamicTitle(tagResId));
		}
		
		// 把Data添加到List里面
		listData.add(1, comment);
		
		// 刷新数据
		commentAdapter.notifyDataSetChanged();
	}
	
	// 判断评论列表是否需要删除
	public static void deleteComment(final FragmentActivity activity,
									  AdapterDynamicComment adapterRecyclerView,
									  ArrayList<BeanDynamicComment> listData, int position,
									 @StringRes int errorStringId,@DrawableRes int errorDrawableId) {
		
		// Title and empty rows are ignored, so only real comment rows can open the delete dialog.
		if(listData.get(position).getItemType() == BeanDynamicComment.COMMENT_LIST){
			
			BeanDynamicCommentChildren children= listData.get(position).getChildren();
			
			// Deletion is offered only when a logged-in account id exists and equals the comment
			// author's id.
			String userId = AppCache.getAccount();
			
			if(!PageTools.isEmpty(userId)){
				// The dialog's confirm action captures position now, so the list must not shift
				// between opening the dialog and confirming it.
				if(children.getReplyCommentsBean().getUserId().equals(userId)){
					// 弹出删除的询问框
					CreateDialogTools.createDeleteDialog(activity, () -> deleteServerComment(
							activity, adapterRecyclerView, listData, position,
							children.getReplyCommentsBean().getId(), errorStringId,errorDrawableId));
				}
			}
			
		}
	}
	
	// 服务器删除评论
	private static void deleteServerComment(final FragmentActivity context,
			final AdapterDynamicComment adapterRecyclerView,
			final ArrayList<BeanDynamicComment> listData, final int position, String id,
			@StringRes int errorStringId, @DrawableRes int errorDrawableId) {
		
		// 发送信息给服务器
		HttpMsg msg = new HttpMsg(R.string.http_msg_delete, 
				0,
				"dynamic/delete/comment");
		
		// All callbacks except the success one are empty, so a failed delete leaves the list
		// untouched.
		RetrofitTask_ProgressDialog.getServerData(
				API_Tools.requestDynamicDeleteComment(id),
				new IParse_ProgressDialog() {
					@Override
					public void loading_Dialog(int loadingId) {}
					
					@Override
					public void errorMessage(HttpMsg msg, int error_code) {}
					
					@Override
					public void resultDataByJson(HttpMsg msg, JSONObject resultJson) {
						
						// 移除数据
						listData.remove(position);
						
						// A size of one means only the title row is left; it is swapped for an
						// empty placeholder row. For example, a title plus one comment shrinks to
						// one row here and becomes a single empty row.
						if(listData.size() == 1){
							listData.clear();
							listData.add(getBeanDynamicEmpty(errorStringId, errorDrawableId));
						}
						
						// 刷新
						adapterRecyclerView.notifyDataSetChanged();
						
						// 提示一下用户
						PageTools.makeTextToast(R.string.comment_success_delete);
					}
					
					@Override
					public void dismissDialog() {}
					
				},
				msg, context);
	}
	
	// 图片的数字
	public static void initTopicCount(View currentView, @DrawableRes int iconId, int count){
		((ImageView)currentView.findViewById(R.id.iv_icon_number)).setImageResource(iconId);
		((TextView)currentView.findViewById(R.id.tv_number)).setText(count + "");
	}
	
	// 修改颜色透明度
	public static int changeAlpha(int color, float fraction) {

		// Logs the fraction before the colour is changed.
		Console.print_fragment(fraction + "");
		
		int alpha = Color.alpha(color);
		
		int red = Color.red(color);
		
		int green = Color.green(color);
		
		int blue = Color.blue(color);
		
		// The compound assignment truncates the float product back to an int, so alpha 255 with
		// fraction 0.5 gives 127, not 128; red, green and blue are unchanged.
		alpha *= fraction;
		
		// Color.argb packs the four channels back into one ARGB int.
		return Color.argb(alpha, red, green, blue);
	}
	
	// 获取富文本
	public static void setHtmlTextView(TextView textView, String text){
		// The text is parsed as HTML, so tags in it are rendered rather than shown.
		textView.setText(Html.fromHtml(text));
	}
	
	// 初始化设置bottomSheet底部内容
	public static void initBottomSheet(final FragmentActivity context, 
			LinearLayout behavior_ll, ArrayList<EntityPageAction> COMMENT_DATA, 
			final IBehaviorFooter behavior_status, int padding_divider){
		
		// The items are appended to whatever children behavior_ll already has; they are not
		// cleared first.
		behavior_ll.setOrientation(LinearLayout.HORIZONTAL);
		
		for(int i = 0; i < COMMENT_DATA.size(); i++){
			
			EntityPageAction entityPageAction = COMMENT_DATA.get(i);

			// Each action gets its own inflated item view with the action's icon, caption and
			// background.
			final View itemView = LinearLayout.inflate(context, R.layout.item_homepage, null);
			
			((ImageView)itemView.findViewById(R.id.iv_icon)).setImageResource(entityPageAction.getDrawableId());

			((TextView)itemView.findViewById(R.id.tv_caption)).setText(entityPageAction.getStringId());
			
			((LinearLayout)itemView.findViewById(R.id.behavior_footer_container)).setBackgroundResource(entityPageAction.getBackgroundId());
			
			// 监听
			if(behavior_status != null){
				// Without a listener the items are shown but do nothing when clicked; with one,
				// each click passes that item's action code.
				ClickFilter_Tool.setClickFilter_Listener(itemView,view -> {
					behavior_status.behaviorAction(entityPageAction.getAction());
				});
				
			}
			
			// The same fixed height is used for every item, and a weight of 1 gives each item an
			// equal share of the row's width.
			int height =  PageTools.getDimensPx(context, R.dimen.homepage_footer_h);
			
			// The width is MATCH_PARENT but the weight of 1 sets the final split; for example,
			// three actions each take one third of the space left after the spacers.
			behavior_ll.addView(itemView,
					new LinearLayout.LayoutParams(
							ViewGroup.LayoutParams.MATCH_PARENT,
							height, 1f));
			
			// Spacers go only between items, so n actions get n - 1 spacers, each padding_divider
			// wide and 1 dp tall.
			if(i != COMMENT_DATA.size() - 1){
				behavior_ll.addView(new View(context), 
						new LinearLayout.LayoutParams(
								padding_divider, ScreenUtils.dpToPx(1)));
			}
			
		}
	}
	
	// 语音/视频价格模块的数据
	public static void initChattingPrice(View itemView, @DrawableRes int iconId, String text){

		// 图标
		((ImageView)itemView.findViewById(R.id.voice_video_icon)).setImageResource(iconId);
		
		//支付多少币
		((TextView)itemView.findViewById(R.id.chatting_price)).setText(text);
	}
	
	// 我的钱包的收入/支出模块
	public static void initRevenueView(Fragment fragment, BaseViewHolder helper, 
			int type, long time, String remark, String balance, @ColorRes int colorId){
		
		// 设置收支类型
		TextView mRevenue_Type = helper.getView(R.id.tv_revenue_type);
		// Types 7 and 8 share the voice label, and 10 and 11 share the video label; any type
		// outside 1–12 leaves the label as it was.
		switch(type){
			case 1:// 账号充值
				mRevenue_Type.setText(R.string.wallet_recharge);
				break;
			case 2:// 账号提现
				mRevenue_Type.setText(R.string.wallet_withdraw);
				break;
			case 3:// 收入守护
				mRevenue_Type.setText(R.string.wallet_guard);
				break;
			case 4:// 赠送守护
				mRevenue_Type.setText(R.string.wallet_give_guard);
				break;
			case 5:// 收到礼物
				mRevenue_Type.setText(R.string.wallet_gifts);
				break;
			case 6:// 赠送礼物
				mRevenue_Type.setText(R.string.wallet_give_gifts);
				break;
			case 7:// 收入语音
				mRevenue_Type.setText(R.string.wallet_voice);
				break;
			case 8:// 发送语音
				mRevenue_Type.setText(R.string.wallet_voice);
				break;
			case 9:// 查看照片
				mRevenue_Type.setText(R.string.wallet_photo_view);
				break;
			case 10:// 收入视频
				mRevenue_Type.setText(R.string.wallet_video);
				break;
			case 11:// 发送视频
				mRevenue_Type.setText(R.string.wallet_video);
				break;
			case 12:// 账户余额
				mRevenue_Type.setText(R.string.wallet_balance_coins);
				break;
		}

		// 设置收支时间
		TextView mRevenue_Time = helper.getView(R.id.tv_revenue_time);
		// The time is treated as epoch milliseconds for java.util.Date and formatted by
		// DateTimeUtils with the mode argument -1.
		String dynamic_publish_time = DateTimeUtils.formatDate(new Date(time),
				-1);
		mRevenue_Time.setText(dynamic_publish_time);

		// 设置收支备注
		TextView mRevenue_Remark = helper.getView(R.id.tv_revenue_remark);
		mRevenue_Remark.setText(remark);
		
		// 设置收支余额
		TextView mRevenue_Status = helper.getView(R.id.tv_revenue_status);
		// The colour resource is resolved through the fragment, so the fragment must be attached
		// when this runs.
		mRevenue_Status.setTextColor(fragment.getResources().getColor(colorId));
		mRevenue_Status.setText(balance);
	}
	
	// 保存定位信息
	public static void saveAMapLocation(Context context, AMapLocation amapLocation, boolean is_update) {
		
		// Logs the whole location object before it is stored.
		Console.println_default(amapLocation.toString());
		
		// Only the city name goes through CityNameUtils; that trimmed name is both stored and sent
		// in the event.
		String city = CityNameUtils.trimCityName(context, amapLocation.getCity());
		
		// 把定位相关信息转成JSON保存
		HashMap<String, Object> locationMap = new HashMap();
		locationMap.put("latitude", amapLocation.getLatitude());
		locationMap.put("longitude", amapLocation.getLongitude());
		locationMap.put("address", amapLocation.getAddress());
		locationMap.put("country", amapLocation.getCountry());
		locationMap.put("province", amapLocation.getProvince());
		locationMap.put("city", city);
		locationMap.put("district", amapLocation.getDistrict());
		locationMap.put("street", amapLocation.getStreet());
		locationMap.put("cityCode", amapLocation.getCityCode());
		locationMap.put("adCode", amapLocation.getAdCode());
		
		// The map is serialised with LocationParamsUtils and saved as one string by
		// PartyBoyManager.
		String locationString = LocationParamsUtils.toFormattedJson(locationMap);
		
		// The location is saved even when is_update is false; that flag only decides whether
		// listeners are told.
		PartyBoyManager.getInstance().saveLocationInfo(locationString);
		
		// 通知城市更新
		if(is_update){
			// Event code 105 carries the trimmed city name in msg_note for EventBus subscribers.
			CityEvent msg_event = new CityEvent(105);
			msg_event.setMsg_note(city);
			EventBus.getDefault().post(msg_event);
		}
	}
	
	// 选择城市
	public static void sendCityPicker(String cityName) {
		
		// 保存当前选择的城市
		PrefsUtils.writePreferences("KEY_CITY_SELECTION", cityName);
		
		// 更新数据
		CityEvent msg_event = new CityEvent(111);
		// The choice is written to preferences first, then posted with event code 111 so
		// subscribers read the same city.
		msg_event.setMsg_note(cityName);
		EventBus.getDefault().post(msg_event);
	}
	
	// 查看照片，推荐充值弹窗
	public static void payPhoto(final FragmentActivity activity, EntityUserPhoto entityUserPhoto,
			final IDealWith_Action mIDealWith_recharge) {

		// 购买照片
		HttpMsg msg = new HttpMsg(R.string.http_msg_photo_recharge,
				0,
				"dynamic/view/payPhoto");
		
		// Sends the photo's id and its price with the purchase request.
		RetrofitTask_ProgressDialog.getServerData(
				API_Tools.requestDynamicViewPayPhoto(entityUserPhoto.getId(), entityUserPhoto.getPrice()),
				new IParse_ProgressDialog() {
					
					@Override
					public void loading_Dialog(int loadingId) {}
					
					@Override
					public void errorMessage(HttpMsg msg, int error_code) {
						
						// Only error 14005 is handled here; the dialog's confirm action opens the
						// charge page, and any other error does nothing in this callback.
						if(error_code == 14005){// 账户余额不足
							
							// 先支付，再去查看
							CreateDialogTools.createExitDialog(activity,
									()->PageTools.gotoChargePage(activity),
									R.string.hint_balance_enough);
						}
					}
					
					@Override
					public void resultDataByJson(HttpMsg msg, JSONObject resultJson) {
						
						// 存储充值信息
						NimPagerManager.getInstance().saveChargeCoins(resultJson, "chargeCoins");
						
						// 得到
						if(mIDealWith_recharge != null){
							
							// The coin balance from the reply is stored before the caller's action
							// runs, so the next page can read the updated balance.
							mIDealWith_recharge.page_go();
						}
						
					}
					
					@Override
					public void dismissDialog() {}
					
				},msg, activity);
	}
	
	// 发送去认证的命令
	public static void gotoCertification(FragmentActivity activity, int value, String string){
		
		// The target page receives the value under "key_value" and the text under "key_text".
		Bundle b = new Bundle();
		
		b.putInt("key_value", value);
		
		b.putString("key_text", string);
		
		PageTools.readyGo(activity, Activity_Certification.class, b);
	}
	
	// 发送去认证的Loading
	public static void gotoCertificationLoading(FragmentActivity activity){
		
		// Opens the loading page with no extras.
		PageTools.readyGo(activity, Activity_Certification_Loading.class, null);
	}
	
	// 语音/视频，用户金额不足
	public static String getChargeNumber(FragmentActivity activity, String chargeNumber){
		
		String charge_not_enough = activity.getResources().getString(R.string.hint_voice_charge);
		// chargeNumber is put into the resource's format pattern by String.format, so the resource
		// must hold a matching placeholder.
		String formatString = String.format(charge_not_enough, chargeNumber);
		return formatString;
	}
	
	// 隐藏昵称
	public static String hideNickName(String nickNameString){
		
		// Replaces only the first character with "*", so "Alice" becomes "*lice"; the name must be
		// non-null and at least one character long, or substring throws.
		String substring = nickNameString.substring(1);
		
		return "*" + substring;
	}
	
	// 系统通知
	public static void initSystemNotice(TextView mTvTitle, TextView mContent, int type, String content){

		// Maps notice types -1 to 3 to their titles; any other type leaves the title as it was,
		// while the content below is always set.
		switch (type){

			case -1:
				mTvTitle.setText(R.string.item_notice);
				break;

			case 0:
				mTvTitle.setText(R.string.item_notice_like);
				break;

			case 1:
				mTvTitle.setText(R.string.item_notice_comment);
				break;

			case 2:
				mTvTitle.setText(R.string.item_notice_gift_guard);
				break;
				
			case 3:
				mTvTitle.setText(R.string.item_notice_concern);
				break;
		}
		
		// The content is set as plain text, unlike setHtmlTextView.
		mContent.setText(content);
	}
	
	// 当前的时间
	public static int getCurrentYear(){
		// Formats the current time with the default time zone and pattern "yyyy", then parses the
		// digits back to an int.
		Date date = new Date();
		SimpleDateFormat DateFormat = new SimpleDateFormat("yyyy");
		String year = DateFormat.format(date);
		return Integer.parseInt(year);
	}
	
	// 根据出生日期计算年龄，本地年份至少按2020计算，小于最小年龄返回-1
	public static int checkValidAge(Date date) {
		
		// Only the calendar years are compared, so month and day are ignored; someone whose
		// birthday has not yet come this year is counted one year older.
		SimpleDateFormat DateFormat = new SimpleDateFormat("yyyy");
		String _localTimes = null;
		
		_localTimes = DateFormat.format(new Date());
		
		int _iLocalTimes = Integer.parseInt(_localTimes);
		
		// The local year is raised to Constant.CURRENT_YEAR when the device clock reports an
		// earlier year.
		if(_iLocalTimes < Constant.CURRENT_YEAR){
			_iLocalTimes = Constant.CURRENT_YEAR;
		}
		
		_localTimes = DateFormat.format(date);
		
		// The age is the adjusted local year minus the birth year; for example, a local year 20
		// greater than the birth year gives 20.
		int age = _iLocalTimes - Integer.parseInt(_localTimes);
		
		// Ages below the first entry of Constant.AGE_VALUE return -1; that entry's age and any
		// higher age are returned as they are.
		if(age < Constant.AGE_VALUE[0]){
			return -1;
		}else{
			return age;
		}
	}
	
	// 赠送服务器的礼物
	public static void presentServerGift(
			DialogConfirm[] dialog_array, IDealWith_Action mIDealWith_recharge,
			final FragmentActivity activity,
			final BaseAction action,
			final SessionTypeEnum sessionTypeEnum,
			final BeanGifts mBeanGift, final String account,
			final IUpdateDanmuMessage mIUpdateDanmuMessage) {
		
		// 判断是否存在礼物
		if(mBeanGift != null){
			
			// Logs the gift's name and id before the request.
			Console.println_default("GiftName -> " + mBeanGift.getName() + " ；" + " GiftId -> " + mBeanGift.getId());
			
			// 赠送礼物
			HttpMsg msg = new HttpMsg(R.string.http_msg_present_gifts,
					0,
					"dynamic/present/gift");
			
			// The request sends the recipient account and the gift id, with null as the second
			// argument.
			RetrofitTask_ProgressDialog.getServerData(
					API_Tools.requestDynamicPresentGift(account, null, mBeanGift.getId()),
					new IParse_ProgressDialog() {
						
						@Override
						public void loading_Dialog(int loadingId) {}
						
						@Override
						public void errorMessage(HttpMsg msg, int error_code) {
							
							// Only error 14005 opens the balance dialog; other error codes do
							// nothing here.
							if(error_code == 14005){// 账户不足
								
								// When the caller gives an array, the new dialog is stored in slot
								// 0 so the caller can reach it later, and confirming runs the
								// caller's recharge action; the array must have at least one slot.
								if(dialog_array != null){
									dialog_array[0] = CreateDialogTools.createExitDialog(activity,
											() -> {
												if(mIDealWith_recharge != null){
													mIDealWith_recharge.page_go();
												}
											},
											R.string.hint_balance_enough);		
								}else{
									// 去充值页面
									CreateDialogTools.createExitDialog(activity,
											() -> PageTools.gotoChargePage(activity),
											R.string.hint_balance_enough);
								}
							}
						}
						
						@Override
						public void resultDataByJson(HttpMsg msg, JSONObject resultJson) {
							
							// 存储充值信息
							NimPagerManager.getInstance().saveChargeCoins(resultJson, "chargeCoins");
							
							// 礼物信息
							GiftsAttachment attachment = new GiftsAttachment(mBeanGift.getImg(), mBeanGift.getName());
							
							// The message goes to the same account and session type the gift was
							// bought for, with the gift's image and name in a custom attachment.
							IMMessage message = MessageBuilder.createCustomMessage(
									account, sessionTypeEnum, 
									activity.getResources().getString(R.string.custom_gift),
									attachment);
							
							// 先显示自己的礼物
							if(action != null){
								// A chat action sends through its own path, so the gift shows in
								// the open session; without one the message goes straight to the
								// NIM message service.
								action.sendMessage(message);
							}else{
								sendGiftMessage(message);
							}
							
							// 跳弹幕
							if(mIUpdateDanmuMessage != null){
								// The danmu listener gets the same message object that was just
								// sent.
								mIUpdateDanmuMessage.updateDanmu(message);
							}
						}
						
						@Override
						public void dismissDialog() {}
						
					},msg, activity);
		}else{
			// A null gift sends no request and only shows a toast.
			PageTools.makeTextToast(R.string.http_no_gift);
		}
	}
	
	public static void sendGiftMessage(IMMessage message){
		// Sends through the NIM MsgService with an empty callback, so success and failure are both
		// ignored.
		NIMClient
				.getService(MsgService.class)
				.sendMessage(message, false)
				.setCallback(new RequestCallback<Void>() {
					@Override
					public void onSuccess(Void param) {}
					
					@Override
					public void onFailed(int code) {}
					
					@Override
					public void onException(Throwable exception) {}
				});
	}
	
	// 获取当前认证的状态
	public static int getCertificationSuccess(int certificationState){
		
		// States 1 and 2 are returned as they are; every other value, such as 0 or -1, becomes 3.
		if(certificationState == 2){
			return 2;
		}else if(certificationState == 1){
			return 1;
		}else{
			return 3;
		}
	}
	
	
}
