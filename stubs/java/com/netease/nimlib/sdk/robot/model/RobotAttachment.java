// Stand-in for the NetEase IM/AV SDK (com.netease.nimlib.sdk): written from the app's calls; the work is done in-process by NimHub.
package com.netease.nimlib.sdk.robot.model;

import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;

import org.json.JSONException;
import org.json.JSONObject;

/** Attachment of a robot message: the request to the robot, or (received) the robot that answered. */
public class RobotAttachment implements MsgAttachment {
    private String robotAccount;
    private String type;
    private String content;
    private String target;
    private String params;
    private String fromRobotAccount;

    public RobotAttachment(String robotAccount, String type, String content, String target, String params) {
        this.robotAccount = robotAccount;
        this.type = type;
        this.content = content;
        this.target = target;
        this.params = params;
    }

    public String getRobotAccount() {
        return robotAccount;
    }

    public String getFromRobotAccount() {
        return fromRobotAccount;
    }

    public String getType() {
        return type;
    }

    public String getContent() {
        return content;
    }

    public String getParams() {
        return params;
    }

    /** True for a robot's answer (it names the robot it came from). */
    public boolean isRobotSend() {
        return fromRobotAccount != null;
    }

    @Override
    public String toJson(boolean send) {
        JSONObject json = new JSONObject();
        try {
            json.put("robotAccid", robotAccount);
            json.put("type", type);
            json.put("content", content);
            json.put("target", target);
            json.put("params", params);
            json.put("fromRobot", fromRobotAccount);
        } catch (JSONException e) {
            return null;
        }
        return json.toString();
    }
}
