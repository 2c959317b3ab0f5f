/*
 * Uploads a list of local image files to Aliyun OSS with temporary STS credentials, then reports
 * the resulting URLs to the server through a request supplied by the listener. startUpload checks
 * connectivity and, on a new thread, reuses the token cached under KEY_OSS_TOKEN while it is
 * unexpired or fetches a fresh one through getOSSTokenTask. When a token is obtained, both paths
 * continue in uploadOSS. uploadOSS stores each file in order, builds its URL, runs the listener's
 * call and dispatches on the reply code. UI effects triggered from the worker thread, such as
 * closing the loading dialog, toasts and the redirect to login, are posted to OSSHandler and
 * applied in updateUI.
 */
package com.braderio;

import android.os.Handler;
import com.seltaza.utils.ThreadUtils;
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
import com.seltaza.core.customdialog.CreateDialogTools;
import com.seltaza.core.customdialog.CustomDialog;
import com.seltaza.entity.BeanOSSToken;
import com.seltaza.partyboy.R;
import com.seltaza.retrofit_api.NetWorkUtil;
import com.seltaza.utils.AppUtils;
import com.seltaza.utils.PrefsUtils;

import java.io.IOException;
import java.lang.ref.WeakReference;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import static com.seltaza.debug.Console.print_http;
import static com.seltaza.debug.Console.println_default;
import static com.seltaza.nim.app.AppCache.getAccount;
import static com.seltaza.retrofit_api.common_api.API_Tools.requestOssToken;
import static com.seltaza.utils.PageTools.gotoAuthorizedLogin;
import static com.seltaza.utils.PageTools.isEmpty;
import static com.seltaza.utils.PageTools.makeTextToast;

/** Aliyun OSS Upload
 */
public class Aliyun_OSS_Upload {

    /**
     * Set on each startUpload call; updateUI needs it to open the login page.
     */
    FragmentActivity mFragmentActivity;
    /**
     * Optional; when null, uploadOSS only closes the dialog after the files are stored and makes
     * no server call.
     */
    IAliyun_OSS_Listener mAliyunListener;
    /**
     * Loading弹框
     */
    CustomDialog mDialog;
    /**
     * Message codes shared by sendMsg and updateUI, each selecting one UI action; MSG_IO_EXCEPTION
     * both closes the dialog and shows the generic network-failure toast.
     */
    public static final int MSG_DIALOG_DISSMISS = 0;
    public static final int MSG_IO_EXCEPTION = 1;
    public static final int MSG_AUTHORIZED = 2;
    public static final int MSG_TOAST = 3;
    /**
     * Created together with the uploader, so the handler binds to the looper of the thread that
     * constructs this object; that thread must have a looper, and updateUI runs on it.
     */
    OSSHandler mHandler = new OSSHandler(this);

    private static class OSSHandler extends Handler {

        /**
         * Held weakly so that queued messages do not keep the uploader, and through it the
         * activity, reachable.
         */
        private final WeakReference<Aliyun_OSS_Upload> mOSSUpload;

        OSSHandler(Aliyun_OSS_Upload mOSSUpload) {
            this.mOSSUpload = new WeakReference<>(mOSSUpload);
        }

        @Override
        public void handleMessage(Message msg) {
            // Anything thrown while applying the update is logged instead of reaching the looper.
            try {
                mOSSUpload.get().updateUI(msg.what, msg.obj);
                super.handleMessage(msg);
            } catch (Exception e) {
                println_default(e.getMessage());
            }
        }
    }

    /**
     * Must be called before startUpload for the server call to happen, because uploadOSS reads the
     * field later on the worker thread.
     */
    public void senListener(IAliyun_OSS_Listener mListener) {
        mAliyunListener = mListener;
    }

    public void startUpload(FragmentActivity activity, int loadingMsgId,
                            ArrayList<Aliyun_File_Bean> beanList) {
        mFragmentActivity = activity;
        // loading
        mDialog = CreateDialogTools.createLoadingCustomDialog(loadingMsgId, activity);
        // When offline, no worker is started; after 2000 ms the dialog is closed and a no-network
        // toast is shown.
        if (NetWorkUtil.isNetConnected(activity)) {
            // The token check, both HTTP requests and the uploads all run synchronously on this
            // one worker thread.
            ThreadUtils.runOnNewThread(()-> {
                String ossToken = PrefsUtils.getPreferences("KEY_OSS_TOKEN", null);
                if (!isEmpty(ossToken)) {
                    BeanOSSToken beanOssToken = JSON.parseObject(ossToken, BeanOSSToken.class);
                    // The expiration is compared with device-clock epoch milliseconds; once that
                    // time is reached or passed, the cache counts as expired and a new token is
                    // requested.
                    if (System.currentTimeMillis() < beanOssToken.getExpiration()) {
                        // 缓存token 有效期内
                        println_default("Time -> 手机时间小于过期时间");
                        uploadOSS(beanOssToken, beanList);
                    } else {
                        // 缓存token 过期
                        println_default("Time -> 手机时间大于等于过期时间");
                        getOSSTokenTask(beanList);
                    }
                } else {
                    // 无存储本地Token
                    println_default("ossToken -> 无存储本地OSS Token");
                    getOSSTokenTask(beanList);
                }
            });
        } else {
            ThreadUtils.postDelayed(()-> {
                dissmiss();
                makeTextToast(R.string.http_wifi_nothing);
            }, 2000);
        }
    }

    /**
     * 获取Token 加载Code处理
     */
    protected void getOSSTokenTask(ArrayList<Aliyun_File_Bean> beanList) {
        try {
            // Blocking Retrofit call; a null body parses to null and is reported as a network
            // failure.
            JSONObject jsonObject = JSON.parseObject(requestOssToken().execute().body());
            if (jsonObject == null) {
                sendMsg(MSG_IO_EXCEPTION);
                return;
            }
            print_http("OSS Token -> code " + jsonObject.getIntValue("code"));
            int code = jsonObject.getIntValue("code");
            String msg = jsonObject.getString("msg");
            // Code 0 caches the data object and uploads with it; 1001 closes the dialog and opens
            // login; any other code closes the dialog and shows msg unless the code is 14004 or
            // msg is empty.
            switch (code) {
                case 0:
                    JSONObject data = jsonObject.getJSONObject("data");
                    // Caching the raw data JSON lets the next startUpload reuse this token until
                    // its expiration.
                    PrefsUtils.writePreferences("KEY_OSS_TOKEN", data.toString());
                    BeanOSSToken beanOssToken = JSON.parseObject(data.toString(),
                    BeanOSSToken.class);
                    uploadOSS(beanOssToken, beanList);
                    break;
                case 1001:
                    // 未授权，重新登录
                    sendMsg(MSG_DIALOG_DISSMISS);
                    sendMsg(MSG_AUTHORIZED);
                    break;
                default:
                    // 除14004外的错误信息需要弹出Toast展示
                    sendMsg(MSG_DIALOG_DISSMISS);
                    if (code != 14004 && msg != null && !msg.equals("")) {
                        sendMsg(MSG_TOAST, msg);
                    }
                    break;
            }
        } catch (IOException e) {
            sendMsg(MSG_IO_EXCEPTION);
        }
    }

    /**
     * 上传OSS
     */
    protected void uploadOSS(BeanOSSToken beanOssToken, ArrayList<Aliyun_File_Bean> beanList) {
        ClientConfiguration configuration = new ClientConfiguration();
        configuration.setConnectionTimeout(15 * 1000);          //连接超时
        configuration.setSocketTimeout(15 * 1000);              //Socket超时
        configuration.setMaxConcurrentRequest(5);               //最大并发请求
        configuration.setMaxErrorRetry(2);                      //失败后最大重试次数
        configuration.setHttpDnsEnable(true);                   //开启HttpDns服务
        // A new client is built for each upload batch from the token's endpoint and its STS key
        // id, secret and security token.
        OSS oss = new OSSClient(ThreadUtils.getContext(), beanOssToken.getEndPoint(),
                new OSSStsTokenCredentialProvider(beanOssToken.getAccessKeyId(),
                        beanOssToken.getAccessKeySecret(), beanOssToken.getSecurityToken()),
                configuration);
        OSSLog.enableLog();
        ArrayList<String> beanImgList = new ArrayList<>();
        try {
            if (beanList !=null) {
                // Files go up one at a time with the blocking putObject; an exception on any file
                // stops the loop, and the URLs gathered so far are never reported.
                for (int i = 0; i < beanList.size(); i++) {
                    // Each key uses the current time of its own upload rather than a single time
                    // for the whole batch.
                    String objectKey = getPictureName(beanList.get(i).getServerTagName(),
                    System.currentTimeMillis());
                    println_default(objectKey);
                    PutObjectResult putResult = oss.putObject(new PutObjectRequest(
                    beanOssToken.getBucketName(),
                            objectKey, beanList.get(i).getFilePicturePath()));
                    println_default("PutObject -> UploadSuccess");
                    println_default("ETag -> " + putResult.getETag());
                    println_default("RequestId -> " + putResult.getRequestId());

                    // The URL list keeps beanList's order; a null beanList leaves it empty, and
                    // that empty list is still passed to the listener.
                    beanImgList.add(getPictureUrl(beanOssToken.getEndPoint(), objectKey));
                }
            }

            if (mAliyunListener != null) {
                try {
                    // The listener's request receives the URLs and is executed synchronously; its
                    // JSON reply is handled much like the token reply.
                    JSONObject jsonObject = JSON.parseObject(mAliyunListener.getCall(beanImgList)
                            .execute().body());
                    if (jsonObject == null) {
                        sendMsg(MSG_IO_EXCEPTION);
                        return;
                    }
                    print_http(jsonObject.toString());
                    // The dialog is closed before the code is handled, so the 1001 and error
                    // branches need no dismiss of their own.
                    sendMsg(MSG_DIALOG_DISSMISS);
                    int code = jsonObject.getIntValue("code");
                    String msg = jsonObject.getString("msg");
                    switch (code) {
                        case 0:
                            // Called directly on the worker thread, not through the handler.
                            mAliyunListener.resultDataByJson(jsonObject);
                            break;
                        case 1001:
                            // 未授权，重新登录
                            sendMsg(MSG_AUTHORIZED);
                            break;
                        default:
                            // 除14004外的错误信息需要弹出Toast展示
                            if (code != 14004 && msg != null && !msg.equals("")) {
                                sendMsg(MSG_TOAST, msg);
                            }
                            break;
                    }
                } catch (IOException e) {
                    sendMsg(MSG_IO_EXCEPTION);
                }
            } else {
                sendMsg(MSG_DIALOG_DISSMISS);
            }
        } catch (ClientException e) {
            sendMsg(MSG_IO_EXCEPTION);
        } catch (ServiceException e) {
            // A FilePartStale error refreshes the cached token when the reply code is 0, without
            // retrying the upload; every ServiceException still ends in the network-failure
            // message below.
            if (e.getErrorCode().equals(Aliyun_ErrorCode.CODE_FILE_PART_STALE)) {
                // 重新获取Token
                try {
                    JSONObject jsonObject = JSON.parseObject(requestOssToken().execute().body());
                    if (jsonObject == null) {
                        sendMsg(MSG_IO_EXCEPTION);
                        return;
                    }
                    print_http("FilePartStale -> code " + jsonObject.getIntValue("code"));
                    JSONObject data = jsonObject.getJSONObject("data");
                    int code = jsonObject.getIntValue("code");
                    if (code == 0) {
                        PrefsUtils.writePreferences("KEY_OSS_TOKEN", data.toString());
                    }
                } catch (IOException ignore) { }
            }
            sendMsg(MSG_IO_EXCEPTION);
        }
    }

    /**
     * Runs on the handler's looper; each case matches one constant posted through sendMsg, and
     * unknown codes are ignored.
     */
    protected void updateUI(int what, Object object) {
        switch (what) {
            case MSG_DIALOG_DISSMISS:
                dissmiss();
                break;
            case MSG_IO_EXCEPTION:
                dissmiss();
                makeTextToast(R.string.http_network_fail);
                break;
            case MSG_AUTHORIZED:
                gotoAuthorizedLogin(mFragmentActivity);
                break;
            case MSG_TOAST:
                // MSG_TOAST is only posted by the two-argument sendMsg, which carries a String.
                makeTextToast(object.toString());
                break;
            default:
                break;
        }
    }

    /**
     * Key is a fixed prefix, release, today's date as yyyy/MM/dd, the current account, then the
     * tag, the millis and .png; e.g. tag avatar, account a and millis 42 give
     * .../release/yyyy/MM/dd/a/avatar42.png.
     */
    private String getPictureName(String fileName, long timestamp) {

        String code = "partyBoy/";
        String objectKey = code + "release/" + getTime_0();

        String account = getAccount();
        objectKey += "/" + account;
        objectKey += "/" + fileName + timestamp + ".png";
        return objectKey;
    }

    /**
     * yyyy/MM/dd
     */
    public static String getTime_0() {
        // A new formatter on each call, since SimpleDateFormat is not thread-safe and this runs on
        // worker threads; it uses the device's default time zone.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd");
        return sdf.format(new Date());
    }

    /**
     * Builds an https URL from a fixed bucket host prefix, a dot, the token's endpoint, a slash
     * and the object key.
     */
    private String getPictureUrl(String endPoint, String objName) {
        return "https://party-boy." + endPoint + "/" + objName;
    }

    /**
     * Both overloads post to mHandler, so they can be called from the worker thread.
     */
    private void sendMsg(int what) {
        Message msg = new Message();
        msg.what = what;
        mHandler.sendMessage(msg);
    }

    private void sendMsg(int what, String contentObj) {
        Message msg = new Message();
        msg.what = what;
        msg.obj = contentObj;
        mHandler.sendMessage(msg);
    }

    /**
     * 关闭Progress
     */
    private void dissmiss() {
        // Clearing the field makes repeated dismiss messages harmless.
        if (mDialog != null) {
            mDialog.dismiss();
            mDialog = null;
        }
    }
}
