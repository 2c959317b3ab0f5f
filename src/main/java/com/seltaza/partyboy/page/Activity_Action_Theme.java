/*
 * A white web page activity whose only override returns -1 as its submit icon value.
 */
package com.seltaza.partyboy.page;

import com.seltaza.core.page.agent_web.Base_White_AgentWebActivity;

public class Activity_Action_Theme extends Base_White_AgentWebActivity {

    @Override
    protected int getSubmitIconRes() {
        return -1;
    }
}
