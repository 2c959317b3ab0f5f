package app.core.nim.kit.api;

/**
 * 聊天界面的开关。
 */
public class SessionConfig {

    /** 开启 @ 功能 */
    public boolean mentionEnabled = false;

    /** 群聊中开启 @ 群成员 */
    public boolean teamMention = false;

    /** @ 提示文字 */
    public String mentionHint;

    /** 开启已读回执 */
    public boolean receiptEnabled = true;
}
