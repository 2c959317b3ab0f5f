/*
 * Runs a request behind a modal loading dialog. The dialog is either one shared CustomDialog owned
 * by this class or a dialog the IParse_ProgressDialog implementation shows itself. getServerData
 * opens or reuses the loading state, then starts callServerTask at once or after the message's
 * delay; callServerTask enqueues through EnhancedCall and routes responses and cached strings to
 * dealWithJson. Every completion path (success, login redirection, status error or network
 * failure) calls closeLoadingDialog before notifying the caller, which keeps the shared dialog's
 * user count in step with running requests.
 */
package com.seltaza.retrofit_api.common_task;

import androidx.fragment.app.FragmentActivity;
import com.seltaza.utils.ThreadUtils;

import com.alibaba.fastjson.JSONObject;
import com.seltaza.agency.IEventAction;
import com.seltaza.core.customdialog.CreateDialogTools;
import com.seltaza.core.customdialog.CustomDialog;
import com.seltaza.debug.Console;
import com.seltaza.partyboy.R;
import com.seltaza.retrofit_api.HttpMsg;
import com.seltaza.retrofit_api.common_api.API_Tools;
import com.seltaza.retrofit_api.common_task.cache.EnhancedCall;
import com.seltaza.retrofit_api.common_task.cache.EnhancedCallback;
import com.seltaza.utils.AppUtils;
import com.seltaza.utils.PageTools;

import retrofit2.Call;
import retrofit2.Response;

public class RetrofitTask_ProgressDialog extends Base_RetrofitTask {

    /**
     * Shared by all requests of this class. While it is non-null no new dialog is created, and
     * closeLoadingDialog sets it back to null once no running request still uses it.
     */
    private static CustomDialog mDialog;

    /**
     * Number of running requests that use the shared dialog.
     */
    private static int mDialogUsers;

    public static void getServerData(Call<String> call, IParse_ProgressDialog iParse_progressDialog, final HttpMsg httpMsg, final FragmentActivity fragmentActivity) {
        getServerData(call, iParse_progressDialog, httpMsg, false, fragmentActivity);
    }

    public static void getServerData(final Call<String> call, final IParse_ProgressDialog iParse_progressDialog, final HttpMsg httpMsg, boolean isCacheFeature , final FragmentActivity fragmentActivity) {
        if (httpMsg.getLoadingLayout() == 0) {
            if (mDialog == null) {
                // The message of whichever request creates the dialog is kept; a later request
                // that reuses the dialog does not change its text.
                mDialog = CreateDialogTools.createLoadingCustomDialog(httpMsg.getLoadingMsgId(), fragmentActivity);
            }
            // Counted per request, so two overlapping requests raise mDialogUsers to 2 and the
            // dialog survives until both finish.
            mDialogUsers++;
        } else {
            iParse_progressDialog.loading_Dialog(httpMsg.getLoadingMsgId());
        }
        // The loading state is already shown at this point, so the dialog appears at once even
        // when the call itself is postponed by getDelayTime.
        if (httpMsg.getDelayTime() == 0) {
            callServerTask(call, iParse_progressDialog, httpMsg, isCacheFeature, fragmentActivity);
        } else {
            ThreadUtils.postDelayed(() -> {
                callServerTask(call, iParse_progressDialog, httpMsg, isCacheFeature, fragmentActivity);
            }, httpMsg.getDelayTime());
        }
    }

    private static void callServerTask(final Call<String> call, final IParse_ProgressDialog iParseProgressDialog, final HttpMsg httpMsg, boolean isCacheFeature , final FragmentActivity fragmentActivity) {
        new EnhancedCall<>(call).useCache(isCacheFeature).enqueue(new EnhancedCallback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                String json = response.body();
                dealWithJson(json, httpMsg, iParseProgressDialog,fragmentActivity);
            }

            @Override
            public void onFailure_NoSignal(Call call, Throwable throwable) {
                Console.print_http(API_Tools.getTagURL(httpMsg.getUrl()));
                closeLoadingDialog(iParseProgressDialog, httpMsg);
                // CODE_NETWORK_NO_SIGNAL and CODE_NETWORK_NO_OPEN share errorMessage's status parameter with
                // server status codes.
                iParseProgressDialog.errorMessage(httpMsg, CODE_NETWORK_NO_SIGNAL);
                PageTools.makeTextToast(R.string.http_network_fail);
            }

            @Override
            public void onFailure_NoNetwork(Call call, Throwable throwable) {
                Console.print_http(API_Tools.getTagURL(httpMsg.getUrl()));
                closeLoadingDialog(iParseProgressDialog, httpMsg);
                iParseProgressDialog.errorMessage(httpMsg, CODE_NETWORK_NO_OPEN);
                PageTools.makeTextToast(R.string.http_wifi_nothing);
            }

            @Override
            public void onGetCache(String cache) {
                dealWithJson(cache, httpMsg, iParseProgressDialog,fragmentActivity);
            }
        });
    }

    private static void dealWithJson(String json, HttpMsg httpMsg, final IParse_ProgressDialog iParseProgressDialog , final FragmentActivity fragmentActivity) {
        dealWithJsonString(fragmentActivity, httpMsg, json, new IEventAction() {
            @Override
            public void AuthorizedLogin() {
                closeLoadingDialog(iParseProgressDialog, httpMsg);
                PageTools.gotoAuthorizedLogin(fragmentActivity);
            }

            @Override
            public void execute(JSONObject jsonObject) {
                // Closing before resultDataByJson runs means the dialog is already released when
                // the caller's code starts, including any new request that code makes.
                closeLoadingDialog(iParseProgressDialog, httpMsg);
                iParseProgressDialog.resultDataByJson(httpMsg, jsonObject);
            }

            @Override
            public void execute_status(int httpStatus, int status) {
                closeLoadingDialog(iParseProgressDialog, httpMsg);
                // errorMessage is called for every httpStatus, and only 1 and 2 also show a toast.
                iParseProgressDialog.errorMessage(httpMsg, status);
                switch (httpStatus) {
                    case 1:
                        PageTools.makeTextToast(R.string.http_network_fail);
                        break;
                    case 2:
                        PageTools.makeTextToast(R.string.http_json_fail);
                    break;
                }
            }
        } , 2);
    }

    /**
     * 关闭等待动画弹窗
     */
    private static void closeLoadingDialog(IParse_ProgressDialog iParseProgressDialog, HttpMsg httpMsg) {
        if (httpMsg.getLoadingLayout() == 0) {
            // The guard keeps the count from going below zero when closes outnumber counted opens.
            if (mDialogUsers > 0) {
                mDialogUsers--;
            }
            // Traced: two requests open, count 2; the first close gives 1 and keeps the dialog;
            // the second gives 0, dismisses it and clears mDialog, so the next request builds a
            // new one.
            if (mDialogUsers == 0 && mDialog != null) {
                mDialog.dismiss();
                mDialog = null;
            }
        } else {
            // With a custom loading layout the shared count is untouched, and the caller's own
            // dialog is closed instead.
            iParseProgressDialog.dismissDialog();
        }
    }

}
