/*
 * Supplies robot info to the UI kit by passing the account to the RobotManager singleton and
 * returning its result unchanged.
 */
package app.im.provider;

import app.uikit.api.robot.RobotInfoService;
import app.im.cache.RobotManager;

import com.netease.nimlib.sdk.robot.model.NimRobotInfo;

public class RobotInfoProvider implements RobotInfoService {

    @Override
    public NimRobotInfo getRobotInfo(String account) {
        return RobotManager.getInstance().getRobotInfo(account);
    }
}
