/*
 * Builds the message list under the page's root view and keeps items, the list it shares with the
 * ViewBinder adapter, in time order. On construction and on updateContext it queries up to
 * LOAD_MESSAGE_COUNT messages older than the anchor, merges in the anchor, sorts and scrolls to
 * the end. New messages arrive through addLocalMessage and addMessages, which accept only messages
 * of the current session, and a status observer replaces changed messages in place until destroy
 * unregisters it. After loads and after incoming batches in one-to-one chats, a read receipt goes
 * out for the newest received message.
 */
package app.core.nim.kit.business.session.module.list;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.core.nim.kit.business.session.module.ChatContext;
import app.core.nim.uikit.common.ui.recyclerview.adapter.ViewBinder;

import com.seltaza.nim.uikit.impl.NimUIKitImpl;
import com.seltaza.partyboy.R;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.MsgServiceObserve;
import com.netease.nimlib.sdk.msg.constant.MsgDirectionEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.msg.model.QueryDirectionEnum;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 聊天消息列表：载入本地历史，显示发出和收到的新消息，发送状态变化时刷新条目。
 */
public class MessageListPanel {

    private static final int LOAD_MESSAGE_COUNT = 20;

    private ChatContext container;
    private final View rootView;
    private final RecyclerView messageListView;
    private final List<IMMessage> items = new ArrayList<>();
    private final ViewBinder adapter;
    /**
     * Message to load around; it can be replaced by updateContext.
     */
    private IMMessage anchor;

    /** 只看记录，不监听新消息 */
    private final boolean recordOnly;

    /**
     * @param recordOnly 只浏览记录
     * @param remote     从服务器取历史（本地存储即全部历史，两者相同）
     */
    public MessageListPanel(ChatContext container, View rootView, IMMessage anchor, boolean recordOnly, boolean remote) {
        this.container = container;
        this.rootView = rootView;
        this.anchor = anchor;
        this.recordOnly = recordOnly;
        // 列表面板加在聊天页根布局中，占据剩余高度
        View panel = LayoutInflater.from(container.activity).inflate(R.layout.nim_message_list_panel, (ViewGroup) rootView, false);
        ((ViewGroup) rootView).addView(panel, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));
        messageListView = panel.findViewById(R.id.messageListView);
        messageListView.setLayoutManager(new LinearLayoutManager(container.activity));
        // items is handed to the adapter by reference, so every change to it here is followed by a
        // notify call.
        adapter = new ViewBinder(container, items);
        messageListView.setAdapter(adapter);
        registerObservers(true);
        loadMessages();
    }

    private void loadMessages() {
        // With no anchor, the query starts from an empty message built for this session with time
        // 0.
        IMMessage from = anchor != null ? anchor
                : MessageBuilder.createEmptyMessage(container.account, container.sessionType, 0);
        NIMClient.getService(MsgService.class)
                .queryMessageListEx(from, QueryDirectionEnum.QUERY_OLD, LOAD_MESSAGE_COUNT, true)
                .setCallback(new RequestCallback<List<IMMessage>>() {
                    @Override
                    public void onSuccess(List<IMMessage> messages) {
                        // A load replaces everything in items, including messages added while the
                        // query was running unless the query also returns them.
                        items.clear();
                        if (messages != null) {
                            items.addAll(messages);
                        }
                        // The anchor stays visible even when the query does not return it: with 20
                        // older messages returned, the anchor is appended and the sort leaves it
                        // last.
                        if (anchor != null && !contains(anchor)) {
                            items.add(anchor);
                        }
                        sortByTime();
                        adapter.notifyDataSetChanged();
                        scrollToLatest();
                        sendReceipt();
                    }

                    @Override
                    public void onFailed(int code) {
                    }

                    @Override
                    public void onException(Throwable exception) {
                    }
                });
    }

    public void updateContext(ChatContext container, IMMessage anchor) {
        this.container = container;
        this.anchor = anchor;
        // The adapter must hold the new context before the reload rebinds rows, since view holders
        // read it on avatar clicks.
        adapter.setContainer(container);
        loadMessages();
    }

    public void setBackground(String uri, int color) {
        if (!TextUtils.isEmpty(uri)) {
            Uri parsed = Uri.parse(uri);
            // The URI is read as a file path; if no drawable can be created from it, the color
            // fallback applies.
            Drawable drawable = Drawable.createFromPath(parsed.getPath());
            if (drawable != null) {
                rootView.setBackground(drawable);
                return;
            }
        }
        // Color 0 means no color, so a failed image with color 0 leaves the current background
        // unchanged.
        if (color != 0) {
            rootView.setBackgroundColor(color);
        }
    }

    public boolean isAtBottom() {
        // True when the list cannot scroll further down, which includes a list too short to scroll
        // at all.
        return !messageListView.canScrollVertically(1);
    }

    public void onInputFocus() {
        scrollToLatest();
    }

    public void scrollToLatest() {
        if (!items.isEmpty()) {
            messageListView.scrollToPosition(items.size() - 1);
        }
    }

    /**
     * 发出的消息（含本地提醒）加到列表末尾。
     */
    public void addLocalMessage(IMMessage message) {
        if (!isMyMessage(message)) {
            return;
        }
        // A message already present (matched by isTheSame) is replaced in place, such as a resent
        // one; otherwise it goes to the end without sorting.
        int index = indexOf(message);
        if (index >= 0) {
            items.set(index, message);
            adapter.notifyItemChanged(index);
        } else {
            items.add(message);
            adapter.notifyItemInserted(items.size() - 1);
        }
        scrollToLatest();
    }

    /**
     * 收到的新消息，只取本会话的。
     */
    public void addMessages(List<IMMessage> messages) {
        // Record-only panels ignore incoming batches; other sessions' messages and duplicates are
        // skipped, and sorting, redrawing and the receipt happen only if at least one was added.
        if (recordOnly) {
            return;
        }
        boolean added = false;
        for (IMMessage message : messages) {
            if (isMyMessage(message) && !contains(message)) {
                items.add(message);
                added = true;
            }
        }
        if (added) {
            sortByTime();
            adapter.notifyDataSetChanged();
            sendReceipt();
        }
    }

    public void refreshMessages() {
        adapter.notifyDataSetChanged();
    }

    public void refreshReceipts() {
        adapter.notifyDataSetChanged();
    }

    /**
     * 返回键：列表本身不消费，只停止滚动。
     */
    public boolean hasDraft() {
        // Stopping a fling is the only effect, and the false result lets the caller go on with its
        // own back handling.
        messageListView.stopScroll();
        return false;
    }

    public void handleActivityResult(int requestCode, int resultCode, Intent data) {
        // Any OK result redraws every row, whatever the request code.
        if (resultCode == Activity.RESULT_OK) {
            refreshMessages();
        }
    }

    public void resume() {
        adapter.notifyDataSetChanged();
    }

    public void pause() {
        messageListView.stopScroll();
    }

    public void destroy() {
        registerObservers(false);
    }

    private void registerObservers(boolean register) {
        NIMClient.getService(MsgServiceObserve.class).observeMsgStatus(statusObserver, register);
    }

    private final Observer<IMMessage> statusObserver = new Observer<IMMessage>() {
        @Override
        public void onEvent(IMMessage message) {
            // Status events for messages not in the list, from other sessions or not yet loaded,
            // are ignored.
            int index = indexOf(message);
            if (index >= 0) {
                items.set(index, message);
                adapter.notifyItemChanged(index);
            }
        }
    };

    /**
     * 对方最后一条消息发已读回执。
     */
    private void sendReceipt() {
        // Receipts need a one-to-one session and receipts switched on in the UI kit's session
        // config.
        if (container.sessionType != com.netease.nimlib.sdk.msg.constant.SessionTypeEnum.P2P
                || !NimUIKitImpl.getSessionConfig().receiptEnabled) {
            return;
        }
        // Walking from the end finds the newest received message: for [in A, out B, in C, out D]
        // only C gets a receipt, and a list with no received message sends none.
        for (int i = items.size() - 1; i >= 0; i--) {
            IMMessage message = items.get(i);
            if (message.getDirect() == MsgDirectionEnum.In) {
                NIMClient.getService(MsgService.class).sendMessageReceipt(container.account, message);
                return;
            }
        }
    }

    private boolean isMyMessage(IMMessage message) {
        // Both session type and id must match; a message with a null session id never matches.
        return message.getSessionType() == container.sessionType
                && message.getSessionId() != null
                && message.getSessionId().equals(container.account);
    }

    private boolean contains(IMMessage message) {
        return indexOf(message) >= 0;
    }

    private int indexOf(IMMessage message) {
        for (int i = 0; i < items.size(); i++) {
            // Matching uses the SDK's isTheSame rather than equals.
            if (items.get(i).isTheSame(message)) {
                return i;
            }
        }
        return -1;
    }

    private void sortByTime() {
        // Long.compare avoids overflow from subtracting times, and Collections.sort is stable, so
        // messages with equal times keep their current order.
        Collections.sort(items, (a, b) -> Long.compare(a.getTime(), b.getTime()));
    }
}
