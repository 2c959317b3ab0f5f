/*
 * Downloads a file from a URL into the APK folder while a progress dialog is shown, then launches
 * the package installer on it. downLoadSetupAPK derives the local file name from the URL, shows
 * the dialog and starts a worker thread that streams the response to disk. The worker reports each
 * stage by posting int codes through sendMsg to a main-looper Handler, which updates the dialog
 * views, deletes the file on failure and closes the dialog. The cancel button and the worker share
 * the volatile abort flag, which the worker checks once per chunk.
 */
package com.seltaza.apkupdate;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.core.content.FileProvider;
import androidx.fragment.app.FragmentActivity;

import com.seltaza.app.PartyBoyManager;
import com.seltaza.core.customdialog.CustomDialog;
import com.seltaza.partyboy.R;
import com.seltaza.retrofit_api.NetWorkUtil;
import com.seltaza.utils.FileUtils;
import com.seltaza.utils.StorageUtils;
import com.seltaza.utils.PageTools;

import java.io.DataInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;

/**
 * @des 自动下载文件
 */

public class AutoDownloadSetupAPK {

    /**
     * Message what codes, each matched by one case in the handler's switch.
     */
    public static final int MSG_DOWNLOAD_FAIL = -1;
    public static final int MSG_MAX_PROGRESS_DIALOG = 0;
    public static final int MSG_UPDATE_PROGRESS = 1;
    public static final int MSG_DOWNLOAD_COMPLETE = 2;
    public static final int MSG_NETWORK_OFF = 3;
    public static final int MSG_NETWORK_NOT_OPEN = 4;
    /**
     * Read buffer size in bytes; a progress message is posted after every read, which may return
     * fewer bytes than this.
     */
    public static final int BUFFER_SIZE = 1024;
    /**
     * Used for the dialog's fragment manager, the network checks, the FileProvider URI and
     * starting the install activity.
     */
    private FragmentActivity context;

    // 服务器地址
    private String apkUrl;

    // 本地文件路径
    private String downloadPath;

    // 本地保存文件名
    private String tempFileName;

    // 文件类型
    private String tempFileType;
    /******************
     * 创建对话框
     *****************/
    private CustomDialog mDialog;
    /**
     * Dialog views, assigned only when the dialog's view listener runs; the handler writes to them
     * from the main thread.
     */
    private ProgressBar mProgressBar;
    private TextView tv_progress;
    private TextView tv_total;
    private TextView tv_cancel;

    /******************
     * 需求变量
     *****************/
    // 是否阻止下载
    private volatile boolean abort = false;
    // 文件大小
    private long fileSize = 0;
    // 下载文件大小
    private long downLoadFileSize = 0;

    /**
     * Only stores its arguments; nothing is downloaded until downLoadSetupAPK is called.
     */
    public AutoDownloadSetupAPK(FragmentActivity context, String apkUrl) {
        this.context = context;
        this.apkUrl = apkUrl;
    }

    public void downLoadSetupAPK() {

        // A null folder stops here before any dialog or thread is created, leaving only a toast.
        File folder = StorageUtils.getApkFolder();
        if (folder == null) {
            PageTools.makeTextToast(R.string.hint_external_storage);
            return;
        }
        // Reset so that a cancel from an earlier run does not stop this download at its first
        // chunk.
        abort = false;
        downloadPath = folder.getPath();

        // Example: a URL ending in /files/app.apk gives name app and type .apk; if the only dot
        // sits in the host, before the last separator, dotIndex becomes the length, so the type is
        // empty and the name is app.
        int slashIndex = apkUrl.lastIndexOf(File.separator);
        int dotIndex = apkUrl.lastIndexOf(".");
        if (dotIndex <= slashIndex) {
            dotIndex = apkUrl.length();
        }
        tempFileType = apkUrl.substring(dotIndex);
        tempFileName = apkUrl.substring(slashIndex + 1, dotIndex);
        // Removes any leftover file of the same name before a new one is written.
        deleteAPK();

        mDialog = CustomDialog.create(context.getSupportFragmentManager())
                .setLayoutRes(R.layout.dialog_core_update)
                .setViewListener(view -> {

                    LinearLayout update_id = (LinearLayout) view.findViewById(R.id.update_id);
                    // -1 and -2 are MATCH_PARENT and WRAP_CONTENT, so the root fills the dialog
                    // width and wraps its height.
                    update_id.setLayoutParams(new LinearLayout.LayoutParams(-1, -2));

                    mProgressBar = (ProgressBar) view.findViewById(R.id.progress_update);

                    // A determinate 0 to 100 scale, since the handler reports progress as a
                    // percentage; the increment below then leaves the bar at 1.
                    mProgressBar.setIndeterminate(false);
                    mProgressBar.setProgress(0);
                    mProgressBar.setMax(100);
                    mProgressBar.incrementProgressBy(1);

                    TextView tv_title = (TextView) view.findViewById(R.id.tv_dialog_title);
                    tv_title.setText(R.string.download_title);

                    tv_progress = (TextView) view.findViewById(R.id.download_size_apk);
                    tv_progress.setText("");

                    tv_total = (TextView) view.findViewById(R.id.total_size_apk);
                    tv_total.setText("");

                    TextView tv_mobile = (TextView) view.findViewById(R.id.tv_mobile_connected);
                    if(NetWorkUtil.is3gConnected(context)){
                        tv_mobile.setVisibility(View.VISIBLE);
                    }else{
                        tv_mobile.setVisibility(View.GONE);
                    }

                    tv_cancel = (TextView) view.findViewById(R.id.tv_dialog_cancel);
                    // Only sets abort; the worker sees the volatile flag after its next read,
                    // stops without writing that chunk, and posts MSG_DOWNLOAD_FAIL, which deletes
                    // the partial file.
                    tv_cancel.setOnClickListener(v1 -> abort = true);
                })
                .setTheme(R.style.LoadingDialogStyle)
                .setCancelOutside(false)
                .show();

        // Network I/O runs on its own thread because Android rejects it on the main thread;
        // results come back only through sendMsg.
        new Thread() {
            @Override
            public void run() {
                HttpURLConnection connection = null;
                InputStream is = null;
                FileOutputStream fos = null;
                try {
                    // With no connection only MSG_NETWORK_NOT_OPEN is posted, and nothing is
                    // created on disk.
                    if(!NetWorkUtil.isNetConnected(context)){
                        sendMsg(MSG_NETWORK_NOT_OPEN);
                    }else{
                        connection = NetWorkUtil.getHTTPConn(context, apkUrl, true);

                        // 指定请求方式
                        connection.setRequestMethod("GET");
                        connection.connect();

                        // Any status other than 200 is reported as a failure without creating the
                        // local file.
                        if (connection.getResponseCode() == HttpURLConnection.HTTP_OK) {

                            // 获取下载文件的inputstream
                            is = connection.getInputStream();
                            DataInputStream dis = new DataInputStream(is);

                            // 获取文件大小
                            fileSize = connection.getContentLength();

                            // 长度未知时不计算进度
                            if (fileSize == -1) {
                                // An unknown length is stored as 0, which the handler treats as
                                // showing the byte count only, with no total and no percentage.
                                fileSize = 0;
                            }

                            // 创建本地文件
                            File file = new File(downloadPath + File.separator + tempFileName + tempFileType);
                            // 创建存储对象
                            fos = new FileOutputStream(file);

                            byte[] buffer = new byte[BUFFER_SIZE];
                            int len = -1;
                            downLoadFileSize = 0;

                            // Posted before the loop, and messages from one thread are handled in
                            // order, so the total label is set before the first progress update.
                            sendMsg(MSG_MAX_PROGRESS_DIALOG);
                            // 循环开始
                            while ((len = is.read(buffer)) != -1) {
                                if (abort) {
                                    break;
                                }
                                fos.write(buffer, 0, len);
                                // Running byte total, read by the handler to compute the
                                // percentage and the size label.
                                downLoadFileSize = downLoadFileSize + len;
                                sendMsg(MSG_UPDATE_PROGRESS);
                            }
                            is.close();
                            fos.close();
                            // A cancelled download is reported as a failure so the handler deletes
                            // the incomplete file.
                            if (abort) {
                                sendMsg(MSG_DOWNLOAD_FAIL);
                            } else {
                                sendMsg(MSG_DOWNLOAD_COMPLETE);
                            }

                        } else {
                            sendMsg(MSG_DOWNLOAD_FAIL);
                        }
                    }
                } catch (Exception e) {
                    // Any exception, including an I/O error midway through the stream, becomes a
                    // failure, so a partial file is also deleted.
                    sendMsg(MSG_DOWNLOAD_FAIL);
                } finally {
                    // Runs on every path, so the streams are closed and the connection released
                    // even after an exception.
                    FileUtils.closeQuietly(is);
                    FileUtils.closeQuietly(fos);
                    if (connection != null) {
                        connection.disconnect();
                    }
                }
            }
        }.start();
    }


    /**
     * Bound to the main looper so that every view update and toast runs on the UI thread, whatever
     * thread posted the message.
     */
    private final Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            if (!Thread.currentThread().isInterrupted()) {
                switch (msg.what) {
                    case MSG_DOWNLOAD_FAIL:
                        PageTools.makeTextToast(R.string.download_fail);
                        deleteAPK();
                        cancelDialog();
                        break;
                    case MSG_MAX_PROGRESS_DIALOG:
                        mProgressBar.setMax(100);
                        if (fileSize > 0) {
                            tv_total.setText("/" + FileUtils.formatSize(fileSize));
                        }
                        break;
                    case MSG_UPDATE_PROGRESS:
                        if (fileSize > 0) {
                            // Example: 512000 of 2048000 bytes gives 51200000 / 2048000 = 25; the
                            // long arithmetic keeps the times-100 product from overflowing an int.
                            long num = downLoadFileSize * 100 / fileSize;
                            mProgressBar.setProgress((int) num);
                        }
                        // Updated even when the total is unknown, so the user still sees bytes
                        // received.
                        tv_progress.setText(FileUtils.formatSize(downLoadFileSize));
                        break;
                    case MSG_DOWNLOAD_COMPLETE:
                        // Rebuilds the same path the worker wrote to from the shared name fields.
                        installApk(downloadPath + File.separator + tempFileName + tempFileType);
                        PageTools.makeTextToast(R.string.download_success);
                        cancelDialog();
                        break;
                    case MSG_NETWORK_OFF:
                        PageTools.makeTextToast(R.string.http_network_fail);
                        cancelDialog();
                        break;
                    case MSG_NETWORK_NOT_OPEN:
                        PageTools.makeTextToast(R.string.http_wifi_nothing);
                        cancelDialog();
                        break;
                }
            }
            super.handleMessage(msg);
        }
    };

    /**
     * The null check and reset make repeated calls do nothing, so the dismiss and the exitApp call
     * on the PartyBoyManager instance run once per shown dialog.
     */
    private void cancelDialog() {
        if (mDialog != null) {
            mDialog.dismiss();
            mDialog = null;
            PartyBoyManager.getInstance().exitApp();
        }
    }

    /**
     * Callable from the worker thread; the message is handled later on the main looper.
     */
    private void sendMsg(int flag) {
        Message msg = new Message();
        msg.what = flag;
        handler.sendMessage(msg);
    }

    /**
     * Used both before a download, to remove an old copy, and after a failure, to remove the
     * partial file.
     */
    private void deleteAPK() {
        File file = new File(downloadPath + File.separator + tempFileName + tempFileType);
        if (file.exists() && file.isFile()) {
            file.delete();
        }
    }

    private void installApk(String fileSavePath) {
        File apkFile = new File(fileSavePath);
        Intent install = new Intent(Intent.ACTION_VIEW);
        install.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // Above M means API 24 and later, where file URIs passed to other apps are rejected, so a
        // FileProvider content URI is used; its authority is the package name plus .fileDownLoad
        // and must match a provider the app declares.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.M) {
            Uri apkUri = FileProvider.getUriForFile(context, context.getApplicationContext().getPackageName() + ".fileDownLoad", apkFile);
            // Lets the installer read the content URI without holding storage permission itself.
            install.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            install.setDataAndType(apkUri, "application/vnd.android.package-archive");
        } else {
            install.setDataAndType(Uri.fromFile(apkFile), "application/vnd.android.package-archive");
        }
        context.startActivity(install);
    }
}
