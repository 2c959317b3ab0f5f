/*
 * Decodes Base64 text with Android's Base64 DEFAULT flag, which tolerates line breaks.
 */
package codec.text;

import android.util.Base64;

/**
 * Base64 解码（允许换行）
 */
public class DefaultDecoder implements Decoder {

    @Override
    public byte[] decode(String text) {
        return Base64.decode(text, Base64.DEFAULT);
    }
}
