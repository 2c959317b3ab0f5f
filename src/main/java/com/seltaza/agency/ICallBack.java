/*
 * Declares one callback, SearchAction, that receives a search key string.
 */
package com.seltaza.agency;

/**
 * @des 搜索结果回调界面
 */

public interface ICallBack {

    void SearchAction(String key);

}
