/*
 * Builds a gift picker page whose gift list lives in the shared PartyBoyManager singleton.
 * lazyLoad fetches the list only when that shared list is empty; parseSuccessData appends the
 * parsed gifts and then inflates the dialog layout. When the list is already filled, the layout is
 * inflated at once from the stored data. The pager helper writes the choice into a one-slot array
 * that getGift reads.
 */
package com.seltaza.partyboy.fragment;

import android.view.View;
import android.widget.RelativeLayout;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.seltaza.agency.IReloadAction;
import com.seltaza.app.PartyBoyManager;
import com.seltaza.core.fragment.BasePageFragment;
import com.seltaza.entity.BeanGifts;
import com.seltaza.partyboy.R;
import com.seltaza.retrofit_api.NetXmlUtils;
import com.seltaza.retrofit_api.common_api.API_Tools;
import com.seltaza.utils.GiftPagerHelper;

import retrofit2.Call;

public class Fragment_VoiceAndVideo_Gift extends BasePageFragment
{
	int column;
	/**
	 * A one-slot array lets GiftPagerHelper store the chosen gift by reference; slot 0 stays null
	 * until something is stored there.
	 */
	BeanGifts[] selectGifts = new BeanGifts[1];

	public Fragment_VoiceAndVideo_Gift(int column)
	{
		this.column = column;
	}

	@Override
	public Call<String> getPageCallAPI()
	{
		// Passes a null lastId and Integer.MAX_VALUE so a single request is meant to cover the
		// whole list.
		return API_Tools.requestDynamicGiftList(null, Integer.MAX_VALUE, 1);
	}

	@Override
	public void parseSuccessData(JSONObject obj_js, IReloadAction reloadAction, View pageView, int loadingLayoutId)
	{
		JSONArray dataArray = obj_js.getJSONArray("data");
		for(int i = 0;i < dataArray.size();i++)
		{
			JSONObject item = dataArray.getJSONObject(i);
			BeanGifts beanGifts = JSON.parseObject(item.toString(), BeanGifts.class);
			// Appends to the shared list without clearing it; lazyLoad requests only while that
			// list is empty, so later openings reuse these gifts.
			PartyBoyManager.getInstance().getGiftDataList().add(beanGifts);
		}
		loadXmlData(pageView, loadingLayoutId);
	}

	@Override
	protected boolean dialogPage()
	{
		return true;
	}

	@Override
	protected void lazyLoad()
	{
		if(PartyBoyManager.getInstance().getGiftDataList().isEmpty())
		{
			// Reached only on an empty shared list; the retry callback reloads into the page view
			// it is given.
			ReloadData(getContentView(), (pageView, reloadAction) -> {
				ReloadData(pageView, reloadAction, 2);
			}, 3);
		}else{
			View container_layout = getContentView();
			// With cached gifts no request runs, so core_base_view is used as the loading layout
			// to replace.
			loadXmlData(container_layout, R.id.core_base_view);
		}
	}

	private void loadXmlData(View container_layout, int loadingLayoutId)
	{
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
		NetXmlUtils.loadXmlToContainer(getActivity(), container_layout, loadingLayoutId
				, R.layout.page_dialog_gifts, params);
		// Runs after the layout is inflated, so the pager views it binds already exist.
		GiftPagerHelper.setupGiftPager(container_layout, PartyBoyManager.getInstance().getGiftDataList()
				, selectGifts, column);
	}

	@Override
	public int getLoadingMsgId()
	{
		return R.string.http_msg_gift_list;
	}

	@Override
	public String getURL()
	{
		return "dynamic/giftList";
	}

	@Override
	public boolean isUseCache()
	{
		return true;
	}

	public BeanGifts getGift()
	{
		return selectGifts[0];
	}

}
