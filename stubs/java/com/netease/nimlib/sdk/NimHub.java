// Stand-in for the NetEase IM/AV SDK (com.netease.nimlib.sdk): the in-process IM hub that answers every service
// of the stand-in, and the test/driver entry through which "the other side" acts (tests and the start command).
package com.netease.nimlib.sdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.netease.nimlib.sdk.auth.AuthService;
import com.netease.nimlib.sdk.auth.AuthServiceObserver;
import com.netease.nimlib.sdk.auth.LoginInfo;
import com.netease.nimlib.sdk.avchat.AVChatManager;
import com.netease.nimlib.sdk.avchat.constant.AVChatType;
import com.netease.nimlib.sdk.avsignalling.SignallingService;
import com.netease.nimlib.sdk.avsignalling.SignallingServiceObserver;
import com.netease.nimlib.sdk.friend.FriendService;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.MsgServiceObserve;
import com.netease.nimlib.sdk.msg.constant.MsgDirectionEnum;
import com.netease.nimlib.sdk.msg.constant.MsgStatusEnum;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.msg.model.IMMessageImpl;
import com.netease.nimlib.sdk.robot.RobotService;
import com.netease.nimlib.sdk.team.TeamService;
import com.netease.nimlib.sdk.uinfo.UserService;
import com.netease.nimlib.sdk.uinfo.UserServiceObserve;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The IM hub. The SDK classes (NIMClient, AVChatManager, MessageBuilder) reach their services through it; the
 * public static methods below are the driver entry: the app's server registers its users' IM accounts and cards,
 * and each other method is an action of the other account (send a text or a custom message, call, invite, accept,
 * hang up), so tests and the start command can play the other side. What the app sends to the other side is written
 * to {@link #peerLog()}.
 *
 * State lives in memory per logged-in account (messages by conversation, recent contacts); all observers are called
 * on the main looper.
 */
public final class NimHub {

    private NimHub() {
    }

    // ------------------------------------------------------------------------------------------------ state

    static NimStrings strings;
    static SDKOptions options;
    static Context context;

    static String account;
    static StatusCode status = StatusCode.UNLOGIN;

    /** Message store and recent contacts of one account. */
    static final class Store {
        final Map<String, List<IMMessage>> messages = new HashMap<>();
        final Map<String, HubRecent> recents = new HashMap<>();
    }

    private static final Map<String, Store> stores = new HashMap<>();
    private static final List<String> peerLog = new CopyOnWriteArrayList<>();

    static final HubAuth auth = new HubAuth();
    static final HubMsg msg = new HubMsg();
    static final HubUsers users = new HubUsers();
    static final HubSignalling signalling = new HubSignalling();
    static final HubAvChat avChat = new HubAvChat();

    static Handler main() {
        return new Handler(Looper.getMainLooper());
    }

    /** Observers of one event kind; each event is handed to those registered when it is delivered. */
    static final class Observers<T> {
        private final List<Observer<T>> list = new CopyOnWriteArrayList<>();

        void set(Observer<T> observer, boolean register) {
            if (observer == null) return;
            if (register) {
                if (!list.contains(observer)) list.add(observer);
            } else {
                list.remove(observer);
            }
        }

        void post(final T event) {
            main().post(() -> {
                for (Observer<T> o : list) o.onEvent(event);
            });
        }

        void clear() {
            list.clear();
        }
    }

    static void init(Context ctx, LoginInfo info, SDKOptions sdkOptions) {
        context = ctx == null ? null : ctx.getApplicationContext();
        options = sdkOptions;
        if (info != null && !TextUtils.isEmpty(info.getAccount()) && !TextUtils.isEmpty(info.getToken())) {
            auth.autoLogin(info);
        }
    }

    @SuppressWarnings("unchecked")
    static <T> T service(Class<T> clazz) {
        Object s;
        if (clazz == AuthService.class || clazz == AuthServiceObserver.class) s = auth;
        else if (clazz == MsgService.class || clazz == MsgServiceObserve.class) s = msg;
        else if (clazz == UserService.class || clazz == UserServiceObserve.class || clazz == FriendService.class
                || clazz == TeamService.class || clazz == RobotService.class) s = users;
        else if (clazz == SignallingService.class || clazz == SignallingServiceObserver.class) s = signalling;
        else if (clazz == AVChatManager.class) s = avChat;
        else throw new IllegalArgumentException("no such service in the IM stand-in: " + clazz.getName());
        return (T) s;
    }

    static StatusCode status() {
        return status;
    }

    static boolean online() {
        return status == StatusCode.LOGINED;
    }

    /** The store of the logged-in account (an empty one while logged out). */
    static Store store() {
        String key = account == null ? "" : account;
        Store s = stores.get(key);
        if (s == null) {
            s = new Store();
            stores.put(key, s);
        }
        return s;
    }

    static String key(String sessionId, SessionTypeEnum type) {
        return type.getValue() + "/" + sessionId;
    }

    static void log(String line) {
        peerLog.add(line);
    }

    // ------------------------------------------------------------------------------------------------ driver entry

    /** The account logged in here, or null. */
    public static String currentAccount() {
        return account;
    }

    /** Forgets every account's messages, users, calls, channels and observers, and logs out (for tests). */
    public static void reset() {
        stores.clear();
        peerLog.clear();
        account = null;
        status = StatusCode.UNLOGIN;
        auth.reset();
        msg.reset();
        users.reset();
        signalling.reset();
        avChat.reset();
    }

    /** What the app sent to the other side, one line each ("message to b: text hello", "call to b: VIDEO" ...). */
    public static List<String> peerLog() {
        return Collections.unmodifiableList(new ArrayList<>(peerLog));
    }

    /** The stored messages of the P2P conversation with account, oldest first. */
    public static List<IMMessage> messages(String account) {
        List<IMMessage> list = store().messages.get(key(account, SessionTypeEnum.P2P));
        return list == null ? new ArrayList<>() : new ArrayList<>(list);
    }

    /** The IM account of a user with its login token, as the app's server registers it on the IM server. */
    public static void setAccount(String account, String token) {
        auth.setToken(account, token);
    }

    /** Sets the card of an account (name, avatar and the JSON extension the app reads). */
    public static void setUserInfo(String account, String name, String avatar, String extensionJson) {
        users.put(account, name, avatar, null, extensionJson);
    }

    /** from sends a text message. */
    public static IMMessage sendText(String from, String text) {
        IMMessageImpl m = incoming(from, MsgTypeEnum.text);
        m.setContent(text);
        return msg.receive(m);
    }

    /**
     * from sends a custom message: its text and its attachment as the JSON that the sender's client packs
     * (read here by the parser the app registered).
     */
    public static IMMessage sendCustom(String from, String text, String attachmentJson) {
        IMMessageImpl m = incoming(from, MsgTypeEnum.custom);
        m.setContent(text);
        m.setAttachment(msg.parse(attachmentJson));
        return msg.receive(m);
    }

    /** from calls the logged-in account (AVChatManager incoming call); returns the chat id, or 0 when busy. */
    public static long call(String from, AVChatType type) {
        return avChat.peerCall(from, type);
    }

    /** from invites the logged-in account to a video call through the signalling service; returns the channel id. */
    public static String invite(String from) {
        return signalling.peerInvite(from);
    }

    /**
     * The other side accepts: the app's outgoing call, or else its pending signalling invitation, answering with
     * the room it made ({"meetingName": ..., "roomId": ...}).
     */
    public static boolean accept(String customInfo) {
        return avChat.peerAccept() || signalling.peerAccept(customInfo);
    }

    /**
     * The other side hangs up: the current call (cancels it while it still rings here), or else the signalling
     * channel (withdraws its invitation, or closes the channel).
     */
    public static boolean hangUp(String customInfo) {
        return avChat.peerHangUp() || signalling.peerHangUp(customInfo);
    }

    private static IMMessageImpl incoming(String from, MsgTypeEnum type) {
        IMMessageImpl m = new IMMessageImpl(from, SessionTypeEnum.P2P, type, from, System.currentTimeMillis());
        m.setDirect(MsgDirectionEnum.In);
        m.setStatus(MsgStatusEnum.success);
        return m;
    }
}
