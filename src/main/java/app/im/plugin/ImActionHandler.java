package app.im.plugin;

import app.uikit.api.contact.ImActionHandlerBase;

import androidx.fragment.app.FragmentActivity;

import com.seltaza.utils.AppUtils;

public class ImActionHandler implements ImActionHandlerBase {

    @Override
    public void openUserProfile(FragmentActivity activity, String account) {
        AppUtils.openUserHome(activity, account);
    }

    @Override
    public void openTeamProfile(FragmentActivity activity, String teamId) {
        AppUtils.openChatWithUser(activity, teamId);
    }


    @Override
    public void handleNothing(FragmentActivity activity, String account) {
    }
}
