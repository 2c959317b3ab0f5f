/*
 * Main screen with five bottom tabs. Each tab's fragment is created the first time the tab is
 * selected, then hidden or shown instead of being recreated, so it keeps its state. At start the
 * screen selects the first tab and logs in to the IM service. It also registers observers that
 * refresh the unread badge when recent contacts change or are deleted, and it caches the user's
 * own page. The same observer instances are unregistered in onDestroy, which is why they are held
 * in fields. The plaza fragment gets first chance at a back press and at a second tap on its tab.
 */
package com.seltaza.partyboy.page;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import app.net.LoadState;
import app.net.api.RequestApi;
import app.network.PlainApi;
import app.network.ResultCallback;
import com.alibaba.fastjson.JSONObject;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.MsgServiceObserve;
import com.netease.nimlib.sdk.msg.model.RecentContact;
import com.seltaza.core.page.BaseActivity;
import com.seltaza.listen.viewclick.ClickFilter_Tool;
import com.seltaza.nim.app.manager.NimChatHelper;
import com.seltaza.nim.app.manager.NimTokenRefresher;
import com.seltaza.partyboy.R;
import com.seltaza.partyboy.fragment.Fragment_Main_Chatting;
import com.seltaza.partyboy.fragment.Fragment_Main_Message;
import com.seltaza.partyboy.fragment.Fragment_Main_Mine;
import com.seltaza.partyboy.fragment.Fragment_Main_Plaza;
import com.seltaza.partyboy.fragment.Fragment_Main_Ranking;

import java.util.List;

/**
 * 主界面：底部五个页签（广场、聊天、消息、排行、我的）
 */
public class Activity_Main extends BaseActivity {

    /**
     * Button ids of the tabs; a tab's position in this array is its index in fragments and in
     * createFragment.
     */
    private static final int[] TAB_IDS = {R.id.tab_plaza, R.id.tab_chatting, R.id.tab_message, R.id.tab_ranking, R.id.tab_mine};

    /**
     * Filled lazily; a null slot means that tab has never been shown.
     */
    private final Fragment[] fragments = new Fragment[TAB_IDS.length];
    /**
     * -1 means no tab is selected yet, so the first selectTab call has nothing to hide.
     */
    private int currentTab = -1;
    private TextView tvUnread;

    /**
     * Both observers ignore their payload and just recompute the total unread count.
     */
    private final Observer<List<RecentContact>> recentObserver = recents -> showUnread();
    private final Observer<RecentContact> deletedObserver = recent -> showUnread();

    @Override
    protected int getLayoutId() {
        return R.layout.page_main;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        tvUnread = findViewById(R.id.tv_main_unread);
        for (int i = 0; i < TAB_IDS.length; i++) {
            // Each lambda captures its own copy of the index, so each button selects its own tab.
            final int index = i;
            ClickFilter_Tool.setClickFilter_Listener(findViewById(TAB_IDS[i]), v -> selectTab(index));
        }
        // Selecting tab 0 creates the plaza fragment, which handleBackPress and selectTab later
        // cast and call.
        selectTab(0);
        // 登录云信
        new NimTokenRefresher().login();
        NIMClient.getService(MsgServiceObserve.class).observeRecentContact(recentObserver, true);
        NIMClient.getService(MsgServiceObserve.class).observeRecentContactDeleted(deletedObserver, true);
        showUnread();
        loadUserPage();
    }

    /** Caches the signed-in user's own page (coins, notes, prices) that calls and gifts read, as the chat page does. */
    private void loadUserPage() {
        // The result goes straight to NimChatHelper; a failure is ignored.
        PlainApi.requestInternal(this, RequestApi.getAccountInfo(), new ResultCallback() {
            @Override
            public void onSuccess(LoadState request, JSONObject result) {
                NimChatHelper.updateHomePage(result);
            }

            @Override
            public void onFailure(LoadState request, int code) {
            }
        }, new LoadState<>(R.string.http_msg_home_mine, 0, "user/myHomePage"), true);
    }

    /**
     * Index 4, and any other value not listed, falls to the default and gives the Mine fragment.
     */
    private Fragment createFragment(int index) {
        switch (index) {
            case 0:
                return new Fragment_Main_Plaza();
            case 1:
                return new Fragment_Main_Chatting();
            case 2:
                return new Fragment_Main_Message();
            case 3:
                return new Fragment_Main_Ranking();
            default:
                return new Fragment_Main_Mine();
        }
    }

    private void selectTab(int index) {
        // Selecting the current tab again changes no fragments; for the plaza it only asks the
        // fragment to close its large image.
        if (index == currentTab) {
            // 再次点击广场页签：先关闭正在看的大图
            if (index == 0) {
                ((Fragment_Main_Plaza) fragments[0]).backPress();
            }
            return;
        }
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        // The outgoing tab is hidden, not removed, so its fragment keeps its views and state.
        if (currentTab >= 0) {
            transaction.hide(fragments[currentTab]);
        }
        if (fragments[index] == null) {
            fragments[index] = createFragment(index);
            transaction.add(R.id.main_container, fragments[index]);
        } else {
            transaction.show(fragments[index]);
        }
        // commitNow applies the change at once, so the fragment is attached before currentTab is
        // updated; allowing state loss lets it run after the state has been saved.
        transaction.commitNowAllowingStateLoss();
        // Marks exactly one tab button as selected.
        for (int i = 0; i < TAB_IDS.length; i++) {
            findViewById(TAB_IDS[i]).setSelected(i == index);
        }
        currentTab = index;
    }

    @Override
    protected void handleBackPress() {
        // 广场页正在看大图时，返回键先关闭大图
        if (currentTab == 0 && ((Fragment_Main_Plaza) fragments[0]).backPress()) {
            return;
        }
        super.handleBackPress();
    }

    private void showUnread() {
        int unread = NIMClient.getService(MsgService.class).getTotalUnreadCount();
        tvUnread.setVisibility(unread > 0 ? View.VISIBLE : View.GONE);
        // Counts above 99 show as 99, for example 150 shows "99"; at 0 the view is hidden but
        // still gets the text "0".
        tvUnread.setText(String.valueOf(Math.min(unread, 99)));
    }

    @Override
    protected void onDestroy() {
        // Passing false with the same observer instances unregisters them, so updates no longer
        // reach this destroyed activity.
        NIMClient.getService(MsgServiceObserve.class).observeRecentContact(recentObserver, false);
        NIMClient.getService(MsgServiceObserve.class).observeRecentContactDeleted(deletedObserver, false);
        super.onDestroy();
    }
}
