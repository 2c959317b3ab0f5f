/*
 * Obtains IM credentials from the app server when none are stored and logs the IM SDK in with
 * them. login starts a worker thread running run, which keeps trying while worker still holds that
 * thread. A nonzero or non-200 reply triggers a refresh request. A token that saveToken gets
 * stores the account and token, clears worker so the loop ends, and posts to LoginHandler, which
 * performs the SDK login. A failed or rejected login clears the stored account and starts a new
 * worker, so fetching repeats.
 */
package com.seltaza.nim.app.manager;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import app.log.Logger;
import app.net.api.RequestApi;
import app.core.im.session.ActiveCallTracker;
import app.nim.prefs.AccountPrefs;
import com.seltaza.nim.uikit.impl.cache.DataCacheManager;

import android.os.Handler;
import android.os.Message;

import com.seltaza.utils.AppUtils;
import com.netease.nimlib.sdk.AbortableFuture;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.StatusCode;
import com.netease.nimlib.sdk.auth.AuthService;
import com.netease.nimlib.sdk.auth.LoginInfo;

import java.util.concurrent.atomic.AtomicReference;

import retrofit2.Call;
import retrofit2.Response;

public class NimTokenRefresher implements Runnable {

    /**
     * Handler's no-argument constructor binds to the Looper of the constructing thread, so the
     * refresher must be built on a thread that has one, and logins run there.
     */
    LoginHandler loginHandler = new LoginHandler();
    /**
     * Holds the one thread allowed to loop; startThread replacing it makes an older loop exit at
     * its next check.
     */
    private final AtomicReference<Thread> worker = new AtomicReference<>();

    /**
     * Clears only when the caller is still the worker, so an outdated thread cannot stop a newer
     * one.
     */
    private void requestStop() {
        worker.compareAndSet(Thread.currentThread(), null);
    }

    private void startThread() {
        Thread t = new Thread(this);
        worker.set(t);
        t.start();
    }


    /**
     * Fetching starts only when the stored account or token is empty. If both are present, the IM
     * client logged in with them by itself at start (PartyBoyApp hands them to NIMClient.init);
     * a token it refused goes the failed-login way.
     */
    public void login() {
        String accId = AccountPrefs.getAccount();
        String accToken = AccountPrefs.getToken();

        if (!AppUtils.isEmpty(accId) && !AppUtils.isEmpty(accToken)) {
            // A password error from the stored token clears it and fetches a fresh one.
            if (NIMClient.getStatus() == StatusCode.PWD_ERROR) clearAccount();
            return;
        }

        startThread();
    }

    private void saveToken(JSONObject token) {

        NimBeanToken bean = JSON.parseObject(token.getJSONObject("info").toString(), NimBeanToken.class);
        AccountPrefs.setToken(bean.getToken());
        AccountPrefs.setAccount(bean.getAccid());
        ActiveCallTracker.setAccountId(bean.getAccid());
        requestStop();
        loginHandler.sendMessage(new Message());
    }

    //没登录成功
    private void clearAccount() {
        // Empty values make the next login call fetch again instead of reusing these.
        AccountPrefs.setAccount("");
        AccountPrefs.setToken("");
        ActiveCallTracker.setAccountId(null);
        startThread();
    }

    @Override
    public void run() {
        // If any step throws, requestStop is skipped, so the loop runs again after a wait.
        while (worker.get() == Thread.currentThread()) {
            try {
                Call<String> task = RequestApi.getNimToken();
                Response<String> response = task.execute();
                JSONObject json = JSON.parseObject(response.body());

                Logger.logWarn("get nim token -> " + json.toString());

                // Success needs outer code 0 and then data.code equal to 200; anything else goes
                // to refreshToken.
                if (json.getIntValue("code") != 0) {
                    refreshToken();
                } else {
                    JSONObject dataJson = json.getJSONObject("data");
                    if (dataJson.getIntValue("code") != HttpStatusCodes.HTTP_OK) {
                        refreshToken();

                    } else {
                        saveToken(dataJson);

                    }
                }

                // After the 12 second wait the loop stops even when no token was saved: outer code
                // 1 followed by a failed refresh ends the thread with no credentials.
                Thread.sleep(12000L);
                requestStop();

            } catch (Exception e) {
                Logger.logWarn("get nim token failed -> " + e);
                try {
                    Thread.sleep(12000L);
                } catch (InterruptedException ie) {
                    // Restores the interrupt flag and ends the thread.
                    Thread.currentThread().interrupt();
                    return;
                }
            }
        }
    }

    /**
     * Network and parse errors propagate to run, where they cause a wait and another pass.
     */
    private void refreshToken() throws Exception {
        Call<String> trial = RequestApi.refreshNimToken();
        Response<String> resp = trial.execute();
        JSONObject jsonObject = JSON.parseObject(resp.body());
        Logger.logWarn("fresh nim token-> " + jsonObject.toString());

        // A nonzero outer code returns without saving, and run then stops after its wait.
        if (jsonObject.getIntValue("code") != 0) {
            return;
        }

        JSONObject dataJson = jsonObject.getJSONObject("data");
        if (dataJson.getIntValue("code") == HttpStatusCodes.HTTP_OK) {
            saveToken(dataJson);
        }

    }

    private class LoginHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            // 登录
            String accId = AccountPrefs.getAccount();
            String accToken = AccountPrefs.getToken();
            Logger.logWarn("IM LOGIN -> accId = " + accId);
            // 构造LoginInfo（包含accid和token）
            LoginInfo loginInfo = new LoginInfo(accId, accToken);
            RequestCallback<LoginInfo> callback;
            callback = new RequestCallback<LoginInfo>() {
                @Override
                public void onSuccess(LoginInfo param) {
                    // The local data cache is built only after a successful login.
                    DataCacheManager.buildDataCache();
                    Logger.logWarn("IM LOGIN -> success");
                }

                @Override
                public void onFailed(int code) {
                    Logger.logWarn("IM LOGIN -> onFailed Code = " + code);
                    // Any failed login discards the credentials and starts a new fetch cycle.
                    clearAccount();
                }

                @Override
                public void onException(Throwable exception) {
                    Logger.logWarn("IM LOGIN -> Throwable " + exception.getMessage());
                    clearAccount();
                }
            };
            AbortableFuture future = NIMClient.getService(AuthService.class).login(loginInfo);
            future.setCallback(callback);
        }
    }


}
