/*
 * Encodes bytes as Base64 with Android's DEFAULT flag, which adds line breaks.
 */
package codec.text;

import android.util.Base64;

/**
 * Base64 编码（每 76 个字符换行，调用方自行去掉换行）
 */
public class Encoder {

    public String encode(byte[] data) {
        return Base64.encodeToString(data, Base64.DEFAULT);
    }
}
