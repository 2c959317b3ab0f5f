/*
 * Downloads the file at params[0] to the path in params[1] on a background thread. Afterwards it
 * calls the action's page_go on the main thread, whether or not the download worked. The target
 * file is deleted before the request, so a failed or non-200 download leaves no file at that path.
 */
package com.seltaza.async_task;

import android.os.AsyncTask;

import com.seltaza.agency.IDealWith_Action;
import com.seltaza.utils.PageTools;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 下载广告图
 */

public class GetDataTask extends AsyncTask<String, Void, String[]> {

    IDealWith_Action action;

    public void setAction(IDealWith_Action action) {
        this.action = action;
    }

    @Override
    protected String[] doInBackground(String... params) {
        String net_link = params[0];
        // Downloads only when the link passes isStringEnable and contains one of the listed
        // substrings; otherwise nothing is touched and page_go still runs.
        if (PageTools.isStringEnable(net_link) && (net_link.contains("http") ||net_link.contains("www") ||net_link.contains("com") ||net_link.contains("cn") ||net_link.contains("www")||net_link.contains("jpg")||net_link.contains("png")||net_link.contains("jpeg"))) {
            File file = new File(params[1]);
            if (file.exists()) file.delete();
            HttpURLConnection urlConnection = null;
            InputStream inputStream = null;
            OutputStream outputStream = null;
            try {
                URL url = new URL(net_link);
                urlConnection = (HttpURLConnection) url.openConnection();
                // Only a 200 response is written; the body is copied in 1024-byte chunks until
                // read returns -1.
                if (urlConnection.getResponseCode() == 200) {
                    int response_length = urlConnection.getContentLength();
                    System.out.println("长度 :" + response_length);
                    inputStream = urlConnection.getInputStream();
                    byte[] data = new byte[1024];
                    int len ;
                    outputStream = new FileOutputStream(file);
                    while ((len = inputStream.read(data)) != -1) {
                        outputStream.write(data, 0, len);
                    }
                    outputStream.flush();
                    outputStream.close();
                    inputStream.close();
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                // Closes the streams again on every path, including an exception in the middle of
                // the copy; errors while closing are ignored.
                try { if (outputStream != null) outputStream.close(); } catch (Exception ignored) { }
                try { if (inputStream != null) inputStream.close(); } catch (Exception ignored) { }
                if (urlConnection != null) urlConnection.disconnect();
            }
        }
        // Returns the inputs unchanged; onPostExecute does not read them.
        return params;
    }

    @Override
    protected void onPostExecute(String[] params) {
        if(action != null)action.page_go();
        super.onPostExecute(params);
    }
}
