/*
 * Shows a paged list of topics, and tapping one opens its detail page. Pages are keyed by the id
 * of the last loaded topic, and fastjson parses each row into a BeanTopic.
 */
package com.seltaza.partyboy.fragment;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import app.adapter.TopicSquareAdapter;
import app.net.api.RequestApi;
import app.ui.fragment.PageListFragment2;

import android.view.View;

import com.seltaza.entity.BeanTopic;
import com.seltaza.partyboy.R;
import com.seltaza.utils.AppUtils;

import retrofit2.Call;

public class TopicSquareFragment extends PageListFragment2<BeanTopic, TopicSquareAdapter, Integer> {

    @Override
    protected void onItemClick(View view, int itemIndex) {
        BeanTopic beanTopic = items.get(itemIndex);
        // The detail page is opened with the topic text, not its id; the id is used only for
        // paging.
        AppUtils.openTopicDetail(getActivity(), beanTopic.getTopic());
    }

    @Override
    public String getNextPageKey() {
        int position = items.size();
        // Needs at least one loaded topic; an empty list would make this get(-1).
        return items.get(position - 1).getId();
    }

    @Override
    public Call<String> createRequest(String memberId, int pageIndex, int pageSize) {
        return RequestApi.getTopicSquare(memberId, pageIndex, pageSize);
    }

    @Override
    public TopicSquareAdapter createAdapter() {
        return new TopicSquareAdapter(this, items);
    }

    @Override
    public BeanTopic parseItem(JSONObject json) {
        return JSON.parseObject(json.toString(), BeanTopic.class);
    }

    @Override
    public String getExtraParam() {
        return "dynamic/topicSqure";
    }

    @Override
    public int getEmptyTextRes() {
        return R.string.http_no_topic;
    }
}
