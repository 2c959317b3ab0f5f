/*
 * Carries per-request UI message settings: string resource ids for the loading, data and error
 * messages, an optional loading layout, a prompt flag, a delay, a url and a generic tag. The
 * constructor fills in the defaults, and the setters change them afterwards.
 */
package com.seltaza.retrofit_api;

import com.seltaza.partyboy.R;

/**
 * 控制界面选项的信息提示 object task.excute调用
 */
public class HttpMsg<T> {
    private int loadingLayout;  //加载布局
    private int loadingMsgId; //加载
    private int dataMsgId;
    private int errorMsgId;
    private T msgTag;
    private boolean promptMsg;
    private long delayTime;
    private String url;

    /**
     * NO_HTTP_MSG (0) marks an absent id, so the error message and loading layout start at 0. A
     * loading id of 0 is swapped for R.string.http_msg_loading, so getLoadingMsgId returns a real
     * message even when 0 is passed.
     */
    public HttpMsg(int lodingMsgId, int dataMsgId, String url) {
        super();
        this.url = url;
        this.loadingMsgId = lodingMsgId;
        this.dataMsgId = dataMsgId;
        this.errorMsgId = HTTP_Parameter.NO_HTTP_MSG;
        this.loadingLayout = HTTP_Parameter.NO_HTTP_MSG;
        // The delay defaults to 500; promptMsg starts false and msgTag null, as Java field
        // defaults.
        this.delayTime = 500l;
        if (this.loadingMsgId == HTTP_Parameter.NO_HTTP_MSG) {
            this.loadingMsgId = R.string.http_msg_loading;
        }
    }

    public void setErrorMsgId(int errorMsgId) {
        this.errorMsgId = errorMsgId;
    }

    public int getErrorMsgId() {
        return this.errorMsgId;
    }

    public void setLoadingLayout(int loadingLayout) {
        this.loadingLayout = loadingLayout;
    }

    public int getLoadingLayout() {
        return this.loadingLayout;
    }

    public void setDelayTime(long delayTime) {
        this.delayTime = delayTime;
    }

    public long getDelayTime() {
        return this.delayTime;
    }

    public void setPromptMsg(boolean promptMsg) {
        this.promptMsg = promptMsg;
    }

    public boolean isPromptMsg() {
        return this.promptMsg;
    }

    public void setMsgTag(T msgTag) {
        this.msgTag = msgTag;
    }

    public T getMsgTag() {
        return msgTag;
    }

    public int getLoadingMsgId() {
        return loadingMsgId;
    }

    public int getDataMsgId() {
        return dataMsgId;
    }

    public String getUrl() {
        return url;
    }
}
