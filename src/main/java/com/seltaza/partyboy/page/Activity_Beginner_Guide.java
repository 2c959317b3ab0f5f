/*
 * A white web page activity titled with the beginner guide string, whose submit icon value is -1.
 */
package com.seltaza.partyboy.page;

import com.seltaza.core.page.agent_web.Base_White_AgentWebActivity;
import com.seltaza.partyboy.R;

public class Activity_Beginner_Guide extends Base_White_AgentWebActivity {

    @Override
    protected int getSubmitIconRes() {
        return -1;
    }

    @Override
    protected int getTitleRes() {
        return R.string.setting_beginner_guide;
    }
}
