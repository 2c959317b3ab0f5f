/*
 * Adds a file stage to an event: the reporter zips getOriginFiles, uploads the zip and stores the
 * returned URL, which toJson writes under getUrlKey beside extraJson's fields. File retries are
 * counted apart from report retries but share the budget that retryCount gives.
 */
package com.netease.yunxin.report.sdk;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.util.List;

/**
 * 文件事件，会自动处理文件上传，上传文件后，根据文件Key补充字段，文件Key默认为"filename"
 */
public abstract class AbsFileEvent extends AbsEvent {

    private String fileUrl;
    private File zipFile;

    private int fileRetriedCount = 0;

    /**
     * 文件上传失败允许重试的次数，等于重试次数
     *
     * @return 0 失败不重试， 1~n 失败重试 n 次
     */
    private int fileRetryCount() {
        return retryCount();
    }

    boolean fileRetryUseUp() {
        // Strictly greater, so with retryCount 2 this turns true only at the third failure: one
        // attempt plus two retries.
        return fileRetriedCount > fileRetryCount();
    }

    boolean fileUploaded() {
        return fileUrl != null;
    }

    void markFileRetry() {
        fileRetriedCount++;
    }

    int nextRetryFileTime() {
        return calculateRetryTime(fileRetriedCount);
    }

    void setFileUrl(String s) {
        fileUrl = s;
    }

    boolean zipFileExists() {
        return zipFile != null && zipFile.exists();
    }

    void setZipFile(File file) {
        zipFile = file;
    }

    File getZipFile() {
        return zipFile;
    }

    /**
     * @return 返回文件对应上传Key，对应toJson中的key，默认为 "filename"
     */
    public String getUrlKey() {
        return "filename";
    }

    /**
     * @return 需要压缩包含的文件路径列表
     */
    protected abstract List<String> getOriginFiles();

    /**
     * 是否删除原始文件，默认为false，自行删除，可重写此方法
     *
     * @return 是否删除原始文件
     */
    protected boolean deleteOriginFile() {
        return false;
    }

    protected abstract void extraJson(JSONObject jsonObject) throws JSONException;

    @Override
    public JSONObject toJson() throws JSONException {
        JSONObject jsonObject = new JSONObject();
        // Before upload fileUrl is null, and org.json's put then leaves the key out.
        jsonObject.put(getUrlKey(), fileUrl);
        extraJson(jsonObject);
        return jsonObject;
    }
}
