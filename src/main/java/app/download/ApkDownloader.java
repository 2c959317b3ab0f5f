/*
 * Downloads an APK from a URL into the app's APK folder while a progress dialog that ignores
 * outside touches is shown, then launches the system installer. startDownload works out the file
 * name and shows the dialog on the calling thread, then starts a worker thread that streams the
 * response body to disk and posts status codes through sendStatus. A main-looper handler turns
 * each code into UI work: progress text, toasts, deleting the partial file, installing and
 * dismissing the dialog. The worker and the handler share cancelled, totalBytes and
 * downloadedBytes.
 */
package app.download;

import com.seltaza.core.customdialog.CustomDialog;
import com.seltaza.utils.AppUtils;
import app.net.NetworkUtils;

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
import com.seltaza.partyboy.R;
import com.seltaza.utils.FileUtils;
import com.seltaza.utils.StorageUtils;
import com.seltaza.utils.ToastUtils;

import java.io.DataInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;

/**
 * APK文件下载器
 */
public class ApkDownloader {
    /**
     * Status codes carried in Message.what from the worker to the handler; FAIL, NO_WIFI and
     * SUCCESS end the download and dismiss the dialog, while START and PROGRESS only update views.
     */
    public static final int STATUS_FAIL = -1;//下载失败
    public static final int STATUS_START = 0;//开始下载
    public static final int STATUS_PROGRESS = 1;//更新下载进度
    public static final int STATUS_SUCCESS = 2;//下载完毕
    public static final int STATUS_NETWORK_FAIL = 3;//网络失败
    public static final int STATUS_NO_WIFI = 4;
    /**
     * Bytes requested per read; every read that gets data posts one STATUS_PROGRESS message.
     */
    public static final int BUFFER_SIZE = 1024;//缓冲区大小

    private FragmentActivity activity;
    private String url;
    private String saveDir;
    private String fileName;//文件名（不带扩展名）
    private String fileExt;//文件扩展名
    /**
     * Set by the dialog's cancel button on the main thread and read by the download loop on the
     * worker thread, hence volatile.
     */
    private volatile boolean cancelled = false;
    /**
     * Content length from the response, or 0 when the server sends none; 0 makes the handler skip
     * the percentage update and the total-size text.
     */
    private long totalBytes = 0;
    private long downloadedBytes = 0;
    private ProgressBar progressBar;
    private TextView cancelView, downloadSizeView, totalSizeView;
    private CustomDialog dialog;

    /**
     * Bound to the main looper so every view update runs on the UI thread even though statuses
     * come from the worker.
     */
    private final Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            if (!Thread.currentThread().isInterrupted()) {
                long progress;
                switch (msg.what) {
                    case STATUS_FAIL:
                        AppUtils.showToastRes(R.string.download_fail);
                        deleteDownloadedFile();
                        dismissDialog();
                        break;
                    case STATUS_NETWORK_FAIL:
                        AppUtils.showToastRes(R.string.http_network_fail);
                        dismissDialog();
                        break;
                    case STATUS_NO_WIFI:
                        AppUtils.showToastRes(R.string.http_wifi_nothing);
                        dismissDialog();
                        break;
                    case STATUS_START:
                        progressBar.setMax(100);
                        if (totalBytes > 0) {
                            totalSizeView.setText("/" + FileUtils.formatSize(totalBytes));
                        }
                        break;
                    case STATUS_PROGRESS:
                        //总长度未知时不更新进度条
                        if (totalBytes > 0) {
                            // Percent done: 512000 of 2048000 bytes gives 51200000 / 2048000 = 25;
                            // multiplying by 100 before dividing keeps integer division from
                            // truncating to 0.
                            progress = (downloadedBytes * 100) / totalBytes;
                            progressBar.setProgress((int) progress);
                        }
                        downloadSizeView.setText(FileUtils.formatSize(downloadedBytes));
                        break;
                    case STATUS_SUCCESS:
                        // Installs from the same path the worker wrote to, built from saveDir,
                        // fileName and fileExt.
                        installApk(saveDir + File.separator + fileName + fileExt);
                        AppUtils.showToastRes(R.string.download_success);
                        dismissDialog();
                        break;
                }
            }
            super.handleMessage(msg);
        }
    };

    /**
     * Removes the target file at the computed path; called before a new download and on
     * STATUS_FAIL, so a cancelled or failed transfer leaves no partial APK.
     */
    private void deleteDownloadedFile() {
        File file = new File(saveDir + File.separator + fileName + fileExt);
        if (file.exists() && file.isFile()) {
            file.delete();
        }
    }

    /**
     * Acts only once per dialog, because clearing the field turns later calls into no-ops; it also
     * calls exitApp on the PartyBoyManager singleton, so every terminal status, success included,
     * ends with that call.
     */
    private void dismissDialog() {
        if (dialog != null) {
            dialog.dismiss();
            dialog = null;
            PartyBoyManager.getInstance().exitApp();
        }
    }

    public ApkDownloader(FragmentActivity activity, String url) {
        this.activity = activity;
        this.url = url;
    }

    /**
     * Shows a dialog, so it is called from the UI thread; with no APK folder it only shows a toast
     * and returns.
     */
    public void startDownload() {
        File dir = StorageUtils.getApkFolder();
        if (dir == null) {
            AppUtils.showToastRes(R.string.hint_external_storage);
            return;
        }
        // Reset so that a cancel from an earlier download does not stop this one at once.
        cancelled = false;
        saveDir = dir.getPath();
        // Splits the URL's last path segment into name and extension: .../files/app-release.apk
        // gives fileName app-release and fileExt .apk, while .../download, which has no dot after
        // the last slash, moves dotIndex to the end and gives fileName download with an empty
        // fileExt.
        int slashIndex = url.lastIndexOf(File.separator);
        int dotIndex = url.lastIndexOf(".");
        if (dotIndex <= slashIndex) {
            dotIndex = url.length();
        }
        fileExt = url.substring(dotIndex);
        fileName = url.substring(slashIndex + 1, dotIndex);
        // Clears any leftover file from an earlier attempt with the same name.
        deleteDownloadedFile();
        dialog = CustomDialog.create(activity.getSupportFragmentManager())
                .setLayoutRes(R.layout.dialog_core_update)
                .setViewCallback(view -> {
                    LinearLayout updateLayView = view.findViewById(R.id.update_id);
                    updateLayView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
                    progressBar = view.findViewById(R.id.progress_update);
                    progressBar.setIndeterminate(false);
                    progressBar.setProgress(0);
                    progressBar.setMax(100);
                    progressBar.incrementProgressBy(1);
                    TextView titleView = view.findViewById(R.id.tv_dialog_title);
                    titleView.setText(R.string.download_title);
                    downloadSizeView = view.findViewById(R.id.download_size_apk);
                    downloadSizeView.setText("");
                    totalSizeView = view.findViewById(R.id.total_size_apk);
                    totalSizeView.setText("");
                    TextView mMobileConnected = view.findViewById(R.id.tv_mobile_connected);
                    // Shows the notice view only while a mobile data connection is active.
                    if (NetworkUtils.isMobileConnected(activity)) {
                        mMobileConnected.setVisibility(View.VISIBLE);
                    } else {
                        mMobileConnected.setVisibility(View.GONE);
                    }
                    cancelView = view.findViewById(R.id.tv_dialog_cancel);
                    // Only sets the flag; the worker sees it after its next read, stops, and posts
                    // STATUS_FAIL, which deletes the partial file.
                    cancelView.setOnClickListener(v -> {
                        cancelled = true;
                    });
                })
                .setStyleRes(R.style.LoadingDialogStyle)
                .setCancelOutside(false)
                .show();
        new Thread() {
            @Override
            public void run() {
                HttpURLConnection connection = null;
                InputStream inputStream = null;
                FileOutputStream fileOutputStream = null;
                try {
                    // With no connection at all, STATUS_NO_WIFI is posted and no file is created.
                    if (!NetworkUtils.isAnyNetworkConnected(activity)) {
                        sendStatus(STATUS_NO_WIFI);
                        return;
                    }
                    connection = NetworkUtils.openConnection(activity, url, true);
                    connection.setRequestMethod("GET");
                    connection.connect();
                    int response = connection.getResponseCode();
                    if (response == HttpURLConnection.HTTP_OK) {
                        inputStream = connection.getInputStream();
                        DataInputStream dataInputStream = new DataInputStream(inputStream);
                        // getContentLength returns -1 when the length is unknown; it is stored as
                        // 0 so the progress bar is left untouched.
                        totalBytes = connection.getContentLength();
                        if (totalBytes == -1) {
                            totalBytes = 0;
                        }
                        File file = new File(saveDir + File.separator + fileName + fileExt);
                        fileOutputStream = new FileOutputStream(file);
                        byte[] buf = new byte[BUFFER_SIZE];
                        downloadedBytes = 0;
                        sendStatus(STATUS_START);
                        int readBytes;
                        // The read runs before the cancelled check, so after a cancel the last
                        // buffer read is dropped without being written.
                        while ((readBytes = inputStream.read(buf)) != -1 && !cancelled) {
                            fileOutputStream.write(buf, 0, readBytes);
                            downloadedBytes += readBytes;
                            sendStatus(STATUS_PROGRESS);
                        }
                        inputStream.close();
                        fileOutputStream.close();
                        // A cancelled download is reported as a failure, which deletes the file.
                        if (cancelled) {
                            sendStatus(STATUS_FAIL);
                        } else {
                            sendStatus(STATUS_SUCCESS);
                        }
                    } else {
                        // Any response code other than 200 counts as a failure.
                        sendStatus(STATUS_FAIL);
                    }
                } catch (Exception e) {
                    sendStatus(STATUS_FAIL);
                } finally {
                    // Repeats the closes so that error paths also release the streams and the
                    // connection.
                    FileUtils.closeQuietly(inputStream);
                    FileUtils.closeQuietly(fileOutputStream);
                    if (connection != null) {
                        connection.disconnect();
                    }
                }
            }
        }.start();
    }


    /**
     * Posts a status code to the main-thread handler; each call allocates a new Message.
     */
    private void sendStatus(int status) {
        Message message = new Message();
        message.what = status;
        handler.sendMessage(message);
    }

    /**
     * 安装apk
     */
    private void installApk(String filename) {
        File file = new File(filename);
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.M) {
            Uri fileUrl = FileProvider.getUriForFile(activity, activity.getApplicationContext().getPackageName() + ".fileDownLoad", file);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.setDataAndType(fileUrl, "application/vnd.android.package-archive");
        } else {
            intent.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
        }
        activity.startActivity(intent);
    }
}
