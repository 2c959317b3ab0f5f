/*
 * Turns a raw response body into exactly one call on a MultiCallback. parseResponse handles empty
 * bodies and exceptions, then handleResponse dispatches on the server's code field. Failures
 * arrive as onRangeChanged(range, code): range 1 for an empty body, 2 for a thrown exception, 3
 * for a server error code. Success arrives as onItemChosen with the whole object, and the
 * authorize code as onTextChosen with msg. The logAction argument decides only whether a failure
 * toast appears. Four request classes extend this class, and each supplies its own callback and
 * log action.
 */
package app.network;

import app.log.Logger;
import app.net.LoadState;
import app.net.api.RequestApi;
import app.callback.MultiCallback;
import app.dialog.DialogFactory;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.JSON;

import android.text.TextUtils;

import androidx.fragment.app.FragmentActivity;

import com.seltaza.utils.AppUtils;

public class BaseApi implements StatusCodes, ApiConstants {

    /**
     * 解析JSON数据
     *
     * @param message   加载状态信息
     * @param json      json数据
     * @param callback  回调函数
     * @param logAction 请求类型，决定失败时是否提示错误信息
     */
    protected static void parseResponse(FragmentActivity activity, LoadState message, String json, MultiCallback callback, int logAction) {
        Logger.logWarn(RequestApi.formatLogTag(message.getMessage()));
        //--------------String 类型处理------------
        if (json == null || json.length() == 0) {
            // 请求失败
            callback.onRangeChanged(1, CODE_REQUEST_FAILED);
        } else {
            // The try also wraps handleResponse. For example, the body {} makes getInteger return
            // null, and unboxing it into int throws NullPointerException, which becomes range 2.
            // An exception thrown inside a callback is reported as range 2 as well, after that
            // callback may already have run.
            try {
                // 请求成功
                JSONObject jsonObject = JSON.parseObject(json);
                handleResponse(message, jsonObject, callback, logAction);
            } catch (RuntimeException e) {
                Logger.logWarn("RuntimeException： " + e.getMessage());
                // json解析失败
                callback.onRangeChanged(2, CODE_JSON_ERROR);
                DialogFactory.showConfirmDialog(activity, null, "RuntimeException->" + e.getMessage() + "->" + json);
            } catch (Exception e) {
                // RuntimeException is caught first, so this branch sees only checked exceptions.
                // Both branches send the same range and code and differ only in the dialog prefix.
                Logger.logWarn("Exception： " + e.getMessage());
                // json解析失败
                callback.onRangeChanged(2, CODE_JSON_ERROR);
                DialogFactory.showConfirmDialog(activity, null, "Exception->" + e.getMessage() + "->" + json);
            }
        }
    }

    /**
     * 解析结果
     *
     * @param message   加载状态信息
     * @param object    返回的json数据
     * @param callback  回调函数
     * @param logAction 请求类型，决定失败时是否提示错误信息
     */
    private static void handleResponse(LoadState message, JSONObject object, MultiCallback callback, int logAction) {
        // 请求code码
        int code = object.getInteger(codeKey);
        // 请求错误信息
        String msg = object.getString(msgKey);
        // For example, {"code":0,"msg":"ok"} with isLoaded() true toasts ok and then calls
        // onItemChosen. {"code":500} with logAction 3 skips the toast and sends onRangeChanged(3,
        // 500).
        switch (code) {
            case CODE_SUCCESS:
                // A success toast needs isLoaded(). It shows msg if that is non-empty, otherwise
                // the non-zero getPageSize() value is passed to showToastRes.
                if (message.isLoaded()) {
                    // 成功,提示信息
                    if (!TextUtils.isEmpty(msg)) {
                        AppUtils.showToast(msg);
                    } else if (message.getPageSize() != 0) {
                        AppUtils.showToastRes(message.getPageSize());
                    }
                }
                // 返回数据
                callback.onItemChosen(object);
                break;
            case CODE_AUTHORIZE:
                // 提示信息
                callback.onTextChosen(msg);
                break;
            case CODE_14007:
                callback.onRangeChanged(3, code);
                break;
            default:
                // Among the callers here, LoadingApi (1) and RetryApi (2) get this toast, while
                // PlainApi (0) and DialogApi (3) do not.
                if (logAction == 1 || logAction == 2 || logAction == 4) {
                    // 失败，错误信息
                    if (!TextUtils.isEmpty(msg)) {
                        AppUtils.showToast(msg);
                    } else if (message.getPageNumber() != 0) {
                        AppUtils.showToastRes(message.getPageNumber());
                    }
                }
                // 返回数据
                callback.onRangeChanged(3, code);
                break;
        }
    }
}
