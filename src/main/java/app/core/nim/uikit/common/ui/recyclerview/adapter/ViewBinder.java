/*
 * Turns the shared message list into rows: getItemViewType picks a view holder class for each
 * message, registers it on first sight and records where each view type was last seen;
 * onCreateViewHolder builds that class by reflection and creates its view from the recorded
 * message; onBindViewHolder binds each row with a flag for the time label. The list belongs to the
 * caller, which must call the notify methods after changing it.
 */
package app.core.nim.uikit.common.ui.recyclerview.adapter;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.core.nim.kit.business.session.module.ChatContext;
import app.core.nim.uikit.business.session.viewholder.BaseMessageViewHolder;
import app.core.nim.uikit.business.session.viewholder.TextMessageViewHolder;
import app.core.nim.uikit.business.session.viewholder.ThumbMessageViewHolderBase;

import com.seltaza.nim.uikit.impl.NimUIKitImpl;
import com.netease.nimlib.sdk.msg.constant.MsgDirectionEnum;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 聊天消息列表的适配器：每条消息按类型（提醒/附件类型/文本/图片）选出注册的消息 ViewHolder，收发方向不同的分开复用。
 */
public class ViewBinder extends RecyclerView.Adapter<ViewBinder.ItemHolder> {

    /** 相邻两条消息间隔超过这个时间（毫秒）才显示时间 */
    private static final long SHOW_TIME_INTERVAL = 5 * 60 * 1000;

    private final List<IMMessage> items;

    private ChatContext container;

    /** viewType -> ViewHolder 类，viewType = 下标 * 2 + (收到的消息 ? 1 : 0) */
    private final List<Class<? extends BaseMessageViewHolder>> holderClasses = new ArrayList<>();

    /** 最近一次取到某 viewType 的位置，创建 ViewHolder 时用来确定方向和布局 */
    private final Map<Integer, Integer> typePositions = new HashMap<>();

    public ViewBinder(ChatContext container, List<IMMessage> items) {
        this.container = container;
        this.items = items;
    }

    public ChatContext getContainer() {
        return container;
    }

    public void setContainer(ChatContext container) {
        this.container = container;
    }

    public List<IMMessage> getData() {
        return items;
    }

    public IMMessage getItem(int position) {
        return items.get(position);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        IMMessage message = items.get(position);
        Class<? extends BaseMessageViewHolder> clazz = getViewHolderClass(message);
        // Classes get indices in order of first sight and are never removed, so a view type stays
        // stable: if text comes first it gets 0 and image then gets 1.
        int index = holderClasses.indexOf(clazz);
        if (index < 0) {
            holderClasses.add(clazz);
            index = holderClasses.size() - 1;
        }
        // With the image class at index 1, a received image gives 1 * 2 + 1 = 3 and a sent one 2,
        // so sent and received rows never share views.
        int viewType = index * 2 + (message.getDirect() == MsgDirectionEnum.In ? 1 : 0);
        // RecyclerView asks for the view type of a position before creating a holder for it, so
        // this position is the one onCreateViewHolder looks up as its sample.
        typePositions.put(viewType, position);
        return viewType;
    }

    private Class<? extends BaseMessageViewHolder> getViewHolderClass(IMMessage message) {
        // Classes registered with the UI kit come first; otherwise images get the thumbnail holder
        // and every other type the text holder.
        Class<? extends BaseMessageViewHolder> clazz = NimUIKitImpl.getMsgItemViewHolder(message);
        if (clazz != null) {
            return clazz;
        }
        if (message.getMsgType() == MsgTypeEnum.image) {
            return ThumbMessageViewHolderBase.class;
        }
        return TextMessageViewHolder.class;
    }

    @NonNull
    @Override
    public ItemHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        Class<? extends BaseMessageViewHolder> clazz = holderClasses.get(viewType / 2);
        BaseMessageViewHolder holder;
        try {
            // Needs a public constructor taking exactly a ViewBinder; anything else ends in
            // IllegalStateException.
            holder = clazz.getConstructor(ViewBinder.class).newInstance(this);
        } catch (Exception e) {
            throw new IllegalStateException("cannot create message view holder " + clazz.getName(), e);
        }
        Integer position = typePositions.get(viewType);
        // A recorded position can be out of range after the list shrinks, and then the sample is
        // null.
        IMMessage sample = position != null && position < items.size() ? items.get(position) : null;
        View view = holder.createView(parent, sample);
        return new ItemHolder(view, holder);
    }

    @Override
    public void onBindViewHolder(@NonNull ItemHolder itemHolder, int position) {
        itemHolder.holder.bind(items.get(position), needShowTime(position));
    }

    private boolean needShowTime(int position) {
        // The first row always shows its time; later rows show it only when more than 300000 ms
        // after the previous one, so a 5-minute gap shows nothing and 5 minutes plus 1 ms shows
        // the time.
        if (position == 0) {
            return true;
        }
        return items.get(position).getTime() - items.get(position - 1).getTime() > SHOW_TIME_INTERVAL;
    }

    /**
     * RecyclerView 的条目，内含一个消息 ViewHolder。
     */
    public static class ItemHolder extends RecyclerView.ViewHolder {

        final BaseMessageViewHolder holder;

        ItemHolder(View itemView, BaseMessageViewHolder holder) {
            super(itemView);
            this.holder = holder;
        }
    }
}
