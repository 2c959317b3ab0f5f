// Stand-in for the NetEase IM/AV SDK (com.netease.nimlib.sdk): written from the app's calls; the work is done in-process by NimHub.
package com.netease.nimlib.sdk.team.model;

import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;
import com.netease.nimlib.sdk.team.constant.TeamFieldEnum;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

/** Notice attachment: team fields changed, with their new values. */
public class UpdateTeamAttachment implements MsgAttachment {
    private final Map<TeamFieldEnum, Object> updatedFields = new HashMap<>();

    public UpdateTeamAttachment(Map<TeamFieldEnum, Object> fields) {
        if (fields != null) updatedFields.putAll(fields);
    }

    public Map<TeamFieldEnum, Object> getUpdatedFields() {
        return updatedFields;
    }

    @Override
    public String toJson(boolean send) {
        Map<String, Object> out = new HashMap<>();
        for (Map.Entry<TeamFieldEnum, Object> e : updatedFields.entrySet()) {
            out.put(e.getKey().name(), e.getValue());
        }
        return new JSONObject(out).toString();
    }
}
