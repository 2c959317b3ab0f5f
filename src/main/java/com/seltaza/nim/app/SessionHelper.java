/*
 * Configures the NIM chat UI kit at startup and opens one-to-one chats. init first registers the
 * custom attachment parser. It then installs the user, friend, team and robot info providers, the
 * view holder for each attachment class, and the avatar-click, forward and revoke rules. Last, it
 * installs the P2P and recent-contact customizations. Those customizations are built lazily into
 * static fields and reused after that. startP2PSession refuses the signed-in account and sends
 * robot accounts to the robot customization, while every outgoing P2P message passes a local
 * anti-spam check that can rewrite, flag or block it.
 */
package com.seltaza.nim.app;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.seltaza.nim.app.entity.NimChattingInfo;
import app.im.plugin.ImActionHandler;
import app.im.provider.FriendInfoProvider;
import app.im.provider.RobotInfoProvider;
import app.im.provider.TeamInfoProvider;
import app.im.provider.UserInfoProvider;
import app.nim.chat.action.AVChatAction;
import app.nim.chat.action.GiftAction;
import app.nim.chat.action.TipAction;
import app.nim.message.holder.AvChatAttachmentHolder;
import app.nim.message.holder.AvChatStateHolder;
import app.nim.message.holder.GiftHolder;
import app.nim.message.holder.GiftRewardHolder;
import app.nim.message.holder.MultiRetweetHolder;
import app.nim.message.holder.NotificationHolder;
import app.nim.message.holder.StickerHolder;
import app.nim.message.holder.UnknownMessageHolder;
import app.nim.session.SessionParamsBuilder;
import com.seltaza.nim.app.session.extension.CustomAttachParser;
import com.seltaza.nim.app.session.extension.CallStateAttachment;
import com.seltaza.nim.app.session.extension.DefaultCustomAttachment;
import com.seltaza.nim.app.session.extension.GiftAttachment;
import com.seltaza.nim.app.session.extension.GiftsAttachment;
import com.seltaza.nim.app.session.extension.MultiRetweetAttachment;
import com.seltaza.nim.app.session.extension.SnapChatAttachment;
import com.seltaza.nim.app.session.extension.StickerAttachment;
import com.seltaza.nim.uikit.api.model.recent.RecentCustomization;
import com.seltaza.nim.uikit.api.model.session.SessionCustomization;
import com.seltaza.nim.uikit.api.model.session.SessionEventListener;
import com.seltaza.nim.uikit.api.wrapper.NimMessageRevokeObserver;
import com.seltaza.nim.uikit.business.session.actions.BaseAction;
import com.seltaza.nim.uikit.business.session.helper.MessageHelper;
import com.seltaza.utils.DateTimeUtils;
import com.seltaza.nim.uikit.impl.NimUIKitImpl;
import com.seltaza.nim.uikit.impl.customization.DefaultRecentCustomization;
import com.seltaza.partyboy.R;
import com.seltaza.utils.AppUtils;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.avchat.constant.AVChatRecordState;
import com.netease.nimlib.sdk.avchat.constant.AVChatType;
import com.netease.nimlib.sdk.avchat.model.AVChatAttachment;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.MsgServiceObserve;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;
import com.netease.nimlib.sdk.msg.constant.MsgDirectionEnum;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.msg.model.LocalAntiSpamResult;
import com.netease.nimlib.sdk.msg.model.RecentContact;
import com.netease.nimlib.sdk.robot.model.RobotAttachment;

import java.util.ArrayList;

public class SessionHelper {

    public static final boolean USE_LOCAL_ANTISPAM = true;

    /**
     * Built once on first request by getP2pCustomization and shared by every later P2P session.
     */
    private static SessionCustomization p2pCustomization;

    private static SessionCustomization robotCustomization;

    private static RecentCustomization recentCustomization;

    /**
     * Calling init again registers every parser, provider, holder and filter again, but the cached
     * customizations are returned as they are and not rebuilt.
     */
    public static void init() {
        // 注册自定义消息附件解析器
        NIMClient.getService(MsgService.class).registerCustomAttachmentParser(new CustomAttachParser());
        // 注册资料提供者和推送参数
        registerProviders();
        // 注册各种扩展消息类型的显示ViewHolder
        registerViewHolders();
        // 设置会话中点击事件响应处理
        setSessionListener();
        // 注册消息转发过滤器
        registerMsgForwardFilter();
        // 注册消息撤回过滤器
        registerMsgRevokeFilter();
        // 注册消息撤回事件观察者
        registerMsgRevokeObserver();

        // 设置 P2P 和 Recent 的定制项，需要APP自行扩展
        NimUIKitImpl.setCommonP2PSessionCustomization(getP2pCustomization());
        NimUIKitImpl.setRecentCustomization(getRecentCustomization());
    }


    /**
     * Hands NimUIKitImpl its sources of user, friend, team and robot profiles, the contact event
     * handler and the push parameter builder.
     */
    private static void registerProviders() {
        NimUIKitImpl.setUserInfoProvider(new UserInfoProvider());
        NimUIKitImpl.setFriendInfoProvider(new FriendInfoProvider());
        NimUIKitImpl.setTeamInfoProvider(new TeamInfoProvider());
        NimUIKitImpl.setRobotInfoProvider(new RobotInfoProvider());
        NimUIKitImpl.setContactEventListener(new ImActionHandler());
        NimUIKitImpl.setPushHelper(new SessionParamsBuilder());
    }

    public static void startP2PSession(Context context, String account, NimChattingInfo nimChattingInfo) {
        // Delegates with a null anchor message.
        startP2PSession(context, account, nimChattingInfo, null);
    }

    public static void startP2PSession(Context context, String account, NimChattingInfo nimChattingInfo, IMMessage anchor) {
        // Returns without opening anything when account is the signed-in account from AppCache;
        // AppCache.getAccount() must return non-null here, or equals throws.
        if (AppCache.getAccount().equals(account))
            return;
        // Any account the robot provider knows is opened with the robot customization through
        // startChatting; every other account goes through NimUIKitImpl.startP2PSession.
        if (NimUIKitImpl.getRobotInfoProvider().getRobotInfo(account) != null) {
            NimUIKitImpl.startChatting(context, account, SessionTypeEnum.P2P, getRobotCustomization(), nimChattingInfo, anchor);
        } else {
            NimUIKitImpl.startP2PSession(context, account, nimChattingInfo, anchor);
        }
    }

    /**
     * 获取P2P自定义聊天界面
     *
     * @return
     */
    private static SessionCustomization getP2pCustomization() {
        // Lazily built. Later changes to the returned object affect every P2P session that uses
        // it.
        if (p2pCustomization == null) {
            p2pCustomization = new SessionCustomization() {
                @Override
                public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
                    super.onActivityResult(activity, requestCode, resultCode, data);
                }

                @Override
                public boolean isAllowSendMessage(final IMMessage message) {
                    // Every outgoing P2P message goes through checkLocalAntiSpam, which may change
                    // the message content before the send goes ahead.
                    return checkLocalAntiSpam(message);
                }

                @Override
                public MsgAttachment createStickerAttachment(String catalog, String chartlet) {
                    return new StickerAttachment(catalog, chartlet);
                }
            };

            // 定制加号点开后的Action布局
            ArrayList<BaseAction> actions = new ArrayList<BaseAction>();
            // The audio and video call actions are added only at SDK level 14 or above, while gift
            // and tip are always added, so the list reads audio, video, gift, tip.
            if (Build.VERSION.SDK_INT >= 14) {
                actions.add(new AVChatAction(AVChatType.AUDIO));
                actions.add(new AVChatAction(AVChatType.VIDEO));
            }

            actions.add(new GiftAction());
            actions.add(new TipAction());
            p2pCustomization.actions = actions;
            // Stickers are enabled, and a chosen sticker becomes a StickerAttachment through
            // createStickerAttachment above.
            p2pCustomization.withSticker = true;

            ArrayList<SessionCustomization.OptionsButton> buttons = new ArrayList<>();
            SessionCustomization.OptionsButton homePage = new SessionCustomization.OptionsButton() {
                @Override
                public void onClick(FragmentActivity activity, View view, String sessionId) {
                    // In a P2P chat the session id is the other user's account, so this opens that
                    // user's home page and tags the source as "mark_from_im".
                    AppUtils.openUserHomePage(activity, sessionId, "mark_from_im");
                }
            };
            homePage.iconId = R.drawable.click_user_bg;

            buttons.add(homePage);
            p2pCustomization.buttons = buttons;
        }


        return p2pCustomization;
    }



    private static boolean checkLocalAntiSpam(IMMessage message) {
        // Runs the SDK's local word filter on the text, with "**" passed as the replacement
        // string; the operator in the result decides what follows.
        LocalAntiSpamResult result = NIMClient.getService(MsgService.class).checkLocalAntiSpam(message.getContent(), "**");
        if (result == null) {
            return true;
        }
        // Only operator 2 returns false. Every other outcome lets the message send, including a
        // null result and any unknown operator.
        switch (result.getOperator()) {
            case 0: // 无操作
                return true;
            case 1: // 替换内容
                // Changes the message in place, so the text that gets sent is the filtered
                // content.
                message.setContent(result.getContent());
                return true;
            case 3: // 交由服务端处理
                // The message is still sent, but it is marked so the server runs its own anti-spam
                // check.
                message.setClientAntiSpam(true);
                return true;
            case 2: // 禁止发送
                return false;
            default:
                return true;
        }
    }

    /**
     * 获取机器人自定义消息项
     */
    private static SessionCustomization getRobotCustomization() {
        // Robot chats get no sticker attachment, since createStickerAttachment returns null, and
        // leave actions unset; only the two toolbar buttons are configured.
        if (robotCustomization == null) {
            robotCustomization = new SessionCustomization() {
                @Override
                public void onActivityResult(final Activity activity, int requestCode, int resultCode, Intent data) {
                    super.onActivityResult(activity, requestCode, resultCode, data);
                }

                @Override
                public MsgAttachment createStickerAttachment(String catalog, String chartlet) {
                    return null;
                }
            };

            ArrayList<SessionCustomization.OptionsButton> buttons = new ArrayList<>();
            // The history and robot-info buttons only supply icons; their onClick bodies are
            // empty, so tapping them does nothing.
            SessionCustomization.OptionsButton historyButton = new SessionCustomization.OptionsButton() {
                @Override
                public void onClick(FragmentActivity activity, View view, String sessionId) {

                }
            };

            historyButton.iconId = R.mipmap.nim_ic_messge_history;

            SessionCustomization.OptionsButton robotInfoButton = new SessionCustomization.OptionsButton() {
                @Override
                public void onClick(FragmentActivity activity, View view, String sessionId) {
                }
            };

            robotInfoButton.iconId = R.mipmap.nim_ic_actionbar_robot_info;

            buttons.add(historyButton);
            buttons.add(robotInfoButton);

            robotCustomization.buttons = buttons;

        }

        return robotCustomization;
    }

    /*
     * 最近联系人列表定制（走单聊模式）
     */
    private static RecentCustomization getRecentCustomization() {
        // Lazily built once; only the preview text for audio and video call records is customized.
        if (recentCustomization == null) {
            recentCustomization = new DefaultRecentCustomization() {
                @Override
                public String getDefaultDigest(RecentContact recent) {
                    String digest = null;
                    // Only avchat messages are handled here; every other type falls through to the
                    // default digest from DefaultRecentCustomization.
                    switch (recent.getMsgType()) {
                        case avchat: {
                            // The cast assumes every avchat recent contact carries an
                            // AVChatAttachment.
                            AVChatAttachment attachment = (AVChatAttachment) recent.getAttachment();
                            // A call counts as missed only when the other side placed it. A missed
                            // incoming video call reads "[未接视频电话]", while a missed call you placed
                            // falls to the plain label branch below.
                            if (attachment.getState() == AVChatRecordState.Missed
                                    && !recent.getFromAccount().equals(AppCache.getAccount())) {
                                StringBuilder builder = new StringBuilder("[");
                                builder.append("未接");
                                if (attachment.getType() == AVChatType.VIDEO) {
                                    builder.append("视频电话]");
                                } else {
                                    builder.append("音频电话]");
                                }
                                digest = builder.toString();
                            } else if (attachment.getState() == AVChatRecordState.Success) {
                                StringBuilder builder = new StringBuilder();
                                if (attachment.getType() == AVChatType.VIDEO) {
                                    builder.append("[视频电话]: ");
                                } else {
                                    builder.append("[音频电话]: ");
                                }
                                builder.append(DateTimeUtils.formatDuration(attachment.getDuration() * 1000L));
                                digest = builder.toString();
                            } else {
                                // Any other state, including a missed call placed by yourself,
                                // shows only the call type.
                                if (attachment.getType() == AVChatType.VIDEO) {
                                    digest = "[视频电话]";
                                } else {
                                    digest = "[音频电话]";
                                }
                            }
                            break;
                        }
                        default:
                            digest = super.getDefaultDigest(recent);
                            break;
                    }
                    return digest;
                }
            };
        }

        return recentCustomization;
    }


    /**
     * 设置消息页点击事件响应处理
     *
     */
    private static void setSessionListener() {

        SessionEventListener listener = new SessionEventListener() {

            @Override
            public void onAvatarClicked(FragmentActivity activity, IMMessage message) {
                // Avatar taps on incoming robot-sent messages are ignored; every other tap opens
                // the sender's home page.
                if (message.getMsgType() == MsgTypeEnum.robot && message.getDirect() == MsgDirectionEnum.In
                        && ((RobotAttachment) message.getAttachment()).isRobotSend()) {
                    return;
                }
                AppUtils.openUserHomePage(activity, message.getFromAccount(), "mark_from_im");

            }

            @Override
            public void onAvatarLongClicked(FragmentActivity activity, IMMessage message) {
            }

            @Override
            public void onAckMsgClicked(FragmentActivity activity, IMMessage message) {
            }
        };



        NimUIKitImpl.setSessionListener(listener);
    }

    /**
     * **************************** 消息转发 ***********************************
     */

    private static void registerMsgForwardFilter() {
        // The filter returns true for custom messages carrying a SnapChatAttachment and for robot
        // messages the robot itself sent; all other messages get false.
        NimUIKitImpl.setMsgForwardFilter(message -> {
            if (message.getMsgType() == MsgTypeEnum.custom && message.getAttachment() != null) {
                if (message.getAttachment() instanceof SnapChatAttachment)
                    return true;
            }
            return message.getMsgType() == MsgTypeEnum.robot && message.getAttachment() != null && ((RobotAttachment) message.getAttachment()).isRobotSend();
        });
    }

    /**
     * **************************** 消息撤回 ***********************************
     */

    private static void registerMsgRevokeFilter() {
        NimUIKitImpl.setMsgRevokeFilter(message -> {
            // Returns true for messages carrying an AVChatAttachment and for messages whose
            // session id is the signed-in account; every other message gets false.
            if (message.getAttachment() != null && message.getAttachment() instanceof AVChatAttachment)
                return true;
            if (AppCache.getAccount().equals(message.getSessionId()))
                return true;
            return false;
        });
    }

    private static void registerMsgRevokeObserver() {
        // The true flag registers the observer; the same call with false and this observer
        // instance would be needed to remove it.
        NIMClient.getService(MsgServiceObserve.class).observeRevokeMessage(new NimMessageRevokeObserver(), true);
    }

    /**
     * **************************** CustomViewHolder定制 ***********************************
     */
    private static void registerViewHolders() {
        // Each attachment class is mapped to the holder that draws it. GiftsAttachment uses
        // GiftHolder, GiftAttachment uses GiftRewardHolder, and CallStateAttachment uses
        // AvChatStateHolder.
        NimUIKitImpl.registerMsgItemViewHolder(AVChatAttachment.class, AvChatAttachmentHolder.class);
        NimUIKitImpl.registerMsgItemViewHolder(DefaultCustomAttachment.class, UnknownMessageHolder.class);
        NimUIKitImpl.registerMsgItemViewHolder(StickerAttachment.class, StickerHolder.class);
        NimUIKitImpl.registerMsgItemViewHolder(MultiRetweetAttachment.class, MultiRetweetHolder.class);
        NimUIKitImpl.registerMsgItemViewHolder(GiftsAttachment.class, GiftHolder.class);
        NimUIKitImpl.registerMsgItemViewHolder(GiftAttachment.class, GiftRewardHolder.class);
        NimUIKitImpl.registerMsgItemViewHolder(CallStateAttachment.class, AvChatStateHolder.class);

        // Tip messages are drawn by NotificationHolder, and then the merged-forward creator is
        // registered.
        NimUIKitImpl.registerTipMsgViewHolder(NotificationHolder.class);
        registerMultiRetweetCreator();
    }

    /**
     * ****************************** 转发消息合并显示 ***********************************
     */


    private static void registerMultiRetweetCreator() {
        // Merged forwarding delegates to MessageHelper.createMultiRetweet, passing the message
        // list, the anonymity flag and the callback through unchanged.
        NimUIKitImpl.registerMultiRetweetMsgCreator((messages, anonymous, callback) -> MessageHelper.createMultiRetweet(messages, anonymous, callback));
    }








}
