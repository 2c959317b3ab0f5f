/*
 * Lists square topics page by page and opens a topic's detail page on tap. The base fragment
 * fetches each page with the cursor from getLastId, maps items to BeanTopic via getEntity and
 * binds listData with the adapter from getAdapter.
 */
package com.seltaza.partyboy.fragment;

import android.view.View;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.seltaza.adapter.Adapter_Topic_Square;
import com.seltaza.core.fragment.BaseRecyclerViewFragment;
import com.seltaza.debug.Console;
import com.seltaza.entity.BeanTopic;
import com.seltaza.partyboy.R;
import com.seltaza.retrofit_api.common_api.API_Tools;
import com.seltaza.utils.PageTools;

import retrofit2.Call;

public class Fragment_Topic_Square extends BaseRecyclerViewFragment<BeanTopic, Adapter_Topic_Square, Integer>
{
	@Override
	public String getLastId()
	{
		int size = listData.size();
		// The list must hold an item; the last one's id is sent as the cursor for the next page.
		return listData.get(size-1).getId();
	}

	@Override
	public Call<String> getCallAPI(String lastId,int variable,int size)
	{
		Console.println_default("lastId -> "+lastId+"; limit -> "+variable+"; page -> "+size);
		return API_Tools.requestDynamicTopicSqure(lastId, variable, size);
	}

	@Override
	public BeanTopic getEntity(JSONObject obj_js)
	{
		return JSON.parseObject(obj_js.toString(), BeanTopic.class);
	}

	@Override
	public Adapter_Topic_Square getAdapter()
	{
		// Unlike a plain list adapter, this one also receives the fragment itself.
		return new Adapter_Topic_Square(this,listData);
	}

	@Override
	protected void onItemClick_RecyclerView(View v, int position)
	{
		BeanTopic beanTopic = listData.get(position);
		// Only the topic text is passed to the detail page, not the whole bean.
		PageTools.gotoTopicDetail(getActivity(), beanTopic.getTopic());
	}

	@Override
	public int getErrorMsgId()
	{
		return R.string.http_no_topic;
	}

	@Override
	public String getURL()
	{
		return "dynamic/topicSqure";
	}
}
