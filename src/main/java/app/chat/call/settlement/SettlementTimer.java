/*
 * Sends periodic chat settlement requests. configure stores the session fields, then startTimer
 * calls RequestApi.createChatRecord at once and again every 60 seconds on a java.util.Timer
 * thread. requestSettlement stops the timer and sends one last request. Each code 0 reply stores
 * the returned chatRecordId, raises requestCount and pushes data.rechargeCoins into NimNoteManager
 * before it notifies the listener, and the next request sends those values back. All state lives
 * on one lazily created shared instance.
 */
package app.chat.call.settlement;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import androidx.fragment.app.FragmentActivity;

import app.log.Logger;
import app.net.LoadState;
import app.net.api.RequestApi;
import app.network.DialogCallback;
import app.network.RetryApi;

import com.seltaza.nim.app.manager.NimNoteManager;
import com.seltaza.partyboy.R;
import com.seltaza.utils.ThreadUtils;

import java.util.Timer;
import java.util.TimerTask;

public class SettlementTimer {

    /**
     * Used by getRemainingSeconds; startTimer writes its period separately, as 60 * 1000 ms.
     */
    public static final int SETTLEMENT_INTERVAL_SEC = 60;

    private static SettlementTimer instance;

    Timer timer = null;
    TimerTask timerTask = null;
    /**
     * This field and the three below it are sent with every request, so configure must run before
     * startTimer.
     */
    private int chatType;
    private int payType;
    private String sessionId;
    private String partnerId;
    private String chatRecordId;
    /**
     * Starts at 1 in each timer session and rises only on code 0 replies, so a failed round
     * resends the same count; rounds returning 0, 14005, 0 send 1, 2, 2.
     */
    private int requestCount;
    /**
     * Checked only when a run starts, so a run already in progress when stopTimer is called still
     * finishes its request and callbacks.
     */
    private boolean cancelled;
    SettlementListener listener;

    public static SettlementTimer getInstance() {
        if (instance == null) {
            synchronized (SettlementTimer.class) {
                if (instance == null) {
                    instance = new SettlementTimer();
                }
            }
        }
        return instance;
    }

    /**
     * Both fields are nulled, so calling this again does nothing more.
     */
    public void stopTimer() {
        cancelled = true;
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        if (timerTask != null) {
            timerTask.cancel();
            timerTask = null;
        }
    }

    public long getRemainingSeconds() {
        if (timerTask != null) {
            // scheduledExecutionTime gives the planned time of the latest run. For a run planned
            // 20.5 s ago: -20500 / 1000 + 60 = -20 + 60 = 40 seconds left. After stopTimer the
            // task is null, so the full 60 is returned.
            return (timerTask.scheduledExecutionTime() - System.currentTimeMillis()) / 1000 + SETTLEMENT_INTERVAL_SEC;
        }
        return SETTLEMENT_INTERVAL_SEC;
    }

    private void setChatRecordId(String value) {
        chatRecordId = value;
    }

    public void configure(int chatType, int payType, String sessionId, String partnerId,
            SettlementListener listener) {
        this.chatType = chatType;
        this.payType = payType;
        this.sessionId = sessionId;
        this.partnerId = partnerId;
        this.listener = listener;
    }

    /**
     * Leaves partnerId as the last configure call set it.
     */
    public void configureWithoutPartner(int chatType, int payType, String sessionId, SettlementListener listener) {
        this.chatType = chatType;
        this.payType = payType;
        this.sessionId = sessionId;
        this.listener = listener;
    }

    public void startTimer() {
        cancelled = false;
        // Cleared so that the first request of a session carries a null record id and a count of
        // 1.
        chatRecordId = null;
        requestCount = 1;
        timer = new Timer();
        timerTask = new TimerTask() {
            @Override
            public void run() {
                if (!cancelled) {
                    try {
                        JSONObject data = JSON.parseObject((String) RequestApi.createChatRecord(sessionId, chatType,
                                requestCount, payType, chatRecordId, partnerId).execute().body());
                        Logger.logWarn("get ChatSettlement -> " + data.toString());
                        int code = data.getIntValue("code");
                        if (code != 0) {
                            // Only code 14005 reaches the listener as a failure; any other nonzero
                            // code ends the round quietly and the timer tries again 60 s later.
                            if (code == 14005 && listener != null) {
                                ThreadUtils.post(() -> {
                                        listener.onSettlementFailed();
                                    }
                                );
                            }
                            return;
                        }
                        requestCount++;
                        handleSettlement(data);
                        if (listener != null) {
                            ThreadUtils.post(() -> {
                                    listener.onSettlementSuccess();
                                }
                            );
                        }
                    } catch (Exception e) {
                        // Network, parse or missing-field errors are logged and the round is
                        // skipped, leaving requestCount unchanged.
                        Logger.logWarn("get ChatSettlement -> " + e.getMessage());
                    }
                }
            }
        };
        // Fixed-delay scheduling: the first run starts at once, and each later run starts 60 s
        // after the previous one actually started, so one late round shifts all the later ones.
        timer.schedule(timerTask, 0, 60 * 1000);
    }

    private void handleSettlement(JSONObject data) {
        JSONObject obj = data.getJSONObject("data");
        // This id is sent back with the next request and handed out by requestSettlement.
        setChatRecordId(obj.getString("chatRecordId"));
        int rechargeCoins = obj.getIntValue("rechargeCoins");
        NimNoteManager.getInstance().updateNoteField(NimNoteManager.TYPE_CHARGE_COINS, rechargeCoins);
    }

    public void requestSettlement(FragmentActivity activity, RecordIdCallback callback) {
        stopTimer();

        LoadState<JSONObject> loadState = new LoadState<>(R.string.hint_over_chatting, 0, "chat/settlement");
        // The final request always uses payType 1, whatever configure set, together with the
        // requestCount and chatRecordId the timer left behind.
        RetryApi.request(RequestApi.createChatRecord(sessionId, chatType, requestCount, 1, chatRecordId, partnerId),
                new DialogCallback() {
                    @Override
                    public void onHide() { }

                    @Override
                    public void onProgress(int progress) { }

                    @Override
                    public void onSuccess(LoadState load, JSONObject data) {
                        if (callback != null) {
                            // Passes the id from the last successful timer round; the body of this
                            // reply is not read.
                            callback.onResult(chatRecordId);
                        }
                    }

                    @Override
                    public void onFailure(LoadState load, int code) {
                        // Code 14007 still yields the stored id; any other failure calls nothing
                        // back.
                        if (code == 14007 && callback != null) {
                            callback.onResult(chatRecordId);
                        }
                    }
                }, loadState, activity);
    }

}
