/*
 * Routes contact-list events from the IM UI kit into app navigation: an avatar tap opens that
 * user's home page, an item tap opens a chat with the given id, and a long press does nothing.
 */
package app.im.plugin;

import com.seltaza.nim.uikit.api.model.contact.ContactEventListener;

import androidx.fragment.app.FragmentActivity;

import com.seltaza.utils.AppUtils;

public class ImActionHandler implements ContactEventListener {

    @Override
    public void onAvatarClick(FragmentActivity activity, String account) {
        AppUtils.openUserHome(activity, account);
    }

    @Override
    public void onItemClick(FragmentActivity activity, String teamId) {
        AppUtils.openChatWithUser(activity, teamId);
    }


    @Override
    public void onItemLongClick(FragmentActivity activity, String account) {
    }
}
