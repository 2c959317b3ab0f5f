package com.seltaza.nim.uikit.impl;

import android.content.Context;

import app.base.nim.im.api.model.online.OnlineStatusListener;
import app.core.nim.kit.api.SessionConfig;
import app.core.nim.uikit.business.session.viewholder.BaseMessageViewHolder;
import app.im.cache.FriendManager;
import app.im.cache.UserInfoManager;
import app.uikit.api.contact.FriendInfoService;
import app.uikit.api.robot.RobotInfoService;
import app.uikit.api.team.TeamInfoService;
import app.uikit.business.session.MessageParamsProvider;

import com.seltaza.nim.app.activity.Activity_P2PMessage;
import com.seltaza.nim.app.entity.NimChattingInfo;
import com.seltaza.nim.uikit.api.model.contact.ContactEventListener;
import com.seltaza.nim.uikit.api.model.main.OnlineStateContentProvider;
import com.seltaza.nim.uikit.api.model.recent.RecentCustomization;
import com.seltaza.nim.uikit.api.model.session.SessionCustomization;
import com.seltaza.nim.uikit.api.model.session.SessionEventListener;
import com.seltaza.nim.uikit.api.model.user.IUserInfoProvider;
import com.seltaza.nim.uikit.impl.customization.DefaultRecentCustomization;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.uinfo.model.NimUserInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 聊天界面组件的入口：资料提供者、会话定制、消息条目的 ViewHolder 注册，以及打开聊天页。
 */
public final class NimUIKitImpl {

    /** 消息转发过滤，返回 true 表示不能转发 */
    public interface MsgForwardFilter {
        boolean shouldIgnore(IMMessage message);
    }

    /** 消息撤回过滤，返回 true 表示不能撤回 */
    public interface MsgRevokeFilter {
        boolean shouldIgnore(IMMessage message);
    }

    /** 合并转发消息的创建 */
    public interface MultiRetweetMsgCreator {
        void create(List<IMMessage> messages, boolean anonymous, RequestCallback<IMMessage> callback);
    }

    /**
     * 在线状态观察者的登记。
     */
    public static final class OnlineStatusManager {

        private final List<OnlineStatusListener> listeners = new ArrayList<>();

        public void observeOnlineStatus(OnlineStatusListener listener, boolean register) {
            synchronized (listeners) {
                if (register) {
                    if (!listeners.contains(listener)) {
                        listeners.add(listener);
                    }
                } else {
                    listeners.remove(listener);
                }
            }
        }
    }

    private static IUserInfoProvider<NimUserInfo> userInfoProvider;
    private static FriendInfoService friendInfoProvider;
    private static TeamInfoService teamInfoProvider;
    private static RobotInfoService robotInfoProvider;
    private static ContactEventListener contactEventListener;
    private static OnlineStateContentProvider onlineStateContentProvider;
    private static MessageParamsProvider pushHelper;
    private static SessionEventListener sessionListener;
    private static MsgForwardFilter msgForwardFilter;
    private static MsgRevokeFilter msgRevokeFilter;
    private static MultiRetweetMsgCreator multiRetweetMsgCreator;
    private static SessionCustomization commonP2PSessionCustomization;
    private static RecentCustomization recentCustomization;
    private static final SessionConfig sessionConfig = new SessionConfig();
    private static final OnlineStatusManager onlineStatusManager = new OnlineStatusManager();

    /** 附件类型 -> 消息条目 ViewHolder */
    private static final Map<Class<? extends MsgAttachment>, Class<? extends BaseMessageViewHolder>> viewHolders = new HashMap<>();
    private static Class<? extends BaseMessageViewHolder> tipMsgViewHolder;

    private NimUIKitImpl() {
    }

    // ---------------- 资料提供者 ----------------

    public static void setUserInfoProvider(IUserInfoProvider<NimUserInfo> provider) {
        userInfoProvider = provider;
    }

    public static IUserInfoProvider<NimUserInfo> getUserInfoProvider() {
        return userInfoProvider;
    }

    public static void setFriendInfoProvider(FriendInfoService provider) {
        friendInfoProvider = provider;
    }

    public static FriendInfoService getFriendInfoProvider() {
        return friendInfoProvider;
    }

    public static void setTeamInfoProvider(TeamInfoService provider) {
        teamInfoProvider = provider;
    }

    public static TeamInfoService getTeamInfoProvider() {
        return teamInfoProvider;
    }

    public static void setRobotInfoProvider(RobotInfoService provider) {
        robotInfoProvider = provider;
    }

    public static RobotInfoService getRobotInfoProvider() {
        return robotInfoProvider;
    }

    public static void setContactEventListener(ContactEventListener listener) {
        contactEventListener = listener;
    }

    public static void setOnlineStateContentProvider(OnlineStateContentProvider provider) {
        onlineStateContentProvider = provider;
    }

    public static OnlineStateContentProvider getOnlineStateContentProvider() {
        return onlineStateContentProvider;
    }

    /** 设置了在线状态文案提供者时才显示在线状态 */
    public static boolean enableOnlineState() {
        return onlineStateContentProvider != null;
    }

    public static void setPushHelper(MessageParamsProvider provider) {
        pushHelper = provider;
    }

    public static MessageParamsProvider getPushHelper() {
        return pushHelper;
    }

    // ---------------- 缓存与观察 ----------------

    public static UserInfoManager getUserInfoManager() {
        return UserInfoManager.getInstance();
    }

    public static FriendManager getFriendManager() {
        return FriendManager.getInstance();
    }

    public static OnlineStatusManager getOnlineStatusManager() {
        return onlineStatusManager;
    }

    // ---------------- 会话定制 ----------------

    public static SessionConfig getSessionConfig() {
        return sessionConfig;
    }

    public static void setCommonP2PSessionCustomization(SessionCustomization customization) {
        commonP2PSessionCustomization = customization;
    }

    public static void setRecentCustomization(RecentCustomization customization) {
        recentCustomization = customization;
    }

    public static RecentCustomization getRecentCustomization() {
        if (recentCustomization == null) {
            recentCustomization = new DefaultRecentCustomization();
        }
        return recentCustomization;
    }

    public static void setSessionListener(SessionEventListener listener) {
        sessionListener = listener;
    }

    public static SessionEventListener getSessionListener() {
        return sessionListener;
    }

    public static void setMsgForwardFilter(MsgForwardFilter filter) {
        msgForwardFilter = filter;
    }

    public static void setMsgRevokeFilter(MsgRevokeFilter filter) {
        msgRevokeFilter = filter;
    }

    public static void registerMultiRetweetMsgCreator(MultiRetweetMsgCreator creator) {
        multiRetweetMsgCreator = creator;
    }

    // ---------------- 消息条目 ----------------

    public static void registerMsgItemViewHolder(Class<? extends MsgAttachment> attach, Class<? extends BaseMessageViewHolder> viewHolder) {
        viewHolders.put(attach, viewHolder);
    }

    public static void registerTipMsgViewHolder(Class<? extends BaseMessageViewHolder> viewHolder) {
        tipMsgViewHolder = viewHolder;
    }

    /**
     * 提醒消息用注册的提醒 ViewHolder；带附件的消息按附件类型（含父类）找注册的 ViewHolder，找不到返回 null。
     */
    public static Class<? extends BaseMessageViewHolder> getMsgItemViewHolder(IMMessage message) {
        if (message.getMsgType() == MsgTypeEnum.tip) {
            return tipMsgViewHolder;
        }
        MsgAttachment attachment = message.getAttachment();
        if (attachment == null) {
            return null;
        }
        Class<?> clazz = attachment.getClass();
        while (clazz != null && MsgAttachment.class.isAssignableFrom(clazz)) {
            Class<? extends BaseMessageViewHolder> holder = viewHolders.get(clazz);
            if (holder != null) {
                return holder;
            }
            clazz = clazz.getSuperclass();
        }
        return null;
    }

    // ---------------- 打开聊天 ----------------

    public static void startP2PSession(Context context, String account, NimChattingInfo chattingInfo, IMMessage anchor) {
        startChatting(context, account, SessionTypeEnum.P2P, commonP2PSessionCustomization, chattingInfo, anchor);
    }

    public static void startChatting(Context context, String account, SessionTypeEnum sessionType,
                                     SessionCustomization customization, NimChattingInfo chattingInfo, IMMessage anchor) {
        if (sessionType == SessionTypeEnum.P2P) {
            Activity_P2PMessage.start(context, account, customization, chattingInfo, anchor);
        }
    }
}
