/*
 * Contract for looking up a robot's NimRobotInfo by account.
 */
package app.uikit.api.robot;

import com.netease.nimlib.sdk.robot.model.NimRobotInfo;

/**
 * 机器人资料服务。
 */
public interface RobotInfoService {

    NimRobotInfo getRobotInfo(String account);
}
