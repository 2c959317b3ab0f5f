// Stand-in for the NetEase IM/AV SDK (com.netease.nimlib.sdk): written from the app's calls; the work is done in-process by NimHub.
package com.netease.nimlib.sdk;

import android.text.TextUtils;

import com.netease.nimlib.sdk.auth.AuthService;
import com.netease.nimlib.sdk.auth.AuthServiceObserver;
import com.netease.nimlib.sdk.auth.LoginInfo;

import java.util.HashMap;
import java.util.Map;

/** Login: the account and the token that the app's server registered for it; the status goes LOGINING then LOGINED. */
final class HubAuth implements AuthService, AuthServiceObserver {
    private final NimHub.Observers<StatusCode> statusObservers = new NimHub.Observers<>();
    private final Map<String, String> tokens = new HashMap<>();

    void setToken(String account, String token) {
        tokens.put(account, token);
    }

    private boolean accepts(LoginInfo info) {
        return info != null && !TextUtils.isEmpty(info.getAccount()) && TextUtils.equals(info.getToken(), tokens.get(info.getAccount()));
    }

    /** The login given at init (the SDK's auto-login): a refused token is reported as PWD_ERROR. */
    void autoLogin(LoginInfo info) {
        if (accepts(info)) login(info);
        else setStatus(StatusCode.PWD_ERROR);
    }

    @Override
    public AbortableFuture<LoginInfo> login(LoginInfo info) {
        if (!accepts(info)) {
            return NimFuture.failure(ResponseCode.RES_EUIDPASS);
        }
        if (NimHub.online() && !info.getAccount().equals(NimHub.account)) {
            leave();
        }
        setStatus(StatusCode.LOGINING);
        NimHub.account = info.getAccount();
        setStatus(StatusCode.LOGINED);
        return NimFuture.success(info);
    }

    @Override
    public void logout() {
        // a logout the app asks for is not reported to the status observers
        leave();
        NimHub.status = StatusCode.UNLOGIN;
    }

    /** Ends what belongs to the session: calls and channels. */
    private void leave() {
        NimHub.avChat.endAll();
        NimHub.signalling.endAll();
        NimHub.account = null;
    }

    private void setStatus(StatusCode code) {
        NimHub.status = code;
        statusObservers.post(code);
    }

    @Override
    public void observeOnlineStatus(Observer<StatusCode> observer, boolean register) {
        statusObservers.set(observer, register);
    }

    void reset() {
        statusObservers.clear();
        tokens.clear();
    }
}
