/*
 * Background task that downloads the URL in params[0] to the file path in params[1], then calls
 * the optional ActionCallback on the UI thread. doInBackground returns the params array unchanged,
 * so onPostExecute learns nothing about the outcome, and the listener runs whether the download
 * succeeded, was skipped or failed.
 */
package app.image;

import app.callback.ActionCallback;
import com.seltaza.utils.AppUtils;

import android.os.AsyncTask;

import com.seltaza.utils.ToastUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class ImageDownloadTask extends AsyncTask<String, Void, String[]> {
    ActionCallback listener;

    public void setListener(ActionCallback listener) {
        this.listener = listener;
    }

    @Override
    protected void onPostExecute(String[] fileUrl) {
        if (listener != null) listener.onAction();
        super.onPostExecute(fileUrl);
    }

    @Override
    protected String[] doInBackground(String... params) {
        String url = params[0];
        int fileLen;
        // A blank URL, or one containing none of the listed substrings, is skipped without
        // touching the target file.
        if (!AppUtils.isNotBlank(url)) return params;
        if (url.contains("http") || url.contains("www") || url.contains("com") || url.contains("cn")
                || url.contains("www") || url.contains("jpg") || url.contains("png") || url.contains("jpeg")) {
        } else {
            return params;
        }
        // The existing file is deleted before connecting, so a failed download leaves no file at
        // that path.
        File icon = new File(params[1]);
        if (icon.exists()) icon.delete();
        try {
            URL fileUrl = new URL(url);
            HttpURLConnection connection = (HttpURLConnection) fileUrl.openConnection();
            // Only a 200 response writes the file; any other code leaves the path without a file.
            if (connection.getResponseCode() == 200) {
                fileLen = connection.getContentLength();
                System.out.println("长度 :" + fileLen);
                InputStream inStream = connection.getInputStream();
                byte[] buffer = new byte[1024];
                FileOutputStream out = null;
                try {
                    out = new FileOutputStream(icon);
                    int hasRead = 0;
                    while ((hasRead = inStream.read(buffer)) != -1) {
                        out.write(buffer, 0, hasRead);
                    }
                    out.flush();
                    out.close();
                    inStream.close();
                } finally {
                    if (out != null) try { out.close(); } catch (Exception ignored) { }
                    try { inStream.close(); } catch (Exception ignored) { }
                    connection.disconnect();
                }
            }
        } catch (Exception e) {
            // Errors are printed and swallowed, and the listener still runs in onPostExecute.
            e.printStackTrace();
        }
        return params;
    }
}
