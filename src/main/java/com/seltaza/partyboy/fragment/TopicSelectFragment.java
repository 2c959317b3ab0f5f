/*
 * Lets the user pick a topic from a paged list and hands it back to the activity that opened the
 * page. A tap puts the topic text, not its id, into the result intent under "key_text", sets
 * RESULT_OK and finishes the page, so the caller reads the topic in its activity-result callback.
 */
package com.seltaza.partyboy.fragment;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import app.adapter.TopicSelectionAdapter;
import app.net.api.RequestApi;
import app.ui.fragment.PageListFragment2;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.seltaza.core.page.BaseActivity;
import com.seltaza.entity.BeanTopic;
import com.seltaza.partyboy.R;

import retrofit2.Call;

public class TopicSelectFragment extends PageListFragment2<BeanTopic, TopicSelectionAdapter, Integer> {

    @Override
    protected void onItemClick(View view, int itemIndex) {
        BeanTopic entityTopic = items.get(itemIndex);
        Intent intent = new Intent();
        intent.putExtra("key_text", entityTopic.getTopic());
        // setResult has to run before finishPage, because the result is delivered when the
        // activity finishes.
        getActivity().setResult(Activity.RESULT_OK, intent);
        ((BaseActivity) getActivity()).finishPage();
    }

    @Override
    public String getNextPageKey() {
        int position = items.size();
        // Paging uses the id of the last loaded topic, so at least one topic must be present.
        return items.get(position - 1).getId();
    }

    @Override
    public Call<String> createRequest(String memberId, int pageIndex, int pageSize) {
        return RequestApi.getDynamicTopics(memberId, pageIndex, pageSize);
    }

    @Override
    public TopicSelectionAdapter createAdapter() {
        return new TopicSelectionAdapter(items);
    }

    @Override
    public BeanTopic parseItem(JSONObject json) {
        return JSON.parseObject(json.toString(), BeanTopic.class);
    }

    @Override
    public String getExtraParam() {
        return "dynamic/get/dynamicTopics";
    }

    @Override
    public int getEmptyTextRes() {
        return R.string.http_no_topic;
    }
}
