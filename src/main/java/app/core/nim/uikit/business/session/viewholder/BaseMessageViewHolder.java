/*
 * Template for one chat row: createView inflates the shared frame, inflates the subclass layout
 * into the content area and lets the subclass find its views; bind then sets the time label,
 * alignment, bubble, avatar and send status before passing the message to bindContentView.
 * Subclasses need a public constructor taking a ViewBinder, because the adapter creates them by
 * reflection. The same object is rebound to many messages as rows recycle, so each setter here
 * sets both the shown and the hidden state.
 */
package app.core.nim.uikit.business.session.viewholder;

import android.content.Context;
import android.text.format.DateFormat;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import app.core.nim.uikit.common.ui.recyclerview.adapter.ViewBinder;

import com.seltaza.nim.uikit.api.model.session.SessionEventListener;
import com.seltaza.nim.uikit.impl.NimUIKitImpl;
import com.seltaza.partyboy.R;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.constant.MsgDirectionEnum;
import com.netease.nimlib.sdk.msg.constant.MsgStatusEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.uinfo.model.UserInfo;

/**
 * 消息条目基类：公共部分（头像、时间、发送状态、气泡）在这里，内容区由子类给出布局并绑定。
 */
public abstract class BaseMessageViewHolder {

    /**
     * Used to reach the current ChatContext at click time and to redraw rows after a resend.
     */
    private final ViewBinder adapter;

    protected Context context;

    /** 整个条目 */
    protected View view;

    /** 内容区 */
    protected FrameLayout contentContainer;

    /** 当前绑定的消息 */
    protected IMMessage imMessage;

    private TextView timeText;
    private ImageView avatarLeft;
    private ImageView avatarRight;
    private ProgressBar progressBar;
    private ImageView alertButton;
    private LinearLayout bodyLayout;

    public BaseMessageViewHolder(ViewBinder adapter) {
        this.adapter = adapter;
    }

    public ViewBinder getAdapter() {
        return adapter;
    }

    /** 内容区布局 */
    protected abstract int getContentResId();

    /** 查找内容区的控件 */
    protected abstract void inflateContentView();

    /** 把 imMessage 绑定到内容区 */
    protected abstract void bindContentView();

    /** 居中显示（提醒类），不显示头像和气泡 */
    protected boolean isMiddleItem() {
        // Subclasses returning true get centered rows with no bubble, avatars, spinner or retry
        // icon.
        return false;
    }

    /** 收到的消息的气泡背景，0 表示不设 */
    protected int leftBackground() {
        return R.drawable.nim_message_item_left_bg;
    }

    /** 发出的消息的气泡背景，0 表示不设 */
    protected int rightBackground() {
        return R.drawable.nim_message_item_right_bg;
    }

    /** 点击内容区 */
    protected void onItemClick() {
    }

    protected View findViewById(int id) {
        return view.findViewById(id);
    }

    protected boolean isReceivedMessage() {
        // False while no message is set, so such a row lays out as a sent one.
        return imMessage != null && imMessage.getDirect() == MsgDirectionEnum.In;
    }

    /**
     * 创建条目视图；sample 是一条同类型、同方向的消息，内容区布局可能按方向不同。
     */
    public View createView(ViewGroup parent, IMMessage sample) {
        context = parent.getContext();
        // sample can be null when the adapter has no usable position, and subclass inflate code
        // then sees isReceivedMessage() as false.
        imMessage = sample;
        view = LayoutInflater.from(context).inflate(R.layout.nim_message_item_frame, parent, false);
        // 每条消息只占自身内容的高度
        view.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        timeText = view.findViewById(R.id.message_item_time);
        avatarLeft = view.findViewById(R.id.message_item_portrait_left);
        avatarRight = view.findViewById(R.id.message_item_portrait_right);
        progressBar = view.findViewById(R.id.message_item_progress);
        alertButton = view.findViewById(R.id.message_item_alert);
        bodyLayout = view.findViewById(R.id.message_item_body);
        contentContainer = view.findViewById(R.id.message_item_content);
        // The content layout is attached as a child of contentContainer, and inflateContentView
        // must run after this to find its views.
        LayoutInflater.from(context).inflate(getContentResId(), contentContainer, true);
        inflateContentView();
        return view;
    }

    public void bind(IMMessage message, boolean showTime) {
        imMessage = message;
        setTime(showTime);
        setLayoutDirection();
        setAvatar();
        setStatus();
        // bindContentView runs last, after imMessage is updated, so subclass code reads the
        // message just bound.
        contentContainer.setOnClickListener(v -> onItemClick());
        bindContentView();
    }

    private void setTime(boolean showTime) {
        if (showTime) {
            timeText.setVisibility(View.VISIBLE);
            // Shows month, day, hour and minute on a 24-hour clock, without the year.
            timeText.setText(DateFormat.format("MM-dd HH:mm", imMessage.getTime()));
        } else {
            timeText.setVisibility(View.GONE);
        }
    }

    private void setLayoutDirection() {
        boolean middle = isMiddleItem();
        boolean received = isReceivedMessage();
        // Received rows lean to the start edge, sent rows to the end edge, middle rows to the
        // center.
        bodyLayout.setGravity(middle ? Gravity.CENTER_HORIZONTAL : (received ? Gravity.START : Gravity.END));
        if (middle) {
            contentContainer.setBackground(null);
        } else {
            int background = received ? leftBackground() : rightBackground();
            // A subclass returning 0 gets the bubble cleared rather than keeping one left from a
            // previous bind.
            if (background != 0) {
                contentContainer.setBackgroundResource(background);
            } else {
                contentContainer.setBackground(null);
            }
        }
    }

    private void setAvatar() {
        boolean middle = isMiddleItem();
        boolean received = isReceivedMessage();
        // A normal row shows one avatar, left for received and right for sent; middle rows show
        // neither.
        avatarLeft.setVisibility(!middle && received ? View.VISIBLE : View.GONE);
        avatarRight.setVisibility(!middle && !received ? View.VISIBLE : View.GONE);
        if (middle) {
            return;
        }
        ImageView avatar = received ? avatarLeft : avatarRight;
        String avatarUrl = null;
        // Without a provider or user info the URL stays null, and Glide shows the default square
        // image.
        if (NimUIKitImpl.getUserInfoProvider() != null) {
            UserInfo info = NimUIKitImpl.getUserInfoProvider().getUserInfo(imMessage.getFromAccount());
            if (info != null) {
                avatarUrl = info.getAvatar();
            }
        }
        Glide.with(context).load(avatarUrl).placeholder(R.mipmap.default_square).error(R.mipmap.default_square).into(avatar);
        // The listener reads imMessage at click time, so it uses whichever message the row holds
        // then.
        avatar.setOnClickListener(v -> {
            SessionEventListener listener = NimUIKitImpl.getSessionListener();
            // The click does nothing without a session listener or after the adapter's context has
            // been cleared.
            if (listener != null && adapter.getContainer() != null) {
                listener.onAvatarClicked(adapter.getContainer().activity, imMessage);
            }
        });
    }

    private void setStatus() {
        MsgStatusEnum status = imMessage.getStatus();
        boolean middle = isMiddleItem();
        // The spinner shows only while sending and the retry icon only on failure; any other
        // status shows neither.
        progressBar.setVisibility(!middle && status == MsgStatusEnum.sending ? View.VISIBLE : View.GONE);
        boolean failed = !middle && status == MsgStatusEnum.fail;
        alertButton.setVisibility(failed ? View.VISIBLE : View.GONE);
        if (failed) {
            // 点击重发
            alertButton.setOnClickListener(v -> {
                // Marking the message as sending and redrawing swaps the retry icon for the
                // spinner at once; the second argument to sendMessage marks this as a resend.
                imMessage.setStatus(MsgStatusEnum.sending);
                NIMClient.getService(MsgService.class).sendMessage(imMessage, true);
                adapter.notifyDataSetChanged();
            });
        } else {
            // Cleared so a recycled row whose new message did not fail cannot resend an earlier
            // one.
            alertButton.setOnClickListener(null);
        }
    }
}
