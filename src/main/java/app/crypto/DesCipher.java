/*
 * Encrypts and decrypts strings with Triple DES (DESede) in ECB mode with PKCS5 padding under one
 * fixed key. Both directions rebuild the key from SECRET_KEY on every call, so the class keeps no
 * per-call state. encrypt turns UTF-8 text into encoded ciphertext on a single line, and decrypt
 * reverses that with the matching Decoder.
 */
package app.crypto;

import android.annotation.SuppressLint;

import codec.text.Decoder;
import codec.text.DefaultDecoder;
import codec.text.Encoder;

import java.security.Key;

import javax.crypto.Cipher;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESedeKeySpec;
import javax.crypto.spec.SecretKeySpec;

public class DesCipher {

    /**
     * Text encoder for the ciphertext bytes; it is public and static, so reassigning it changes
     * the output of every later encrypt call.
     */
    public static Encoder codec = new Encoder();
    /**
     * DefaultDecoder turns this into raw key bytes; DESedeKeySpec needs at least 24 of them and
     * throws InvalidKeyException otherwise.
     */
    private static String SECRET_KEY= "h/92qH1fnK1NEl4lgarNlXzjcMOKlYbS";  //固定加密key

    /**
     * DES解密算法
     */
    @SuppressLint("GetInstance")
    public static String decrypt(String encrypt) throws Exception {
        Decoder decoder = new DefaultDecoder();
        DESedeKeySpec dks = new DESedeKeySpec(decoder.decode(SECRET_KEY));
        SecretKeyFactory keyFactory = SecretKeyFactory .getInstance("DESede");
        Key secretKey = keyFactory.generateSecret(dks);
        // The same Decoder that reads the key turns the ciphertext text back into bytes.
        byte[] cipherByte = decoder.decode(encrypt);
        Cipher cipher = Cipher.getInstance("DESede/ECB/PKCS5Padding");
        cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(secretKey.getEncoded(), "DESede"));
        // doFinal strips the PKCS5 padding and throws if the byte count is not a multiple of 8 or
        // the padding does not check out, as happens under a different key.
        byte[] bos = cipher.doFinal(cipherByte);
        return new String(bos, "UTF8");
    }

    /**
     * DES加密算法
     */
    @SuppressLint("GetInstance")
    public static String encrypt(String encrypt) throws Exception {
        Decoder decoder = new DefaultDecoder();
        DESedeKeySpec dks = new DESedeKeySpec(decoder.decode(SECRET_KEY));
        Key secretKey = SecretKeyFactory.getInstance("DESede").generateSecret(dks);
        // PKCS5 padding always adds 1 to 8 bytes, so a 5-byte input gives 8 bytes of ciphertext
        // and an 8-byte input gives 16.
        final byte[] bytes = encrypt.getBytes("UTF8");
        Cipher cipher = Cipher.getInstance("DESede/ECB/PKCS5Padding");
        cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(secretKey.getEncoded(), "DESede"));
        byte[] b = cipher.doFinal(bytes);
        // The encoded form may contain line breaks; they are stripped so the result is a single
        // line.
        return removeLineBreaks(codec.encode(b));
    }


    /**
     * 去除加密字符串的回车换行符
     */
    private static String removeLineBreaks(String encodeStr) {
        // Line feeds are removed in one pass and carriage returns in a second.
        StringBuffer enSb = new StringBuffer(encodeStr);
        for ( int i = 0; i < enSb.length(); i++)
        {
            if (enSb.charAt(i) == '\n') {
                enSb = enSb.deleteCharAt(i);
            }
        }
        for ( int i = 0; i < enSb.length(); i++)
        {
            if (enSb.charAt(i) == '\r') {
                enSb = enSb.deleteCharAt(i);
            }
        }
        return enSb.toString();
    }
}
