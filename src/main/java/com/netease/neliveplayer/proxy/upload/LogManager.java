/*
 * Gathers device and session fields into a shared JSON object and uploads log files when a
 * persisted flag is set. buildDeviceInfo fills params. uploadLogs adds url and third_user_id,
 * copies every entry into string form fields, and collects the files in the configured log
 * directory. It then posts a delayed task on a background handler that hands the files to a
 * registered listener or zips them and posts them with MultipartUploader. The single instance
 * comes from InstanceHolder, and context must be set before any preference access.
 */
package com.netease.neliveplayer.proxy.upload;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.text.TextUtils;

import com.netease.neliveplayer.proxy.device.DeviceInfo;
import com.netease.neliveplayer.proxy.upload.logging.base.BaseLog;
import com.netease.neliveplayer.sdk.NELivePlayer;
import com.netease.neliveplayer.util.file.ZipUtil;
import com.netease.neliveplayer.util.handler.HandlerManager;
import com.netease.neliveplayer.util.storage.StorageType;
import com.netease.neliveplayer.util.storage.StorageUtil;

import org.json.JSONObject;

import java.io.File;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public final class LogManager {
    public Context context;
    /**
     * Hyphens only, so the stamp can sit inside a file name; lineTimeFormat uses colons for the
     * readable create_time line.
     */
    private DateFormat fileTimeFormat = new SimpleDateFormat("yyyy-MM-dd-HH-mm-ss-SSS", Locale.CHINA);
    private DateFormat lineTimeFormat = new SimpleDateFormat("yyyy-MM-dd-HH:mm:ss:SSS", Locale.CHINA);
    /**
     * Shared between buildDeviceInfo and uploadLogs; later puts overwrite earlier values for the
     * same key.
     */
    public JSONObject params = new JSONObject();
    public NELivePlayer.OnDataUploadListener uploadListener;
    public boolean uploadPending;

    public UploadConfig config;

    public boolean uploadEnabled;

    private LogManager() {
    }


    /**
     * Persists the flag under key_upload_log in NEPlayer_Config; apply writes asynchronously.
     */
    public final void setUploadLogEnabled(boolean enabled) {
        SharedPreferences.Editor edit = getPrefs().edit();
        edit.putBoolean("key_upload_log", enabled);
        edit.apply();
    }

    /**
     * Returns null when no URL has been stored; uploadLogs substitutes "no_pull_url" in that case.
     */
    private String getLastPlayUrl() {
        return getPrefs().getString("key_last_play_url", null);
    }

    /**
     * Needs context to be non-null; mode 0 makes the preferences private to the app.
     */
    public final SharedPreferences getPrefs() {
        return this.context.getSharedPreferences("NEPlayer_Config", 0);
    }

    /**
     * Builds the archive path as log directory + "player-" + timestamp + ".zip". The directory
     * string is joined with no separator, so it must end with one for the archive to land inside
     * it.
     */
    final String zipLogFiles(List<String> list) {
        String str = "player-" + this.fileTimeFormat.format(new Date());
        StringBuilder stringBuilder = new StringBuilder();
        String logDir = StorageUtil.getInstance().getDirectory(StorageType.TYPE_LOG);
        String path = new StringBuilder(logDir).append(str).toString();
        new File(path);
        if (TextUtils.isEmpty(path)) {
            path = null;
        } else {
            // Creates missing parent directories so ZipUtil can create the archive file.
            File file = new File(path).getParentFile();
            if (file != null && !file.exists()) {
                file.mkdirs();
            }
        }
        String zipPath = stringBuilder.append(path).append(".zip").toString();
        try {
            ZipUtil.zip(list, zipPath);
        } catch (Exception e) {
            BaseLog.error("NELogManager", "zip or upload error");
        }
        return zipPath;
    }

    public final void uploadLogs() {
        // Runs only if the config is absent or not disabled and the stored flag is true. With a
        // null config only params is updated, because the scheduling block needs config.
        if ((this.config == null || !this.config.uploadDisabled) && getPrefs().getBoolean("key_upload_log", false)) {
            try {
                // The flag is cleared before anything is scheduled, so later calls do nothing
                // until setUploadLogEnabled(true) is called again.
                setUploadLogEnabled(false);

                try {
                    this.params.put("url", getLastPlayUrl() == null ? "no_pull_url" : getLastPlayUrl());
                    this.params.put("third_user_id", (this.config == null || this.config.thirdUserId == null) ? "unknown" : this.config.thirdUserId);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (this.config != null) {
                    String str;

                    // Every params entry, including those set by buildDeviceInfo, becomes a
                    // string-valued text field.
                    final Map bundle = new HashMap();
                    Iterator it = this.params.keys();
                    while (it.hasNext()) {
                        str = (String) it.next();
                        bundle.put(str, this.params.get(str).toString());
                    }
                    final List arrayList = new ArrayList();
                    File[] listFiles = new File(this.config.logDirectory).listFiles();
                    for (int i = 0; i < listFiles.length; i++) {
                        // Files whose absolute path contains "player_log_mapped" are excluded from
                        // upload and from deletion.
                        if (!listFiles[i].getAbsolutePath().contains("player_log_mapped")) {
                            arrayList.add(listFiles[i].getAbsolutePath());
                        }
                    }
                    // Nothing is scheduled when no files qualify.
                    if (arrayList.size() != 0) {
                        // The delay is given in seconds and converted to milliseconds, so
                        // uploadDelaySeconds = 5 posts the task 5000 ms later.
                        HandlerManager.getInstance().getHandler("NELogManager").postDelayed(new Runnable() {
                            @Override
                            public final void run() {
                                int i = 0;
                                // Without a listener, all files are zipped into one archive and
                                // sent as the single file field "sdkLog".
                                if (LogManager.this.uploadListener == null) {
                                    Map hashMap = new HashMap();
                                    String zipLogFiles = LogManager.this.zipLogFiles(arrayList);
                                    hashMap.put("sdkLog", zipLogFiles);
                                    MultipartUploader multipartUploader = new MultipartUploader(LogManager.this.config.uploadUrl, bundle, hashMap);
                                    boolean hasTextParams = multipartUploader.hasTextParams();
                                    boolean z = multipartUploader.fileParams.size() > 0;
                                    // postForm runs only when there is something to send; i
                                    // becomes 1 only when it reports an HTTP 200 response.
                                    if (hasTextParams || z) {
                                        boolean postForm = multipartUploader.postForm(z, hasTextParams);
                                        i = postForm ? 1 : 0;
                                    }
                                    // The temporary archive is deleted after the attempt whatever
                                    // its result.
                                    String str = "delete zip log file: " + new File(zipLogFiles).delete() + "  " + zipLogFiles;
                                } else {
                                    Map hashMap2 = new HashMap();
                                    // With a listener, the original paths are passed unzipped and
                                    // keyed by index, so two files give sdkLog0 and sdkLog1.
                                    for (int i2 = 0; i2 < arrayList.size(); i2++) {
                                        hashMap2.put("sdkLog" + i2, arrayList.get(i2));
                                    }
                                    i = LogManager.this.uploadListener.onDocumentUpload(LogManager.this.config.uploadUrl, bundle, hashMap2) ? 1 : 0;
                                }
                                // Original log files are removed only after a successful upload;
                                // after a failure they remain on disk.
                                if (i != 0) {
                                    for (String str2 : (List<String>) arrayList) {
                                        File file = new File(str2);
                                        if (file.exists()) {
                                            boolean delete = file.delete();
                                            String substring = "delete log file: " + delete + "  " + str2;
                                        }
                                    }
                                }
                            }
                        }, (long) (this.config.uploadDelaySeconds * 1000));
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public final String buildDeviceInfo() {
        StringBuilder stringBuilder = new StringBuilder();
        try {
            // Starts url as "no_pull_url"; uploadLogs replaces it with the last stored play URL.
            this.params.put("url", "no_pull_url");
            this.params.put("type", 1);
            this.params.put("platform", 0);
            stringBuilder.append("create_time = " + this.lineTimeFormat.format(new Date()) + "\n");
            // params holds epoch milliseconds, while the text line above holds the formatted time.
            this.params.put("create_time", System.currentTimeMillis());
            stringBuilder.append("vendor = " + Build.MANUFACTURER + "\n");
            this.params.put("manufacturer", Build.MODEL);
            stringBuilder.append("model = " + Build.MODEL + "\n");
            stringBuilder.append("cpuABI = " + Build.CPU_ABI + "\n");
            stringBuilder.append("osVersion = " + Build.VERSION.RELEASE + "\n");
            String deviceId = DeviceInfo.SingletonHolder.instance.getDeviceId2();
            stringBuilder.append("device_id = " + deviceId + "\n");
            this.params.put("device_id", deviceId);
            deviceId = DeviceInfo.SingletonHolder.instance.getNetworkType2();
            stringBuilder.append("network = " + deviceId + "\n");
            this.params.put("network", deviceId);
            deviceId = DeviceInfo.SingletonHolder.instance.getOperator();
            stringBuilder.append("isp = " + deviceId + "\n");
            // The text always carries an isp line, but params gets isp only when the operator is
            // neither null nor the string "null".
            if (deviceId != null && !"null".equals(deviceId)) {
                this.params.put("isp", deviceId);
            }
            stringBuilder.append("sdk_version = v2.4.1-and\n");
            this.params.put("sdk_version", "v2.4.1-and");
            JSONObject apiCallback2 = this.params;
            deviceId = (this.config == null || this.config.thirdUserId == null) ? "unknown" : this.config.thirdUserId;
            apiCallback2.put("third_user_id", deviceId);
            // A trailing CRLF ends the block of LF-terminated lines.
            stringBuilder.append("\r\n");
        } catch (Exception e) {
            // On a JSON error, the text built so far is still returned.
            e.printStackTrace();
        }
        return stringBuilder.toString();
    }

    /**
     * The instance is created when InstanceHolder is first loaded; the private constructor leaves
     * this as the only instance.
     */
    public static final class InstanceHolder {
        public static final LogManager instance = new LogManager();
    }
}
