package com.seltaza.partyboy.fragment;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.MsgServiceObserve;
import com.netease.nimlib.sdk.msg.model.RecentContact;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.seltaza.entity.BeanSession;
import com.seltaza.partyboy.R;
import com.seltaza.utils.AppUtils;

import java.util.ArrayList;
import java.util.List;

import app.adapter.RecentSessionAdapter;
import app.ui.fragment.BaseLazyFragment;

/**
 * 消息页签：最近会话
 */
public class Fragment_Message_RecentContact extends BaseLazyFragment {

    SmartRefreshLayout mRefreshView;
    private RecentSessionAdapter adapter;
    private final List<BeanSession> items = new ArrayList<>();

    private final Observer<List<RecentContact>> recentObserver = recents -> loadRecentContacts();
    private final Observer<RecentContact> deletedObserver = recent -> loadRecentContacts();

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_message_recent_contact;
    }

    @Override
    protected void initData() {
        mRefreshView = findViewById(R.id.refresh_layout);
        RecyclerView recyclerView = findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter = new RecentSessionAdapter(this, items);
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener((a, view, position) -> {
            BeanSession session = items.get(position);
            if (session.getItemType() == 3) {
                AppUtils.openChatWithUser(getActivity(), session.getImRecentContact().getContactId());
            }
        });
        mRefreshView.setOnRefreshListener(layout -> loadRecentContacts());
        NIMClient.getService(MsgServiceObserve.class).observeRecentContact(recentObserver, true);
        NIMClient.getService(MsgServiceObserve.class).observeRecentContactDeleted(deletedObserver, true);
    }

    @Override
    protected void lazyLoad() {
        loadRecentContacts();
    }

    private void loadRecentContacts() {
        NIMClient.getService(MsgService.class).queryRecentContacts().setCallback(new RecentContactCallback(this));
    }

    /** null 时显示空会话提示 */
    void setRecentContacts(List<RecentContact> recents) {
        items.clear();
        if (recents == null) {
            BeanSession empty = new BeanSession();
            empty.setItemType(2);
            items.add(empty);
        } else {
            for (RecentContact recent : recents) {
                BeanSession session = new BeanSession();
                session.setItemType(3);
                session.setImRecentContact(recent);
                items.add(session);
            }
        }
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onDestroy() {
        NIMClient.getService(MsgServiceObserve.class).observeRecentContact(recentObserver, false);
        NIMClient.getService(MsgServiceObserve.class).observeRecentContactDeleted(deletedObserver, false);
        super.onDestroy();
    }
}
