/*
 * Plain holder for an account id and a token, with getters and setters and no validation; both
 * fields stay null until set.
 */
package com.seltaza.nim.app.manager;

/**
 * 服务器下发的云信登录凭证。
 */
public class NimBeanToken {

    private String accid;
    private String token;

    public String getAccid() {
        return accid;
    }

    public void setAccid(String accid) {
        this.accid = accid;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }
}
