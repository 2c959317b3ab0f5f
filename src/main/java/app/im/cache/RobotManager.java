/*
 * Singleton lookup of robot info by account that reads straight from the NIM RobotService with no
 * local cache; a null or empty account returns null without calling the SDK.
 */
package app.im.cache;

import android.text.TextUtils;

import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.robot.RobotService;
import com.netease.nimlib.sdk.robot.model.NimRobotInfo;

/**
 * 机器人资料，取自 SDK。
 */
public class RobotManager {

    private static final RobotManager INSTANCE = new RobotManager();

    public static RobotManager getInstance() {
        return INSTANCE;
    }

    private RobotManager() {
    }

    public NimRobotInfo getRobotInfo(String account) {
        if (TextUtils.isEmpty(account)) {
            return null;
        }
        return NIMClient.getService(RobotService.class).getRobotInfo(account);
    }
}
