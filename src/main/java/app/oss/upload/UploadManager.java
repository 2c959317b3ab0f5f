/*
 * Uploads a list of local files to OSS storage behind a loading dialog, then has the caller save
 * the resulting URLs on the server. upload only shows the dialog and checks the network on the
 * calling thread; the token lookup, the blocking uploads and the save request run on a new thread.
 * A cached STS token is reused until it expires, and otherwise a fresh one is fetched through the
 * profile request and cached. Results come back as state messages through UploadHandler, which
 * closes the dialog and shows toasts or a login prompt.
 */
package app.oss.upload;

import com.seltaza.core.customdialog.CustomDialog;
import app.dialog.DialogFactory;
import app.log.Logger;
import app.net.NetworkUtils;
import app.net.api.RequestApi;
import app.core.im.session.ActiveCallTracker;

import android.os.Handler;
import android.os.Message;

import androidx.fragment.app.FragmentActivity;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.sdk.android.oss.ClientConfiguration;
import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.OSS;
import com.alibaba.sdk.android.oss.OSSClient;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.common.OSSLog;
import com.alibaba.sdk.android.oss.common.auth.OSSStsTokenCredentialProvider;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;
import com.seltaza.entity.BeanOSSToken;
import com.seltaza.partyboy.R;
import com.seltaza.utils.AppUtils;
import com.seltaza.utils.PrefsUtils;
import com.seltaza.utils.ThreadUtils;

import java.io.IOException;
import java.lang.ref.WeakReference;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public class UploadManager {

    /**
     * State codes sent in Message.what from the worker thread to handleState; IDLE and FAILED both
     * close the dialog, but only FAILED also shows the network-failure toast.
     */
    public static final int STATE_IDLE = 0;                   //上传结束
    public static final int STATE_FAILED = 1;                 //错误
    public static final int STATE_LOGIN = 2;                  //重新登录
    public static final int STATE_MESSAGE = 3;                //远程消息

    /**
     * Set by upload and read later by handleState for the login prompt.
     */
    FragmentActivity activity;
    /**
     * Null whenever no dialog is showing, so a second dismissDialog call does nothing.
     */
    CustomDialog progressDialog;
    UploadCallback2 callback;
    /**
     * Built with the no-argument Handler constructor, so messages are delivered on the Looper of
     * the thread that creates this manager; create it on a thread that has a Looper, such as the
     * main thread.
     */
    UploadHandler handler = new UploadHandler(this);

    /**
     * Returns the current local date with slashes, so each day's uploads land under their own
     * yyyy/MM/dd folder in the object key.
     */
    public static String getDateString() {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd");
        return sdf.format(new Date());
    }

    //构造函数
    public UploadManager() {
    }

    //设置回调
    public void setCallback(UploadCallback2 callback) {
        this.callback = callback;
    }

    /**
     * The dialog is shown before the network check so that both branches have one to close.
     */
    public void upload(FragmentActivity activity, int msgResId, final ArrayList<FileItem> list) {
        this.activity = activity;
        progressDialog = DialogFactory.showLoadingDialog(msgResId, activity);
        if (NetworkUtils.isAnyNetworkConnected(activity)) {
            //检查本地是否存储ossToken
            ThreadUtils.runOnNewThread(() -> {
                String ossToken = PrefsUtils.getStringPref("KEY_OSS_TOKEN", null);
                if (!AppUtils.isEmpty(ossToken)) {
                    BeanOSSToken bean = JSON.parseObject(ossToken, BeanOSSToken.class);
                    // Expiration is compared as epoch milliseconds: a token that expires 1000 ms
                    // from now is reused, and one at or past now triggers a fresh fetch.
                    if (System.currentTimeMillis() < bean.getExpiration()) {
                        Logger.logError("Time -> 手机时间小于过期时间");
                        uploadFiles(bean, list);
                    } else {
                        Logger.logError("Time -> 手机时间大于等于过期时间");
                        uploadWithToken(list);
                    }
                } else {
                    Logger.logError("ossToken -> 无存储本地OSS Token");
                    uploadWithToken(list);
                }
            });
        } else {
            // When offline, the dialog stays up for 2000 ms before it is closed and the no-network
            // toast appears.
            ThreadUtils.postDelayed(() -> {
                dismissDialog();
                AppUtils.showToastRes(R.string.http_wifi_nothing);
            }, 2000L);
        }
    }

    /**
     * 重新请求oss令牌
     */
    protected void uploadWithToken(final ArrayList<FileItem> list) {
        // Runs on the worker thread and blocks on the profile request, whose data object carries
        // the OSS credentials. An IOException or a null body reports STATE_FAILED.
        try {
            JSONObject response = JSON.parseObject(RequestApi.getMyProfile().execute().body());
            if (response == null) {
                sendState(STATE_FAILED);
                return;
            }
            Logger.logWarn("code -> " + response.getIntValue("code") + ", msg -> " + response.getString("msg"));

            final int code = response.getIntValue("code");
            final String msg = response.getString("msg");

            if (code == 0) {
                JSON jsonData = response.getJSONObject("data");
                //存储本地
                PrefsUtils.putStringPref("KEY_OSS_TOKEN", jsonData.toString());

                uploadFiles(JSON.parseObject(jsonData.toString(), BeanOSSToken.class), list);
            } else if (code == 1001) {        //重新登录
                // IDLE first closes the dialog, then LOGIN opens the authorization prompt.
                sendState(STATE_IDLE);
                sendState(STATE_LOGIN);
            } else {
                sendState(STATE_IDLE);
                // For code 14004, or when msg is missing or empty, the dialog closes without
                // showing a server message.
                if (code != 14004 && msg != null && !msg.equals("")) {
                    sendMessage(STATE_MESSAGE, msg);
                }
            }
        } catch (IOException e) {
            sendState(STATE_FAILED);
        }
    }

    /**
     * dismiss progress dialog
     */
    private void dismissDialog() {
        if (progressDialog != null) {
            progressDialog.dismiss();
            progressDialog = null;
        }
    }

    /**
     * Uploads the items one by one with blocking putObject calls and collects one public URL for
     * each, in list order. Any ClientException or ServiceException stops the loop, so later items
     * are not uploaded and no URLs are saved. With a callback, the URLs are sent through
     * requestSaveUrls and the reply code is handled like the token response; without a callback,
     * the dialog just closes.
     */
    protected void uploadFiles(BeanOSSToken beanOSSToken, final ArrayList<FileItem> lists) {

        OSSStsTokenCredentialProvider credentialProvider = new OSSStsTokenCredentialProvider(beanOSSToken.getAccessKeyId(),
                beanOSSToken.getAccessKeySecret(),
                beanOSSToken.getSecurityToken());

        // 客户端参数配置
        ClientConfiguration conf = new ClientConfiguration();
        // 15 * 1000 gives 15000 ms for both the connect and socket timeouts, with at most 5
        // concurrent requests and 2 retries for each failed request.
        conf.setConnectionTimeout(15 * 1000);
        conf.setSocketTimeout(15 * 1000);
        conf.setMaxConcurrentRequest(5);
        conf.setMaxErrorRetry(2);
        conf.setHttpDnsEnable(true);

        OSS oss = new OSSClient(ThreadUtils.getContext(), beanOSSToken.getEndPoint(), credentialProvider, conf);

        OSSLog.enableLog();

        ArrayList<String> photoUrlList = new ArrayList<>();

        try {
            if (lists != null) {
                for (int i = 0; i < lists.size(); i++) {
                    // The time is read again for each file, so each key gets its own millisecond
                    // suffix.
                    long currentTime = System.currentTimeMillis();
                    String fileName = buildObjectKey(lists.get(i).getFileName(), currentTime);
                    Logger.logError(fileName);
                    PutObjectRequest request = new PutObjectRequest(beanOSSToken.getBucketName(), fileName, lists.get(i).getFilePath());
                    PutObjectResult result = oss.putObject(request);
                    Logger.logError("PutObject -> UploadSuccess");
                    Logger.logError("ETag -> " + result.getETag());
                    Logger.logError("RequestId -> " + result.getRequestId());
                    // The public URL of each stored object is what gets saved on the server.
                    photoUrlList.add(oss.presignPublicObjectURL(beanOSSToken.getBucketName(), fileName));
                }
            }

            if (callback != null) {
                try {
                    JSONObject response = JSON.parseObject(callback.requestSaveUrls(photoUrlList).execute().body());
                    if (response == null) {
                        sendState(STATE_FAILED);
                        return;
                    }
                    Logger.logWarn(response.toString());

                    // IDLE is posted before the code is checked, so the dialog closes in every
                    // case; on code 0, onResponse then runs directly on this worker thread, not
                    // through the handler.
                    sendState(STATE_IDLE);

                    final int code = response.getIntValue("code");
                    final String msg = response.getString("msg");

                    if (code == 0) {
                        callback.onResponse(response);
                    } else if (code == 1001) {        //重新登录
                        sendState(STATE_LOGIN);
                    } else {
                        if (code != 14004 && msg != null && !msg.equals("")) {
                            sendMessage(STATE_MESSAGE, msg);
                        }
                    }
                } catch (IOException e) {
                    sendState(STATE_FAILED);
                }
            } else {
                sendState(STATE_IDLE);

            }
        } catch (ClientException e) {
            sendState(STATE_FAILED);
        } catch (ServiceException e) {
            // 服务异常。
            if (UploadErrors.FILE_PART_STALE.equals(e.getErrorCode())) {
                try {
                    // 重新获取OSS令牌
                    JSONObject response = JSON.parseObject(RequestApi.getMyProfile().execute().body());
                    if (response == null) {
                        sendState(STATE_FAILED);
                        return;
                    }
                    Logger.logWarn("FilePartStale -> code " + response.getIntValue("code"));
                    JSON jsonData = response.getJSONObject("data");
                    if (response.getIntValue("code") == 0) {
                        //存储本地
                        PrefsUtils.putStringPref("KEY_OSS_TOKEN", jsonData.toString());
                    }
                } catch (IOException ex) {
                }
            }
            sendState(STATE_FAILED);
        }
    }

    //处理Handler状态信息
    protected void handleState(int what, Object obj) {
        // IDLE falls through into the FAILED case, so both close the dialog.
        switch (what) {
            case STATE_IDLE:            //上传结束
            case STATE_FAILED:
                dismissDialog();        //取消对话框

                if (what == STATE_FAILED) {
                    AppUtils.showToastRes(R.string.http_network_fail);
                }
                break;
            case STATE_LOGIN:           //请重登录
                AppUtils.authorizeOnce(activity, null);
                break;
            case STATE_MESSAGE:         //服务器message
                AppUtils.showToast(obj.toString());
                break;
            default:
                break;
        }
    }

    //生成OssKey
    private String buildObjectKey(String fileName, long timeInMillis) {
        // Key layout is a fixed prefix, then the date folder, the user id, and finally the file
        // name plus the time and .png. For file name a and time 123, the key ends with /a123.png.
        String objectKey;

        objectKey = "partyBoy/" + "release/" + getDateString();

        objectKey += "/" + ActiveCallTracker.getUserId();

        objectKey += "/" + fileName + timeInMillis + ".png";

        return objectKey;
    }

    //发送Handler消息
    private void sendState(int state) {
        // Every state goes through the handler, so dialog and toast work happens on the handler's
        // thread and not on the worker thread.
        Message msgInfo = new Message();
        msgInfo.what = state;
        handler.sendMessage(msgInfo);
    }

    private void sendMessage(int state, String info) {
        Message msgInfo = new Message();
        msgInfo.what = state;
        msgInfo.obj = info;
        handler.sendMessage(msgInfo);
    }

    /**
     * Holds the manager weakly so queued messages do not keep it alive. If the manager has been
     * collected, get() returns null, and the resulting exception is caught and logged like any
     * error thrown from handleState.
     */
    private static class UploadHandler extends Handler {

        private final WeakReference<UploadManager> activityRef;

        UploadHandler(UploadManager activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            try {
                activityRef.get().handleState(msg.what, msg.obj);
                super.handleMessage(msg);
            } catch (Exception e) {
                Logger.logError(e.getMessage());
            }
        }
    }
}
