/*
 * Shows recharge and withdrawal records in the same paged list pattern: an endpoint path, an
 * API_Tools request built from lastId, limit and page, fastjson mapping to BeanWithdrawRecharge,
 * and an adapter over listData. It does not override getLastId, so it keeps the inherited paging
 * cursor.
 */
package com.seltaza.partyboy.fragment;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.seltaza.adapter.AdapterWithdrawRecharge;
import com.seltaza.core.fragment.BaseRecyclerViewFragment;
import com.seltaza.debug.Console;
import com.seltaza.entity.BeanWithdrawRecharge;
import com.seltaza.partyboy.R;
import com.seltaza.retrofit_api.common_api.API_Tools;

import retrofit2.Call;

public class FragmentRechargeWithdraw extends BaseRecyclerViewFragment<BeanWithdrawRecharge, AdapterWithdrawRecharge, Integer> {

  @Override
  public String getURL() {
    return "pay/recharge/withdraw/list";
  }

  @Override
  public Call<String> getCallAPI(String lastId, int limit, int page) {
    // Logs the paging arguments before each request so every page fetch can be traced.
    Console.println_default("lastId -> "+lastId+"; limit -> "+limit+"; page -> "+page);
    return API_Tools.requestRechargeWithdraw(lastId, limit, page);
  }

  @Override
  public BeanWithdrawRecharge getEntity(JSONObject object) {
    return JSON.parseObject(object.toString(), BeanWithdrawRecharge.class);
  }

  @Override
  public AdapterWithdrawRecharge getAdapter() {
    return new AdapterWithdrawRecharge(this, listData);
  }

  @Override
  public int getErrorMsgId(){
    return R.string.http_no_recharge_withdraw;
  }

  @Override
  public int getLoadingStatus() {
    return 4;
  }

  @Override
  public boolean isLinkage() {
    return true;
  }
}
