/*
 * Fetches a chat record id in the background. StartFlip starts a worker thread that waits 5
 * seconds, then calls RequestApi.getSettings() every 5 seconds until a reply has code 0, and
 * stores its data.chatRecordId. enterFinishPage stops polling and hands the id to a callback,
 * first making one dialog-backed request through RetryApi if no id is stored yet. Volatile fields
 * carry state between threads, and a newer StartFlip retires any older worker.
 */
package app.chat.call.settlement;

import com.alibaba.fastjson.JSON;
import com.seltaza.utils.AppUtils;
import com.alibaba.fastjson.JSONObject;

import androidx.fragment.app.FragmentActivity;

import app.log.Logger;
import app.net.LoadState;
import app.net.api.RequestApi;
import app.network.DialogCallback;
import app.network.RetryApi;

import com.seltaza.partyboy.R;
import com.seltaza.utils.ToastUtils;

public class RecordIdPoller implements Runnable {
    private static final int POLL_INTERVAL_MS = 5000;

    private static RecordIdPoller instance;

    /**
     * Written by the worker or by the RetryApi callback and read by enterFinishPage; StartFlip
     * clears it to null.
     */
    private volatile String chatRecordId;
    private volatile boolean stopped;
    /**
     * Not volatile; each worker sets it after its first sleep, and StartFlip resets it before
     * starting the next thread.
     */
    private boolean initialDelayDone;
    /**
     * The one thread allowed to poll; an older thread sees that this has changed and leaves its
     * loop at the next check.
     */
    private volatile Thread worker;

    public static RecordIdPoller getInstance() {
        if (instance == null) {
            synchronized (RecordIdPoller.class) {
                if (instance == null) {
                    instance = new RecordIdPoller();
                }
            }
        }
        return instance;
    }

    /**
     * Sets worker before start so the new thread's first loop check passes. If it is called twice
     * 1 s apart, only the second thread keeps polling, and the first exits when it wakes.
     */
    public void StartFlip() {
        Thread thread = new Thread(this);
        worker = thread;
        stopped = false;
        initialDelayDone = false;
        chatRecordId = null;
        thread.start();
    }

    /**
     * Only sets the flag; a worker that is sleeping or mid-request notices it at its next loop
     * check, up to 5 s plus the request time later.
     */
    public void StopFlip() {
        stopped = true;
    }

    public void enterFinishPage(FragmentActivity activity, RecordIdCallback callback) {
        StopFlip();
        // No stored id means the poller never got a code 0 reply, so ask once more, this time with
        // a dialog.
        if (AppUtils.isEmpty(chatRecordId)) {
            LoadState<JSONObject> load = new LoadState<>(R.string.hint_over_chatting, 0,
                    "chat/get/ChatRecordInfo");
            RetryApi.request(RequestApi.getSettings(), new DialogCallback() {
                @Override
                public void onHide() { }

                @Override
                public void onProgress(int progress) { }

                @Override
                public void onSuccess(LoadState load, JSONObject data) {
                    // Stores data.chatRecordId in the shared field, so the callback gets the same
                    // value a later enterFinishPage call would.
                    handleResponse(data);
                    // On success the callback receives the fetched id; on failure it receives null.
                    if (callback != null) {
                        callback.onResult(chatRecordId);
                    }
                }

                @Override
                public void onFailure(LoadState load, int code) {
                    if (callback != null) {
                        callback.onResult(null);
                    }
                }
            }, load, activity);
        } else if (callback != null) {
            callback.onResult(chatRecordId);
        }
    }

    @Override
    public void run() {
        // Either test ends the loop: stopped after StopFlip or a code 0 reply, and the worker test
        // once StartFlip has made a newer thread.
        while (!stopped && Thread.currentThread() == worker) {
            try {
                // 首次只等待，不请求
                if (!initialDelayDone) {
                    // Example: StartFlip at 0 s gives the first request near 5 s; if that reply
                    // has a nonzero code, the next request goes near 10 s plus the request time.
                    Thread.sleep(POLL_INTERVAL_MS);
                    initialDelayDone = true;
                    continue;
                }

                // Any exception here is swallowed and the loop goes round again after the 5 s
                // sleep. This includes network, null body, parse, or a missing "data"
                // object.
                JSONObject data = JSON.parseObject((String) RequestApi.getSettings().execute().body());
                Logger.logWarn("get ChatRecordId -> " + data.toString());
                int code = data.getIntValue("code");
                // A nonzero code sleeps 5 s and retries. Code 0 stores the id and ends the loop,
                // unless a newer StartFlip has replaced this thread.
                if (code != 0) {
                    Thread.sleep(POLL_INTERVAL_MS);
                } else if (Thread.currentThread() == worker) {
                    handleResponse(data);
                    StopFlip();
                }
            } catch (Exception ignored) {
                try {
                    // An interrupt during the try block's sleeps lands in the catch and is handled
                    // like any error, so the thread returns only if it is interrupted during this
                    // sleep.
                    Thread.sleep(POLL_INTERVAL_MS);
                } catch (InterruptedException e) {
                    return;
                }
            }
        }
    }

    private void setChatRecordId(String value) {
        chatRecordId = value;
    }

    private void handleResponse(JSONObject data) {
        // Throws if "data" or its fields are missing; in run that exception is caught and the poll
        // repeats.
        setChatRecordId(data.getJSONObject("data").getString("chatRecordId"));
    }

}
