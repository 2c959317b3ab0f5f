package app.uikit.business.session;

import com.netease.nimlib.sdk.msg.model.IMMessage;

import java.util.Map;

/**
 * 发送消息时的推送文案和推送参数。
 */
public interface MessageParamsProvider {

    /** 推送文案，返回空时不改动消息 */
    String getText(IMMessage message);

    /** 推送参数，返回 null 时不改动消息 */
    Map<String, Object> getParams(IMMessage message);
}
