/*
 * Singleton Runnable that StartFlip runs on a new worker thread: it waits 5 seconds, then asks the
 * server for a chat record id every 5 seconds until a code-0 reply stores the id and stops the
 * loop. The worker field ties the loop to the thread most recently started, so a thread left over
 * from an earlier StartFlip exits on its next check. Any failure waits the same delay and retries.
 * enterFinishPage stops polling and hands the id to a callback, first fetching it through a
 * progress-dialog request if none was stored.
 */
package com.seltaza.nim.avchatkit.charge;

import androidx.fragment.app.FragmentActivity;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.seltaza.debug.Console;
import com.seltaza.partyboy.R;
import com.seltaza.retrofit_api.HttpMsg;
import com.seltaza.retrofit_api.common_api.API_Tools;
import com.seltaza.retrofit_api.common_task.IParse_ProgressDialog;
import com.seltaza.retrofit_api.common_task.RetrofitTask_ProgressDialog;
import com.seltaza.utils.PageTools;

public class InComingCallThread implements Runnable {
    private static InComingCallThread instance = null;
    /**
     * Milliseconds, used for the first wait and for each retry after a nonzero code or an
     * exception.
     */
    private static final int DELAY_TIME = 5000;
    private volatile String chatRecordId;

    //开始
    private volatile boolean abort = false;
    /**
     * False until the first 5-second wait of the current worker ends; after that each loop pass
     * makes a request instead of sleeping.
     */
    private volatile boolean delayTime = false;
    /**
     * The thread most recently started by StartFlip; any other thread running this Runnable sees a
     * mismatch and leaves its loop.
     */
    private volatile Thread worker;

    public static InComingCallThread getInstance() {
        if (instance == null) {
            synchronized (InComingCallThread.class) {
                if (instance == null) {
                    instance = new InComingCallThread();
                }
            }
        }
        return instance;
    }

    public void setChatRecordId(String chatRecordId) {
        this.chatRecordId = chatRecordId;
    }
    //开始翻牌
    public synchronized void StartFlip() {
        abort = false;
        delayTime = false;
        // Cleared so that enterFinishPage fetches the id itself if this run never gets a
        // successful reply.
        chatRecordId = null ;
        Thread t = new Thread(this);
        worker = t;
        t.start();
    }
    //结束翻牌
    public void StopFlip() {
        abort = true;
    }

    public void run() {
        while (!abort && worker == Thread.currentThread()) {
            try {//1.等待5秒
                if (!delayTime) {
                    Thread.sleep(DELAY_TIME);
                    synchronized (this) {
                        // Checked under the same lock StartFlip holds, so a replaced worker cannot
                        // set the new run's flag.
                        if (worker == Thread.currentThread()) {
                            delayTime = true;
                        }
                    }
                } else {
                    // Blocking request on the worker thread; any exception here, such as a failed
                    // request, lands in the catch and is retried after the delay.
                    JSONObject isJson = JSON.parseObject(API_Tools.requestChatRecordId().execute().body());
                    Console.print_http("get ChatRecordId -> " + isJson.toString());
                    int code = isJson.getIntValue("code");
                    if (code != 0) {
                        Thread.sleep(DELAY_TIME);
                    } else {
                        synchronized (this) {
                            if (worker == Thread.currentThread()) {
                                parseServerData(isJson);
                                // Sets abort, so this loop ends once the id is stored.
                                StopFlip();
                            }
                        }
                    }
                }

            } catch (Exception e) {
                // An interrupt during this wait is ignored and the loop goes on unless aborted.
                try {
                    Thread.sleep(DELAY_TIME);
                } catch (InterruptedException ignored) {
                }
            }
        }
    }

    private void parseServerData(JSONObject isJson) {
        JSONObject data = isJson.getJSONObject("data");
        setChatRecordId(data.getString("chatRecordId"));
    }

    /**
     * Stops polling first; with no stored id it makes one more request and calls back only when
     * that request succeeds, otherwise it calls back right away.
     */
    public void enterFinishPage(FragmentActivity mActivity, IRecordCallBack recordCallBack) {
        //停止计费
        StopFlip();
        if (PageTools.isEmpty(chatRecordId)) {
            HttpMsg<Boolean> httpMsg = new HttpMsg<>(R.string.hint_over_chatting, 0, "chat/get/ChatRecordInfo");
            RetrofitTask_ProgressDialog.getServerData(API_Tools.requestChatRecordId(), new IParse_ProgressDialog() {
                @Override
                public void resultDataByJson(HttpMsg httpMsg, JSONObject isJson) {
                    parseServerData(isJson);
                    if (recordCallBack != null) {
                        recordCallBack.callBack(chatRecordId);
                    }
                }

                @Override
                public void errorMessage(HttpMsg errorMsg, int code) {

                }

                @Override
                public void loading_Dialog(int arg) {
                }

                @Override
                public void dismissDialog() {

                }
            }, httpMsg, mActivity);
        } else {
            if (recordCallBack != null) {
                recordCallBack.callBack(chatRecordId);
            }
        }
    }

}
