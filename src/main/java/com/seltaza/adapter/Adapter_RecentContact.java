/*
 * Builds the chat session list from BeanSession items, each drawn with one of four registered
 * layouts: an online-status banner, a system notice, an empty-list placeholder or a recent contact
 * row. Contact rows combine data from the NIM RecentContact (time, sticky flag, unread count,
 * message status, digest) with cached NimUserInfo for avatar, name, age and sex. The message
 * preview is chosen by descOfMsg, which asks an optional RecentContactsCallback first and falls
 * back to the UI kit's default digest. Dragging the unread badge is handed to the shared
 * DropManager instance.
 */
package com.seltaza.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.alibaba.fastjson.JSON;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.seltaza.entity.BeanSession;
import com.seltaza.glide.ImageLoader;
import com.seltaza.nim.app.entity.NimUserInfoExc;
import com.seltaza.nim.app.manager.NimTools;
import com.seltaza.nim.uikit.business.recent.RecentContactsCallback;
import com.seltaza.nim.uikit.business.session.emoji.EmojiUtils;
import com.seltaza.nim.uikit.common.CommonUtil;
import com.seltaza.nim.uikit.common.ui.drop.DropFake;
import com.seltaza.nim.uikit.common.ui.drop.DropManager;
import com.seltaza.nim.uikit.common.ui.recyclerview.adapter.IRecyclerView;
import com.seltaza.utils.DateTimeUtils;
import com.seltaza.nim.uikit.impl.NimUIKitImpl;
import com.seltaza.partyboy.R;
import com.seltaza.utils.LocationParamsUtils;
import com.seltaza.utils.PageTools;
import com.seltaza.utils.PageViewTools;
import com.netease.nimlib.sdk.msg.constant.MsgStatusEnum;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.RecentContact;
import com.netease.nimlib.sdk.uinfo.model.NimUserInfo;

import java.util.List;

import org.raphets.roundimageview.RoundImageView;

public class Adapter_RecentContact extends BaseMultiItemQuickAdapter<BeanSession, BaseViewHolder> implements IRecyclerView  {
    private Fragment context;
    /**
     * Optional; while it is null, tip and attachment previews come from the default recent
     * customization.
     */
    private RecentContactsCallback callback;

    public Adapter_RecentContact(Fragment context, @Nullable List<BeanSession> data) {
        super(data);
        // Each number passed to addItemType must match the item type a BeanSession reports,
        // because the multi-item adapter looks up the layout by that value; convert switches on
        // the same four numbers.
        addItemType(0, R.layout.item_session_online_status);
        addItemType(1, R.layout.item_session_notice);
        addItemType(2, R.layout.item_empty_session);
        addItemType(3, R.layout.item_session_user);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, BeanSession item) {
        switch (helper.getItemViewType()) {
            case 0:
                helper.setText(R.id.tv_online_status, item.getImBeanOnlineStatus().getOnlineStatusHint());
                break;
            case 1:
                TextView textView = helper.getView(R.id.tv_im_notice);
                TextView tv_im_content = helper.getView(R.id.tv_im_content);
                // Without a system message the notice row is still shown, with the generic hint
                // string as its content.
                if (item.getImSystemMessage() != null)
                    PageViewTools.initSystemNotice(textView, tv_im_content, -1, item.getImSystemMessage().getContent());
                else {
                    PageViewTools.initSystemNotice(textView, tv_im_content, -1, context.getResources().getString(R.string.hint_msg_notice));
                }
                break;
            case 2:
                helper.setImageResource(R.id.iv_nothing_drawable, R.mipmap.empty_message);
                helper.setText(R.id.tv_nothing_msg, R.string.nim_message_nothing);
                break;
            case 3:
                // Sticky contacts, as judged by CommonUtil.isStickyTagSet, get the highlighted
                // background and all others get the white one; it is reset on every bind, so
                // recycled rows do not keep it.
                helper.setBackgroundRes(R.id.im_user_container, CommonUtil.isStickyTagSet(item.getImRecentContact()) ? R.drawable.color_im_top : R.drawable.white_button);
                helper.setText(R.id.tv_time, DateTimeUtils.getTimeShowString(item.getImRecentContact().getTime(), true));
                DropFake tvUnread = helper.getView(R.id.unread_number_tip);
                // The badge forwards its touch phases to DropManager: on down it records which
                // contact is being dragged and starts the drag with the badge's current text, then
                // move and up are passed straight through.
                tvUnread.setTouchListener(new DropFake.ITouchListener() {
                    @Override
                    public void onDown() {
                        DropManager.getInstance().setCurrentId(item.getImRecentContact());
                        DropManager.getInstance().down(tvUnread, tvUnread.getText());
                    }

                    @Override
                    public void onMove(float curX, float curY) {
                        DropManager.getInstance().move(curX, curY);
                    }

                    @Override
                    public void onUp() {
                        DropManager.getInstance().up();
                    }
                });
                updateNewIndicator(item.getImRecentContact(), tvUnread);

                // User info is looked up by contact id; when it is null, the avatar, nickname and
                // gender views are not set in this bind.
                NimUserInfo nimUserInfo = NimTools.getNimUserInfo(item.getImRecentContact().getContactId());
                if (nimUserInfo != null) {
                    RoundImageView roundImageView = helper.getView(R.id.iv_user_photo);
                    new ImageLoader.Builder(context).setImageView(roundImageView).setUrl(nimUserInfo.getAvatar()).setHolderImage(R.mipmap.default_square).setErrorImage(R.mipmap.default_square).build();
                    helper.setText(R.id.tv_nickname, nimUserInfo.getName());
                    // The extension map is turned into JSON text and parsed by fastjson into
                    // NimUserInfoExc, which supplies the age and sex shown for the contact.
                    NimUserInfoExc nimUserInfoExc = JSON.parseObject(LocationParamsUtils.toFormattedJson(nimUserInfo.getExtensionMap()), NimUserInfoExc.class);
                    TextView tv_gender = helper.getView(R.id.tv_gender);
                    PageViewTools.initAge(tv_gender, nimUserInfoExc.getAge());
                    if (nimUserInfoExc.getSex() == 1) {
                        tv_gender.setBackgroundResource(R.drawable.shape_gender_boy);
                        PageTools.setDrawableLeft(context.getActivity(), tv_gender, R.mipmap.boy);
                    } else {
                        tv_gender.setBackgroundResource(R.drawable.shape_gender_girl);
                        PageTools.setDrawableLeft(context.getActivity(), tv_gender, R.mipmap.girl);
                    }
                }
                TextView tv_online_state = helper.getView(R.id.tv_online_state);
                updateOnlineState(item.getImRecentContact(), tv_online_state);
                updateMsgLabel(helper.getView(R.id.img_msg_status), helper.getView(R.id.tv_message), item.getImRecentContact());
                break;
        }
    }

    protected String getContent(RecentContact recent) {
        return descOfMsg(recent);
    }

    /**
     * Picks the preview text by message type. A text message returns its raw content. A tip asks
     * the callback for a tip digest. Any other message with an attachment asks the callback for an
     * attachment digest. If the callback is missing or returns null, the default digest is used. A
     * message with no attachment shows its raw content only in Ysf sessions and a fixed
     * placeholder otherwise.
     */
    String descOfMsg(RecentContact recent) {
        if (recent.getMsgType() == MsgTypeEnum.text) {
            return recent.getContent();
        } else if (recent.getMsgType() == MsgTypeEnum.tip) {
            String tip = null;
            if (getCallback() != null) {
                tip = getCallback().getDigestOfTipMsg(recent);
            }
            if (tip != null) {
                return tip;
            } else {
                return NimUIKitImpl.getRecentCustomization().getDefaultDigest(recent);
            }
        } else if (recent.getAttachment() != null) {
            String attachDigest = null;
            if (getCallback() != null) {
                attachDigest = getCallback().getDigestOfAttachment(recent, recent.getAttachment());
            }
            if (attachDigest != null) {
                return attachDigest;
            } else {
                return NimUIKitImpl.getRecentCustomization().getDefaultDigest(recent);
            }
        } else {
            if (recent.getSessionType() == SessionTypeEnum.Ysf) {
                // 从七鱼电商过来 的消息 特殊处理
                return recent.getContent();
            } else {
                return "[未知]";
            }
        }
    }

    /**
     * Draws the preview with emoji through EmojiUtils, then sets the status icon: failed and
     * sending messages show their own icon, while a null status and every other status hide it.
     */
    private void updateMsgLabel(ImageView imgMsgStatus, TextView labelView, RecentContact recent) {
        EmojiUtils.showEmojiText(context.getContext(), labelView, getContent(recent), -1, 0.45f);
        MsgStatusEnum status = recent.getMsgStatus();
        // Returning here skips the switch, because switching on a null enum throws
        // NullPointerException.
        if (status == null) {
            imgMsgStatus.setVisibility(View.GONE);
            return;
        }
        switch (status) {
            case fail:
                imgMsgStatus.setImageResource(R.mipmap.nim_g_ic_failed_small);
                imgMsgStatus.setVisibility(View.VISIBLE);
                break;
            case sending:
                imgMsgStatus.setImageResource(R.mipmap.nim_recent_contact_ic_sending);
                imgMsgStatus.setVisibility(View.VISIBLE);
                break;
            default:
                imgMsgStatus.setVisibility(View.GONE);
                break;
        }
    }

    /**
     * Team and super-team sessions never show the line. For other sessions the text comes from
     * getOnlineStateContent, and a null or empty result hides the view instead of leaving blank
     * space.
     */
    protected void updateOnlineState(RecentContact item, TextView view) {
        if (!(item.getSessionType() == SessionTypeEnum.Team || item.getSessionType() == SessionTypeEnum.SUPER_TEAM)) {
            String stateStr = getOnlineStateContent(item);
            if (TextUtils.isEmpty(stateStr)) {
                view.setVisibility(View.GONE);
            } else {
                view.setVisibility(View.VISIBLE);
                view.setText(stateStr);
            }
        } else {
            view.setVisibility(View.GONE);
        }
    }

    // 是否显示在线状态
    protected String getOnlineStateContent(RecentContact recent) {
        // Only point-to-point sessions with online state enabled in the UI kit get the provider's
        // text; every other case returns no text, which updateOnlineState treats as hide.
        if (recent.getSessionType() == SessionTypeEnum.P2P && NimUIKitImpl.enableOnlineState()) {
            return NimUIKitImpl.getOnlineStateContentProvider().getSimpleDisplay(recent.getContactId());
        }
        return "";
    }

    protected String unreadCountShowRule(int unreadCount) {
        return String.valueOf(PageTools.getBadeCount(unreadCount));
    }

    private void updateNewIndicator(RecentContact recentContact, DropFake tvUnread) {
        int unreadNum = recentContact.getUnreadCount();
        // INVISIBLE rather than GONE keeps the badge's space in the row when the count is zero;
        // the text is still set in that case.
        tvUnread.setVisibility(unreadNum > 0 ? View.VISIBLE : View.INVISIBLE);
        tvUnread.setText(unreadCountShowRule(unreadNum));
    }

    public RecentContactsCallback getCallback() {
        return callback;
    }

    public void setCallback(RecentContactsCallback callback) {
        this.callback = callback;
    }
}
