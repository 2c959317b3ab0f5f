/*
 * Reads a whole asset file into one String, decoding the bytes as GBK once all of them have been
 * read.
 */
package app.citydata;

import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class AssetReader {
    public String readAsset(Context context, String filePath) {
        StringBuffer sb = new StringBuffer();
        InputStream inputStream = null;
        try {
            inputStream = context.getAssets().open(filePath);
            byte[] buffer = new byte[1024];
            // collect all bytes first so multi-byte GBK characters are not split between reads
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            int len = 0;
            while ((len = inputStream.read(buffer)) != -1) {
                bytes.write(buffer, 0, len);
            }
            // If opening or reading throws, the trace is printed and an empty string is returned,
            // because nothing is appended until the full read has finished.
            sb.append(new String(bytes.toByteArray(), "gbk"));
            inputStream.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return sb.toString();
    }
}
