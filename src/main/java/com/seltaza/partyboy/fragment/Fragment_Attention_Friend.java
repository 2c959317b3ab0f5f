/*
 * Shows a paged list of followed users. Requests go through API_Tools.requestMyAttentionUsers,
 * each JSON row becomes a BeanAttentionFriend, and tapping a row opens that user's home page. The
 * fragment also passes itself to the adapter as the IDealWith_Action handler.
 */
package com.seltaza.partyboy.fragment;

import android.view.View;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.seltaza.adapter.Adapter_Attention_Friend;
import com.seltaza.agency.IDealWith_Action;
import com.seltaza.core.fragment.BaseRecyclerViewFragment;
import com.seltaza.debug.Console;
import com.seltaza.entity.BeanAttentionFriend;
import com.seltaza.partyboy.R;
import com.seltaza.retrofit_api.common_api.API_Tools;
import com.seltaza.utils.PageTools;

import retrofit2.Call;

/*获取自己的好友和关注的列表*/
public class Fragment_Attention_Friend extends BaseRecyclerViewFragment<BeanAttentionFriend, Adapter_Attention_Friend, Integer> implements IDealWith_Action {

  @Override
  public String getURL() {
    return "user/myAttentionUsers";
  }

  @Override
  public String getLastId() {
   // The paging cursor here is the last row's user id, not a record id, and it needs a non-empty
   // listData.
   return listData.get(listData.size() - 1).getUserId();
  }

  @Override
  public Call<String> getCallAPI(String lastId, int limit, int page) {
    Console.println_default("lastId -> "+lastId+"; limit -> "+limit+"; page -> "+page);
    return API_Tools.requestMyAttentionUsers(lastId, limit, page);
  }

  @Override
  public BeanAttentionFriend getEntity(JSONObject object) {
    return JSON.parseObject(object.toString(), BeanAttentionFriend.class);
  }

  @Override
  public Adapter_Attention_Friend getAdapter() {
    // The second this is the IDealWith_Action callback handed to the adapter, separate from the
    // host argument.
    return new Adapter_Attention_Friend(this, listData, this);
  }

  /**
   * page_go does work only when headData is null; it then hands core_base_view to
   * parseNoDataByJson. In every other case it does nothing.
   */
  @Override
  public void page_go() {
    //没有头部数据时,直接显示空白页
    if(headData == null) parseNoDataByJson(R.id.core_base_view);
  }

  @Override
  protected void onItemClick_RecyclerView(View view, int position) {
    PageTools.gotoHomePage(getActivity(), listData.get(position).getUserId());
  }

  @Override
  public int getErrorMsgId(){
    return R.string.http_no_attention;
  }
}
