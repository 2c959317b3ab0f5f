/*
 * Singleton that settles an outgoing call minute by minute. init stores the call type, status,
 * receiver and settlement listener, which the timer task reads, so it must run before StartFlip.
 * StartFlip schedules a Timer task that fires at once and then every 60 seconds, sending receiver,
 * type, current minute, status and the last record id. On code 0 it advances the minute, stores
 * the returned record id and recharge coins, and passes settlementUpdate to ThreadUtils.post; on
 * code 14005 it passes doSettlementHangUp. enterFinishPage cancels the timer and sends a final
 * settlement with status 1.
 */
package com.seltaza.nim.avchatkit.charge;

import androidx.fragment.app.FragmentActivity;
import com.seltaza.utils.ThreadUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.seltaza.debug.Console;
import com.seltaza.nim.app.manager.NimPagerManager;
import com.seltaza.partyboy.R;
import com.seltaza.retrofit_api.HttpMsg;
import com.seltaza.retrofit_api.common_api.API_Tools;
import com.seltaza.retrofit_api.common_task.IParse_ProgressDialog;
import com.seltaza.retrofit_api.common_task.RetrofitTask_ProgressDialog;
import com.seltaza.utils.AppUtils;

import java.util.Timer;
import java.util.TimerTask;

public class OutGoingCallThread {
    private static OutGoingCallThread instance = null;
    /**
     * Seconds; the timer period below is written separately as 60 * 1000 ms, so both must change
     * together.
     */
    public static final int PERIOD_TIME = 60;

    //传进来--start--
    private int type;
    private int status;
    private String receiverId;
    /**
     * Null on the first request of a run, then the id from the last successful settlement, sent
     * back with each later request.
     */
    private String chatRecordId;
    //传进来--end--

    //存的值--start--
    private int minute;
    //存的值--end--
    Timer mTimer = null;
    TimerTask mTimerTask = null;
    /**
     * Checked at the start of each tick so that a tick starting after StopFlip does nothing.
     */
    private boolean abort = false;
    ISettlementCallBack settlementCallBack;

    public static OutGoingCallThread getInstance() {
        if (instance == null) {
            synchronized (OutGoingCallThread.class) {
                if (instance == null) {
                    instance = new OutGoingCallThread();
                }
            }
        }
        return instance;
    }

    public void setChatRecordId(String chatRecordId) {
        this.chatRecordId = chatRecordId;
    }

    public void init(int type, int status, String receiverId, ISettlementCallBack settlementCallBack) {
        this.type = type;
        this.status = status;
        this.receiverId = receiverId;
        this.settlementCallBack = settlementCallBack;
    }

    //开始翻牌
    public void StartFlip() {
        abort = false;
        chatRecordId = null;
        // Minute count sent with each request; it only advances on code 0, so a failed minute is
        // sent again with the same number.
        minute = 1;
        mTimer = new Timer();
        mTimerTask = new TimerTask() {
            @Override
            public void run() {
                if (abort) {
                    return;
                }
                //1.请求服务器接口，进行查询数据
                try {
                    // Runs blocking on the Timer's background thread; any exception is swallowed
                    // and the next tick tries again.
                    JSONObject isJson = JSON.parseObject(API_Tools.requestChatSettlement(receiverId, type, minute, status, chatRecordId).execute().body());
                    Console.print_http("get ChatSettlement -> " + isJson.toString());
                    int code = isJson.getIntValue("code");
                    if (code != 0) {
                        // Other nonzero codes are ignored until the next tick.
                        if (code == 14005) {//房间挂断
                            if (settlementCallBack != null) {
                                ThreadUtils.post(()-> settlementCallBack.doSettlementHangUp());
                            }
                        }
                    } else {
                        minute++;
                        parseServerData(isJson);
                        if (settlementCallBack != null) {
                            ThreadUtils.post(()-> settlementCallBack.settlementUpdate());
                        }
                    }
                } catch (Exception e) {
                }
            }
        };
        // First run at once, then every 60,000 ms with fixed delay, so a slow request pushes later
        // ticks back.
        mTimer.schedule(mTimerTask, 0, 60 * 1000);
    }

    //停止翻牌
    public void StopFlip() {
        abort = true;
        if (mTimer != null) {
            // Cancelling stops future ticks only; a tick already inside its request still finishes
            // and may still notify the listener.
            mTimer.cancel();
            mTimer = null;
        }
        if (mTimerTask != null) {
            mTimerTask.cancel();
            mTimerTask = null;
        }
    }

    private void parseServerData(JSONObject isJson) {
        JSONObject data = isJson.getJSONObject("data");
        setChatRecordId(data.getString("chatRecordId"));
        int rechargeCoins = data.getIntValue("rechargeCoins");
        // Saves the recharge coin count from each successful tick under the charge-coins type.
        NimPagerManager.getInstance().savePagerNote(NimPagerManager.TYPE_CHARGE_COINS, rechargeCoins) ;
    }

    public void enterFinishPage(FragmentActivity mActivity, IRecordCallBack recordCallBack) {
        //停止计费
        StopFlip();
        // The final request sends status 1 with the minute and record id reached so far;
        // chatRecordId is still null if no tick succeeded.
        HttpMsg<Boolean> httpMsg = new HttpMsg<>(R.string.hint_over_chatting, 0, "chat/settlement");
        RetrofitTask_ProgressDialog.getServerData(API_Tools.requestChatSettlement(receiverId, type, minute, 1, chatRecordId), new IParse_ProgressDialog() {
            @Override
            public void resultDataByJson(HttpMsg httpMsg, JSONObject isJson) {
                if (recordCallBack != null) {
                    recordCallBack.callBack(chatRecordId);
                }
            }

            @Override
            public void errorMessage(HttpMsg errorMsg, int code) {
                // Besides success, only code 14007 hands the record id to the callback; other
                // errors give no callback.
                if (code == 14007) {
                    if (recordCallBack != null) {
                        recordCallBack.callBack(chatRecordId);
                    }
                }
            }

            @Override
            public void loading_Dialog(int arg) {
            }

            @Override
            public void dismissDialog() {

            }
        }, httpMsg, mActivity);
    }

    /**
     * 还有多少时间
     */
    public long getDuringTime(){
        if(mTimerTask!=null){
            // scheduledExecutionTime is the start of the latest run, so a tick begun 15 s ago
            // gives 60 + (-15000 / 1000) = 45 seconds left.
            long endTime = mTimerTask.scheduledExecutionTime();
            return PERIOD_TIME+(endTime-System.currentTimeMillis())/1000;
        }
        // With no task, as after StopFlip, the full period is reported.
        return PERIOD_TIME;
    }
}
