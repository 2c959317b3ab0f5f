/*
 * Shows another user's profile. getDataSource requests it with the key_value intent extra.
 * onItemReady parses the response's data object, copies it into an EntityHomePage and hands that
 * to showProfile. showProfile stores the entity in homePage and fills the header, attention
 * buttons, three tabs and the row of message, call and gift actions. printEvent uses homePage to
 * refresh the attention buttons on event 106, and setupFullScreen uses it to open the report page.
 * currentTab, set from the tab indicator, decides which fragment gets the first chance at a back
 * press.
 */
package com.seltaza.partyboy.page;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.StringRes;
import androidx.fragment.app.Fragment;

import com.seltaza.core.page.linkage.Base_LinkageRecyclerViewActivity;
import com.seltaza.entity.BeanHomeOtherPage;
import com.seltaza.entity.EntityHomePage;
import com.seltaza.entity.EntityPageAction;
import com.seltaza.entity.IBeanAttention;
import com.seltaza.lunbo.CircleFlowIndicator;
import com.seltaza.lunbo.MyViewFlow;
import com.seltaza.lunbo.BannerAdapter;
import com.seltaza.nim.app.entity.NimChattingInfo;
import com.seltaza.nim.app.entity.NimPagerNote;
import com.seltaza.nim.app.manager.NimNoteManager;
import com.seltaza.nim.app.manager.NimChatHelper;
import com.seltaza.partyboy.R;
import com.seltaza.partyboy.fragment.Fragment_HomePage_Information;
import com.seltaza.partyboy.fragment.DynamicListFragment;
import com.seltaza.partyboy.fragment.UserPhotoFragment;
import com.seltaza.partyboy.fragment.SystemMessageFragment;
import com.seltaza.utils.AppUtils;
import com.seltaza.utils.AppUtils2;
import com.seltaza.utils.ThreadUtils;
import com.seltaza.view.NoScrollViewPager;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.netease.nimlib.sdk.avchat.constant.AVChatType;

import retrofit2.Call;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;
import com.seltaza.core.customdialog.CustomDialog;
import app.dialog.DialogFactory;
import app.net.LayoutUtils;
import app.net.LoadState;
import app.net.api.RequestApi;
import app.network.RetryApi;
import app.core.common.event.CityEvent;
import com.seltaza.listen.viewclick.ClickFilter_Tool;
import app.chat.call.CallLauncher;
import app.signalling.InviteHandler;

/**
 * 他人的个人主页
 */
public class Activity_HomePage extends Base_LinkageRecyclerViewActivity {
    /**
     * TAB_ONE and TAB_TWO equal the list positions of dynamicFragment and secondFragment in
     * setupTabs; position 0, the information tab, has no constant.
     */
    public static final int TAB_ONE = 1;
    public static final int TAB_TWO = 2;
    /**
     * Updated through setCurrentTab from the tab indicator callback; it is zero until the first
     * call.
     */
    private int currentTab;
    DynamicListFragment dynamicFragment;
    UserPhotoFragment secondFragment;
    /**
     * Null until the profile response arrives; printEvent checks for that.
     */
    EntityHomePage homePage;

    @Override
    public String getRequestTag() {
        return "user/otherUserHomePage";
    }

    private void showBalanceNotEnough() {
        // Confirming opens the recharge page; shown when the cached note is missing or the
        // caller's coins are below the call fee.
        DialogFactory.showConfirmDialogById(this, () -> AppUtils.openRecharge(this), R.string.hint_balance_enough);
    }

    private void startChat(EntityHomePage entity, int chatType) {
        // 0 means voice and 1 means video, matching the call-type dialog in setupActionButtons;
        // any other value starts nothing.
        if (chatType == 0) {
            startAvChat(AVChatType.AUDIO, entity);
        } else if (chatType == 1) {
            startAvChat(AVChatType.VIDEO, entity);
        }
    }

    private String getStringRes(@StringRes int resId) {
        return getResources().getString(resId);
    }

    private void setCurrentTab(int currentTab) {
        this.currentTab = currentTab;
    }

    @Override
    protected boolean usesCircleBackground() {
        return true;
    }

    @Override
    public void handleBackPress() {
        // If the current tab's fragment returns true from backPress it has taken the press and the
        // activity stays open; otherwise, and on the information tab, the base class handles it.
        switch (currentTab) {
            case TAB_ONE:
                if (dynamicFragment != null && dynamicFragment.backPress()) return;
                break;
            case TAB_TWO:
                if (secondFragment != null && secondFragment.backPress()) return;
                break;
        }
        super.handleBackPress();
    }

    @Override
    protected void setupFullScreen() {
        // Reads homePage, which is set only in showProfile, so this relies on the profile having
        // loaded.
        Activity_Report.open(this, 1, homePage.getUserId());
    }

    @Override
    public Call<String> getDataSource() {
        // The key_value extra is the request parameter; its response arrives in onItemReady.
        return RequestApi.getUserTags(getKeyValueExtra());
    }

    protected String getKeyValueExtra() {
        return getIntent().getExtras().getString("key_value");
    }

    @Override
    public int getLoadingStringRes() {
        return R.string.http_msg_homepage;
    }

    @Override
    protected void printEvent(CityEvent event) {
        //关注状态变化事件
        if (event.getType() == 106 && homePage != null) {
            homePage.setAttentionStatus(event.getData().getAttention_flag());
            updateAttentionButtons(homePage);
        }
    }

    protected void showTimedDialog(@StringRes int msgId) {
        CustomDialog dialog = DialogFactory.showUploadSuccessDialog(this, msgId);
        // The dialog closes itself 2 seconds later through a delayed post; nothing else here
        // dismisses it.
        ThreadUtils.postDelayed(
                () -> dialog.dismiss(),
                2000L
        );
    }

    @Override
    protected ArrayList<Integer> getEventList() {
        ArrayList<Integer> eventIds = new ArrayList<>();
        // Subscribes to the same event id that printEvent handles.
        eventIds.add(106);
        return eventIds;
    }

    protected void showProfile(int loadFlag, EntityHomePage entity) {
        // Stored first, so printEvent and setupFullScreen can use it from here on.
        homePage = entity;
        setTitleStyle(false);
        // Every findViewById call below depends on this layout having been inflated.
        LayoutUtils.inflateActivityLayout(this,
                loadFlag,
                R.layout.page_home_profile,
                new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        AppBarLayout appbarLayout = findViewById(R.id.appbar_topic);
        // This activity receives the app bar's offset changes.
        appbarLayout.addOnOffsetChangedListener(this);
        CollapsingToolbarLayout collapsingToolbarLayout = findViewById(R.id.collapsingToolbar);
        // With a transparent expanded title, the title shows only once the toolbar collapses.
        collapsingToolbarLayout.setExpandedTitleColor(getResources().getColor(R.color.colorTransparent));
        MyViewFlow background = findViewById(R.id.background_view_flow);
        TextView emptyPhoto = findViewById(R.id.homepage_empty_photo);
        setupBackground(background, findViewById(R.id.circle_flow_indicator), emptyPhoto, entity.getBackground());
        //用户名字
        TextView name = findViewById(R.id.tv_name);
        name.setText(entity.getName());
        //在线状态
        TextView onlineStatus = findViewById(R.id.tv_online_status);
        // Any status that isEqualOne rejects is shown as offline.
        if (AppUtils.isEqualOne(entity.getOnLineStatus())) {
            onlineStatus.setText(getStringRes(R.string.online_homepage));
        } else {
            onlineStatus.setText(getStringRes(R.string.offline_homepage));
        }
        //VIP图标
        ImageView popLike = findViewById(R.id.iv_vip_level);
        AppUtils2.showVipIcon(popLike, entity.getVipStatus(), entity.getVipType());
        //性别年龄
        TextView gender = findViewById(R.id.tv_gender);
        AppUtils2.setNumberText(gender, entity.getAge());
        // Sex 1 gets the boy styling; every other value, including 0, gets the girl styling.
        if (entity.getSex() == 1) {
            gender.setBackgroundResource(R.drawable.shape_gender_boy);
            AppUtils.setDrawableLeft(this, gender, R.mipmap.boy);
        } else {
            gender.setBackgroundResource(R.drawable.shape_gender_girl);
            AppUtils.setDrawableLeft(this, gender, R.mipmap.girl);
        }
        //等级
        TextView grade = findViewById(R.id.tv_grade);
        grade.setText("LV." + entity.getLvLevel());
        //关注数量
        TextView attention = findViewById(R.id.tv_attention_count);
        // Appending an empty string passes text, because setText(int) would treat the count as a
        // resource id.
        attention.setText(entity.getAttentionCount() + "");
        //粉丝数量
        TextView fans = findViewById(R.id.tv_fans_count);
        fans.setText(entity.getLikeCount() + "");
        //显示取消关注及添加关注按钮
        updateAttentionButtons(entity);
        //绘制导航数据
        setupTabs(findViewById(R.id.page_home_magic), findViewById(R.id.magic_vp), entity);
        LinearLayout bottomContainer = findViewById(R.id.bottom_container);
        setupActionButtons(bottomContainer, entity);
    }

    private void updateAttentionButtons(IBeanAttention entity) {
        FrameLayout llAttentionContainer = findViewById(R.id.attention_container);
        int currentLightRes = getMoreIconRes();
        // In this class getMoreIconRes always returns this icon, so the attention container is
        // shown; it is hidden only if a subclass returns a different icon.
        if (currentLightRes == R.mipmap.click_black_report) {
            llAttentionContainer.setVisibility(View.VISIBLE);
            AppUtils.bindAttentionWithDefault(this,
                    findViewById(R.id.tv_cancel_attention),
                    findViewById(R.id.tv_add_attention),
                    entity);//关注/取消关注
        } else {
            llAttentionContainer.setVisibility(View.GONE);
        }
    }

    protected void setupActionButtons(LinearLayout bottomContainer, EntityHomePage entity) {
        // Three actions in display order: private letter, voice/video and gifts; each carries the
        // type constant the click switch below tests.
        ArrayList<EntityPageAction> pageActions = new ArrayList<>();
        //私信
        pageActions.add(new EntityPageAction(
                R.mipmap.homepage_personal_chat,
                R.string.homepage_private_letter,
                R.drawable.gradient_letter,
                EntityPageAction.HOME_PAGE_LETTER));
        //视频/语音
        pageActions.add(new EntityPageAction(
                R.mipmap.homepage_audio_and_video_chat,
                R.string.homepage_chatting_video,
                R.drawable.gradient_chatting_video,
                EntityPageAction.HOME_PAGE_VOICE_VIDEO));
        //礼物
        pageActions.add(new EntityPageAction(
                R.mipmap.homepage_gift_giving,
                R.string.homepage_gifts,
                R.drawable.gradient_gifts, EntityPageAction.HOME_PAGE_GIFTS));
        // The callback receives the tapped action's type; the last argument is the spacing taken
        // from the margin_other dimension.
        AppUtils2.addHomeActions(this, bottomContainer, pageActions, type -> {
            switch (type) {
                //私信
                case EntityPageAction.HOME_PAGE_LETTER:
                    // Goes through openHomePage, so a subclass can change what the letter action
                    // does; Activity_HomePage_IM overrides it.
                    openHomePage(entity);
                    break;
                //视频/语音
                case EntityPageAction.HOME_PAGE_VOICE_VIDEO:
                    int mySex = NimChatHelper.getMySex();
                    // Calls go ahead only between users of different sex: if both are 0 the notice
                    // asks to find a male, otherwise it asks to find a female.
                    if (mySex == entity.getSex()) {
                        if (mySex == 0) {
                            DialogFactory.showInfoNotice(this, R.string.chat_find_male);
                        } else {
                            DialogFactory.showInfoNotice(this, R.string.chat_find_female);
                        }
                        return;
                    }
                    // The cached note supplies the caller's own coin balance; if it is null, the
                    // balance dialog is shown whatever call type is picked.
                    NimPagerNote note = NimNoteManager.getInstance().getCachedNote();
                    DialogFactory.showVoiceVideoChatDialog(
                            this, note, entity,
                            chatType -> {
                                if (note != null) {
                                    //对方是女性
                                    if (entity.getSex() == 0) {
                                        // The fee is the other user's video price unless chatType
                                        // is 0 (voice). For example, a voice fee of 50 with 30
                                        // coins in the note shows the recharge prompt, while 50
                                        // coins or more starts the call.
                                        int fee = entity.getVideoFeeCoins();
                                        if (chatType == 0) {
                                            fee = entity.getVoiceFeeCoins();
                                        }
                                        if (note.getChargeCoins() < fee) {
                                            showBalanceNotEnough();
                                        } else {
                                            startChat(entity, chatType);
                                        }
                                    } else {
                                        //对方是男性
                                        int fee = note.getVideoFeeCoins();
                                        if (chatType == 0) {
                                            fee = note.getVoiceFeeCoins();
                                        }
                                        if (entity.getChargeCoins() < fee) {
                                            startChat(entity, chatType);
                                        } else {
                                            startChat(entity, chatType);
                                        }
                                    }
                                } else {
                                    showBalanceNotEnough();
                                }
                            }
                    );
                    break;
                //礼物
                case EntityPageAction.HOME_PAGE_GIFTS:
                    // Opens the gift screen with null as the second argument and the other user's
                    // id.
                    AppUtils.openGiveGifts(this, null, entity.getId());
                    break;
            }
        }, AppUtils.getDimenPixelSize(this, R.dimen.margin_other));
    }

    public void openHomePage(EntityHomePage entity) {
        AppUtils.startChatFromHomePage(this, entity);
    }

    private void startAvChat(AVChatType chatType, EntityHomePage entity) {
        // Bundles the other user's prices, identity, sex and attention state for the call screens.
        NimChattingInfo info = NimChatHelper.buildChattingInfo(
                entity.getGuardPrice(),
                entity.getUserId(),
                entity.getAvatar(),
                entity.getName(),
                entity.getVoiceFeeCoins(),
                entity.getVideoFeeCoins(),
                entity.getVoiceFee(),
                entity.getVideoFee(),
                entity.getSex(),
                entity.getAttentionStatus()
        );
        // Audio goes through CallLauncher with the type's numeric value; every other type opens a
        // video invite.
        if (chatType == AVChatType.AUDIO) {//语音
            CallLauncher.launch(this, entity.getUserId(), info, chatType.getValue(), 1);
        } else {//视频
            InviteHandler.openVideoChat(this, entity.getUserId(), info);
        }
    }

    @Override
    protected int getMoreIconRes() {
        // setupTabs and updateAttentionButtons both compare against this icon to choose the photo
        // tab with the guardian button and to show the attention buttons.
        return R.mipmap.click_black_report;
    }

    @Override
    protected int getCollapsedMoreIconRes() {
        return R.mipmap.click_white_report;
    }

    @Override
    protected int getTitleRes() {
        return R.string.title_home_page;
    }

    @Override
    protected void onItemReady(LoadState loader, JSONObject jsonObject, int loadFlag) {
        // Only the response's data object is parsed, and the title is set from its name before the
        // entity is built.
        BeanHomeOtherPage bean = JSON.parseObject(
                jsonObject.getJSONObject("data").toString(),
                BeanHomeOtherPage.class
        );
        setTitleText(bean.getName());
        // Fields are copied one at a time into the entity the rest of the page uses, so a bean
        // field is only used once it is copied here.
        EntityHomePage entity = new EntityHomePage();
        entity.setRoomNumber(bean.getRoomNumber());
        entity.setChargeCoins(bean.getCoins());
        entity.setVipStatus(bean.getVipStatus());
        entity.setVipType(bean.getVipType());
        entity.setIdentityStatus(bean.getIdentityStatus());
        entity.setBackground(bean.getBackground());
        entity.setName(bean.getName());
        entity.setId(bean.getId());
        entity.setLvLevel(bean.getLvLevel());
        entity.setSex(bean.getSex());
        entity.setAge(bean.getAge());
        entity.setOnLineStatus(bean.getOnLineStatus());
        entity.setAttentionCount(bean.getAttentionCount());
        entity.setAttentionStatus(bean.getAttentionStatus());
        entity.setLikeCount(bean.getLikeCount());
        entity.setEmotion(bean.getEmotion());
        entity.setMark(bean.getMark());
        entity.setCharacters(bean.getCharacters());
        entity.setCity(bean.getCity());
        entity.setConstellation(bean.getConstellation());
        entity.setAvatar(bean.getAvatar());
        entity.setGuardPrice(bean.getGuardPrice());
        entity.setVoiceFee(bean.getVoiceFee());
        entity.setVoiceFeeCoins(bean.getVoiceFeeCoins());
        entity.setVideoFee(bean.getVideoFee());
        entity.setVideoFeeCoins(bean.getVideoFeeCoins());
        //显示首页
        showProfile(loadFlag, entity);
    }

    private void setupBackground(MyViewFlow background, CircleFlowIndicator mCircleFlowIndicator, TextView emptyPhotoHint, String pics) {
        boolean isEmpty = AppUtils.isEmpty(pics);
        // With no pictures only the hint is shown; the banner and its indicator are hidden.
        if (isEmpty) {
            emptyPhotoHint.setVisibility(View.VISIBLE);
            background.setVisibility(View.GONE);
            mCircleFlowIndicator.setVisibility(View.GONE);
        } else {
            emptyPhotoHint.setVisibility(View.GONE);
            background.setVisibility(View.VISIBLE);
            // pics is a comma-separated list, and each part becomes one banner page.
            String[] backgrounds = pics.split(",");
            BannerAdapter adapter = new BannerAdapter(this,
                    Arrays.asList(backgrounds));
            background.setAdapter(adapter);
            // Looping and the indicator need two or more pictures; with one picture the indicator
            // keeps its space but is invisible.
            if (backgrounds.length > 1) {
                adapter.setInfiniteLoop(true);
                mCircleFlowIndicator.setVisibility(View.VISIBLE);
            } else {
                adapter.setInfiniteLoop(false);
                mCircleFlowIndicator.setVisibility(View.INVISIBLE);
            }
            // Starts at a multiple of the picture count, far from position 0: 3 pictures give
            // 3000.
            background.setSelection(backgrounds.length * 1000);
            // The banner advances every 6 seconds once startAutoFlow runs.
            background.setTimeSpan(6000L);
            background.setCount(backgrounds.length);
            background.setFlowIndicator(mCircleFlowIndicator);
            background.startAutoFlow();
        }
    }

    private void setupTabs(View magic, NoScrollViewPager viewPager, EntityHomePage entity) {
        // Kept in a field so handleBackPress can forward presses to it.
        dynamicFragment = new DynamicListFragment(entity.getId());
        if (getMoreIconRes() == R.mipmap.click_black_report) {
            // With the report icon, the third tab shows photos and the header icon becomes a
            // guardian button; otherwise the tab shows system messages and the icon is hidden.
            secondFragment = new UserPhotoFragment(entity.getId());
            ImageView location = magic.findViewById(R.id.iv_location);
            location.setImageResource(R.mipmap.guardian);
            ClickFilter_Tool.setClickFilter_Listener(location, v ->
                    sendGuardRequest(entity.getGuardPrice(), entity.getGuardCount(), entity.getId()));
        } else {
            secondFragment = new SystemMessageFragment(entity.getId());
            magic.findViewById(R.id.iv_location).setVisibility(View.GONE);
        }

        MagicIndicator mIndicator = magic.findViewById(R.id.magic_indicator);
        // List order sets the tab positions: information, dynamics, then secondFragment, which is
        // what TAB_ONE and TAB_TWO rely on.
        List<Fragment> fragments = new ArrayList<>();
        fragments.add(new Fragment_HomePage_Information(entity));
        fragments.add(dynamicFragment);
        fragments.add(secondFragment);
        // Tab titles come from homepage_tab_items, and every page change is passed to
        // setCurrentTab.
        AppUtils.setupMagicIndicatorSimple(Activity_HomePage.this,
                viewPager, mIndicator, getSupportFragmentManager(),
                fragments,
                R.array.homepage_tab_items,
                this::setCurrentTab,
                24.0F,
                0);
    }

    private void sendGuardRequest(String guardPrice, int guardCount, String id) {
        // The order is placed only after the dialog is confirmed; ChargeCallback handles the
        // response, and the LoadState carries the guard loading message and the request tag.
        DialogFactory.showGuardAngelDialog(this, guardPrice, guardCount, () -> {
            LoadState loadState = new LoadState<>(
                    R.string.http_msg_guard,
                    0,
                    "dynamic/add/guard");
            RetryApi.request(
                    RequestApi.createOrder(id, guardPrice),
                    new ChargeCallback(this),
                    loadState,
                    Activity_HomePage.this
            );
        });
    }
}
