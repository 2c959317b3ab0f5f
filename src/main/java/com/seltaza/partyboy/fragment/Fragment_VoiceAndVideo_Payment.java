/*
 * Builds a recharge amount picker whose amount list is kept in the shared PartyBoyManager
 * singleton. lazyLoad requests amounts only when that shared list is empty; parseSuccessData
 * appends each parsed BeanSlipPaper and then inflates the charge dialog layout. With a filled list
 * the layout is inflated straight away. The pager helper stores the chosen amount in a one-slot
 * array that getSlipPaper returns.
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
import com.seltaza.entity.BeanSlipPaper;
import com.seltaza.partyboy.R;
import com.seltaza.retrofit_api.NetXmlUtils;
import com.seltaza.retrofit_api.common_api.API_Tools;
import com.seltaza.utils.SlipPaperPagerHelper;

import retrofit2.Call;

public class Fragment_VoiceAndVideo_Payment extends BasePageFragment
{
	int column;
	/**
	 * A one-slot array lets SlipPaperPagerHelper store the chosen amount by reference; slot 0
	 * stays null until something is stored there.
	 */
	BeanSlipPaper[] selectSlipPaper = new BeanSlipPaper[1];

	public Fragment_VoiceAndVideo_Payment(int column)
	{
		this.column = column;
	}

	@Override
	public Call<String> getPageCallAPI()
	{
		return API_Tools.requestPayRechargeAmountList(1, 1);
	}

	@Override
	public void parseSuccessData(JSONObject obj_js, IReloadAction reloadAction, View pageView, int loadingLayoutId)
	{
		JSONArray dataArray = obj_js.getJSONArray("data");
		for(int i = 0;i < dataArray.size();i++)
		{
			JSONObject item = dataArray.getJSONObject(i);
			BeanSlipPaper beanSlipPaper = JSON.parseObject(item.toString(), BeanSlipPaper.class);
			// Items are appended, never cleared here; because lazyLoad fetches only while the list
			// is empty, one successful load serves later openings.
			PartyBoyManager.getInstance().getChargeDataList().add(beanSlipPaper);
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
		if(PartyBoyManager.getInstance().getChargeDataList().isEmpty())
		{
			// Reached only when no amounts are stored; the retry callback reloads into the page
			// view it receives.
			ReloadData(getContentView(), (pageView, reloadAction) -> {
				ReloadData(pageView, reloadAction, 2);
			}, 3);
		}else{
			View container_layout = getContentView();
			// No network step runs on this path, so core_base_view is passed as the layout to
			// replace.
			loadXmlData(container_layout, R.id.core_base_view);
		}
	}

	private void loadXmlData(View container_layout, int loadingLayoutId)
	{
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
		NetXmlUtils.loadXmlToContainer(getActivity(), container_layout, loadingLayoutId
				, R.layout.page_dialog_charge, params);
		// Called after inflation so the views of page_dialog_charge exist when the pager is set
		// up.
		SlipPaperPagerHelper.setupSlipPaperPager(container_layout, PartyBoyManager.getInstance().getChargeDataList()
				, selectSlipPaper, column);
	}

	@Override
	public int getLoadingMsgId()
	{
		return R.string.http_msg_amount_list;
	}

	@Override
	public String getURL()
	{
		return "pay/rechargeAmountList";
	}

	@Override
	public boolean isUseCache()
	{
		return true;
	}

	public BeanSlipPaper getSlipPaper()
	{
		return selectSlipPaper[0];
	}

}
