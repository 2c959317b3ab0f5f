/*
 * Turns a raw JSON reply string into calls on an IEventAction. An empty reply reports no signal, a
 * parse failure reports a JSON error, and a parsed object is dispatched on its code field. On
 * success, an optional message is toasted and the whole object is passed to execute; code 1001
 * asks for a fresh login; any other code toasts the server message for dialog and floating task
 * types, then reports NETWORK_MESSAGE with that code. The codes and keys come from the two
 * implemented interfaces.
 */
package com.seltaza.retrofit_api.common_task;

import androidx.fragment.app.FragmentActivity;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.seltaza.agency.IEventAction;
import com.seltaza.debug.Console;
import com.seltaza.retrofit_api.HttpMsg;
import com.seltaza.retrofit_api.common_api.API_Tools;
import com.seltaza.utils.PageTools;

public class Base_RetrofitTask
        implements Base_HttpStatus, Base_ConstantTag {


    /**
     * JSON 成功处理
     * 提示框显示
     *
     * @param data
     * @param task
     * @param type
     */
    private static void resultStringByHttpTask(HttpMsg data, JSONObject task, IEventAction event, int type) {
        // When the code field is missing, getInteger gives null and unboxing it throws;
        // dealWithJsonString catches that and reports it as a JSON error.
        int status = task.getInteger(TAG_CODE);
        String msg = task.getString(TAG_MSG);

        switch (status) {
            case CODE_SUCCESS: // 网络请求结果 - 成功
                // 提示框提示-登录|注册成功
                if(data.isPromptMsg()){
                    // Shown only when isPromptMsg is set: a non-empty server msg takes precedence,
                    // otherwise the data message id is used unless it is 0.
                    if (msg != null && !msg.equals(""))
                        PageTools.makeTextToast(msg);
                    else if (data.getDataMsgId() != 0)
                        PageTools.makeTextToast(data.getDataMsgId());
                }

                // 成功处理 传值
                event.execute(task);
                break;
            case CODE_UN_AUTHORIZED: // 权限解析失败
                // 重新登录
                event.AuthorizedLogin();
                break;
            default: // 网络请求结果 - 失败
                // 全局判断 网络请求失败 处理方式
                if (type == TASK_DIALOG || type == TASK_FLOATING
                        || type == TASK_CONTAINER_FLOATING) {
                    // Failure toasts appear only for TASK_DIALOG, TASK_FLOATING and
                    // TASK_CONTAINER_FLOATING; TASK_DEAL_WITH_NONE and TASK_CONTAINER stay silent
                    // but still receive execute_status.
                    if (msg != null && !msg.equals(""))
                        PageTools.makeTextToast(msg);
                    else if (data.getErrorMsgId() != 0)
                        PageTools.makeTextToast(data.getErrorMsgId());
                }
                // 提示已发送
                event.execute_status(NETWORK_MESSAGE, status);
                break;
        }
    }

    /**
     * http网络访问
     * @param fragment
     * @param data 网络地址
     * @param jsonStr
     * @param event 事件对应参数
     * @param type 任务指定
     */
    protected static void dealWithJsonString(FragmentActivity fragment, HttpMsg data,
                                             String jsonStr, IEventAction event, int type) {
        // The URL is logged before the reply is checked, so every call is logged; after that, a
        // null reply and an empty one are both treated as no signal.
        Console.print_http(API_Tools.getTagURL(data.getUrl()));

        // 无网络信息
        if (jsonStr == null || jsonStr.length() == 0) {
            // 显示错误提示
            event.execute_status(NETWORK_NO_SIGNAL, CODE_NETWORK_NO_SIGNAL);
            return;
        }

        try {

            // Parse errors and any exception thrown inside resultStringByHttpTask, including one
            // from the event callbacks themselves, reach the catches below and are reported as
            // NETWORK_JSON_ERROR with CODE_DEFAULT.
            resultStringByHttpTask(data, JSON.parseObject(jsonStr), event, type);
        } catch (RuntimeException e) {
            // RuntimeException and Exception are handled alike; only the log prefix differs.
            Console.print_http("RuntimeException： " + e.getMessage());
            // 解析失败
            event.execute_status(NETWORK_JSON_ERROR, CODE_DEFAULT);
        } catch (Exception e) {
            Console.print_http("Exception： " + e.getMessage());
            // 解析失败
            event.execute_status(NETWORK_JSON_ERROR, CODE_DEFAULT);
        }
    }

}
