/*
 * Lists consumption records by filling in a paged list base fragment. It supplies the endpoint
 * path, builds each page request through API_Tools from lastId, limit and page, maps every JSON
 * object to BeanConsumption, and gives listData to the adapter.
 */
package com.seltaza.partyboy.fragment;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.seltaza.adapter.AdapterConsumption;
import com.seltaza.core.fragment.BaseRecyclerViewFragment;
import com.seltaza.debug.Console;
import com.seltaza.entity.BeanConsumption;
import com.seltaza.partyboy.R;
import com.seltaza.retrofit_api.common_api.API_Tools;

import retrofit2.Call;

public class FragmentConsumption extends BaseRecyclerViewFragment<BeanConsumption, AdapterConsumption, Integer> {

  @Override
  public String getURL() {
    return "pay/myConsumption";
  }

  @Override
  public String getLastId() {
    // The next-page cursor is the id of the last loaded item, so listData must hold at least one
    // entry; an empty list would ask for index -1.
    int size = listData.size();
    return listData.get(size-1).getId();
  }

  @Override
  public Call<String> getCallAPI(String lastId, int limit, int page) {
    Console.println_default("lastId -> "+lastId+"; limit -> "+limit+"; page -> "+page);
    return API_Tools.requestPayMyConsumption(lastId, limit, page);
  }

  @Override
  public BeanConsumption getEntity(JSONObject object) {
    // Serialises back to a string so that fastjson can bind the fields into BeanConsumption by
    // name.
    return JSON.parseObject(object.toString(), BeanConsumption.class);
  }

  @Override
  public AdapterConsumption getAdapter() {
    return new AdapterConsumption(this, listData);
  }

  @Override
  public int getErrorMsgId(){
    return R.string.http_no_consumption;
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
