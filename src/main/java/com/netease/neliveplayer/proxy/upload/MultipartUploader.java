/*
 * Sends text fields and files as one multipart/form-data POST over HttpURLConnection, using one
 * fixed boundary. The constructor copies both maps; the text map may be null. Callers check
 * hasTextParams and fileParams first, then pass flags to postForm choosing which parts to write.
 * postForm returns true only for HTTP 200.
 */
package com.netease.neliveplayer.proxy.upload;

import com.netease.neliveplayer.util.ConnectionHelper;

import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;

public final class MultipartUploader {
    private Map<String, String> textParams = new HashMap();
    /**
     * Package-visible so callers can check its size; it maps a form field name to a local file
     * path.
     */
    Map<String, String> fileParams = new HashMap();
    private String url;

    public MultipartUploader(String url2, Map<String, String> map, Map<String, String> map2) {
        this.fileParams.putAll(map2);
        this.url = url2;
        if (map != null) {
            this.textParams.putAll(map);
        }
    }

    final boolean hasTextParams() {
        return this.textParams.size() > 0;
    }

    /**
     * Each text field becomes a delimiter line, a Content-Disposition header with its name, a
     * blank line, then the value and CRLF; field order follows HashMap iteration.
     */
    private String buildFormFields() {
        StringBuilder builder = new StringBuilder();
        if (hasTextParams()) {
            for (String str : this.textParams.keySet()) {
                builder.append(new StringBuffer().append("-----------------------------7df2ad12508cc\r\n").append("Content-Disposition: form-data; name=\"" + str + "\"\r\n").append("\r\n").append(((String) this.textParams.get(str)) + "\r\n").toString());
            }
        }
        return builder.toString();
    }

    /**
     * z writes the file parts and z2 writes the text fields; the closing delimiter is written in
     * both cases.
     */
    final boolean postForm(boolean z, boolean z2) {
        boolean z3 = false;
        HttpURLConnection httpURLConnection = null;
        try {
            URL url2 = new URL(this.url);
            httpURLConnection = (HttpURLConnection) url2.openConnection();
            httpURLConnection.setDoOutput(true);
            httpURLConnection.setDoInput(true);
            httpURLConnection.setUseCaches(false);
            // Connect and read each time out after 5 seconds.
            httpURLConnection.setConnectTimeout(5000);
            httpURLConnection.setReadTimeout(5000);
            httpURLConnection.setRequestMethod("POST");
            ConnectionHelper.setup(httpURLConnection);
            httpURLConnection.setRequestProperty("Charset", "utf-8");
            httpURLConnection.setRequestProperty("connection", "Keep-Alive");
            httpURLConnection.setRequestProperty("Content-Type", "multipart/form-data;boundary=---------------------------7df2ad12508cc");
            DataOutputStream dataOutputStream = new DataOutputStream(httpURLConnection.getOutputStream());
            if (z2) {
                // getBytes uses the platform default charset for the field text.
                dataOutputStream.write(buildFormFields().getBytes());
            }
            if (z) {
                for (String str : this.fileParams.keySet()) {
                    StringBuffer stringBuffer = new StringBuffer("");
                    String str2 = (String) this.fileParams.get(str);
                    // The sent filename is the text after the last '/': "/sdcard/log/a.txt" gives
                    // "a.txt", and a path with no slash is used whole, since lastIndexOf returns
                    // -1.
                    String substring = str2.substring(str2.lastIndexOf("/") + 1);
                    stringBuffer.append("-----------------------------7df2ad12508cc\r\n");
                    stringBuffer.append("Content-Disposition: form-data; name=\"" + str + "\"; filename=\"" + substring + "\"\r\n");
                    stringBuffer.append("Content-Type:application/octet-stream;charset=utf-8\r\n\r\n");
                    dataOutputStream.write(stringBuffer.toString().getBytes());
                    FileInputStream fileInputStream = new FileInputStream(new File(str2));
                    // File contents are copied in chunks of up to 10,000 bytes until read returns
                    // -1.
                    byte[] bArr = new byte[10000];
                    while (true) {
                        int read = fileInputStream.read(bArr);
                        if (read == -1) {
                            break;
                        }
                        dataOutputStream.write(bArr, 0, read);
                    }
                    // CRLF ends the file part before the next delimiter.
                    dataOutputStream.write("\r\n".getBytes());
                    fileInputStream.close();
                }
            }
            // The delimiter with a trailing "--" marks the end of the multipart body.
            dataOutputStream.write("-----------------------------7df2ad12508cc--\r\n".getBytes());
            dataOutputStream.flush();
            dataOutputStream.close();
            // Reading the response code completes the request; any status other than 200 leaves
            // the result false.
            if (httpURLConnection.getResponseCode() == 200) {
                z3 = true;
            } else {
                httpURLConnection.disconnect();
            }
        } catch (Exception e) {
            // Any exception during setup, writing or reading leaves the result false.
            e.printStackTrace();
        } finally {
            // Cleanup runs on every path: it closes the response stream and disconnects, printing
            // rather than throwing any failure.
            if (httpURLConnection != null) {
                try {
                    httpURLConnection.getInputStream().close();
                } catch (Exception e2) {
                    e2.printStackTrace();
                }
                try {
                    httpURLConnection.disconnect();
                } catch (Exception e3) {
                    e3.printStackTrace();
                }
            }
        }
        return z3;
    }
}
