/*
 * Shows a paged list of dynamics for one user, five per request, and keeps the loaded rows in step
 * with app-wide events. The listType given to the constructor picks both the request
 * (getDynamicsForUser for "mark_party_boy", getUserDynamics otherwise) and the path from
 * getExtraParam. Events 106 and 107 patch matching rows in place, and 118 removes a row, with the
 * retry view shown once nothing is left. Only the "mark_party_boy" list also listens for 108,
 * which hands over to refreshPage.
 */
package com.seltaza.partyboy.fragment;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import app.adapter.DynamicAdapter;
import app.core.common.event.CityEvent;
import app.net.api.RequestApi;
import app.ui.fragment.PictureListFragment;

import android.view.View;

import com.seltaza.entity.BeanDynamic;
import com.seltaza.entity.IBeanAttention;
import com.seltaza.entity.IBeanLike;
import com.seltaza.partyboy.R;
import com.seltaza.utils.AppUtils;

import retrofit2.Call;

import java.util.ArrayList;

public class DynamicListFragment extends PictureListFragment<BeanDynamic, DynamicAdapter, Integer> {
    /**
     * Must not be null, because four methods call equals on it.
     */
    private String listType;

    public DynamicListFragment(String listType) {
        this.listType = listType;
    }

    @Override
    public String getExtraParam() {
        return listType.equals("mark_party_boy") ? "dynamic/list" : "dynamic/other/list";
    }

    @Override
    public int getPageSize() {
        return 5;
    }

    @Override
    protected void onItemClick(View view, int itemIndex) {
        BeanDynamic beanDynamic = items.get(itemIndex);
        AppUtils.openDynamicDetail(getActivity(), beanDynamic);
    }

    @Override
    protected ArrayList<Integer> getEventTypes() {
        ArrayList<Integer> eventTypes = new ArrayList<>();
        eventTypes.add(106);
        eventTypes.add(107);
        eventTypes.add(118);
        // Other list types never subscribe to 108, so that event never reaches their
        // onMessageEvent.
        if (listType.equals("mark_party_boy")) {
            eventTypes.add(108);
        }
        return eventTypes;
    }

    @Override
    public String getNextPageKey() {
        // The next page is keyed by the id of the last loaded item, so at least one item must be
        // loaded; an empty list would make this get(-1).
        int position = items.size();
        return items.get(position - 1).getId();
    }

    @Override
    protected void onMessageEvent(CityEvent eventBinder) {
        switch (eventBinder.getEventType()) {
            // attention state changed
            case 106: {
                // There is no break in this loop, so every row whose user id matches gets the new
                // flag, not just the first one.
                for (int i = 0; i < items.size(); i++) {
                    if (!(items.get(i) instanceof IBeanAttention)) {
                        continue;
                    }
                    IBeanAttention attentionBean = (IBeanAttention) items.get(i);
                    if (attentionBean.getUserId().equals(eventBinder.getAttentionBean().getUserId())) {
                        attentionBean.setAttention_flag(eventBinder.getAttentionBean().getAttention_flag());
                    }
                }
                // Called even when no row matched, and it redraws the whole list rather than
                // single rows.
                adapter.notifyDataSetChanged();
                break;
            }

            // like state changed
            case 107: {
                for (int i = 0; i < items.size(); i++) {
                    if (!(items.get(i) instanceof IBeanLike)) {
                        continue;
                    }
                    IBeanLike likeBean = (IBeanLike) items.get(i);
                    // Matches by dynamic id and stops at the first hit, so a duplicated id would
                    // leave later copies unchanged.
                    if (likeBean.getId().equals(eventBinder.getLikeBean().getId())) {
                        likeBean.setLikeStatus(eventBinder.getLikeBean().getLikeStatus());
                        likeBean.setLikeCount(eventBinder.getLikeBean().getLikeCount());
                        break;
                    }
                }
                adapter.notifyDataSetChanged();
                break;
            }

            case 108: {
                refreshPage();
                break;
            }

            // a dynamic was deleted
            case 118: {
                for (int i = 0; i < items.size(); i++) {
                    if (items.get(i).getId().equals(eventBinder.getTargetId())) {
                        // The loop breaks right after the removal, so the shifted indices are
                        // never walked and only the first matching row is removed.
                        adapter.remove(i);
                        // When the last item goes and there is no header data, the retry view
                        // fills core_base_view so the list area is not left blank.
                        if (items.isEmpty() && extra == null) {
                            showRetryView(R.id.core_base_view);
                        }
                        break;
                    }
                }
                break;
            }
        }
    }

    @Override
    public DynamicAdapter createAdapter() {
        DynamicAdapter adapter = new DynamicAdapter(this, items, this);
        adapter.setSelectable(true);
        return adapter;
    }

    @Override
    public Call<String> createRequest(String memberId, int pageIndex, int pageSize) {
        if (listType.equals("mark_party_boy")) {
            return RequestApi.getDynamicsForUser(memberId, pageIndex, pageSize);
        } else {
            // Other list types also pass listType itself to the request, next to the member id.
            return RequestApi.getUserDynamics(memberId, pageIndex, pageSize, listType);
        }
    }

    @Override
    public BeanDynamic parseItem(JSONObject json) {
        // Serialises the object back to a string so that fastjson maps its fields onto a
        // BeanDynamic.
        return JSON.parseObject(json.toString(), BeanDynamic.class);
    }

    @Override
    public boolean shouldShowLoadingDialog() {
        return true;
    }

    @Override
    public int getEmptyImageRes() {
        return R.mipmap.empty_dynamic;
    }

    @Override
    public int getEmptyTextRes() {
        return R.string.http_no_dynamic;
    }
}
