// Stand-in for the NetEase IM/AV SDK (com.netease.nimlib.sdk): written from the app's calls; the work is done in-process by NimHub.
package com.netease.nimlib.sdk;

import android.net.Uri;
import android.text.TextUtils;

import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.MsgServiceObserve;
import com.netease.nimlib.sdk.msg.attachment.FileAttachment;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachmentParser;
import com.netease.nimlib.sdk.msg.constant.AttachStatusEnum;
import com.netease.nimlib.sdk.msg.constant.MsgDirectionEnum;
import com.netease.nimlib.sdk.msg.constant.MsgStatusEnum;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.BroadcastMessage;
import com.netease.nimlib.sdk.msg.model.CustomNotification;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.msg.model.IMMessageFilter;
import com.netease.nimlib.sdk.msg.model.IMMessageImpl;
import com.netease.nimlib.sdk.msg.model.LocalAntiSpamResult;
import com.netease.nimlib.sdk.msg.model.MessageReceipt;
import com.netease.nimlib.sdk.msg.model.QueryDirectionEnum;
import com.netease.nimlib.sdk.msg.model.RecentContact;
import com.netease.nimlib.sdk.msg.model.RevokeMsgNotification;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** Messages: sending, the local store per conversation, recent contacts and unread counts. */
final class HubMsg implements MsgService, MsgServiceObserve {
    private final NimHub.Observers<List<IMMessage>> receiveObservers = new NimHub.Observers<>();
    private final NimHub.Observers<IMMessage> statusObservers = new NimHub.Observers<>();
    private final NimHub.Observers<List<RecentContact>> recentObservers = new NimHub.Observers<>();
    private final NimHub.Observers<RecentContact> recentDeletedObservers = new NimHub.Observers<>();
    /**
     * Broadcast, custom notification, receipt and revoke observers are registered and cleared but
     * never posted to by this class. So unlike the SDK, these four kinds of event never arrive
     * here.
     */
    private final NimHub.Observers<BroadcastMessage> broadcastObservers = new NimHub.Observers<>();
    private final NimHub.Observers<CustomNotification> notificationObservers = new NimHub.Observers<>();
    private final NimHub.Observers<List<MessageReceipt>> receiptObservers = new NimHub.Observers<>();
    private final NimHub.Observers<RevokeMsgNotification> revokeObservers = new NimHub.Observers<>();

    private MsgAttachmentParser parser;
    private IMMessageFilter filter;
    private String chattingAccount;
    private SessionTypeEnum chattingType = SessionTypeEnum.None;

    void reset() {
        parser = null;
        filter = null;
        chattingAccount = null;
        chattingType = SessionTypeEnum.None;
        receiveObservers.clear();
        statusObservers.clear();
        recentObservers.clear();
        recentDeletedObservers.clear();
        broadcastObservers.clear();
        notificationObservers.clear();
        receiptObservers.clear();
        revokeObservers.clear();
    }

    private List<IMMessage> conversation(String sessionId, SessionTypeEnum type, boolean create) {
        NimHub.Store store = NimHub.store();
        String key = NimHub.key(sessionId, type);
        List<IMMessage> list = store.messages.get(key);
        if (list == null && create) {
            list = new ArrayList<>();
            store.messages.put(key, list);
        }
        return list;
    }

    /** Stores (or replaces, same uuid) a message and makes it the last one of its recent contact. */
    private HubRecent store(IMMessage m, boolean countUnread) {
        List<IMMessage> list = conversation(m.getSessionId(), m.getSessionType(), true);
        int at = indexOf(list, m);
        if (at >= 0) list.set(at, m);
        else list.add(m);
        NimHub.Store store = NimHub.store();
        String key = NimHub.key(m.getSessionId(), m.getSessionType());
        HubRecent recent = store.recents.get(key);
        if (recent == null) {
            recent = new HubRecent(m.getSessionId(), m.getSessionType());
            store.recents.put(key, recent);
        }
        if (recent.last == null || recent.last.getTime() <= m.getTime() || recent.last.isTheSame(m)) {
            recent.last = m;
        }
        if (countUnread && !isChatting(m.getSessionId(), m.getSessionType())
                && (m.getConfig() == null || m.getConfig().enableUnreadCount)) {
            recent.unread++;
        }
        return recent;
    }

    private static int indexOf(List<IMMessage> list, IMMessage m) {
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).isTheSame(m)) return i;
        }
        return -1;
    }

    private boolean isChatting(String sessionId, SessionTypeEnum type) {
        return MSG_CHATTING_ACCOUNT_ALL.equals(chattingAccount)
                || (sessionId.equals(chattingAccount) && type == chattingType);
    }

    private void recentChanged(HubRecent recent) {
        recentObservers.post(Collections.singletonList(recent));
    }

    // ------------------------------------------------------------------------------------------------ sending

    @Override
    public InvocationFuture<Void> sendMessage(IMMessage message, boolean resend) {
        message.setDirect(MsgDirectionEnum.Out);
        if (!NimHub.online()) {
            return failed(message, ResponseCode.RES_EUNAUTHORIZED);
        }
        MsgAttachment attachment = message.getAttachment();
        if (attachment instanceof FileAttachment) {
            // the file is "uploaded": its url is the local file
            FileAttachment file = (FileAttachment) attachment;
            if (file.getUrl() == null && file.getPath() != null) file.setUrl(Uri.fromFile(new File(file.getPath())).toString());
            message.setAttachStatus(AttachStatusEnum.transferred);
        }
        message.setStatus(MsgStatusEnum.success);
        HubRecent recent = store(message, false);
        NimHub.log("message to " + message.getSessionId() + ": " + message.getMsgType() + " "
                + (message.getContent() == null ? "" : message.getContent())
                + (attachment == null ? "" : " " + attachment.toJson(true)));
        statusObservers.post(message);
        recentChanged(recent);
        return NimFuture.success(null);
    }

    private InvocationFuture<Void> failed(IMMessage message, int code) {
        message.setStatus(MsgStatusEnum.fail);
        HubRecent recent = store(message, false);
        statusObservers.post(message);
        recentChanged(recent);
        return NimFuture.failure(code);
    }

    @Override
    public InvocationFuture<Void> saveMessageToLocal(IMMessage message, boolean notify) {
        HubRecent recent = store(message, message.getDirect() == MsgDirectionEnum.In);
        if (notify) receiveObservers.post(Collections.singletonList(message));
        recentChanged(recent);
        return NimFuture.success(null);
    }

    @Override
    public InvocationFuture<Void> saveMessageToLocalEx(IMMessage message, boolean notify, long time) {
        if (message instanceof IMMessageImpl) ((IMMessageImpl) message).setTime(time);
        return saveMessageToLocal(message, notify);
    }

    @Override
    public void updateIMMessageStatus(IMMessage message) {
        List<IMMessage> list = conversation(message.getSessionId(), message.getSessionType(), false);
        if (list == null) return;
        int at = indexOf(list, message);
        if (at >= 0) list.set(at, message);
        HubRecent recent = NimHub.store().recents.get(NimHub.key(message.getSessionId(), message.getSessionType()));
        if (recent != null && recent.last != null && recent.last.isTheSame(message)) recent.last = message;
    }

    @Override
    public InvocationFuture<Void> sendCustomNotification(CustomNotification notification) {
        if (!NimHub.online()) return NimFuture.failure(ResponseCode.RES_EUNAUTHORIZED);
        // The notification is only logged. The SDK delivers it to the receiver's custom
        // notification observers, which nothing here calls.
        NimHub.log("notification to " + notification.getSessionId() + ": " + notification.getContent());
        return NimFuture.success(null);
    }

    @Override
    public void sendMessageReceipt(String sessionId, IMMessage message) {
        // The receipt is only logged and no MessageReceipt is produced. In the SDK, the sender's
        // receipt observers would hear of it.
        if (NimHub.online()) NimHub.log("receipt to " + sessionId);
    }

    // ------------------------------------------------------------------------------------------------ receiving

    /** A message from the other side: filtered, stored, counted unread unless its conversation is open. */
    IMMessage receive(IMMessageImpl m) {
        if (!NimHub.online()) return null;
        if (filter != null && filter.shouldIgnore(m)) return null;
        HubRecent recent = store(m, true);
        receiveObservers.post(Collections.singletonList(m));
        recentChanged(recent);
        return m;
    }

    @Override
    public void registerCustomAttachmentParser(MsgAttachmentParser parser) {
        this.parser = parser;
    }

    /** The attachment of a custom message from the other side, read from its JSON by the app's parser. */
    MsgAttachment parse(String json) {
        return parser == null ? null : parser.parse(json);
    }

    @Override
    public void registerIMMessageFilter(IMMessageFilter filter) {
        this.filter = filter;
    }

    /** No local word list is configured, so content passes unchanged (operator 0). */
    @Override
    public LocalAntiSpamResult checkLocalAntiSpam(String content, String replacement) {
        return new LocalAntiSpamResult(0, content);
    }

    // ------------------------------------------------------------------------------------------------ store queries

    /** With the recent contacts cleared too, the deletion observers hear of it with null (all of them), as in the SDK. */
    @Override
    public void clearMsgDatabase(boolean clearRecent) {
        NimHub.Store store = NimHub.store();
        store.messages.clear();
        if (clearRecent) {
            store.recents.clear();
            recentDeletedObservers.post(null);
        }
    }

    @Override
    public void setChattingAccount(String account, SessionTypeEnum sessionType) {
        chattingAccount = account;
        chattingType = sessionType;
        if (account != null && !MSG_CHATTING_ACCOUNT_ALL.equals(account)) {
            clearUnreadCount(account, sessionType);
        }
    }

    @Override
    public InvocationFuture<List<RecentContact>> queryRecentContacts() {
        List<RecentContact> list = new ArrayList<>(NimHub.store().recents.values());
        Collections.sort(list, (a, b) -> Long.compare(b.getTime(), a.getTime()));
        return NimFuture.success(list);
    }

    @Override
    public void deleteRecentContact(RecentContact recent) {
        if (recent != null) deleteRecentContact2(recent.getContactId(), recent.getSessionType());
    }

    @Override
    public void deleteRecentContact2(String account, SessionTypeEnum sessionType) {
        HubRecent removed = NimHub.store().recents.remove(NimHub.key(account, sessionType));
        if (removed != null) recentDeletedObservers.post(removed);
    }

    @Override
    public void clearUnreadCount(String account, SessionTypeEnum sessionType) {
        HubRecent recent = NimHub.store().recents.get(NimHub.key(account, sessionType));
        if (recent != null && recent.unread > 0) {
            recent.unread = 0;
            recentChanged(recent);
        }
    }

    @Override
    public int getTotalUnreadCount() {
        int total = 0;
        for (HubRecent r : NimHub.store().recents.values()) total += r.unread;
        return total;
    }

    /** Up to limit messages older (QUERY_OLD) or newer than the anchor, nearest first, or in time order when asc. */
    @Override
    public InvocationFuture<List<IMMessage>> queryMessageListEx(IMMessage anchor, QueryDirectionEnum direction, int limit, boolean asc) {
        List<IMMessage> list = conversation(anchor.getSessionId(), anchor.getSessionType(), false);
        List<IMMessage> picked = new ArrayList<>();
        if (list != null) {
            List<IMMessage> sorted = new ArrayList<>(list);
            Collections.sort(sorted, (a, b) -> Long.compare(a.getTime(), b.getTime()));
            boolean old = direction == QueryDirectionEnum.QUERY_OLD;
            if (old) Collections.reverse(sorted);
            // an empty anchor at time 0 asks for the newest messages
            long time = old && anchor.getTime() == 0 ? Long.MAX_VALUE : anchor.getTime();
            for (IMMessage m : sorted) {
                if (picked.size() >= limit) break;
                if (m.isTheSame(anchor)) continue;
                boolean side = old ? m.getTime() <= time : m.getTime() >= time;
                if (side) picked.add(m);
            }
            // picked runs away from the anchor; asc puts it in time order
            if (old == asc) Collections.reverse(picked);
        }
        return NimFuture.success(picked);
    }

    @Override
    public InvocationFuture<List<IMMessage>> queryMessageListByType(MsgTypeEnum type, Long anchorTime, int limit) {
        List<IMMessage> picked = new ArrayList<>();
        for (List<IMMessage> list : NimHub.store().messages.values()) {
            for (IMMessage m : list) {
                if (m.getMsgType() == type && (anchorTime == null || m.getTime() < anchorTime)) picked.add(m);
            }
        }
        Collections.sort(picked, (a, b) -> Long.compare(b.getTime(), a.getTime()));
        return NimFuture.success(new ArrayList<>(picked.subList(0, Math.min(limit, picked.size()))));
    }

    /** The history before the anchor, newest first (the local store is the whole history here). */
    @Override
    public InvocationFuture<List<IMMessage>> pullMessageHistory(IMMessage anchor, int limit, boolean persist) {
        return queryMessageListEx(anchor, QueryDirectionEnum.QUERY_OLD, limit, false);
    }

    @Override
    public void deleteChattingHistory(IMMessage message) {
        List<IMMessage> list = conversation(message.getSessionId(), message.getSessionType(), false);
        if (list == null) return;
        int at = indexOf(list, message);
        if (at < 0) return;
        list.remove(at);
        HubRecent recent = NimHub.store().recents.get(NimHub.key(message.getSessionId(), message.getSessionType()));
        if (recent != null && recent.last != null && recent.last.isTheSame(message)) {
            recent.last = list.isEmpty() ? null : list.get(list.size() - 1);
            recentChanged(recent);
        }
    }

    // ------------------------------------------------------------------------------------------------ observers

    @Override
    public void observeReceiveMessage(Observer<List<IMMessage>> observer, boolean register) {
        receiveObservers.set(observer, register);
    }

    @Override
    public void observeMsgStatus(Observer<IMMessage> observer, boolean register) {
        statusObservers.set(observer, register);
    }

    @Override
    public void observeRecentContact(Observer<List<RecentContact>> observer, boolean register) {
        recentObservers.set(observer, register);
    }

    @Override
    public void observeRecentContactDeleted(Observer<RecentContact> observer, boolean register) {
        recentDeletedObservers.set(observer, register);
    }

    @Override
    public void observeBroadcastMessage(Observer<BroadcastMessage> observer, boolean register) {
        broadcastObservers.set(observer, register);
    }

    @Override
    public void observeCustomNotification(Observer<CustomNotification> observer, boolean register) {
        notificationObservers.set(observer, register);
    }

    @Override
    public void observeMessageReceipt(Observer<List<MessageReceipt>> observer, boolean register) {
        receiptObservers.set(observer, register);
    }

    @Override
    public void observeRevokeMessage(Observer<RevokeMsgNotification> observer, boolean register) {
        revokeObservers.set(observer, register);
    }

    /** Stores a call record (written by the call engine) as a message of the conversation. */
    void record(IMMessageImpl m) {
        if (!NimHub.online() || TextUtils.isEmpty(m.getSessionId())) return;
        HubRecent recent = store(m, m.getDirect() == MsgDirectionEnum.In);
        receiveObservers.post(Collections.singletonList(m));
        recentChanged(recent);
    }
}
