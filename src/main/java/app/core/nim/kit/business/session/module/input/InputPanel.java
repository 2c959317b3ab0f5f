/*
 * Builds the chat input bar under the page's root view, turns typed text into text messages handed
 * to the context's listener, and shows a row of action buttons when the more button is pressed.
 * The constructor inflates the views and then lays out the actions, so the action list must be
 * complete before construction; updateContext and release later repoint or clear each action's
 * context. While text is typed in a one-to-one chat, a custom notification goes to the peer at
 * most once per TYPING_INTERVAL. Panel and keyboard changes are reported back through the
 * listener's onInputFocus and through the result of setPanelVisible.
 */
package app.core.nim.kit.business.session.module.input;

import android.content.Context;
import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;

import app.core.nim.kit.business.mention.MentionHelper;
import app.core.nim.kit.business.session.module.ChatContext;
import app.nim.callback.ChatInfoProvider;

import com.seltaza.nim.uikit.api.model.session.SessionCustomization;
import com.seltaza.nim.uikit.business.session.actions.BaseAction;
import com.seltaza.partyboy.R;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.CustomNotification;
import com.netease.nimlib.sdk.msg.model.IMMessage;

import java.util.List;

/**
 * 聊天输入面板：文本输入与发送、“更多”动作面板；发送前通知对方正在输入。
 */
public class InputPanel {

    /** 正在输入通知的间隔（毫秒） */
    private static final long TYPING_INTERVAL = 5000;

    private final ChatInfoProvider sessionInfo;
    private ChatContext container;
    private final View rootView;
    private final List<BaseAction> actions;

    private EditText messageEditText;
    private View sendButton;
    private View moreButton;
    private LinearLayout actionsLayout;

    private SessionCustomization customization;
    private MentionHelper mentionHelper;
    private boolean robotMode;
    private long lastTypingTime;

    public InputPanel(ChatInfoProvider sessionInfo, ChatContext container, View rootView, List<BaseAction> actions) {
        this.sessionInfo = sessionInfo;
        this.container = container;
        this.rootView = rootView;
        this.actions = actions;
        // initActions fills actionsLayout, which initViews creates, so this order must stay.
        initViews();
        initActions();
    }

    private void initViews() {
        // 输入面板加在聊天页根布局的底部
        View panel = LayoutInflater.from(rootView.getContext()).inflate(R.layout.nim_message_input_panel, (ViewGroup) rootView, false);
        ((ViewGroup) rootView).addView(panel, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        messageEditText = panel.findViewById(R.id.editTextMessage);
        sendButton = panel.findViewById(R.id.buttonSendMessage);
        moreButton = panel.findViewById(R.id.buttonMoreFunctionInText);
        actionsLayout = panel.findViewById(R.id.actionsLayout);
        actionsLayout.setOrientation(LinearLayout.HORIZONTAL);
        // The action row starts hidden until the more button shows it.
        actionsLayout.setVisibility(View.GONE);

        sendButton.setOnClickListener(v -> onTextMessageSend());
        moreButton.setOnClickListener(v -> toggleActionPanel());
        // Gaining focus closes the action row before telling the page, so the keyboard opening
        // from this path never leaves the row open beside it.
        messageEditText.setOnFocusChangeListener((v, hasFocus) -> {
            if (hasFocus) {
                actionsLayout.setVisibility(View.GONE);
                container.proxy.onInputFocus();
            }
        });
        messageEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // An empty box sends nothing: the setText("") after a send gives length 0, so
                // clearing the box does not announce typing.
                if (s.length() > 0) {
                    sendTypingCommand();
                }
            }
        });
    }

    /**
     * 每个动作一格：图标在上，标题在下，平分面板宽度。
     */
    private void initActions() {
        actionsLayout.removeAllViews();
        Context context = rootView.getContext();
        // dp values are converted to pixels; on a density-2.0 screen the padding is 16 px and the
        // icon 80 px, and the int cast drops fractions.
        int padding = (int) (8 * context.getResources().getDisplayMetrics().density);
        int iconSize = (int) (40 * context.getResources().getDisplayMetrics().density);
        for (BaseAction action : actions) {
            // Each action gets the current context so its click can reach the page; updateContext
            // repeats this after a switch.
            action.setContainer(container);
            LinearLayout item = new LinearLayout(context);
            item.setOrientation(LinearLayout.VERTICAL);
            item.setGravity(Gravity.CENTER_HORIZONTAL);
            item.setPadding(0, padding, 0, padding);
            ImageView icon = new ImageView(context);
            icon.setImageResource(action.getIconResId());
            item.addView(icon, new LinearLayout.LayoutParams(iconSize, iconSize));
            TextView title = new TextView(context);
            title.setText(action.getTitleId());
            title.setGravity(Gravity.CENTER);
            item.addView(title, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            item.setOnClickListener(v -> onActionClick(action));
            // Width 0 with weight 1 splits the row evenly, so with four actions each cell takes a
            // quarter of the width.
            actionsLayout.addView(item, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
        }
    }

    /**
     * 需要对方完整资料的动作先取资料再执行。
     */
    private void onActionClick(BaseAction action) {
        // For these actions the click runs inside the callback given to onSessionSelected, so
        // getChattingInfo is read only when that callback fires, not at click time.
        if (action.isClickP2PMessage()) {
            sessionInfo.onSessionSelected(() -> action.onClick(sessionInfo.getChattingInfo()));
        } else {
            action.onClick(sessionInfo.getChattingInfo());
        }
    }

    private void onTextMessageSend() {
        String text = messageEditText.getText().toString();
        // Whitespace-only input is ignored, but accepted text is sent untrimmed, so "  hi " keeps
        // its spaces.
        if (TextUtils.isEmpty(text.trim())) {
            return;
        }
        IMMessage message = MessageBuilder.createTextMessage(container.account, container.sessionType, text);
        // The box is cleared only when the listener reports the message handled, so a refused send
        // keeps the text for another try.
        if (container.proxy.sendMessage(message)) {
            messageEditText.setText("");
        }
    }

    /**
     * 单聊中通知对方“正在输入”（对方聊天页按 id 99 显示提示）。
     */
    private void sendTypingCommand() {
        // Group and other session types never get the typing notice.
        if (container.sessionType != SessionTypeEnum.P2P) {
            return;
        }
        long now = System.currentTimeMillis();
        // Throttle example: with the last notice at 0 ms, edits at 1000 and 4999 ms send nothing,
        // while an edit at 5000 ms sends and resets the timer; lastTypingTime starts at 0, so the
        // first edit after construction sends.
        if (now - lastTypingTime < TYPING_INTERVAL) {
            return;
        }
        lastTypingTime = now;
        JSONObject content = new JSONObject();
        content.put("id", "99");
        // The JSON body carries only the id field, serialized as a string.
        CustomNotification command = new CustomNotification();
        command.setSessionId(container.account);
        command.setSessionType(container.sessionType);
        command.setContent(content.toJSONString());
        NIMClient.getService(MsgService.class).sendCustomNotification(command);
    }

    private void toggleActionPanel() {
        // A second press only hides the row; opening it hides the keyboard first and then signals
        // the page the same way a focus gain does.
        if (actionsLayout.getVisibility() == View.VISIBLE) {
            actionsLayout.setVisibility(View.GONE);
        } else {
            hideInputMethod();
            actionsLayout.setVisibility(View.VISIBLE);
            container.proxy.onInputFocus();
        }
    }

    private boolean hideInputMethod() {
        InputMethodManager imm = (InputMethodManager) rootView.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        messageEditText.clearFocus();
        // clearFocus runs whether or not the service exists; the result is true only when this
        // call actually hid a shown keyboard.
        return imm != null && imm.hideSoftInputFromWindow(messageEditText.getWindowToken(), 0);
    }

    /**
     * 收起动作面板和软键盘。
     *
     * @param immediately 返回键触发时为 true
     * @return 收起前是否有展开的面板或键盘
     */
    public boolean setPanelVisible(boolean immediately) {
        boolean expanded = actionsLayout.getVisibility() == View.VISIBLE;
        actionsLayout.setVisibility(View.GONE);
        boolean keyboardShown = hideInputMethod();
        // For immediately true only an open action row counts; for false an open keyboard counts
        // too, so with the keyboard up and the row hidden, true returns false and false returns
        // true.
        return expanded || (!immediately && keyboardShown);
    }

    public void setMentionHelper(MentionHelper mentionHelper) {
        this.mentionHelper = mentionHelper;
    }

    public void setCustomization(SessionCustomization customization) {
        this.customization = customization;
    }

    public void updateContext(ChatContext container, SessionCustomization customization) {
        // Only references are swapped; the action row keeps its views and each action is repointed
        // to the new context.
        this.container = container;
        this.customization = customization;
        for (BaseAction action : actions) {
            action.setContainer(container);
        }
    }

    public void setRobotMode(boolean robotMode) {
        this.robotMode = robotMode;
    }

    public boolean getSessionMode() {
        return robotMode;
    }

    /** 输入框不可用时为锁定 */
    public boolean isLocked() {
        // Nothing in this class disables the text box, so locking depends on other code calling
        // setEnabled on the view from getInputView.
        return !messageEditText.isEnabled();
    }

    public EditText getInputView() {
        return messageEditText;
    }

    /**
     * 页面返回结果交给各动作（拍照、选图等按各自的请求码处理）。
     */
    public void handleActivityResult(int requestCode, int resultCode, Intent data) {
        for (BaseAction action : actions) {
            // No action stops the loop, so several actions can react to the same result.
            action.onActivityResult(requestCode, resultCode, data);
        }
    }

    public void pausePanel() {
        hideInputMethod();
    }

    public void release() {
        // Nulling each action's context drops its link to the page; the action list stays, so
        // updateContext can reattach them.
        for (BaseAction action : actions) {
            action.setContainer(null);
        }
        mentionHelper = null;
    }
}
