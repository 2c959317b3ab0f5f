/*
 * Declares callbacks taking a JSONObject, taking a tag and status, and taking nothing.
 */
package com.seltaza.agency;

import com.alibaba.fastjson.JSONObject;

/**
 * @des 接口监听事件
 */

public interface IEventAction {

    void execute(JSONObject jsonObject);

    void execute_status(int tag, int status);

    void AuthorizedLogin();

}
