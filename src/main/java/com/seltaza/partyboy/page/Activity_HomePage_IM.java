package com.seltaza.partyboy.page;

import com.seltaza.entity.EntityHomePage;

/**
 * 他人的个人主页(IM聊天时使用)
 */
public class Activity_HomePage_IM extends Activity_HomePage {


    /**
     * In the IM variant, the private-letter action rebinds views instead of opening a chat.
     */
    @Override
    public void openHomePage(EntityHomePage entity) {
        bindViews();
    }
}
