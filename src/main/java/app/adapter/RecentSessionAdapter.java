package app.adapter;

import com.seltaza.nim.uikit.impl.NimUIKitImpl;
import com.seltaza.nim.uikit.business.recent.RecentContactsCallback;
import com.seltaza.nim.uikit.common.CommonUtil;
import com.seltaza.utils.DateTimeUtils;
import com.seltaza.nim.uikit.common.ui.recyclerview.adapter.IRecyclerView;
import app.util.image.ImageLoader;
import com.alibaba.fastjson.JSON;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.seltaza.entity.BeanSession;
import com.seltaza.nim.app.entity.NimUserInfoExc;
import com.seltaza.nim.app.manager.NimChatHelper;
import com.seltaza.nim.uikit.business.session.emoji.EmojiUtils;
import com.seltaza.nim.uikit.common.ui.drop.DropFake;
import com.seltaza.nim.uikit.common.ui.drop.DropManager;
import com.seltaza.partyboy.R;
import com.seltaza.utils.AppUtils;
import com.seltaza.utils.AppUtils2;
import com.seltaza.utils.LocationParamsUtils;
import com.netease.nimlib.sdk.msg.constant.MsgStatusEnum;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.RecentContact;
import com.netease.nimlib.sdk.uinfo.model.NimUserInfo;

import java.util.List;

import org.raphets.roundimageview.RoundImageView;

/**
 * Session list with four row kinds keyed by view type: 0 online-status banner, 1 system notice, 2
 * empty placeholder, 3 recent contact. Each case in convert reads only its own payload from the
 * BeanSession.
 */
public class RecentSessionAdapter extends BaseMultiItemQuickAdapter<BeanSession, BaseViewHolder> implements IRecyclerView {

    private Fragment fragment;

    private RecentContactsCallback listener;

    /**
     * Type ids are registered out of order (3 before 2). Only the id-to-layout pairing matters,
     * and convert switches on the same ids.
     */
    public RecentSessionAdapter(Fragment fragment, @Nullable List<BeanSession> data) {
        super(data);
        addItemType(0, R.layout.item_session_online_status);
        addItemType(1, R.layout.item_session_notice);
        addItemType(3, R.layout.item_session_user);
        addItemType(2, R.layout.item_empty_session);
        this.fragment = fragment;
    }

    public RecentContactsCallback getListener() {
        return listener;
    }

    /**
     * Overridable hook for the preview text. By default it delegates to buildDigest.
     */
    protected String getDigest(RecentContact recent) {
        return buildDigest(recent);
    }

    // 仅单聊返回显示文本，其余返回空串
    protected String getAlias(RecentContact recent) {
        // Team and every other non-P2P type fall through to the empty string, and bindOnlineState
        // hides the view for that.
        if (recent.getSessionType() == SessionTypeEnum.P2P && NimUIKitImpl.enableOnlineState()) {
            return NimUIKitImpl.getOnlineStateContentProvider().getSimpleDisplay(recent.getContactId());
        } else {
            return "";
        }

    }

    protected String formatUnreadCount(int unreadCount) {
        return String.valueOf(AppUtils.capAt999(unreadCount));
    }

    @Override
    protected void convert(BaseViewHolder helper, BeanSession item) {
        switch (helper.getItemViewType()) {
            case 3: // 最近会话
                helper.setBackgroundRes(R.id.im_user_container, CommonUtil.isStickyTagSet(item.getImRecentContact())
                        ? R.drawable.color_im_top : R.drawable.white_button);
                helper.setText(R.id.tv_time, DateTimeUtils.getTimeShowString(item.getImRecentContact().getTime(), true));

                // The touch listener is attached again on every bind. This way a recycled badge
                // always drags the contact of the row it now shows.
                final DropFake unreadTip = helper.getView(R.id.unread_number_tip);
                unreadTip.setTouchListener(new DropFake.ITouchListener() {
                    @Override
                    public void onMove(float x, float y) {
                        DropManager.getInstance().move(x, y);
                    }

                    @Override
                    public void onDown() {
                        // The contact is recorded before the drag starts, so DropManager already
                        // has it when the first move event arrives.
                        DropManager.getInstance().setCurrentId(item.getImRecentContact());
                        DropManager.getInstance().down(unreadTip, unreadTip.getText());
                    }

                    @Override
                    public void onUp() {
                        DropManager.getInstance().up();
                    }
                });
                bindUnreadBadge(item.getImRecentContact(), unreadTip);

                // Avatar, nickname and the age chip are bound only when user info is found.
                // Otherwise those views keep whatever the recycled row last showed.
                NimUserInfo info = NimChatHelper.getNimUserInfo(item.getImRecentContact().getContactId());
                if (info != null) {
                    RoundImageView imageView = helper.getView(R.id.iv_user_photo);
                    new ImageLoader.Builder(fragment)
                            .into(imageView)
                            .setUrl(info.getAvatar())
                            .setPlaceholder(R.mipmap.default_square)
                            .setError(R.mipmap.default_square)
                            .build();
                    helper.setText(R.id.tv_nickname, info.getName());

                    NimUserInfoExc imUserInfoExc = JSON.parseObject(LocationParamsUtils.toFormattedJson(info.getExtensionMap()),
                            NimUserInfoExc.class);
                    // When parsing the extension map yields null, the row falls back to age 21 and
                    // sex 0, which renders the girl style.
                    if (imUserInfoExc == null) {
                        imUserInfoExc = new NimUserInfoExc();
                        imUserInfoExc.setAge(21);
                        imUserInfoExc.setSex(0);
                    }
                    TextView textView = helper.getView(R.id.tv_gender);
                    AppUtils2.setNumberText(textView, imUserInfoExc.getAge());
                    // Only sex 1 gets the boy style. Every other value, including 0, uses the girl
                    // style.
                    if (imUserInfoExc.getSex() == 1) {
                        textView.setBackgroundResource(R.drawable.shape_gender_boy);
                        AppUtils.setDrawableLeft(fragment.getActivity(), textView, R.mipmap.boy);
                    } else {
                        textView.setBackgroundResource(R.drawable.shape_gender_girl);
                        AppUtils.setDrawableLeft(fragment.getActivity(), textView, R.mipmap.girl);
                    }
                }

                // The state line shows the alias text from getAlias, not a presence flag.
                TextView tvOnlineState = helper.getView(R.id.tv_online_state);
                bindOnlineState(item.getImRecentContact(), tvOnlineState);
                bindMessageStatus(helper.getView(R.id.img_msg_status),
                        helper.getView(R.id.tv_message), item.getImRecentContact());
                break;
            case 0: // 在线状态
                helper.setText(R.id.tv_online_status, item.getImBeanOnlineStatus().getOnlineStatusHint());
                break;
            case 1: // 系统通知
                final TextView tvNotice = helper.getView(R.id.tv_im_notice);
                TextView tvNoticeContent = helper.getView(R.id.tv_im_content);
                if (item.getImSystemMessage() != null) {
                    AppUtils2.setNoticeItem(tvNotice, tvNoticeContent, -1, item.getImSystemMessage().getContent());
                } else {
                    AppUtils2.setNoticeItem(tvNotice, tvNoticeContent, -1, fragment.getResources().getString(R.string.hint_msg_notice));
                }
                break;
            case 2: // 空列表
                helper.setImageResource(R.id.iv_nothing_drawable, R.mipmap.empty_message);
                helper.setText(R.id.tv_nothing_msg, R.string.nim_message_nothing);
                break;
        }


    }

    /**
     * Preview precedence: text messages show their content. Tip and attachment messages ask the
     * listener first and use the default digest provider when the listener is absent or returns
     * null. Ysf sessions show content. Anything else shows the fixed unknown marker.
     */
    String buildDigest(RecentContact recent) {
        if (recent.getMsgType() == MsgTypeEnum.text) {
            return recent.getContent();
        } else if (recent.getMsgType() == MsgTypeEnum.tip) {
            String digest;
            if (getListener() != null) {
                digest = getListener().getDigestOfTipMsg(recent);
            } else {
                digest = null;
            }
            return digest == null ? NimUIKitImpl.getRecentCustomization().getDefaultDigest(recent) : digest;
        } else if (recent.getAttachment() != null) {
            String digest;
            if (getListener() != null) {
                digest = getListener().getDigestOfAttachment(recent, recent.getAttachment());
            } else {
                digest = null;
            }
            if (digest == null) {
                digest = NimUIKitImpl.getRecentCustomization().getDefaultDigest(recent);
            }
            return digest;
        } else if (recent.getSessionType() == SessionTypeEnum.Ysf) {
            return recent.getContent();
        } else {
            return "[未知]";
        }
    }

    /**
     * The digest text is always drawn. The status icon shows only for fail and sending, and a null
     * status hides it like any other value.
     */
    private void bindMessageStatus(ImageView img, TextView tv, RecentContact recent) {
        EmojiUtils.showEmojiText(fragment.getContext(), tv, getDigest(recent), -1, 0.45f);
        MsgStatusEnum status = recent.getMsgStatus();
        if (status == null) {
            img.setVisibility(View.GONE);
        } else {
            switch (status) {
                case fail:
                    img.setImageResource(R.mipmap.nim_g_ic_failed_small);
                    img.setVisibility(View.VISIBLE);
                    break;
                case sending:
                    img.setImageResource(R.mipmap.nim_recent_contact_ic_sending);
                    img.setVisibility(View.VISIBLE);
                    break;
                default:
                    img.setVisibility(View.GONE);
                    break;
            }
        }
    }

    /**
     * Team and super-team rows never show the state line. Other rows show it only when the alias
     * is non-empty.
     */
    protected void bindOnlineState(RecentContact recentContact, TextView onLineState) {
        if (recentContact.getSessionType() == SessionTypeEnum.Team
                || recentContact.getSessionType() == SessionTypeEnum.SUPER_TEAM) {
            onLineState.setVisibility(View.GONE);
            return;
        }
        String onlineState = getAlias(recentContact);
        if (TextUtils.isEmpty(onlineState)) {
            onLineState.setVisibility(View.GONE);
        } else {
            onLineState.setVisibility(View.VISIBLE);
            onLineState.setText(onlineState);
        }
    }

    /**
     * INVISIBLE rather than GONE keeps the badge's space in the layout at zero unread. The text is
     * still set, so a hidden badge also carries the count.
     */
    private void bindUnreadBadge(RecentContact recent, DropFake tv) {
        int unreadCount = recent.getUnreadCount();
        tv.setVisibility(unreadCount > 0 ? View.VISIBLE : View.INVISIBLE);
        tv.setText(formatUnreadCount(unreadCount));
    }

    /**
     * May be null. buildDigest then uses the default digest for tip and attachment messages.
     */
    public void setListener(RecentContactsCallback listener) {
        this.listener = listener;
    }


}
