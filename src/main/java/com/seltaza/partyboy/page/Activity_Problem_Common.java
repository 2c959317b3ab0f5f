/*
 * Common-questions web page that supplies only its title string and -1 for the submit icon to the
 * white web-page base class.
 */
package com.seltaza.partyboy.page;

import com.seltaza.core.page.agent_web.Base_White_AgentWebActivity;
import com.seltaza.partyboy.R;

/**
 * @description: 常见问题
 */
public class Activity_Problem_Common extends Base_White_AgentWebActivity {

    @Override
    protected int getTitleRes() {
        return R.string.setting_common_problem;
    }

    @Override
    protected int getSubmitIconRes() {
        return -1;
    }

}
