/*
 * Base for the chat-partner grid tabs. It shows a two-column list whose request carries selectType
 * plus the gender and ages values from filterBean. Subclasses fix selectType in their
 * constructors. Callers can edit the object returned by getFilterBean and then call requestServer,
 * which reloads, so the next getCallAPI reads the updated filter.
 */
package com.seltaza.partyboy.fragment;

import android.view.View;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.seltaza.adapter.Adapter_Chatting;
import com.seltaza.core.fragment.BaseRecyclerViewFragment;
import com.seltaza.debug.Console;
import com.seltaza.entity.BeanChatting;
import com.seltaza.entity.BeanFilter;
import com.seltaza.retrofit_api.common_api.API_Tools;
import com.seltaza.utils.PageTools;

import retrofit2.Call;

public class Fragment_Chatting extends BaseRecyclerViewFragment<BeanChatting, Adapter_Chatting, Integer> {

  /**
   * Sent as the list category in every request; subclass constructors set it before any load can
   * run.
   */
  private int selectType;
  //筛选实体类
  BeanFilter filterBean = new BeanFilter();

  public int getSelectType() {
    return selectType;
  }

  public void setSelectType(int selectType) {
    this.selectType = selectType;
  }

  public BeanFilter getFilterBean() {
    return filterBean;
  }

  public void requestServer(){
    reloadData();
  }

  @Override
  public String getURL() {
    return "chat/list";
  }

  @Override
  public String getLastId() {
    int size = listData.size();
    // The cursor is the last card's user id, which needs at least one loaded item.
    return listData.get(size-1).getUserId();
  }

  @Override
  public Call<String> getCallAPI(String lastId, int limit, int page) {
    Console.println_default("lastId -> "+lastId+"; limit -> "+limit+"; page -> "+page);
    // The first argument is null here; the city-wide subclass overrides this method only to pass
    // the activity instead.
    return API_Tools.requestChatList(null, lastId, limit, page, getSelectType(), filterBean.getGender(), filterBean.getAges());
  }

  @Override
  public BeanChatting getEntity(JSONObject object) {
    return JSON.parseObject(object.toString(), BeanChatting.class);
  }

  @Override
  public Adapter_Chatting getAdapter() {
    // Passes getSpanCount so the adapter and the grid agree on the two columns.
    return new Adapter_Chatting(this, listData, getSpanCount());
  }

  @Override
  public int getSpanCount() {
    return 2;
  }

  @Override
  protected int getLoadingStatus() {
    return 2;
  }

  @Override
  protected void onItemClick_RecyclerView(View view, int position) {
    //进入用户主页
    PageTools.gotoHomePage(getActivity(), listData.get(position).getUserId());
  }
}
