/*
 * Overrides opening a user's profile so that, on this IM page, the call simply goes back to the
 * previous page instead.
 */
package com.seltaza.partyboy.page;

import com.seltaza.entity.EntityHomePage;

public class Activity_IM_HomePage extends Activity_HomePage {
    /**
     * 发起IM聊天时直接返回上一页
     *
     * @param entityHomePage 用户实体类
     */
    @Override
    public void openHomePage(EntityHomePage entityHomePage) {
        onBackClick();
    }
}
