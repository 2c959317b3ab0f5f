/*
 * Fetches IM credentials from the app server on a background thread, then logs the NIM client in
 * with them. login starts a worker thread running run, which requests a token and tries one
 * refresh request if the first fails. On success the account and token are stored in
 * NimPreferences and AppCache, and an empty message is posted to NimHandler. The handler reads
 * those stored values back and calls the NIM AuthService login; a failed login clears the stored
 * credentials and starts a new worker. The abort flag, shared by every worker, is what ends each
 * worker's loop.
 */
package com.seltaza.nim.app.manager;

import android.os.Handler;
import android.os.Message;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.seltaza.debug.Console;
import com.seltaza.nim.app.AppCache;
import com.seltaza.nim.app.preference.NimPreferences;
import com.seltaza.nim.uikit.impl.cache.DataCacheManager;
import com.seltaza.retrofit_api.common_api.API_Tools;
import com.seltaza.utils.PageTools;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.auth.AuthService;
import com.netease.nimlib.sdk.auth.LoginInfo;

/**
 * 手动登录IM
 */

public class NimManuallyLogin implements Runnable {

    //标记
    boolean abort;

    /**
     * Built with the no-argument Handler constructor, so handleMessage runs on the looper of the
     * thread that constructs this object, not on the worker thread.
     */
    NimHandler mHandler = new NimHandler();

    /* -------------------------------------------------------------开始登录*/
    public void login() {
        String account = NimPreferences.getUserAccount();
        String token = NimPreferences.getUserToken();

        // Fetches only when either stored value is empty; when both are present this method does
        // nothing, and no IM login starts here.
        if (PageTools.isEmpty(account) || PageTools.isEmpty(token)) {
            StartFlip();
        }
    }

    /* ---------------------------------------------------------------获取token,登录网易云通讯*/

    private void StartFlip() {

        //开始执行
        abort = false;
        // Each call creates a new thread, so a call made while an earlier worker is still running
        // leaves two workers sharing the same abort flag.
        Thread t = new Thread(this);
        t.start();
    }

    private void StopFlip() {

        //停止执行
        abort = true;
    }

    /**
     * The credentials are cleared before restarting, so a later login call also sees them as empty
     * and fetches again.
     */
    private void retryFlip() {

        //清除NIM内存token
        NimPreferences.saveUserAccount("");
        NimPreferences.saveUserToken("");
        AppCache.setAccount(null);

        StartFlip();
    }

    public void run() {

        // One pass normally ends the loop, because StopFlip runs after the sleep. The loop
        // repeats, after a wait, only when an exception such as a network or parse error skips
        // that StopFlip.
        while (!abort) {
            try {
                // 网易云通讯 ------------------------------------------------登录api
                String json_nim_token = API_Tools.requestYunXinToken().execute().body();
                JSONObject nim_token = JSON.parseObject(json_nim_token);
                Console.print_http("get nim token-> " + nim_token.toString());

                // The outer code 0 marks a successful server reply, and the nested data.code must
                // equal 200 before the credentials are used; otherwise one refresh is tried.
                if (nim_token.getIntValue("code") == 0) {

                    JSONObject info = nim_token.getJSONObject("data");
                    if (info.getIntValue("code") == NimCode.CODE_SUCCESS) {
                        // nim注册成功
                        initNimInfo(info);
                    } else {
                        freshToken();
                    }
                } else {
                    // 在注册失败的情况下再刷下token试一次
                    freshToken();
                }

                // The 12 second wait also runs after a successful hand-off to the handler, so the
                // worker stays alive that long before its loop ends.
                Thread.sleep(12000);
                StopFlip();
            } catch (Exception e) {
                Console.print_http("get nim token error-> " + e);
                try {
                    Thread.sleep(12000);
                } catch (InterruptedException ie) {
                    // Restores the interrupt status and ends the loop, because the thread was
                    // asked to stop during the retry wait.
                    Thread.currentThread().interrupt();
                    StopFlip();
                }
            }
        }
    }

    private void initNimInfo(JSONObject jsonObject) {

        // Expects data to hold an info object; its token and accid become the stored credentials
        // that NimHandler reads back.
        NimBeanToken nim = JSON.parseObject(jsonObject.getJSONObject("info").toString(), NimBeanToken.class);

        //获取服务器id, 登录网易云
        NimPreferences.saveUserToken(nim.getToken());
        NimPreferences.saveUserAccount(nim.getAccid());
        AppCache.setAccount(nim.getAccid());

        StopFlip();
        // The message carries no data; the handler uses it only as a signal and reads the
        // credentials from NimPreferences.
        mHandler.sendMessage(new Message());
    }

    private void freshToken() throws Exception {

        //刷新网易token
        String json_fresh = API_Tools.requestFreshYunXinToken().execute().body();
        JSONObject fresh_token = JSON.parseObject(json_fresh);
        Console.print_http("fresh nim token-> " + fresh_token.toString());
        // A failed refresh is not retried here; run then waits 12 seconds and stops without
        // posting a login message.
        if (fresh_token.getIntValue("code") == 0) {
            // 成功则再注册一次
            JSONObject info = fresh_token.getJSONObject("data");
            if (info.getIntValue("code") == NimCode.CODE_SUCCESS) {
                // nim注册成功
                initNimInfo(info);
            }
        }
    }

    /* ----------------------------------------------------------------登录网易云通讯并做数据同步*/
    private class NimHandler extends Handler {

        @Override
        public void handleMessage(Message msg) {

            String account = NimPreferences.getUserAccount();
            String token = NimPreferences.getUserToken();

            LoginInfo loginInfo = new LoginInfo(account, token);

            RequestCallback<LoginInfo> callback =
                    new RequestCallback<LoginInfo>() {
                        @Override
                        public void onSuccess(LoginInfo param) {
                            //加入本地内存缓存 ::: 登录成功才生效
                            DataCacheManager.buildDataCache();
                            Console.print_http("IM LOGIN -> success");
                        }

                        @Override
                        public void onFailed(int code) {
                            //重新登陆
                            retryFlip();
                        }

                        @Override
                        public void onException(Throwable exception) {
                            //重新登陆
                            retryFlip();
                        }
                    };
            // The result arrives through the callback; a failure or exception clears the
            // credentials and restarts the whole token fetch, with no limit on the number of
            // attempts.
            NIMClient.getService(AuthService.class).login(loginInfo).setCallback(callback);
        }
    }
}
