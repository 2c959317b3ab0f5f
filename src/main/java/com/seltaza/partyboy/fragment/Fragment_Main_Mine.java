/*
 * Shows the signed-in user's own profile screen: avatar, name, room id, VIP badge, follow, fan and
 * footprint counts, wallet figures, call-fee switches, and a list of entries that each open
 * another screen. initData paints first from the cached user info in PartyBoyManager and puts "--"
 * placeholders in every counter that cache does not hold. lazyLoad then requests the account info,
 * and onSuccess parses its "data" object into a BeanHomePage, saves parts of it elsewhere and
 * repaints everything through loadByBean. The latest fees and wallet figures are kept in fields so
 * that event handling and the wallet screen can reuse them. Pull-to-refresh is switched on only
 * once a request has returned, whether it succeeded or failed.
 */
package com.seltaza.partyboy.fragment;

import app.dialog.DialogFactory;
import app.ui.fragment.BaseLazyFragment;
import app.util.image.ImageLoader;
import app.net.api.RequestApi;
import app.network.ResultCallback;
import app.network.PlainApi;
import app.network.LoadingApi;
import app.callback.ActionCallback;
import app.net.LoadState;
import app.core.common.event.CityEvent;
import com.seltaza.listen.viewclick.ClickFilter_Tool;
import app.core.im.session.ActiveCallTracker;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import retrofit2.Call;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.IdRes;
import androidx.annotation.StringRes;
import androidx.cardview.widget.CardView;

import butterknife.BindView;

import com.seltaza.app.PartyBoyManager;
import com.seltaza.entity.BeanHomePage;
import com.seltaza.entity.BeanToolsGenerate;
import com.seltaza.entity.BeanUserMine;
import com.seltaza.entity.Entity_Wallet;
import com.seltaza.nim.app.manager.NimNoteManager;
import com.seltaza.partyboy.R;
import com.seltaza.partyboy.page.Activity_Attention_Friend;
import com.seltaza.partyboy.page.Activity_Beauty_Setting;
import com.seltaza.partyboy.page.Activity_Beginner_Guide;
import com.seltaza.partyboy.page.Activity_Fans_Mine;
import com.seltaza.partyboy.page.Activity_FeedBack;
import com.seltaza.partyboy.page.Activity_Footprint_Mine;
import com.seltaza.partyboy.page.Activity_Gift_Mine;
import com.seltaza.partyboy.page.Activity_Guardian_Mine;
import com.seltaza.partyboy.page.Activity_HomePage_Mine;
import com.seltaza.partyboy.page.Activity_Native_Promotion;
import com.seltaza.partyboy.page.Activity_Problem_Common;
import com.seltaza.partyboy.page.Activity_Setting;
import com.seltaza.partyboy.page.Activity_Union_Mine;
import com.seltaza.partyboy.page.Activity_Vip_Role;
import com.seltaza.partyboy.page.Activity_Wallet_Mine;
import com.seltaza.partyboy.page.Activity_Web_Promotion;
import com.seltaza.utils.DateTimeUtils;
import com.seltaza.utils.TextViewUtils;
import com.seltaza.utils.AppUtils;
import com.seltaza.utils.AppUtils2;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.ArrayList;

import org.raphets.roundimageview.RoundImageView;

/**
 * Acts as the ResultCallback for the PlainApi requests made from lazyLoad and from event 117, so
 * their results arrive in onSuccess and onFailure. Pull-to-refresh goes through
 * requestAccountInfo, which passes a MineRequestListener instead of this fragment.
 */
public class Fragment_Main_Mine extends BaseLazyFragment implements ResultCallback {

    @BindView(R.id.iv_vip_level)
    ImageView ivVipLevel;
    @BindView(R.id.tv_vip_deadline)
    TextView tvVipDeadline;
    @BindView(R.id.mine_refresh)
    SmartRefreshLayout mine_refresh;
    @BindView(R.id.iv_setting)
    ImageView iv_setting;
    @BindView(R.id.tv_paper)
    TextView tv_paper;
    @BindView(R.id.mine_container)
    RelativeLayout mine_container;
    @BindView(R.id.iv_user_photo)
    RoundImageView iv_user_photo;
    @BindView(R.id.tv_nickname)
    TextView tv_nickname;
    @BindView(R.id.tv_id)
    TextView tv_id;
    @BindView(R.id.dynamic_concern)
    View dynamic_concern;
    @BindView(R.id.dynamic_fans)
    View dynamic_fans;
    @BindView(R.id.dynamic_footprint)
    View dynamic_footprint;
    @BindView(R.id.wallet_mine)
    RelativeLayout wallet_mine;
    @BindView(R.id.TV_RMB)
    TextView TV_RMB;
    @BindView(R.id.wallet_top_up_currency)
    View wallet_top_up_currency;
    @BindView(R.id.wallet_chat_income)
    View wallet_chat_income;
    @BindView(R.id.wallet_chat_earnings)
    View wallet_chat_earnings;
    @BindView(R.id.wallet_gift_earnings)
    View wallet_gift_earnings;
    @BindView(R.id.btn_go_complete)
    Button btn_go_complete;
    @BindView(R.id.id_card_view)
    CardView id_card_view;
    @BindView(R.id.layLinkPromotion)
    LinearLayout layLinkPromotion;
    @BindView(R.id.layPosterPromotion)
    LinearLayout layPosterPromotion;

    /**
     * Becomes true in lazyLoad. Event 117 checks it, so an event that arrives before the first
     * lazy load does not start a request of its own.
     */
    private boolean dataLoaded2;
    /**
     * Holds the last value passed to setRoomId.
     */
    String roomId;
    /**
     * Set by setVideoFee and setVoiceFee and redrawn as they stand by event 110. They stay null
     * until initData has run.
     */
    String videoFee;
    String voiceFee;
    /**
     * Stays null until loadByBean runs, and is replaced with a new object on each load. openWallet
     * sends it only when it is non-null.
     */
    Entity_Wallet wallet;

    @Override
    protected void initData() {

        // Only the header and footer are configured here. The refresh listener is attached later,
        // in setupPullRefresh.
        AppUtils.setupRefreshHeaderFooter(mine_refresh, getActivity());

        ClickFilter_Tool.setClickFilter_Listener(iv_setting, view -> {
            AppUtils.startActivityWithBundle(getActivity(), Activity_Setting.class, null);
        });

        // Cached profile used for the first paint before any request. It holds no counts or wallet
        // figures, so those views get -1 below, which is shown as "--".
        BeanUserMine mine = PartyBoyManager.getInstance().getUserInfo();

        setFootPrintPaper(-1);

        // A tap opens the home page. A long press opens a bottom list of note items, handled by a
        // MineItemClickListener that holds this fragment.
        ClickFilter_Tool.setClickFilter_Listener(mine_container, view -> navigateToHomePage());
        mine_container.setOnLongClickListener(view -> {
            DialogFactory.showBottomListDialog(getActivity(), -1, BeanToolsGenerate.generateSmallNote(),
                    new MineItemClickListener(Fragment_Main_Mine.this));
            // Returning true consumes the long press, so the click listener on mine_container
            // does not also fire on release.
            return true;
        });

        setVipStatus(mine.getVipStatus(), mine.getVipType(), mine.getVipEndTime());

        new ImageLoader.Builder(this).setUrl(mine.getAvatar())
                .setPlaceholder(R.mipmap.default_square).setError(R.mipmap.default_square)
                .into(iv_user_photo).build();

        tv_nickname.setText(mine.getName());
        // Also stores the number in roomId, besides formatting it into tv_id.
        setRoomId(mine.getRoomNumber());

        setDynamicItems(-1, -1, -1);

        ClickFilter_Tool.setClickFilter_Listener(wallet_mine, view -> openWallet());

        // TV_RMB gets its text and click here. The four wallet cells get placeholders on the next
        // line.
        showRechargeEntry();
        setWalletStats(-1, -1, -1, -1);

        setHomePage(mine.getSex());

        setGoCompleteButton(mine.getIdentityStatus(), mine.getIdentityReason());

        ClickFilter_Tool.setClickFilter_Listener(layLinkPromotion, view -> openPromotion(true));
        ClickFilter_Tool.setClickFilter_Listener(layPosterPromotion, view -> openPoster());

        // The fee numbers become strings through + "" because setVoiceFee and setVideoFee store
        // and pass them on as text.
        setVoiceFee(mine.getVoiceFeeCoins() + "", mine.getIdentityStatus(), mine.getIdentityReason());
        setVideoFee(mine.getVideoFeeCoins() + "", mine.getIdentityStatus(), mine.getIdentityReason());

        // These entries are found by id through getActivity(), so their views must belong to the
        // activity that hosts this fragment.
        AppUtils.showInfoItemIconOnly(getActivity(), R.id.setting_gift_mine, R.mipmap.setting_gift_mine, R.string.setting_gift_mine,
                () -> openGifts());

        AppUtils.showInfoItemIconOnly(getActivity(), R.id.setting_guardian_mine, R.mipmap.setting_guardian_mine,
                R.string.setting_guardian_mine, () -> openGuardian());

        AppUtils.showInfoItemIconOnly(getActivity(), R.id.setting_beauty_setting, R.mipmap.setting_beauty_mine, R.string.setting_beauty_setting, () -> openBeautySetting());

        AppUtils.showInfoItemIconOnly(getActivity(), R.id.setting_labor_union_mine, R.mipmap.setting_labor_union_mine,
                R.string.setting_labor_union_mine, () -> openUnion());

        // Runs after the union entry is set up, so the visibility chosen here is the one that
        // stays.
        setSettingBadge(mine.getUnionId(), mine.getIdentity(), R.id.setting_labor_union_mine);

        // This entry opens the native promotion screen (openPromotion(false)). layLinkPromotion
        // opens the web one.
        AppUtils.showInfoItemWithIcon(getActivity(), R.id.setting_invitation_promote, R.mipmap.setting_invitation_promote,
                R.string.setting_invitation_promote, getResources().getString(R.string.hint_reward_invitation), () -> openPromotion(false),
                false);

        AppUtils.showInfoItemIconOnly(getActivity(), R.id.setting_vip_level, R.mipmap.setting_vip_level,
                R.string.setting_vip_level, () -> openVipRole());

        AppUtils.showInfoItemIconOnly(getActivity(), R.id.setting_beginner_guide, R.mipmap.setting_beginner_guide,
                R.string.setting_beginner_guide, () -> openBeginnerGuide());

        AppUtils.showInfoItemIconOnly(getActivity(), R.id.setting_common_problem, R.mipmap.setting_common_problem,
                R.string.setting_common_problem, () -> openCommonProblems());

        AppUtils.showInfoItemIconOnly(getActivity(), R.id.setting_feedback, R.mipmap.setting_feedback,
                R.string.setting_feedback, () -> openFeedback());
    }

    /**
     * Only vipStatus 1 shows VIP views. Type 0 shows the normal icon and an end date formatted by
     * formatDate(vipEndTime, 1). Type 1 shows the lifetime icon and hides the date. With status 1
     * and any other type, neither view is touched and both keep their previous state.
     */
    private void setVipStatus(int vipStatus, int vipType, long vipEndTime) {
        if (vipStatus == 1) {
            if (vipType == 0) {
                tvVipDeadline.setVisibility(View.VISIBLE);

                TextViewUtils.setFormattedText(tvVipDeadline, R.string.vip_end_time,
                        DateTimeUtils.formatDate(vipEndTime, 1), getContext());
                ivVipLevel.setVisibility(View.VISIBLE);
                ivVipLevel.setImageResource(R.mipmap.vip_normal);
            } else if (vipType == 1) {

                tvVipDeadline.setVisibility(View.GONE);

                ivVipLevel.setVisibility(View.VISIBLE);
                ivVipLevel.setImageResource(R.mipmap.vip_all_life);

            }
        } else {
            tvVipDeadline.setVisibility(View.GONE);
            ivVipLevel.setVisibility(View.GONE);
        }
    }


    /**
     * If web is true, it builds an auth URL from the token and phone in ActiveCallTracker and
     * sends it as a string extra to the web promotion page. Otherwise it opens the native
     * promotion page with no extras.
     */
    private void openPromotion(boolean web) {
        if (web) {
            String token = ActiveCallTracker.getToken();
            String phone = ActiveCallTracker.getPhone();
            String url = RequestApi.buildAuthUrl(token, phone);
            AppUtils.startActivityWithStringExtra(getActivity(), url, Activity_Web_Promotion.class);
        } else {

            AppUtils.startActivityWithBundle(getActivity(), Activity_Native_Promotion.class, null);
        }
    }

    /**
     * Sends the wallet figures from the last load as a parcelable under "key_parcelable". Before
     * any load it opens the same screen with no bundle.
     */
    private void openWallet() {
        if (wallet != null) {
            Bundle bundle = new Bundle();
            bundle.putParcelable("key_parcelable", wallet);
            AppUtils.startActivityWithBundle(getActivity(), Activity_Wallet_Mine.class, bundle);
        } else {
            AppUtils.startActivityWithBundle(getActivity(), Activity_Wallet_Mine.class, null);
        }

    }

    final void navigateToHomePage() {
        // The constant "mark_party_boy" is the string extra handed to the home page screen.
        AppUtils.startActivityWithStringExtra(getActivity(), "mark_party_boy", Activity_HomePage_Mine.class);
    }

    /**
     * Each counter takes -1 to mean unknown, which setSettingItem shows as "--".
     */
    private void setDynamicItems(int dynamicConcern, int dynamicFanCount, int foot_print_number) {
        setSettingItem(dynamic_concern, () -> openAttention(), dynamicConcern, R.string.dynamic_concern);
        setSettingItem(dynamic_fans, () -> openFans(), dynamicFanCount, R.string.dynamic_fans);
        setSettingItem(dynamic_footprint, () -> openFootprint(), foot_print_number, R.string.dynamic_footprint);
    }

    private void openAttention() {
        AppUtils.startActivityWithBundle(getActivity(), Activity_Attention_Friend.class, null);
    }

    private void openFans() {
        AppUtils.startActivityWithBundle(getActivity(), Activity_Fans_Mine.class, null);
    }

    private void openFeedback() {
        AppUtils.startActivityWithBundle(getActivity(), Activity_FeedBack.class, null);
    }

    private void openFootprint() {
        AppUtils.startActivityWithBundle(getActivity(), Activity_Footprint_Mine.class, null);
    }

    private void openGifts() {
        AppUtils.startActivityWithBundle(getActivity(), Activity_Gift_Mine.class, null);
    }

    private void openGuardian() {
        AppUtils.startActivityWithBundle(getActivity(), Activity_Guardian_Mine.class, null);
    }

    private void openBeautySetting() {
        AppUtils.startActivityWithBundle(getActivity(), Activity_Beauty_Setting.class, null);
    }

    private void openBeginnerGuide() {
        // Sends the URL returned by RequestApi as the string extra.
        AppUtils.startActivityWithStringExtra(getActivity(), RequestApi.getFileBaseUrl(), Activity_Beginner_Guide.class);
    }

    private void openCommonProblems() {
        AppUtils.startActivityWithStringExtra(getActivity(), RequestApi.getSocketUrl(), Activity_Problem_Common.class);
    }

    private void openUnion() {
        AppUtils.startActivityWithBundle(getActivity(), Activity_Union_Mine.class, null);
    }

    private void openPoster() {
        AppUtils2.sharePoster(getActivity());
    }

    private void openVipRole() {
        AppUtils.startActivityWithBundle(getActivity(), Activity_Vip_Role.class, null);
    }

    /**
     * Used only by pull-to-refresh. It goes through LoadingApi with a MineRequestListener, so the
     * result does not pass through this fragment's onSuccess.
     */
    private void requestAccountInfo() {
        LoadingApi.requestInternal(createAccountRequest(), new MineRequestListener(Fragment_Main_Mine.this), createLoadState(), true, getActivity());
    }

    private Call<String> createAccountRequest() {
        return RequestApi.getAccountInfo();
    }

    /**
     * All three request paths share this state: a message resource, 0, and the path
     * "user/myHomePage".
     */
    private LoadState createLoadState() {
        return new LoadState<>(R.string.http_msg_home_mine, 0, "user/myHomePage");
    }

    // Sets up pull-to-refresh so that it reloads the home page data
    private void setupPullRefresh() {
        // Called from both onSuccess and onFailure, so it runs again after every PlainApi result,
        // not just the first.
        mine_refresh.setEnableRefresh(true);
        mine_refresh.setOnRefreshListener(refreshLayout -> {
            requestAccountInfo();
        });
    }

    /**
     * Ends the refresh animation. It is not private, so code outside this class in the same
     * package can stop a refresh.
     */
    final void finishRefresh() {
        mine_refresh.finishRefresh();
    }

    /**
     * Fills a counter view that must contain the children tv_number and tv_name, and makes a tap
     * run actionCallback. A value of -1 shows "--", and any other value shows its decimal text, so
     * 12 shows "12".
     */
    private void setSettingItem(View view, ActionCallback actionCallback, int value, @StringRes int nameId) {

        ClickFilter_Tool.setClickFilter_Listener(view, view1 -> actionCallback.onAction());
        TextView number = view.findViewById(R.id.tv_number);

        if (value == -1) {
            number.setText("--");
        } else {
            number.setText("" + value);
        }

        TextView name = view.findViewById(R.id.tv_name);
        name.setText(nameId);

    }

    // The entry is shown only when a union id is set and the identity is 4
    private void setSettingBadge(int number, int identity, @IdRes int v_id) {

        // Found by id from the fragment's base class, so v_id must exist in the inflated layout.
        View essentialView = findViewById(v_id);

        if (number > 0 && identity == 4) {
            essentialView.setVisibility(View.VISIBLE);
        } else {
            essentialView.setVisibility(View.GONE);
        }
    }


    /**
     * Same number and label fill as setSettingItem, but no click listener is attached. -1 again
     * shows "--".
     */
    private void setWalletItem(View view, int value, @StringRes int nameId) {
        TextView number = view.findViewById(R.id.tv_number);

        if (value == -1) {
            number.setText("--");
        } else {
            number.setText("" + value);
        }

        TextView name = view.findViewById(R.id.tv_name);
        name.setText(nameId);

    }

    /**
     * Sets the four wallet cells in order. loadByBean passes charge coins, invite income, chat
     * income and gift-guard income into these four parameters.
     */
    private void setWalletStats(int charge, int personConsume, int nanoTimeRange, int latestReason) {
        setWalletItem(wallet_top_up_currency, charge, R.string.wallet_balance_mine);
        setWalletItem(wallet_chat_income, personConsume, R.string.wallet_invite_income);
        setWalletItem(wallet_chat_earnings, nanoTimeRange, R.string.wallet_chat_earnings);
        setWalletItem(wallet_gift_earnings, latestReason, R.string.wallet_gift_earnings);
    }

    private void showRechargeEntry() {
        // Always shows the go-recharge text and opens recharge. No amount is ever written into
        // TV_RMB.
        TV_RMB.setText(R.string.go_recharge);
        ClickFilter_Tool.setClickFilter_Listener(TV_RMB, view -> AppUtils.openRecharge(getActivity()));
    }

    private void setHomePage(int sex) {

        // Only sex 1 hides id_card_view. Every other value, including 0, shows it.
        if (sex == 1) {
            id_card_view.setVisibility(View.GONE);
        } else {
            id_card_view.setVisibility(View.VISIBLE);
        }
    }

    /**
     * -1 is formatted into mine_paper as "--". Any other number goes in as its text, so 3 becomes
     * "3".
     */
    private void setFootPrintPaper(int number) {
        if (number == -1) {
            TextViewUtils.setFormattedText(tv_paper, R.string.mine_paper, "--", getContext());
        } else {
            TextViewUtils.setFormattedText(tv_paper, R.string.mine_paper, String.valueOf(number), getContext());
        }
    }

    private void setRoomId(String roomNo) {
        roomId = roomNo;
        TextViewUtils.setFormattedText(tv_id, R.string.user_room_id, roomNo, getContext());
    }

    /**
     * Stores the fee text and then builds the voice switch row. The voice row passes false and
     * "KEY_SOUND_CHARGE". setVideoFee passes true and "KEY_VIDEO_CHARGE". Both also pass the
     * identity status and reason.
     */
    private void setVoiceFee(String mount, int status, String reason) {
        voiceFee = mount;
        AppUtils.setupSwitchWithPrice("voiceFee", getActivity(), R.id.setting_voice_charge, R.mipmap.setting_voice_charge,
                R.string.setting_voice_charge, mount, false, "KEY_SOUND_CHARGE", status, reason);
    }

    private void setVideoFee(String mount, int status, String reason) {
        videoFee = mount;
        AppUtils.setupSwitchWithPrice("videoFee", getActivity(), R.id.setting_video_charge, R.mipmap.setting_video_charge,
                R.string.setting_video_charge, mount, true, "KEY_VIDEO_CHARGE", status, reason);

    }

    private void setGoCompleteButton(int status, String reason) {
        // Switches on the mapped code, not on status itself. Codes 1 and 2 show a gray button and
        // set a null listener, so taps do nothing. Any other code shows the gradient button, and a
        // tap opens certification with the original status and reason.
        switch (AppUtils2.mapTypeCode(status)) {
            case 1:
                btn_go_complete.setText(R.string.btn_authentication_loading);
                btn_go_complete.setBackgroundResource(
                        R.drawable.shape_gray);
                ClickFilter_Tool.setClickFilter_Listener(btn_go_complete, null);
                break;
            case 2:
                btn_go_complete.setText(R.string.btn_authentication);
                btn_go_complete.setBackgroundResource(
                        R.drawable.shape_gray);
                ClickFilter_Tool.setClickFilter_Listener(btn_go_complete, null);
                break;
            default:
                btn_go_complete.setText(R.string.btn_go_complete);
                btn_go_complete.setBackgroundResource(
                        R.drawable.shape_gradient_indicator_button);
                ClickFilter_Tool.setClickFilter_Listener(btn_go_complete, view -> AppUtils2.openCertification(getActivity(), status, reason));
                break;
        }


    }

    /**
     * Repaints every section from the response in a fixed order, and then rebuilds wallet. This
     * means openWallet carries the figures from the latest load.
     */
    private void loadByBean(BeanHomePage beanHomePage) {
        setVipStatus(beanHomePage.getVipStatus(), beanHomePage.getVipType(), beanHomePage.getVipEndTime());


        new ImageLoader.Builder(this).setUrl(beanHomePage.getAvatar())
                .setPlaceholder(R.mipmap.default_square).setError(R.mipmap.default_square)
                .into(iv_user_photo).build();

        tv_nickname.setText(beanHomePage.getName());

        setHomePage(beanHomePage.getSex());
        setGoCompleteButton(beanHomePage.getIdentityStatus(), beanHomePage.getIdentityReason());
        setFootPrintPaper(beanHomePage.getNoteCount());
        setRoomId(beanHomePage.getRoomNumber());

        setDynamicItems(beanHomePage.getAttentionCount(), beanHomePage.getFanCount(), beanHomePage.getFootprintCount());
        setWalletStats(beanHomePage.getChargeCoins(), beanHomePage.getInviteIncome(), beanHomePage.getChatIncome(), beanHomePage.getGiftGuardIncome());
        setVoiceFee(beanHomePage.getVoiceFeeCoins() + "", beanHomePage.getIdentityStatus(), beanHomePage.getIdentityReason());
        setVideoFee(beanHomePage.getVideoFeeCoins() + "", beanHomePage.getIdentityStatus(), beanHomePage.getIdentityReason());
        showRechargeEntry();
        wallet = new Entity_Wallet();
        wallet.setChargeCoins(beanHomePage.getChargeCoins());
        wallet.setChatIncome(beanHomePage.getChatIncome());
        wallet.setGiftGuardIncome(beanHomePage.getGiftGuardIncome());
        // Balance coins go only into the wallet object. No cell on this screen shows them.
        wallet.setBlanceCoins(beanHomePage.getBlanceCoins());
        wallet.setSex(beanHomePage.getSex());
        wallet.setInviteIncome(beanHomePage.getInviteIncome());

        // Runs last, so the union entry's visibility follows the fresh union id and identity.
        setSettingBadge(beanHomePage.getUnionId(), beanHomePage.getIdentity(), R.id.setting_labor_union_mine);

    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_main_mine;
    }

    @Override
    protected ArrayList<Integer> getEventTypes() {
        ArrayList<Integer> eventTypes = new ArrayList<>();
        eventTypes.add(110);
        eventTypes.add(114);
        eventTypes.add(117);
        return eventTypes;
    }

    @Override
    protected void onMessageEvent(CityEvent event) {
        int type = event.getType();
        switch (type) {
            case 110:
                // Redraws both fee switches with the fees already stored, and the button, with
                // status 1 and no reason. No request is made.
                setVoiceFee(voiceFee, 1, null);
                setVideoFee(videoFee, 1, null);
                setGoCompleteButton(1, null);
                break;
            case 117:
                // Reloads the account info only once lazyLoad has run. Its result comes back
                // through onSuccess, like the first load.
                if (dataLoaded2) {
                    PlainApi.requestInternal(getActivity(), createAccountRequest(), this, createLoadState(), true);
                }
                break;
            case 114:
                // Replaces only the first wallet cell's number and label with the event's value.
                // The other three cells keep their values.
                setWalletItem(wallet_top_up_currency, event.getValue(), R.string.wallet_top_up_currency);
                break;
        }
    }

    @Override
    protected void lazyLoad() {
        // The flag is set before the request, so a 117 event that arrives while this first request
        // is running starts a second one.
        dataLoaded2 = true;
        PlainApi.requestInternal(getActivity(), createAccountRequest(), this, createLoadState(), true);
    }

    @Override
    public void onSuccess(LoadState loadState, JSONObject jsonObject) {
        // Called before parsing, so the refresh gesture is enabled even if a line below throws.
        setupPullRefresh();
        // The "data" object is turned back into a string so that fastjson can bind it to
        // BeanHomePage.
        String data = jsonObject.getJSONObject("data").toString();

        BeanHomePage beanHomePage = JSON.parseObject(data, BeanHomePage.class);

        // The response is saved to the note manager and the switch settings before the views are
        // repainted.
        NimNoteManager.getInstance().saveFromHomePage(beanHomePage);
        AppUtils.saveSwitchSettings(beanHomePage.getMagnateShow(), beanHomePage.getGiftShow(), beanHomePage.getGuardShow(),
                beanHomePage.getWealthShow(), beanHomePage.getVoiceFee(), beanHomePage.getVideoFee(), beanHomePage.getSecretFreePayment());

        loadByBean(beanHomePage);
    }

    @Override
    public void onFailure(LoadState loadState, int errorType) {
        // On failure only the refresh gesture is enabled. The views keep their cached values or
        // their "--" placeholders.
        setupPullRefresh();
    }

}
