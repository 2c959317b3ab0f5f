/*
 * MessageParamsProvider that supplies no text and a parameter map describing the message's
 * session.
 */
package app.nim.session;

import app.uikit.business.session.MessageParamsProvider;

import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;

import java.util.HashMap;
import java.util.Map;

public class SessionParamsBuilder implements MessageParamsProvider {
    @Override
    public String getText(IMMessage message) {
        // No text is provided for any message.
        return null;
    }

    @Override
    public Map<String, Object> getParams(IMMessage message) {
        return toParamMap(message);
    }

    /**
     * The map always holds the session type's numeric value. sessionID is the session id for team
     * messages and the sender account for P2P; other session types get no sessionID, and a null
     * message yields a null map.
     */
    private Map<String, Object> toParamMap(IMMessage message) {
        if (message == null) {
            return null;
        }
        Map<String, Object> params = new HashMap<>();
        params.put("sessionType", message.getSessionType().getValue());
        if (message.getSessionType() == SessionTypeEnum.Team) {
            params.put("sessionID", message.getSessionId());
        } else if (message.getSessionType() == SessionTypeEnum.P2P) {
            params.put("sessionID", message.getFromAccount());
        }
        return params;
    }
}
