/*
 * Bundles the page, peer account, session type and callback target that the input panel, message
 * list and view holders read for one conversation; the fields are final, so switching conversation
 * means building a new instance and passing it to the panels' updateContext methods.
 */
package app.core.nim.kit.business.session.module;

import android.app.Activity;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;

/**
 * 一个会话的上下文：页面、对方账号、会话类型和回调。
 */
public class ChatContext {

    public final Fragment fragment;

    public final FragmentActivity activity;

    public final String account;

    public final SessionTypeEnum sessionType;

    public final ChatEventListener proxy;

    /** 消息经由 proxy 发送（而不是直接调用 SDK） */
    public final boolean proxySend;

    public ChatContext(Fragment fragment, Activity activity, String account, SessionTypeEnum sessionType,
                       ChatEventListener proxy, boolean proxySend) {
        this.fragment = fragment;
        // The cast requires a FragmentActivity; any other Activity makes the constructor throw
        // ClassCastException.
        this.activity = (FragmentActivity) activity;
        this.account = account;
        this.sessionType = sessionType;
        this.proxy = proxy;
        this.proxySend = proxySend;
    }
}
