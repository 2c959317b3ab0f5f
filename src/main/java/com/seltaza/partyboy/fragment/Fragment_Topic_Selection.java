/*
 * Shows a paged topic list and hands the tapped topic back to the screen that opened it. The base
 * fragment drives loading: it takes the cursor from getLastId, fetches the next page through
 * getCallAPI, turns each JSON item into a BeanTopic with getEntity and binds listData through the
 * adapter from getAdapter.
 */
package com.seltaza.partyboy.fragment;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.seltaza.adapter.Adapter_Topic_Selection;
import com.seltaza.core.fragment.BaseRecyclerViewFragment;
import com.seltaza.core.page.BaseActivity;
import com.seltaza.debug.Console;
import com.seltaza.entity.BeanTopic;
import com.seltaza.partyboy.R;
import com.seltaza.retrofit_api.common_api.API_Tools;

import retrofit2.Call;

public class Fragment_Topic_Selection extends BaseRecyclerViewFragment<BeanTopic, Adapter_Topic_Selection, Integer>
{
	@Override
	public String getLastId()
	{
		// Needs at least one loaded item; the id of the last item is the cursor for the next
		// request.
		int size = listData.size();
		return listData.get(size-1).getId();
	}

	@Override
	public Call<String> getCallAPI(String lastId,int variable,int size)
	{
		Console.println_default("lastId -> "+lastId+"; limit -> "+variable+"; page -> "+size);
		// The three values are forwarded unchanged; the log labels the second as limit and the
		// third as page.
		return API_Tools.requestDynamicTopics(lastId, variable, size);
	}

	@Override
	public BeanTopic getEntity(JSONObject obj_js)
	{
		return JSON.parseObject(obj_js.toString(), BeanTopic.class);
	}

	@Override
	public Adapter_Topic_Selection getAdapter()
	{
		return new Adapter_Topic_Selection(listData);
	}

	@Override
	protected void onItemClick_RecyclerView(View v, int position)
	{
		Intent intent = new Intent();
		intent.putExtra("key_text", listData.get(position).getTopic());
		// RESULT_OK with the topic under "key_text" is set before the page closes, so the opener
		// receives it; the cast needs a BaseActivity host.
		getActivity().setResult(Activity.RESULT_OK, intent);
		((BaseActivity)getActivity()).finishPage();
	}

	@Override
	public int getErrorMsgId()
	{
		return R.string.http_no_topic;
	}

	@Override
	public String getURL()
	{
		return "dynamic/get/dynamicTopics";
	}
}
