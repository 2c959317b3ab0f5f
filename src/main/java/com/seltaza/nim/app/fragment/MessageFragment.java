/*
 * Runs a one-to-one or team chat screen. initData calls parseIntent, which builds the message list
 * panel (chatView) and input panel (messageList) from the fragment arguments, sets up mentions and
 * registers the receive and receipt observers. Outgoing messages pass through sendMessage, which
 * checks the customization, adds team force-push options, may rewrite the message as a robot
 * message, attaches push text and hands it to the NIM message service; failures go to
 * handleSendFailure. onResume and onPause set and clear the chatting account, and onDestroy
 * unregisters the observers. Most lifecycle and callback methods dereference chatView and
 * messageList directly, so parseIntent must have run first.
 */
package com.seltaza.nim.app.fragment;

import app.ui.fragment.BaseLazyFragment;
import app.callback.VoidCallback;
import app.log.Logger;
import app.nim.callback.ChatInfoProvider;
import app.nim.chat.action.PhotoAction;
import app.nim.chat.action.SnapAction;
import app.core.nim.kit.api.SessionConfig;
import app.uikit.business.session.MessageParamsProvider;
import com.seltaza.nim.uikit.api.model.session.SessionCustomization;
import app.core.nim.kit.business.mention.MentionHelper;
import com.seltaza.nim.uikit.business.session.actions.BaseAction;
import app.core.nim.kit.business.session.module.ChatContext;
import app.core.nim.kit.business.session.module.ChatEventListener;
import app.core.nim.kit.business.session.module.input.InputPanel;
import app.core.nim.kit.business.session.module.list.MessageListPanel;
import com.seltaza.nim.uikit.common.CommonUtil;
import com.seltaza.nim.uikit.impl.NimUIKitImpl;

import android.content.Intent;
import android.graphics.RectF;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.seltaza.nim.app.entity.NimPagerNote;
import com.seltaza.nim.app.manager.NimNoteManager;
import com.seltaza.partyboy.R;
import com.seltaza.partyboy.page.Activity_Vip_Role;
import com.seltaza.utils.AppUtils;
import com.seltaza.view.DecorationLayout;
import com.seltaza.view.DynamicPicturesLayout;
import com.seltaza.view.MovingViewGroup;
import com.github.ielse.imagewatcher.ImageWatcher;
import com.github.ielse.imagewatcher.ImageWatcherHelper;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.MsgServiceObserve;
import com.netease.nimlib.sdk.msg.constant.MsgStatusEnum;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.CustomMessageConfig;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.msg.model.MemberPushOption;
import com.netease.nimlib.sdk.msg.model.MessageReceipt;
import com.netease.nimlib.sdk.robot.model.RobotAttachment;
import com.netease.nimlib.sdk.uinfo.model.UserInfo;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * ChatEventListener callbacks arrive from the panels through the ChatContext built in parseIntent;
 * picture clicks from DynamicPicturesLayout open the shared image watcher.
 */
public class MessageFragment extends BaseLazyFragment implements ChatEventListener , ImageWatcher.OnPictureLongPressListener,
        DynamicPicturesLayout.PictureClickListener {
  /**
   * Attention bar; updateAttentionBar and the attention click callback slide it with the translate
   * animations.
   */
  @BindView(R.id.container_attention) RelativeLayout container_attention;
  /**
   * Floating VIP view: a touch inside its top-left touch_size square fades it, any other touch
   * opens Activity_Vip_Role.
   */
  @BindView(R.id.layMoving) MovingViewGroup layMoving;
  @BindView(R.id.ivFloatingClose) ImageView ivFloatingClose;
  @BindView(R.id.ivFloatingVip) ImageView ivFloatingVip;
  @BindView(R.id.tv_add_attention) TextView tv_add_attention;

  /**
   * Stays null unless the session config enables mentions; onMessageFooterClick,
   * applyTeamPushOption and wrapRobotMessage all return early when it is null.
   */
  protected MentionHelper mentionHelper;
  protected String account;
  /**
   * Holds the InputPanel; it is created on the first parseIntent call and only updated with the
   * new context and customization on later calls.
   */
  protected InputPanel messageList;
  protected MessageListPanel chatView;
  ImageWatcherHelper imageWatcher;
  SessionTypeEnum sessionType;
  SessionCustomization customization;
  DecorationLayout decorationLayout;

   /**
    * Supplies the chatting info read by updateAttentionBar and the attention click, and is handed
    * to the InputPanel.
    */
   private final ChatInfoProvider sessionInfo;

   public MessageFragment(ChatInfoProvider info) {
      this.sessionInfo = info;
   }
   /**
    * Must run after messageList exists, because the helper is both set on and attached to it. For
    * a team session with teamMention on, the session account is passed; for a P2P session, or with
    * teamMention off, null is passed.
    */
   private void initMentionHelper() {
      SessionConfig sessionConfig = NimUIKitImpl.getSessionConfig();

      // 开启@功能时创建；群聊且开启群@时传入会话账号
      if (sessionConfig.mentionEnabled) {
         mentionHelper = new MentionHelper(
                 getContext(),
                 sessionConfig.teamMention && sessionType == SessionTypeEnum.Team ? account : null,
                 sessionConfig.mentionHint
         );
         messageList.setMentionHelper(mentionHelper);
         mentionHelper.attachTo(messageList);
      }
   }

   /**
    * Returns true whenever the user info provider has any record for the session account; the
    * result sets the input panel's robot mode and picks the branch in wrapRobotMessage.
    */
   private boolean isChatWithRobot() {
    UserInfo info = NimUIKitImpl.getUserInfoProvider().getUserInfo(account);
    return info != null;
   }
   /**
    * Reads the session from the "extras_account", "extras_type", "extras_anchor" and
    * "extras_customization" arguments, so getArguments must be non-null. customization is assigned
    * before the InputPanel is built, and the panels are reused across calls, while observers are
    * registered again on each call.
    */
   private void parseIntent(){

      Bundle arguments = getArguments();
      account = arguments.getString("extras_account");
      sessionType = (SessionTypeEnum) arguments.getSerializable("extras_type");
      IMMessage anchor = (IMMessage) arguments.getSerializable("extras_anchor");
      customization = (SessionCustomization) arguments.getSerializable("extras_customization");
      // This fragment is passed both as the fragment and as the ChatEventListener the panels
      // report back to.
      ChatContext chatContext = new ChatContext(this, getActivity(), account, sessionType,this,true);

        if (chatView == null) {
            chatView = new MessageListPanel(chatContext, getRootView(),anchor,false,false);
        } else {
            chatView.updateContext(chatContext,anchor);
        }

        // input bar
        if (messageList == null){
            // customization was assigned just above, so getActionList() here already includes its
            // actions.
            messageList = new InputPanel(sessionInfo,chatContext, getRootView(),getActionList());
            messageList.setCustomization(customization);
        }else {
            messageList.updateContext(chatContext,customization);
        }

        initMentionHelper();
        messageList.setRobotMode(isChatWithRobot());
      // 注册消息监听
      registerObservers(true);
      if (customization != null) {
         chatView.setBackground(customization.backgroundUri, customization.backgroundColor);
      }
   }
   /**
    * Invoked once at the end of initData; later visibility changes of layMoving come from its
    * touch listener.
    */
   private void toggleVipView(){
      NimPagerNote note = NimNoteManager.getInstance().getCachedNote();
      if (note != null&&note.getVipStatus()==1){
         toggleViewAnimation(layMoving);
      }

   }

   @Override
   public void onMessageFooterClick(IMMessage message) {
      if (mentionHelper==null)return;

      // Only acts while the list is scrolled to the bottom. The message's attachment is treated as
      // a RobotAttachment, and its robot account's user info is handed to the mention helper
      // together with the current session mode.
      if (chatView.isAtBottom()) {
         // 机器消息
         RobotAttachment attachment = (RobotAttachment) message
                 .getAttachment();
         UserInfo nimUserInfo = NimUIKitImpl.getUserInfoProvider().getUserInfo(attachment
                 .getFromRobotAccount());
         mentionHelper.onRobotUserChanged(nimUserInfo.getAccount(),
                 nimUserInfo.getName(), messageList.getSessionMode());
      }
   }

   protected boolean checkSendAllowed(IMMessage message) {
      // Without a customization every message is allowed.
      return customization == null || customization.isAllowSendMessage(message);
   }

   @Override
   public boolean isInputEnabled() {
      // Input counts as enabled exactly when the input panel is not locked.
      return !messageList.isLocked();
   }

   @Override
   public void onInputFocus() {
      chatView.onInputFocus();
   }

   @Override
   public void onPanelHidden() {
      messageList.setPanelVisible(false);
   }


   /**
    * init data
    */
   @Override
   protected void initData() {
      // parseIntent runs first so chatView and messageList exist before anything else in this
      // method or in later lifecycle callbacks uses them.
      parseIntent();
      updateAttentionBar();

      // The callback slides the attention bar with the show/hide translate animations and then
      // posts an attention event for the same chatting info.
      AppUtils.setupAttentionClick(getActivity(), tv_add_attention, sessionInfo.getChattingInfo(), () -> {
         AppUtils.toggleViewAnimationDefault(getContext(),container_attention,R.anim.translate_show_anim,R.anim.translate_hide_anim,null);
         AppUtils.postAttentionEvent(sessionInfo.getChattingInfo());
      });


      decorationLayout = new DecorationLayout(getActivity());
      // The final argument is true only on Lollipop (API 21) and later.
      imageWatcher = AppUtils.createImageWatcher(decorationLayout,getActivity(),Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP);

      layMoving.setAutoMode(true);
      layMoving.setAutoTop(true);
      layMoving.setOnTouchViewListener((x, y) -> {
         // The touch point is compared with a square from (0,0) to (touchSize,touchSize). With
         // touchSize 48, a touch at (20,30) fades the view, while a touch at (60,10) opens the VIP
         // activity.
         float touchSize = AppUtils.getDimenPixelSize(getContext(), R.dimen.touch_size);
         Logger.logError("x -> " + x + "; y -> " + y + "; touchSize -> " + touchSize);

         RectF rect = new RectF(0, 0, touchSize, touchSize);
         if (rect.contains(x, y))toggleViewAnimation(layMoving);
         else {
            AppUtils.startActivityWithBundle(getActivity(),Activity_Vip_Role.class,null);
         }
      });

      toggleVipView();

   }

   /**
    * Returns false when no watcher was created, otherwise whatever the watcher reports for the
    * back press.
    */
   public boolean handleImageWatcherBack() {
      return imageWatcher==null?false:imageWatcher.handleBackPressed();
   }
   @Override
   protected int getLayoutResId() {
      return R.layout.nim_message_fragment;
   }

   /**
    * Left empty; all loading happens in initData.
    */
   @Override
   protected void lazyLoad() {

   }

   public void hideKeyboard() {
     // Does nothing until parseIntent has created the input panel.
     if (messageList != null)
       AppUtils.hideKeyboard(MessageFragment.this.messageList.getInputView(),getActivity(),true);
   }
   /**
    * 动作面板集合
    */
   protected List<BaseAction> getActionList() {
      // PhotoAction and SnapAction always come first, followed by the customization's actions in
      // their own order; with two custom actions the list holds four.
      List<BaseAction> actions = new ArrayList<>();
      actions.add(new PhotoAction());
      actions.add(new SnapAction());

      if (customization != null && customization.actions != null) {
         actions.addAll(customization.actions);
      }

      return actions;
   }


   @Override
   public void onActivityResult(int requestCode, int resultCode, Intent data) {
      super.onActivityResult(requestCode, resultCode, data);
      // The result goes to the mention helper when one exists, then to the input panel and then to
      // the list panel; the two panels must already exist.
      if (mentionHelper != null)mentionHelper.handleActivityResult(requestCode, resultCode, data);
      messageList.handleActivityResult(requestCode, resultCode, data);
      chatView.handleActivityResult(requestCode, resultCode, data);
   }

   @Override
   public void onDestroy() {
      super.onDestroy();
      // Before the observers are unregistered, chatView must still exist, since registerObservers(false)
      // does not touch it.
      chatView.destroy();
      registerObservers(false);
      if (messageList != null)messageList.release();
      if (mentionHelper != null)mentionHelper.release();
   }

   @Override
   public void onPause() {
      super.onPause();
      // Clearing the chatting account on pause pairs with onResume setting it again, so the SDK
      // treats this session as open only while the fragment is resumed.
      NIMClient.getService(MsgService.class).setChattingAccount(MsgService.MSG_CHATTING_ACCOUNT_NONE,
              SessionTypeEnum.None);
      messageList.pausePanel();
      chatView.pause();
   }

   @Override
   public void onResume() {
      super.onResume();
      chatView.resume();
      // 进入会话
      NIMClient.getService(MsgService.class).setChattingAccount(account,sessionType);
      // Routes the hardware volume keys to the voice-call stream while this screen is shown.
      getActivity().setVolumeControlStream(AudioManager.STREAM_VOICE_CALL);// 默认使用听筒播放
   }

   /**
    * Returns early until the views are bound. Status -99 and status 0 only log. Status 1 runs the
    * toggle animation only when the bar is currently visible. Any other value does nothing.
    */
   public void updateAttentionBar() {
      if (container_attention==null)return;
      int attentionFlag = sessionInfo.getChattingInfo().getAttentionStatus();
      switch (attentionFlag){
        case -99 :
           Logger.logError("attentionBar -> Constant.VALUE_NIM_DEFAULT");
           break;
         case 0:
            if (container_attention.getVisibility()==View.GONE){
               Logger.logError("attentionBar -> FLAG_CANCEL; View.VISIBLE");
            }else Logger.logError("attentionBar -> FLAG_CANCEL; View.GONE");
            break;
         case 1:
            if (container_attention.getVisibility()== View.VISIBLE){
               Logger.logError("attentionBar -> FLAG_ADD; View.VISIBLE");
               AppUtils.toggleViewAnimationDefault(getContext(),container_attention,R.anim.translate_show_anim,R.anim.translate_hide_anim,null);
            }else Logger.logError("attentionBar -> FLAG_ADD; View.GONE");

            break;
      }


   }

   /**
    * 返回键处理：先交给输入面板，其次消息列表。
    */
   public boolean onBackPressed() {
      // chatView.hasDraft is consulted only when setPanelVisible(true) returns false, because ||
      // short-circuits.
      return messageList.setPanelVisible(true) || chatView.hasDraft();
   }


   /***
    * ***************************** 消息发送 ***************************
    */
   @Override
   public boolean sendMessage(IMMessage message) {
      // Order matters: the team push option is applied to the original message before
      // wrapRobotMessage may replace it with a new robot message, and push info is applied to
      // whichever message is finally sent. finalMessage exists because the anonymous callback can
      // only capture an effectively final variable.
      if (checkSendAllowed(message)) {
         applyTeamPushOption(message);
         message = wrapRobotMessage(message);
         applyPushInfo(message);
         final IMMessage finalMessage = message;
         NIMClient.getService(MsgService.class)
                 .sendMessage(message, false)
                 .setCallback(new RequestCallback<Void>() {
                    @Override
                    public void onSuccess(Void param) {
                    }

                    @Override
                    public void onFailed(int code) {
                       handleSendFailure(code, finalMessage);
                    }

                    @Override
                    public void onException(Throwable exception) {
                    }
                 });
      } else {
         // 发送自定义tips
         message = MessageBuilder.createTipMessage(message.getSessionId(), message.getSessionType());
         message.setContent("该消息无法发送");
         message.setStatus(MsgStatusEnum.success);
         NIMClient.getService(MsgService.class).saveMessageToLocal(message, false);
      }
      chatView.addLocalMessage(message);
      if (mentionHelper != null)mentionHelper.release();
      return true;
   }

   /**
    * Does nothing without a push helper; the push content is set only when non-empty and the
    * payload only when non-null, so the message keeps its defaults otherwise.
    */
   private void applyPushInfo(IMMessage message) {
      // 推送信息
      MessageParamsProvider pushHelper = NimUIKitImpl.getPushHelper();
      if (pushHelper != null) {
         final String pushContent = pushHelper.getText(message);
         Map<String, Object> pushPayload = pushHelper.getParams(message);
         if (!TextUtils.isEmpty(pushContent)) {
            message.setPushContent(pushContent);
         }

         if (pushPayload != null) {
            message.setPushPayload(pushPayload);
         }
      }
   }

   private void applyTeamPushOption(IMMessage message) {
      if (mentionHelper == null) {
         return;
      }
      // 群消息强推处理
      if (sessionType == SessionTypeEnum.Team) {
         List<String> pushList = mentionHelper.getMentionedAccounts();
         if (pushList != null && !pushList.isEmpty()) {
            MemberPushOption pushOption = new MemberPushOption();
            pushOption.setForcePush(true);
            pushOption.setForcePushContent(message.getContent());
            pushOption.setForcePushList(pushList);
            message.setMemberPushOption(pushOption); //设置强推属性
         }
      }
   }

   /**
    * Returns the message unchanged when there is no mention helper or it is already a robot
    * message. If isChatWithRobot is true, non-null text becomes a robot message addressed to the
    * session id, with empty text replaced by a single space. Otherwise a non-empty robot account
    * from the helper gets the original content, and the callback text has mentions replaced, again
    * with "" turned into " ". Non-text messages in the first branch come back unchanged.
    */
   private IMMessage wrapRobotMessage(IMMessage message) {
      if (mentionHelper == null) {
         return message;
      }
      IMMessage newMessage = message;
      if (message.getMsgType() == MsgTypeEnum.robot) {
         return newMessage;
      }
      boolean data = isChatWithRobot();
      if (data) {

         if (message.getMsgType() == MsgTypeEnum.text && message.getContent() != null) {
            String users = message.getContent().equals("") ? " " : message.getContent();
            newMessage = MessageBuilder.createRobotMessage(
                    message.getSessionId(),
                    message.getSessionType(),
                    message.getSessionId(),
                    users,
                    "01",
                    users,
                    null,
                    null);
         }
      } else {
         String robotAccount = mentionHelper.getRobotAccount();
         if (TextUtils.isEmpty(robotAccount)) {
            return message;
         }
         String content = message.getContent();

         String callbackText = mentionHelper.replaceMentions(content, robotAccount);
         String callbackExtension = callbackText.equals("") ? " " : callbackText;
         newMessage = MessageBuilder.createRobotMessage(
                 message.getSessionId(),
                 message.getSessionType(),
                 robotAccount,
                 content,
                 "01",
                 callbackExtension,
                 null,
                 null);
      }
      return newMessage;
   }

   /**
    * Codes other than 7101 are ignored. For 7101, the original message is marked successful and
    * the list refreshed, then a tip is saved locally that does not count as unread.
    */
   private void handleSendFailure(int code, IMMessage message) {
      // 7101：被对方拉黑
      if (code == 7101) {
         message.setStatus(MsgStatusEnum.success);
         NIMClient.getService(MsgService.class).updateIMMessageStatus(message);
         chatView.refreshMessages();

         // 发送自定义tips
         IMMessage tip = MessageBuilder.createTipMessage(message.getSessionId(), message.getSessionType());
         tip.setContent(getActivity().getString(R.string.black_list_send_tip));
         tip.setStatus(MsgStatusEnum.success);
         CustomMessageConfig config = new CustomMessageConfig();
         config.enableUnreadCount = false;
         tip.setConfig(config);
         NIMClient.getService(MsgService.class).saveMessageToLocal(tip, true);
      }
   }

   /**
    * 收到消息observer
    */
   Observer<List<IMMessage>> messageObserver = this::onMessagesReceived;

   /**
    * 收到已读回执
    */
   private Observer<List<MessageReceipt>> receiptObserver = new Observer<List<MessageReceipt>>() {
      @Override
      public void onEvent(List<MessageReceipt> messageReceipts) {
         // Every receipt event refreshes all receipts in the list, whatever the event contains.
         MessageFragment.this.chatView.refreshReceipts();
      }
   };


   public void onMessagesReceived(List<IMMessage> mList) {
      handleReceivedMessages(mList);
   }

   private void handleReceivedMessages(List<IMMessage> list) {
      // Skips lists that CommonUtil.isEmpty reports empty.
      if (CommonUtil.isEmpty(list)) {
         return;
      }
      // New messages are appended before scrolling, so the scroll reaches the newest one.
      chatView.addMessages(list);
      chatView.scrollToLatest();
   }

   /**
    * The receipt observer is added or removed only when receiptEnabled is true at the time of the
    * call; the receive observer is always added or removed.
    */
   private void registerObservers(boolean register) {
      MsgServiceObserve service = NIMClient.getService(MsgServiceObserve.class);
      // observe receive
      service.observeReceiveMessage(messageObserver, register);
      // observe receipt
      if (NimUIKitImpl.getSessionConfig().receiptEnabled)
         service.observeMessageReceipt(receiptObserver, register);
   }

   /**
    * 切换视图的显隐动画
    */
   private void toggleViewAnimation(View view) {
      // The alpha animation resources drive the toggle, and the two callbacks fade the view to 0
      // or back to 1 over 300 ms.
      AppUtils.toggleViewAnimation(getContext(), view, R.anim.alpha_image_finish_in, R.anim.alpha_image_finish_out, new VoidCallback() {
         @Override
         public void onFirst() {
            view.animate().setDuration(300).alpha(0);
         }

         @Override
         public void onSecond() {
            view.animate().setDuration(300).alpha(1);
         }
      }, false);

   }
   @Override
   public void onImageClick(ImageView imageView, SparseArray<ImageView> imageViews, List<Uri> mUriList) {
      // Each call is skipped while its view is null; insets padding is applied after the watcher
      // is shown.
      if (imageWatcher !=null)imageWatcher.show(imageView,imageViews,mUriList);
      if (decorationLayout != null)AppUtils.applyWindowInsetsPadding(getActivity(), decorationLayout);
   }

   @Override
   public void onPictureLongPress(ImageView view, Uri uri, int position) {

   }
}
