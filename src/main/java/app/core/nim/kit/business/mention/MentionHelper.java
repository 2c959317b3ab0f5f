/*
 * Tracks @mentions in the chat input. addMention records an account and its display name and
 * inserts "@name " at the cursor. A TextWatcher re-checks the text after each edit and drops
 * mentions whose "@name" is gone. A robot account is stored in the same map but kept apart, so
 * getMentionedAccounts lists only members and replaceMentions strips the robot's mention.
 */
package app.core.nim.kit.business.mention;

import android.content.Context;
import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.widget.EditText;

import app.core.nim.kit.business.session.module.input.InputPanel;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * 输入框里的 @：记录被 @ 的成员（和机器人），文字中的 “@名字 ” 被删掉时同时移除。
 */
public class MentionHelper {

    private final String teamId;
    private final String hint;

    /** 被 @ 的账号 -> 名字 */
    private final Map<String, String> mentions = new LinkedHashMap<>();

    /**
     * Also present in mentions; cleared when its text disappears or on release.
     */
    private String robotAccount;
    private EditText editText;

    private final TextWatcher watcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            syncWithText(s.toString());
        }
    };

    /**
     * @param teamId 群聊时为群号，单聊为 null
     * @param hint   输入框提示
     */
    public MentionHelper(Context context, String teamId, String hint) {
        this.teamId = teamId;
        this.hint = hint;
    }

    public void attachTo(InputPanel inputPanel) {
        editText = inputPanel.getInputView();
        editText.addTextChangedListener(watcher);
        if (!TextUtils.isEmpty(hint)) {
            editText.setHint(hint);
        }
    }

    public void release() {
        // Clears the recorded mentions and robot; the watcher stays on the input, so later edits
        // are still checked.
        mentions.clear();
        robotAccount = null;
    }

    /**
     * 选中机器人：记下并在输入框里插入 “@名字 ”。
     */
    public void onRobotUserChanged(String account, String name, boolean robotMode) {
        if (TextUtils.isEmpty(account)) {
            return;
        }
        robotAccount = account;
        addMention(account, name);
    }

    /**
     * 成员选择页返回 account 和 name 时加入 @。
     */
    public void handleActivityResult(int requestCode, int resultCode, Intent data) {
        // Any returned intent carrying an account adds a mention, whatever the request and result
        // codes, but only in team chats.
        if (data == null || teamId == null) {
            return;
        }
        String account = data.getStringExtra("account");
        if (!TextUtils.isEmpty(account)) {
            addMention(account, data.getStringExtra("name"));
        }
    }

    private void addMention(String account, String name) {
        // The mention is recorded before inserting so the watcher fired by the insert finds it. An
        // empty name falls back to the account, and re-adding an account replaces its name.
        // Without an attached input, the mention stays until an edit's check drops it.
        String display = TextUtils.isEmpty(name) ? account : name;
        mentions.put(account, display);
        if (editText != null) {
            // A negative selection start means there is no cursor, so the text goes at the end.
            editText.getText().insert(editText.getSelectionStart() < 0 ? editText.length() : editText.getSelectionStart(),
                    "@" + display + " ");
        }
    }

    private void syncWithText(String text) {
        List<String> removed = new ArrayList<>();
        for (Map.Entry<String, String> entry : mentions.entrySet()) {
            // A plain contains check: deleting the trailing space keeps the mention, but turning
            // "@abc" into "@ab" removes it, and two accounts with the same name both survive while
            // one "@abc" remains.
            if (!text.contains("@" + entry.getValue())) {
                removed.add(entry.getKey());
            }
        }
        for (String account : removed) {
            mentions.remove(account);
            if (account.equals(robotAccount)) {
                robotAccount = null;
            }
        }
    }

    /** 被 @ 的成员（不含机器人） */
    public List<String> getMentionedAccounts() {
        List<String> accounts = new ArrayList<>(mentions.keySet());
        if (robotAccount != null) {
            accounts.remove(robotAccount);
        }
        return accounts;
    }

    public String getRobotAccount() {
        return robotAccount;
    }

    /**
     * 去掉内容里对 robotAccount 的 “@名字 ”。
     */
    public String replaceMentions(String content, String robotAccount) {
        if (content == null) {
            return "";
        }
        String name = mentions.get(robotAccount);
        if (name == null) {
            return content;
        }
        // Removes "@name " first and then any bare "@name", so "@bot hi" becomes "hi"; the
        // parameter, not the field, picks the name.
        return content.replace("@" + name + " ", "").replace("@" + name, "");
    }
}
