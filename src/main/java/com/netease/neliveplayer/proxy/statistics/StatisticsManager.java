/*
 * Collects playback statistics for one player session and uploads them as JSON reports.
 * setPlaybackInfo sends a one-off connection report built from startup timings, device data and
 * the GSLB result. addStatisticsInfo records periodic samples into a fixed-capacity buffer and
 * sends them as one report when it fills, and reportPlayFinish sends whatever remains together
 * with a finish reason. Each sample report joins every metric's buffered values into one
 * comma-separated string. postData then delivers the text on the "player_stat" handler, either to
 * a registered upload listener or by HTTP POST to the configured URL. The public methods are
 * synchronized, and all of them except setStopped do nothing once the shared config is disabled or
 * the manager is stopped.
 */
package com.netease.neliveplayer.proxy.statistics;

import android.location.Location;
import android.os.Build;

import com.netease.neliveplayer.PlaybackInfo;
import com.netease.neliveplayer.core.NEStatisticsInfo;
import com.netease.neliveplayer.proxy.device.DeviceInfo;
import com.netease.neliveplayer.proxy.gslb.GslbRequestInfo;
import com.netease.neliveplayer.proxy.gslb.GslbResponse;
import com.netease.neliveplayer.proxy.gslb.NEGslbServerModel;
import com.netease.neliveplayer.proxy.upload.LogController;
import com.netease.neliveplayer.proxy.upload.log.debug.DebugLogger;
import com.netease.neliveplayer.util.ConnectionHelper;
import com.netease.neliveplayer.util.handler.HandlerManager;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.Locale;
import java.util.Scanner;

/**
 * 播放统计日志管理者类
 */
public final class StatisticsManager {
    /**
     * Static, so every instance shares one config. The first constructor call creates it if
     * nothing has set it yet, and its disabled flag, userId, url and upload listener are read
     * whenever a report is built or sent.
     */
    public static StatisticsConfig config;
    /**
     * Holds the parallel sample arrays. Slots 0 to count-1 are valid, and the capacity is taken
     * from the config when the manager is constructed.
     */
    private StatisticsBuffer buffer;
    /**
     * Set by reportPlayFinish just before the final report is built. buildStatisticsInfo reads it
     * only when isPlayFinished is true.
     */
    private int playFinishReason;
    /**
     * Provides the request id, the server list and the request timings used in the reports. It
     * stays null until setGslbResponse supplies it.
     */
    private GslbResponse gslbResponse;
    /**
     * Must be non-null before any report is built, because addDeviceInfo dereferences it.
     * sendStatistics and setPlaybackInfo enforce this.
     */
    private PlaybackInfo playbackInfo;
    private JSONObject hwDecodeInfo;
    /**
     * Cached after the first successful lookup. While it is null, each connection report asks
     * DeviceInfo again.
     */
    private Location location;
    private String userAddress;
    /**
     * Once true, the setters and reportPlayFinish ignore their input. Only setStopped can clear it
     * again.
     */
    private boolean stopped;

    public StatisticsManager() {
        // Creates the shared config lazily, so a config assigned before the first instance is
        // built is kept.
        if (config == null) {
            config = new StatisticsConfig();
        }

        buffer = new StatisticsBuffer(config.bufferCapacity);
    }

    /**
     * Builds a sample report from the current buffer and queues it for upload. It is skipped
     * entirely while no playback info has been set, because the device fields need it.
     */
    private void sendStatistics(boolean isPlayFinished) {
        if (playbackInfo == null) {
            return;
        }

        String data = buildStatisticsInfo(buffer, isPlayFinished);
        postData(data);
    }

    /**
     * Builds the one-off connection report. It holds device fields, startup timings, optional
     * location and address, hardware decode info and GSLB details, with every real-time metric set
     * to zero. The per-sample reports fill in those metrics later.
     */
    private String buildConnStatusInfo() {
        long currentTimeMillis = System.currentTimeMillis();
        if (location == null) {
            location = DeviceInfo.SingletonHolder.DeviceInfo.getCurrentLocation();
        }
        if (userAddress == null) {
            userAddress = DeviceInfo.SingletonHolder.DeviceInfo.getCurrentAddress();
        }
        // Acts as a flag: 1 only when a location was found, which decides whether the latitude and
        // longitude keys are written at all.
        int i = 0;
        double latitude = 0.0d;
        double longitude = 0.0d;
        if (location != null) {
            latitude = location.getLatitude();
            longitude = location.getLongitude();
            i = 1;
        }
        JSONObject json = new JSONObject();
        try {
            addDeviceInfo(json);
            json.put("print_time", Long.toString(currentTimeMillis));
            json.put("first_screen_time", Long.toString(playbackInfo.firstScreenTime));
            json.put("gslb_duration", Long.toString(playbackInfo.gslbDuration));
            json.put("net_connect_duration", Long.toString(playbackInfo.netConnectDuration));
            json.put("parse_stream_duration", Long.toString(playbackInfo.parseStreamDuration));
            json.put("receive_first_pkt_duration", Long.toString(playbackInfo.receiveFirstPktDuration));
            json.put("first_pic_render_duration", Long.toString(playbackInfo.firstPicRenderDuration));
            json.put("connectStats", Integer.toString(playbackInfo.connectStats));
            // Only a connectStats value of 2 adds a finish reason, and that reason comes from
            // playbackInfo rather than from the playFinishReason field.
            if (playbackInfo.connectStats == 2) {
                json.put("play_finish_reason", Integer.toString(playbackInfo.playFinishReason));
            }
            if (i != 0) {
                json.put("userLatitude", latitude);
                json.put("userLongitude", longitude);
            }
            if (userAddress != null) {
                json.put("userAddress", userAddress);
            }
            if (hwDecodeInfo != null) {
                json.put("hwdec_info", hwDecodeInfo);
            }
            json.put("real_v_fps", Long.toString(0L));
            json.put("real_p_v_fps", Integer.toString(0));
            json.put("real_v_kbps", Integer.toString(0));
            json.put("real_a_kbps", Integer.toString(0));
            json.put("real_block_num", Integer.toString(0));
            json.put("real_flush_buf_num", Integer.toString(0));
            json.put("block_times", Integer.toString(0));
            json.put("bs_content", Integer.toString(0));
            json.put("decode_time", Long.toString(0L));
            json.put("pts_diff", Long.toString(0L));
            json.put("display_time_diff", Long.toString(0L));
            json.put("time_delay", Long.toString(0L));
            // Has its own try, so a JSON failure in the GSLB part only loses GSLB keys and keeps
            // the fields already written above.
            try {
                // buildGslbServerInfo returns null when no server list is available. org.json's
                // put with a null value removes the key, so gslb_info is then left out of the
                // report.
                json.put("gslb_info", buildGslbServerInfo());
                if (this.gslbResponse != null && this.gslbResponse.requestInfo != null) {
                    GslbRequestInfo gslbRequestInfo = this.gslbResponse.requestInfo;
                    json.put("gslb_user_request", gslbRequestInfo.userRequest);
                    json.put("gslb_http_start", gslbRequestInfo.httpStart);
                    json.put("gslb_http_end", gslbRequestInfo.httpEnd);
                    json.put("gslb_local_sort_enable", gslbRequestInfo.localSortEnable);
                    json.put("gslb_local_sort_end", gslbRequestInfo.localSortEnd);
                    json.put("gslb_http_status_code", gslbRequestInfo.httpStatusCode);
                    json.put("gslb_error_code", gslbRequestInfo.errorCode);
                    json.put("gslb_result_diff_from_server", gslbRequestInfo.resultDiffFromServer);
                } else {
                    // Used when there is no GSLB response or no request info. The report then
                    // carries error code 1 instead of the request timings.
                    json.put("gslb_error_code", 1);
                }
            } catch (JSONException e) {
                DebugLogger.debug("NEStatisticsManager", "build Gslb Statistics info json object exception, e=" + e.getMessage());
            }
        } catch (Exception e2) {
            DebugLogger.error("NEStatisticsManager", "buildConnStatusInfo error: " + e2.toString());
        }
        DebugLogger.debug("NEStatisticsManager", "buildConnStatusInfo: " + json);
        // org.json escapes each forward slash as \/. The replace turns them back, so URLs such as
        // pull_url appear in plain form in the posted text.
        return json.toString().replace("\\/", "/");
    }

    /**
     * Not gated by the disabled flag. It is the only way to resume collection after stopping.
     */
    public final synchronized void setStopped(boolean isStopped) {
        stopped = isStopped;
    }

    /**
     * The decode info is attached as a nested object in the next connection report. It only takes
     * effect if set before setPlaybackInfo.
     */
    public final synchronized void setHwDecodeInfo(JSONObject info) {
        if (!config.disabled && !stopped) {
            hwDecodeInfo = info;
        }
    }

    /**
     * Writes the device and stream fields shared by both report kinds. The caller must ensure
     * playbackInfo is non-null.
     */
    private void addDeviceInfo(JSONObject json) throws JSONException {
        String requestId = "unknown";
        // Formats the size as width x height. For example, 1280 by 720 gives "1280x720".
        String resolution = playbackInfo.videoWidth + "x" + playbackInfo.videoHeight;
        // Falls back to "unknown" unless every link down to requestId is present.
        if (gslbResponse != null && gslbResponse.requestInfo != null && gslbResponse.requestInfo.requestId != null) {
            requestId = gslbResponse.requestInfo.requestId;
        }
        json.put("device_id", DeviceInfo.SingletonHolder.DeviceInfo.getDeviceId2());
        json.put("third_user_id", config.userId);
        json.put("session_id", playbackInfo.sessionId);
        json.put("platform", "Android-" + Build.VERSION.RELEASE);
        json.put("manufacturer", Build.MODEL);
        json.put("network", DeviceInfo.SingletonHolder.DeviceInfo.getNetworkType2());
        json.put("isp", DeviceInfo.SingletonHolder.DeviceInfo.getOperator());
        json.put("sdk_version", playbackInfo.sdkVersion);
        json.put("orig_pull_url", playbackInfo.origPullUrl);
        json.put("pull_url", playbackInfo.pullUrl);
        json.put("cdn_type", playbackInfo.cdnType);
        json.put("request_id", requestId);
        json.put("create_time", playbackInfo.createTime);
        json.put("real_v_res", resolution);
        json.put("hardware", Boolean.toString(playbackInfo.hardware));
    }

    /**
     * Should arrive before setPlaybackInfo, because the connection report reads the GSLB fields at
     * the moment it is built.
     */
    public final synchronized void setGslbResponse(GslbResponse response) {
        if (!config.disabled && !stopped) {
            gslbResponse = response;
        }
    }

    /**
     * Setting non-null info immediately builds and queues the connection report. Passing null
     * clears the info and sends nothing, and while it is null, sendStatistics skips sample
     * reports.
     */
    public final synchronized void setPlaybackInfo(PlaybackInfo info) {
        if (!config.disabled && !stopped) {
            playbackInfo = info;
            if (playbackInfo != null) {
                postData(buildConnStatusInfo());
            }
        }
    }

    /**
     * Stores one sample in slot buffer.count of every parallel array. This relies on count staying
     * below capacity, which holds because the buffer is sent and reset as soon as count reaches
     * capacity.
     */
    public final synchronized void addStatisticsInfo(NEStatisticsInfo neStatisticsInfo) {
        if (!config.disabled && !stopped) {
            if (neStatisticsInfo == null) {
                return;
            }

            int count = buffer.count;

            buffer.printTimes[count] = System.currentTimeMillis();
            buffer.videoKbps[count] = neStatisticsInfo.videoReceiveBitRate;
            buffer.videoFps[count] = neStatisticsInfo.videoReceiveFrameRate;
            buffer.videoDecodeFps[count] = neStatisticsInfo.videoDecodeFrameRate;
            buffer.videoPlayFps[count] = neStatisticsInfo.videoPlayFrameRate;
            buffer.audioKbps[count] = neStatisticsInfo.audioReceiveBitrate;
            buffer.blockNum[count] = neStatisticsInfo.blockCount;
            buffer.flushBufNum[count] = neStatisticsInfo.flushBuffer;
            buffer.bsContent[count] = neStatisticsInfo.bsContent;
            buffer.decodeTimes[count] = neStatisticsInfo.decodeTime;
            buffer.ptsDiffs[count] = neStatisticsInfo.ptsDiff;
            buffer.displayTimeDiffs[count] = neStatisticsInfo.displayTimeDiff;
            buffer.timeDelays[count] = neStatisticsInfo.timeDelay;
            buffer.videoCacheDurations[count] = neStatisticsInfo.videoCacheDuration;
            buffer.videoCacheBytes[count] = neStatisticsInfo.videoCacheBytes;
            buffer.videoCachePackets[count] = neStatisticsInfo.videoCachePackets;
            buffer.audioCacheDurations[count] = neStatisticsInfo.audioCacheDuration;
            buffer.audioCacheBytes[count] = neStatisticsInfo.audioCacheBytes;
            buffer.audioCachePackets[count] = neStatisticsInfo.audioCachePackets;
            buffer.avPtsDiffs[count] = neStatisticsInfo.avPtsDiff;
            // The resolution is kept per sample, so a mid-stream size change shows up in the
            // joined resolution list.
            String resolution = neStatisticsInfo.videoWidth + "x" + neStatisticsInfo.videoHeight;
            buffer.resolutions[count] = resolution;
            ArrayList<Long> blockDuration = neStatisticsInfo.getBlockDuration();
            // Block durations are not tied to a slot. Any number of them are appended to one
            // shared list and joined as a whole when the report is built.
            if (blockDuration != null && !blockDuration.isEmpty()) {
                Iterator<Long> iterator = blockDuration.iterator();
                while (iterator.hasNext()) {
                    buffer.blockDurations.add(Long.toString((long) iterator.next().longValue()));
                }
            }

            buffer.count = buffer.count + 1;
            // With a capacity of 10, for example, the tenth call sends samples 0 to 9 as one
            // report and then empties the buffer. This happens even when no playback info is set,
            // in which case those samples are dropped.
            if (buffer.count == buffer.capacity) {
                sendStatistics(false);
                resetBuffer();
            }
        }
    }

    /**
     * Turns the GSLB server list into an array of priority, time, url and cdn_type objects. It
     * returns null when the response or list is missing, the list is not available, the list is
     * empty, or a JSONException interrupts the loop, in which case any partial array is discarded.
     */
    private JSONArray buildGslbServerInfo() {
        if (gslbResponse != null && gslbResponse.serverList != null && gslbResponse.serverList.available) {
            try {
                JSONArray jsonArray = new JSONArray();
                for (NEGslbServerModel model : gslbResponse.serverList.servers) {
                    JSONObject json = new JSONObject();
                    json.put("priority", model.priority);
                    json.put("time", model.useTime);
                    json.put("url", model.url);
                    json.put("cdn_type", model.sourceType);
                    jsonArray.put(json);
                }
                if (jsonArray.length() > 0) {
                    return jsonArray;
                }
            } catch (JSONException e) {
                DebugLogger.debug("NEStatisticsManager", "build Gslb Url info json object exception, e=" + e.getMessage());
            }
        }
        return null;
    }

    /**
     * Sends the remaining samples with the given reason. It does nothing when the buffer is empty,
     * which also keeps buildStatisticsInfo from reading index -1.
     */
    public final synchronized void reportPlayFinish(int reason) {
        if (!config.disabled && !stopped && buffer.count != 0) {
            playFinishReason = reason;
            sendStatistics(true);
            resetBuffer();
        }
    }

    /**
     * Only the count and the block-duration list are cleared. Stale values left in the arrays are
     * harmless, because reports read only slots below count and each new sample overwrites its
     * slot before use.
     */
    private void resetBuffer() {
        buffer.count = 0;
        buffer.blockDurations.clear();
    }

    /**
     * The request runs on the "player_stat" handler, so the synchronized caller returns without
     * waiting on the network. The data string is built before posting and is not changed
     * afterwards.
     */
    private void postData(final String data) {
        HandlerManager.getInstance().getHandler("player_stat").post(new Runnable() {
            @Override
            public final void run() {
                int i = -1;
                StatisticsConfig statisticsConfig = config;
                // A registered listener takes the URL and the data in place of the HTTP upload. No
                // connection is opened in that case.
                if (statisticsConfig.dataUploadListener != null) {
                    statisticsConfig.dataUploadListener.onDataUpload(config.url, data);
                    return;
                }

                HttpURLConnection httpURLConnection = null;
                try {
                    httpURLConnection = (HttpURLConnection) new URL(config.url).openConnection();
                    httpURLConnection.setDoOutput(true);
                    httpURLConnection.setDoInput(true);
                    httpURLConnection.setRequestMethod("POST");
                    ConnectionHelper.prepare(httpURLConnection);
                    httpURLConnection.setRequestProperty("Content-Type", "application/json;charset=utf-8");
                    OutputStream outputStream = httpURLConnection.getOutputStream();
                    outputStream.write(data.getBytes());
                    outputStream.flush();
                    outputStream.close();
                    int responseCode = httpURLConnection.getResponseCode();
                    if (responseCode == 200) {
                        InputStream inputStream = httpURLConnection.getInputStream();
                        // The \A delimiter makes the Scanner return the whole body as one token.
                        // An empty body yields "", and parsing that as JSON throws, which the
                        // generic catch handles.
                        Scanner scanner = new Scanner(inputStream).useDelimiter("\\A");
                        String response = scanner.hasNext() ? scanner.next() : "";
                        DebugLogger.debug("NEStatisticsManager", "response string: " + response);
                        // Only a JSON code of 200 in the body counts as delivered. Any other code
                        // is only logged with the HTTP status.
                        i = new JSONObject(response).getInt("code");
                        if (i == 200) {
                            LogController.logDebug("NEStatisticsManager", "send statistics log finished, data:" + data);
                        }
                    }
                    DebugLogger.debug("NEStatisticsManager", "sendData, response: " + responseCode + " code: " + i);
                    // The same close-and-disconnect step follows every path out of the try.
                    // Closing the input stream can itself throw, for example after a non-200
                    // status, so it is wrapped on its own.
                    if (httpURLConnection != null) {
                        try {
                            httpURLConnection.getInputStream().close();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        httpURLConnection.disconnect();
                    }
                } catch (IOException e2) {
                    DebugLogger.debug("NEStatisticsManager", "sendData, recv code is error: " + e2.getMessage());
                    if (httpURLConnection != null) {
                        try {
                            httpURLConnection.getInputStream().close();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        httpURLConnection.disconnect();
                    }
                } catch (Exception e3) {
                    try {
                        DebugLogger.debug("NEStatisticsManager", "sendData, recv code is error2: " + e3.getMessage());
                    } catch (Throwable th) {
                        if (httpURLConnection != null) {
                            try {
                                httpURLConnection.getInputStream().close();
                            } catch (Exception e4) {
                                e4.printStackTrace();
                            }
                            httpURLConnection.disconnect();
                        }
                        throw th;
                    }
                    if (httpURLConnection != null) {
                        try {
                            httpURLConnection.getInputStream().close();
                        } catch (Exception e4) {
                            e4.printStackTrace();
                        }
                        httpURLConnection.disconnect();
                    }
                } catch (Throwable th) {
                    if (httpURLConnection != null) {
                        try {
                            httpURLConnection.getInputStream().close();
                        } catch (Exception e4) {
                            e4.printStackTrace();
                        }
                        httpURLConnection.disconnect();
                    }
                    throw th;
                }
            }
        });
    }

    /**
     * 格式化浮点数，保留两位小数
     *
     * @param f 浮点数
     * @return 浮点数字符串
     */
    private static String formatFloat(float f) {
        // Two decimals with a dot as the decimal separator whatever the device locale: 1.5f
        // gives "1.50".
        return String.format(Locale.US, "%.02f", new Object[]{Float.valueOf(f)});
    }

    /**
     * 合并格式化统计信息
     *
     * @param buffer          数据缓存集合
     * @param isPlayFinished  是否播放结束
     * @return 表示结果的json字符串
     */
    private String buildStatisticsInfo(StatisticsBuffer buffer, boolean isPlayFinished) {
        // Builds a sample report from slots 0 to count-1. The caller must ensure count is at least
        // 1, since every metric reads index count-1.
        JSONObject json = new JSONObject();
        try {
            addDeviceInfo(json);
            // Only the final report from reportPlayFinish carries the finish reason. Reports sent
            // because the buffer filled leave the key out.
            if (isPlayFinished) {
                json.put("play_finish_reason", Integer.toString(playFinishReason));
            }
            int i = buffer.count;
            long[] printTimes = buffer.printTimes;
            // Each metric is joined the same way: the first value, then each middle value, each
            // followed by ", ", then the last value. With count 3 and times 100, 200, 300 this
            // yields "100, 200, 300", and with count 1 the result is just "100".
            String common = i > 1 ? buffer.printTimes[0] + ", " : "";
            int i2 = 1;
            while (i2 < i - 1) {
                common += printTimes[i2] + ", ";
                i2++;
            }
            json.put("print_time", common + Long.toString(printTimes[i - 1]));

            // The blocks below repeat this join for each per-sample array, one key per metric.
            int[] videoFps = buffer.videoFps;
            String common2 = i > 1 ? buffer.videoFps[0] + ", " : "";
            int i3 = 1;
            while (i3 < i - 1) {
                common2 += videoFps[i3] + ", ";
                i3++;
            }
            json.put("real_v_fps", common2 + videoFps[i - 1]);

            int[] videoPlayFps = buffer.videoPlayFps;
            String common3 = i > 1 ? "" + buffer.videoPlayFps[0] + ", " : "";
            int i4 = 1;
            while (i4 < i - 1) {
                common3 += videoPlayFps[i4] + ", ";
                i4++;
            }
            json.put("real_p_v_fps", common3 + videoPlayFps[i - 1]);

            int[] videoKbps = buffer.videoKbps;
            String common4 = i > 1 ? buffer.videoKbps[0] + ", " : "";
            int i5 = 1;
            while (i5 < i - 1) {
                common4 += videoKbps[i5] + ", ";
                i5++;
            }
            json.put("real_v_kbps", common4 + videoKbps[i - 1]);

            int[] audioKbps = buffer.audioKbps;
            String common5 = i > 1 ? buffer.audioKbps[0] + ", " : "";
            int i6 = 1;
            while (i6 < i - 1) {
                common5 += audioKbps[i6] + ", ";
                i6++;
            }
            json.put("real_a_kbps", common5 + audioKbps[i - 1]);

            int[] blockNum = buffer.blockNum;
            String common6 = i > 1 ? buffer.blockNum[0] + ", " : "";
            int i7 = 1;
            while (i7 < i - 1) {
                common6 += blockNum[i7] + ", ";
                i7++;
            }
            json.put("real_block_num", common6 + blockNum[i - 1]);

            int[] flushBufNum = buffer.flushBufNum;
            String common7 = i > 1 ? buffer.flushBufNum[0] + ", " : "";
            int i8 = 1;
            while (i8 < i - 1) {
                common7 += flushBufNum[i8] + ", ";
                i8++;
            }
            json.put("real_flush_buf_num", common7 + flushBufNum[i - 1]);

            String[] resolutions = buffer.resolutions;
            String common8 = i > 1 ? buffer.resolutions[0] + ", " : "";
            int i9 = 1;
            while (i9 < i - 1) {
                common8 += resolutions[i9] + ", ";
                i9++;
            }
            json.put("resolution", common8+ resolutions[i - 1]);

            int[] bsContent = buffer.bsContent;
            String common9 = i > 1 ? buffer.bsContent[0] + ", " : "";
            int i10 = 1;
            while (i10 < i - 1) {
                common9 += bsContent[i10] + ", ";
                i10++;
            }
            json.put("bs_content", common9 + bsContent[i - 1]);

            long[] decodeTimes = buffer.decodeTimes;
            String common10 = i > 1 ? buffer.decodeTimes[0] + ", " : "";
            int i11 = 1;
            while (i11 < i - 1) {
                common10 += decodeTimes[i11] + ", ";
                i11++;
            }
            json.put("decode_time", common10 + decodeTimes[i - 1]);

            long[] ptsDiffs = buffer.ptsDiffs;
            String common11 = i > 1 ? buffer.ptsDiffs[0] + ", " : "";
            int i12 = 1;
            while (i12 < i - 1) {
                common11 += ptsDiffs[i12] + ", ";
                i12++;
            }
            json.put("pts_diff", common11 + ptsDiffs[i - 1]);

            long[] displayTimeDiffs = buffer.displayTimeDiffs;
            String common12 = i > 1 ? buffer.displayTimeDiffs[0] + ", " : "";
            int i13 = 1;
            while (i13 < i - 1) {
                common12 += displayTimeDiffs[i13] + ", ";
                i13++;
            }
            json.put("display_time_diff", common12 + displayTimeDiffs[i - 1]);

            long[] timeDelays = buffer.timeDelays;
            String common13 = i > 1 ? buffer.timeDelays[0] + ", " : "";
            int i14 = 1;
            while (i14 < i - 1) {
                common13 += timeDelays[i14] + ", ";
                i14++;
            }
            json.put("time_delay", common13 + timeDelays[i - 1]);

            long[] videoCacheDurations = buffer.videoCacheDurations;
            String common14 = i > 1 ? buffer.videoCacheDurations[0] + ", " : "";
            int i15 = 1;
            while (i15 < i - 1) {
                common14 += videoCacheDurations[i15] + ", ";
                i15++;
            }
            json.put("v_cache_duration", common14 + videoCacheDurations[i - 1]);

            long[] videoCacheBytes = buffer.videoCacheBytes;
            String common15 = i > 1 ? buffer.videoCacheBytes[0] + ", " : "";
            int i16 = 1;
            while (i16 < i - 1) {
                common15 += videoCacheBytes[i16] + ", ";
                i16++;
            }
            json.put("v_cache_bytes", common15 + videoCacheBytes[i - 1]);

            long[] videoCachePackets = buffer.videoCachePackets;
            String common16 = i > 1 ? buffer.videoCachePackets[0] + ", " : "";
            int i17 = 1;
            while (i17 < i - 1) {
                common16 += videoCachePackets[i17] + ", ";
                i17++;
            }
            json.put("v_cache_packets", common16 + videoCachePackets[i - 1]);

            long[] audioCacheDurations = buffer.audioCacheDurations;
            String common17 = i > 1 ? buffer.audioCacheDurations[0] + ", " : "";
            int i18 = 1;
            while (i18 < i - 1) {
                common17 += audioCacheDurations[i18] + ", ";
                i18++;
            }
            json.put("a_cache_duration", common17 + audioCacheDurations[i - 1]);

            long[] audioCacheBytes = buffer.audioCacheBytes;
            String common18 = i > 1 ? buffer.audioCacheBytes[0] + ", " : "";
            int i19 = 1;
            while (i19 < i - 1) {
                common18 += audioCacheBytes[i19] + ", ";
                i19++;
            }
            json.put("a_cache_bytes", common18 + audioCacheBytes[i - 1]);

            long[] audioCachePackets = buffer.audioCachePackets;
            String common19 = i > 1 ? buffer.audioCachePackets[0] + ", " : "";
            int i20 = 1;
            while (i20 < i - 1) {
                common19 += audioCachePackets[i20] + ", ";
                i20++;
            }
            json.put("a_cache_packets", common19 + audioCachePackets[i - 1]);

            // The A/V pts differences are floats, so each one passes through formatFloat before
            // joining. For example, 0.5 and 1.25 give "0.50, 1.25".
            float[] avPtsDiffs = buffer.avPtsDiffs;
            String common20 = i > 1 ? formatFloat(buffer.avPtsDiffs[0]) + ", " : "";
            int i21 = 1;
            while (i21 < i - 1) {
                common20 += formatFloat(avPtsDiffs[i21]) + ", ";
                i21++;
            }
            json.put("av_pts_diff", common20 + formatFloat(avPtsDiffs[i - 1]));

            // Joined with the same ", " separator as the other metrics, but the length is the
            // list's own size rather than the sample count. An empty list gives an empty string.
            ArrayList<String> blockDurations = buffer.blockDurations;
            String blockTimes = "";
            if (blockDurations.size() > 0) {
                String[] durations = blockDurations.toArray(new String[0]);
                blockTimes = durations[0];
                if (durations.length >= 2) {
                    blockTimes = blockTimes + ", ";
                    for (int i22 = 1; i22 < durations.length - 1; i22++) {
                        blockTimes = blockTimes + durations[i22] + ", ";
                    }

                    blockTimes = blockTimes + durations[durations.length - 1];
                }
            }

            json.put("block_times", blockTimes);
        } catch (Exception e) {
            DebugLogger.error("NEStatisticsManager", "buildStatisticsData = " + e.toString());
        }

        DebugLogger.debug("NEStatisticsManager", "buildStatisticsInfo: " + json);
        return json.toString().replace("\\/", "/");
    }
}
