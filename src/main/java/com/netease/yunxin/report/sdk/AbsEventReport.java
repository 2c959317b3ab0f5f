/*
 * Collects events into per-class trackers, uploads the files attached to file events, and posts a
 * JSON batch of ready events to the report server, scheduling retries on a Handler. addEvent
 * routes an event to the tracker keyed by its exact class and starts a zip-and-upload when it
 * carries files. report pulls ready events from every tracker and posts them with common device
 * and session fields, and checkRetry decides from the response code whether trackers keep their
 * events. Failed reports and failed file uploads each find the soonest retry delay over all
 * trackers and post a RetryTask, merging requests that land within 10 s of a pending one. The
 * tracker map, the two pending-task tables and the released flag are shared by all these paths.
 */
package com.netease.yunxin.report.sdk;

import android.os.Handler;
import android.os.SystemClock;
import android.util.Log;
import android.util.LongSparseArray;

import com.netease.yunxin.nos.sdk.NosComponent;
import com.netease.yunxin.nos.sdk.NosFacade;
import com.netease.yunxin.nos.sdk.UploadCallback;
import com.netease.yunxin.report.util.ViewBinder;
import com.netease.yunxin.report.util.ReportLogger;
import com.netease.yunxin.report.util.ReportFileUtils;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public abstract class AbsEventReport {

    private static final String CODE_KEY = "code";
    private static final String UTF_8 = "UTF-8";
    private static final String HEADER_CONTENT_TYPE = "Content-Type";
    private static final String HEADER_KEY_APP_KEY = "appkey";
    private static final String HEADER_SDK_TYPE = "sdktype";
    private static final String HEADER_SDK_VERSION = "sdkver";
    private static final String HEADER_PLATFORM = "platform";

    /**
     * Runs the delayed RetryTask instances, so retried report and uploadAllFile calls execute on
     * this handler's thread.
     */
    protected Handler handler;

    /**
     * Set by release to make addEvent drop new events; startMonitor clears it again.
     */
    protected boolean released;

    //如果sessionID是null，则不会追加这个字段
    private String sessionId = null;

    /**
     * Keyed by the event's concrete class; addEvent looks up with getClass(), so an event subclass
     * without its own entry is logged and dropped.
     */
    private HashMap<Class, AbsEventTracker> trackerMap = new HashMap<>();

    private String mServer;
    private File zipDir;

    /**
     * Pending report retries keyed by their target elapsedRealtime in ms; each task removes its
     * own key when it runs.
     */
    private LongSparseArray<RetryTask> retryReportTasks = new LongSparseArray<>();
    /**
     * Same as the report table but for file-upload retries, kept apart so a pending report retry
     * never absorbs a file retry.
     */
    private LongSparseArray<RetryTask> retryFileTasks = new LongSparseArray<>();

    protected ReportComponent reportComponent;

    /**
     * The server URL is read once here, and NosFacade is set up with the component's context and
     * app key before any upload can start.
     */
    AbsEventReport(Handler h, File tmpDir, ReportComponent component) {
        this.handler = h;
        reportComponent = component;
        zipDir = tmpDir;
        mServer = reportComponent.getServer();
        NosFacade.setupOnce(new NosComponent.Builder(component.getContext(), component.getAppKey()).build(), false);
    }

    /**
     * Retry is the default: a null response, a missing body, a non-JSON body or one without an
     * integer code all keep it true, and only code 200 clears it. For example {"code":500} makes
     * every tracker count a failure and a new report get scheduled, while {"code":200} makes every
     * tracker drop its retry list.
     */
    private void checkRetry(ViewBinder.Response response) {

        boolean retry = true;
        if (response != null && response.body != null) {
            try {
                JSONObject jsonObject = new JSONObject(response.body);
                int code = jsonObject.getInt(CODE_KEY);
                retry = !(code == 200);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        // Every tracker is told, including ones that added nothing to this batch.
        for (Map.Entry<Class, AbsEventTracker> entry : trackerMap.entrySet()) {
            entry.getValue().markRetry(retry);
        }

        if (retry) {
            markNextRetryReport();
        }

    }

    /**
     * time is wall-clock milliseconds at send time, unlike the elapsedRealtime values used for
     * scheduling.
     */
    private JSONObject createCommonJson() throws JSONException {
        JSONObject apiCallback = new JSONObject();
        apiCallback.put("ver", "2.0");
        apiCallback.put("sdk_type", reportComponent.getSdkType());
        apiCallback.put("time", System.currentTimeMillis());
        if (sessionId != null) {
            apiCallback.put("session_id", sessionId);
        }
        apiCallback.put("device_id", reportComponent.getDeviceID());
        return apiCallback;
    }

    /**
     * Each tracker's toJson moves its ready events into its retry list, so this call has side
     * effects; null means no tracker had anything, which lets report skip the request.
     */
    private JSONObject createEventJson() throws JSONException {
        boolean needSend = false;
        JSONObject apiCallback = new JSONObject();
        for (Map.Entry<Class, AbsEventTracker> entry : trackerMap.entrySet()) {
            AbsEventTracker tracker = entry.getValue();
            Object event = tracker.toJson();
            if (event != null) {
                needSend = true;
                apiCallback.put(tracker.eventName(), event);
            }
        }
        return needSend ? apiCallback : null;
    }

    private File createZipFile(AbsFileEvent event) {

        if (!zipDir.exists()) {
            zipDir.mkdirs();
        }
        // Event hash code plus elapsedRealtime keeps names apart between events and between
        // repeated attempts for the same event.
        String name = event.hashCode() + "_" + SystemClock.elapsedRealtime() + ".zip";

        return new File(zipDir, name);
    }

    private String logTag() {
        return tag() + "_AbsEventReport";
    }

    private void markNextRetryFile() {

        // Starting at NONE_TIME means that when no tracker has a pending file event, postNextTask
        // receives NONE_TIME and posts nothing.
        int nextTime = Integer.MAX_VALUE;
        for (Map.Entry<Class, AbsEventTracker> entry : trackerMap.entrySet()) {
            AbsEventTracker tracker = entry.getValue();
            int n = tracker.nextRetryFileTime();
            if (nextTime > n) {
                nextTime = n;
            }
        }

        if (postNextTask(nextTime, retryFileTasks, this::uploadAllFile)) {
            ReportLogger.info(reportComponent.getSdkType(), logTag(), "mark next retry file upload : " + nextTime);
        } else {
            ReportLogger.info(reportComponent.getSdkType(), logTag(), "not need post next retry file upload : " + nextTime);
        }
    }

    private void markNextRetryReport() {

        // Same minimum search over retry lists; NONE_TIME survives only when every tracker's retry
        // list is empty.
        int nextTime = Integer.MAX_VALUE;
        for (Map.Entry<Class, AbsEventTracker> entry : trackerMap.entrySet()) {
            AbsEventTracker tracker = entry.getValue();
            int n = tracker.nextRetryTime();
            if (nextTime > n) {
                nextTime = n;
            }
        }

        if (postNextTask(nextTime, retryReportTasks, this::report)) {
            ReportLogger.info(reportComponent.getSdkType(), logTag(), "mark next retry report: " + nextTime);
        } else {
            ReportLogger.info(reportComponent.getSdkType(), logTag(), "not need post next retry report : " + nextTime);
        }
    }

    /**
     * Returns true only when a new task was posted and the handler accepted it. Example: with a
     * pending task keyed at 100000 ms, now at 85000 and after 20000, retryTime is 105000, 5000 ms
     * from the pending key, so nothing is posted and false is returned; the pending task runs the
     * action instead.
     */
    private boolean postNextTask(int after, LongSparseArray<RetryTask> oldTasks, Runnable runnable) {
        //没找到合适的下次时间
        if (after == AbsEventTracker.NONE_TIME) {
            return false;
        }

        long retryTime = SystemClock.elapsedRealtime() + after;
        boolean hasOldTask = false;
        //  10 s 间隔内的可以复用
        for (int i = 0; i < oldTasks.size(); i++) {
            long time = oldTasks.keyAt(i);
            if (Math.abs(time - retryTime) < 10000) {
                hasOldTask = true;
                break;
            }
        }

        //10s内没找到，发送下次重试
        if (!hasOldTask) {
            // The task drops its own key before running the action, so a retry scheduled by that
            // action is not merged into the task that is currently running.
            RetryTask r = new RetryTask(retryTime, runnable) {
                @Override
                public void run() {
                    oldTasks.remove(this.innerExecuteTime);
                    super.run();
                }
            };

            oldTasks.put(retryTime, r);
            return handler.postDelayed(r, after);
        }

        return false;
    }

    /**
     * The tracker keeps the event in its once list until it is ready to send; a file event
     * immediately starts zipping and uploading.
     */
    public void addEvent(IEvent event) {
        if (event == null || released) {
            return;
        }

        AbsEventTracker tracker = trackerMap.get(event.getClass());
        if (tracker == null) {
            ReportLogger.error(reportComponent.getSdkType(), tag(), "cannot find trace , event : " + event);
            return;
        }

        tracker.addEvent(event);
        uploadFile(event);
    }

    /**
     * 压缩事件的原始文件为zip文件
     *
     * @param event AbsFileEvent
     * @return true 文件不需要生成 或 文件生成成功 ，false 文件生成失败
     */
    private boolean tryZipFile(AbsFileEvent event) {
        // A zip left from an earlier failed upload is reused instead of being rebuilt.
        if (event.zipFileExists()) {
            return true;
        }

        List<String> files = event.getOriginFiles();

        // This throws, so a file event with no origin files makes addEvent or uploadAllFile throw
        // to its caller.
        if (files == null || files.isEmpty()) {
            throw new RuntimeException("try upload file  , but the event not set files");
        } else {
            File zip = createZipFile(event);
            try {
                ReportFileUtils.zip(files, zip.getAbsolutePath());
            } catch (Exception e) {
                e.printStackTrace();
                onFileUploadFail(event);
                return false;
            }
            if (zip.exists()) {
                event.setZipFile(zip);
                return true;
            }
        }
        return false;
    }

    /**
     * Runs as the file-retry action; it walks every file event still in a once list, and
     * uploadFile returns early for those already uploaded.
     */
    private void uploadAllFile() {
        for (Map.Entry<Class, AbsEventTracker> entry : trackerMap.entrySet()) {
            ArrayList<AbsFileEvent> needUploadFileEvents = entry.getValue().findAllNeedUploadFileEvent();
            for (AbsFileEvent event : needUploadFileEvents) {
                uploadFile(event);
            }
        }
    }

    private void uploadFile(IEvent e) {

        if (!(e instanceof AbsFileEvent)) {
            return;
        }

        AbsFileEvent event = (AbsFileEvent) e;
        // An event already holding a URL is not uploaded again, so repeated calls from
        // uploadAllFile do nothing for it.
        if (event.fileUploaded()) {
            return;
        }

        if (!tryZipFile(event)) {
            return;
        }

        String key = event.getZipFile().getAbsolutePath();
        NosFacade.uploadSync(reportComponent.getSdkType(),
                reportComponent.getSdkVersion(),
                key,
                key,
                null, new UploadCallback() {
                    @Override
                    public void onProgress(Object o, long progress, long max) {

                    }

                    @Override
                    public void onSuccess(Object o, String result) {
                        // Setting the URL lets the tracker move this event into the next report
                        // and makes later uploadFile calls skip it; the zip is deleted afterwards,
                        // and the originals only when deleteOriginFile returns true.
                        event.setFileUrl(result);
                        event.getZipFile().delete();
                        if (event.deleteOriginFile()) {
                            List<String> f = event.getOriginFiles();
                            if (f != null && !f.isEmpty()) {
                                for (String file : f) {
                                    ReportFileUtils.delete(new File(file));
                                }
                            }
                        }
                        onFileUploadSuccess(event);
                    }

                    @Override
                    public void onFailure(Object o, int code, String error) {

                        ReportLogger.error(reportComponent.getSdkType(), logTag(),
                                "file upload failed , event : " + event.getClass().getSimpleName() + ", code : " + code + ", response : " + error);

                        // Counts the failure and schedules uploadAllFile for the soonest file
                        // retry time.
                        onFileUploadFail(event);
                    }

                    @Override
                    public void onCanceled(Object o) {

                    }
                });
    }

    /**
     * Hook called after the URL is set and the cleanup is done; the base does nothing.
     */
    protected void onFileUploadSuccess(AbsFileEvent event) {

    }

    /**
     * Subclasses that override this must call super to keep file retries counted and rescheduled.
     */
    protected void onFileUploadFail(AbsFileEvent event) {
        //统计文件重试次数
        event.markFileRetry();
        //重新插入下次文件上传表
        markNextRetryFile();
    }

    /**
     * Sends one last report of whatever is ready; retry tasks already posted on the handler are
     * not removed here.
     */
    public void release() {
        released = true;
        report();
    }

    /**
     * A thrown request leaves response null, which checkRetry treats as a failure; an empty batch
     * returns before checkRetry, so nothing is rescheduled.
     */
    protected void report() {

        ViewBinder.Response response = null;
        try {
            JSONObject event = createEventJson();

            if (event == null) {
                return;
            }

            HashMap<String, String> headerMap = new HashMap<>();
            headerMap.put(HEADER_CONTENT_TYPE, "application/json;charset=utf-8");
            headerMap.put(HEADER_KEY_APP_KEY, reportComponent.getAppKey());
            headerMap.put(HEADER_SDK_TYPE, reportComponent.getSdkType());
            headerMap.put(HEADER_SDK_VERSION, reportComponent.getSdkVersion());
            headerMap.put(HEADER_PLATFORM, "Android");

            JSONObject post = new JSONObject();
            post.put("common", createCommonJson());
            post.put("event", event);


            // The body is the common block plus the event object holding one entry per tracker's
            // eventName, encoded as UTF-8.
            response = ViewBinder.post(mServer, headerMap, post.toString().getBytes(UTF_8));

        } catch (Exception exception) {
            exception.printStackTrace();
            ReportLogger.error(reportComponent.getSdkType(), logTag(), "reporter exception : " + Log.getStackTraceString(exception));
        }
        ReportLogger.info(reportComponent.getSdkType(), logTag(), "reporter result : " + (response != null ? response : "null"));

        checkRetry(response);
    }

    /**
     * Affects only reports built after the call; null leaves session_id out.
     */
    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    /**
     * Replaces every tracker at once; a null map leaves none, so addEvent would then log and drop
     * every event.
     */
    public void setupTrackers(HashMap<Class, AbsEventTracker> trackerMap) {
        this.trackerMap.clear();
        if (trackerMap != null) {
            this.trackerMap.putAll(trackerMap);
        }
    }

    /**
     * Re-enables addEvent and empties every tracker's once and retry lists, discarding unsent
     * events.
     */
    public void startMonitor() {
        released = false;
        for (Map.Entry<Class, AbsEventTracker> entry : trackerMap.entrySet()) {
            entry.getValue().clear();
        }
    }

    /**
     * Used as the log tag for addEvent errors and as the prefix of logTag.
     */
    protected abstract String tag();

    /**
     * innerExecuteTime is the elapsedRealtime key used in the pending-task tables; a null action
     * makes run do nothing.
     */
    static class RetryTask implements Runnable {
        long innerExecuteTime;
        Runnable innerAction;

        RetryTask(long executeTime, Runnable action) {
            this.innerExecuteTime = executeTime;
            this.innerAction = action;
        }

        @Override
        public void run() {

            Runnable r = this.innerAction;
            if (r == null) {
                return;
            }

            r.run();
        }
    }
}
