/*
 * Fetches a media decryption key. requestKey runs fetchKey on a new background thread and posts
 * the KeyResult to the main looper through KeyResultPoster. fetchKey checks the params and parses
 * time, nonce and other fields out of the transferToken. It then POSTs the token as JSON, with
 * accid, Token and AppKey headers, to the URL held by the static sharedHolder. On code 200 it
 * decodes and AES-decrypts the returned transferKey with a key derived from the nonce, then
 * rotates the bytes by the token's time, reporting outcomes as a status number.
 */
package com.netease.neliveplayer.proxy.decrypt;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Base64;

import com.netease.neliveplayer.proxy.upload.log.core.DebugLogger;
import com.netease.neliveplayer.util.ConnectionHelper;

import org.json.JSONObject;
import org.json.JSONException;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * NEMediaDecryption 加解密过程中的获取密钥类
 */
public final class MediaKeyFetcher {
    /**
     * Created by the first constructor call and shared by all instances; fetchKey reads its keyUrl
     * as the request endpoint.
     */
    public static MediaKeyHolder sharedHolder; // MediaKeyHolder类实例
    /**
     * Written by release under the instance lock; volatile so other threads see the change.
     */
    volatile boolean released = false;

    /**
     * 主线程Handler，用于投递获取密钥的回调
     * */
    Handler mainHandler;

    /**
     * 构造函数，创建MediaKeyHolder类实例
     */
    public MediaKeyFetcher() {
        // Lazy creation, so later instances reuse the holder made by the first one.
        if (sharedHolder == null) {
            sharedHolder = new MediaKeyHolder();
        }
        // Bound to the main looper so results posted from the worker thread run on the UI thread.
        this.mainHandler = new Handler(Looper.getMainLooper());
    }

    /**
     * 开启线程请求密钥
     */
    public final synchronized void requestKey(final MediaDecryptionParams params, final KeyCallback callback) {
        // Each call starts its own thread; the synchronized lock only covers starting it, so
        // several fetches can run at once.
        new Thread(new Runnable() {
            @Override
            public final void run() {
                KeyResult result = fetchKey(params);
                // The result is handed, together with this fetcher and the callback, to
                // KeyResultPoster on the main thread.
                mainHandler.post(new KeyResultPoster(MediaKeyFetcher.this, callback, result));
            }
        }, "getKeyRequest").start();
    }

    /**
     * 表明已释放
     */
    public final synchronized void release() {

        this.released = true;
    }

    /**
     * 请求密钥结果
     */
    final class KeyResult {
        /**
         * Holds the decrypted key; stays null unless status is 1.
         */
        byte[] key;
        /**
         * Set to 1 on success, 4 for invalid input or server code 727, 5 on socket timeout, and 6
         * for other network, server or decryption failures.
         */
        int status;
    }

    /**
     * "仅在子线程调用" 获取密钥
     */
    final KeyResult fetchKey(MediaDecryptionParams params) {
        final KeyResult result = new KeyResult();
        // All four fields must be non-empty; otherwise no request is made.
        if (params == null || TextUtils.isEmpty(params.transferToken) ||
                TextUtils.isEmpty(params.accid) || TextUtils.isEmpty(params.appKey) || TextUtils.isEmpty(params.token)) {
            DebugLogger.error("NEMediaDecryption", "invalid NEMediaDecryptionParams!");
            result.status = 4;
            return result;
        }

        TransferTokenParser transferParam = new TransferTokenParser(params.transferToken);
        // parse returns 0 when every field was found and -1 when any is missing.
        int parseTokenRes = transferParam.parse();

        if (parseTokenRes < 0) {
            DebugLogger.error("NEMediaDecryption", "the input transferToken is invalid, please check and try again!");
            result.status = 4;
            return result;
        }

        URL keyUrl = null;
        try {
            // sharedHolder must hold a well-formed URL string; a malformed one yields status 4.
            keyUrl = new URL(sharedHolder.keyUrl);
        } catch (MalformedURLException e) {
            DebugLogger.error("NEMediaDecryption", "getKeyUrl malformed!");
            result.status = 4;
            return result;
        }

        JSONObject jsonReq = new JSONObject();
        try {
            jsonReq.put("transferToken", params.transferToken);
        } catch (JSONException putError) {
            DebugLogger.error("NEMediaDecryption", "json put transferToken error!");
            putError.printStackTrace();
            result.status = 4;
            return result;
        }

        HttpURLConnection conn = null;
        try {
            conn = (HttpURLConnection) keyUrl.openConnection();
            // Only the connect timeout is set here, at 2000 ms.
            conn.setConnectTimeout(2000);
            conn.setDoOutput(true);
            conn.setDoInput(true);
            conn.setRequestMethod("POST");
            ConnectionHelper.configure(conn);
            conn.setRequestProperty("Content-Type", "application/json;charset=utf-8");
            conn.setRequestProperty("accid", params.accid);
            conn.setRequestProperty("Token", params.token);
            conn.setRequestProperty("AppKey", params.appKey);
            String message = jsonReq.toString();
            // org.json escapes '/' as "\/"; this undoes it so the token is sent as written.
            message = message.replace("\\/", "/");
            conn.getOutputStream().write(message.getBytes());
            InputStream is = conn.getInputStream();
            // The "\A" delimiter makes the scanner return the whole body as one token; an empty
            // body gives an empty string, which then fails JSON parsing with status 6.
            java.util.Scanner s = (new java.util.Scanner(is)).useDelimiter("\\A");
            String keyResponse = s.hasNext() ? s.next() : "";
            if (keyResponse == null) {
                DebugLogger.error("NEMediaDecryption", "get key response is null");
                result.status = 6;
                return result;
            }

            JSONObject jsonRes = null;
            try {
                jsonRes = new JSONObject(keyResponse);
            } catch (JSONException parseError) {
                DebugLogger.error("NEMediaDecryption", "NSJSONSerialization response is null");
                result.status = 6;
                return result;
            }

            // A missing code reads as 0 and falls to the default branch, giving status 6.
            int code = jsonRes.optInt("code");
            DebugLogger.debug("NEMediaDecryption", "code = " + code);
            if (code != 200) {
                String m = jsonRes.optString("msg");
                DebugLogger.debug("NEMediaDecryption", "msg: " + m);
            }

            switch (code) {
                case 200:
                    String ret = jsonRes.optString("ret");
                    if (ret == null) {
                        result.status = 4;
                        return result;
                    }

                    // "ret" carries a JSON document encoded as a string, so it is parsed a second
                    // time to reach transferKey.
                    jsonRes = new JSONObject(ret);
                    String transferKey = jsonRes.optString("transferKey");
                    new CipherHelper();

                    byte[] nonceBytes = transferParam.nonce.getBytes();
                    // A non-numeric time throws NumberFormatException, caught below as status 6.
                    long time = Long.parseLong(transferParam.time);
                    byte[] encryptedKey = Base64.decode(transferKey, Base64.DEFAULT);
                    // The AES key is derived from the token's nonce bytes, the only input passed
                    // to KeyDeriver.
                    byte[] aesKey = KeyDeriver.derive(nonceBytes);
                    String transformation = "AES/ECB/PKCS5Padding".toUpperCase();
                    Cipher aesCipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
                    SecretKeySpec keySpec = new SecretKeySpec(aesKey, "AES");
                    if (!transformation.contains("ECB")) {
                        throw new Exception("AES/ECB/PKCS5Padding" + " requires iv");
                    }
                    aesCipher.init(Cipher.DECRYPT_MODE, keySpec);
                    // ECB uses no IV; doFinal strips the PKCS5 padding, and a wrong key or corrupt
                    // data throws, ending in status 6.
                    byte[] srcOut = aesCipher.doFinal(encryptedKey);
                    // The decrypted bytes are run through applyKey with the same derived key
                    // before rotation.
                    ByteArrayOps.applyKey(srcOut, aesKey);
                    DebugLogger.debug("NEEncrypt", "shift-srcLen = " + srcOut.length);
                    // rotate the key right by (time % length) using three reversals
                    if (srcOut.length != 0 && time > 0L) {
                        // Example: a 4-byte key with time 5 gives shift 1 and split 3. Reversing
                        // [a,b,c] and [d] gives [c,b,a,d], and reversing all of it gives
                        // [d,a,b,c], a right rotation by one.
                        int shift = (int) (time % srcOut.length);
                        int split = srcOut.length - shift;
                        if (split != 0) {
                            ByteArrayOps.reverse(srcOut, 0, split - 1);
                            ByteArrayOps.reverse(srcOut, split, srcOut.length - 1);
                            ByteArrayOps.reverse(srcOut, 0, srcOut.length - 1);
                        }
                    }

                    result.status = 1;
                    result.key = srcOut;
                    break;
                case 400:
                    DebugLogger.error("NEMediaDecryption", "请求报文格式错误，报文构造不正确或者没有完整发送");
                    result.status = 6;
                    break;
                case 700:
                    DebugLogger.error("NEMediaDecryption", "服务器内部出现错误，请稍后重试或者将完整错误信息发送给客服人员帮忙解决");
                    result.status = 6;
                    break;
                case 710:
                    DebugLogger.error("NEMediaDecryption", "权限认证失败，请参考文档中的接口鉴权部分");
                    result.status = 6;
                    break;
                case 711:
                    DebugLogger.error("NEMediaDecryption", "请求参数非法");
                    result.status = 6;
                    break;
                case 720:
                    DebugLogger.error("NEMediaDecryption", "访问失败，余额不足");
                    result.status = 6;
                    break;
                case 721:
                    DebugLogger.error("NEMediaDecryption", "服务未开通，请前往开通页面申请服务开通");
                    result.status = 6;
                    break;
                case 722:
                    DebugLogger.error("NEMediaDecryption", "服务开通审核中，请联系客服人员开通服务");
                    result.status = 6;
                    break;
                case 723:
                    DebugLogger.error("NEMediaDecryption", "请求的次数超过了配额限制");
                    result.status = 6;
                    break;
                case 724:
                    DebugLogger.error("NEMediaDecryption", "transferToken无效");
                    result.status = 6;
                    break;
                case 727:
                    DebugLogger.error("NEMediaDecryption", "accid参数或token参数错误");
                    // Code 727 (bad accid or token) is reported as 4, like invalid input, rather
                    // than 6 as for the other server codes.
                    result.status = 4;
                    break;
                default:
                    result.status = 6;
            }

            // Closed only on the normal path; the finally block disconnects in every case once a
            // connection was opened.
            is.close();
        } catch (java.net.SocketTimeoutException e) {
            DebugLogger.error("NEMediaDecryption", "get key timeout");
            result.status = 5;
        } catch (IOException e) {
            DebugLogger.error("NEMediaDecryption", "get key connect failed!");
            result.status = 6;
        } catch (Exception e) {
            DebugLogger.error("NEMediaDecryption", "cal key failed!");
            result.status = 6;
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }
        return result;
    }

    /**
     * 此类用于解析传过来的transferToken
     */
    private final class TransferTokenParser {
        /**
         * Raw query-style string; the other fields are filled from it by parse.
         */
        private String token;
        String time;
        String nonce;
        String algo;
        String tag;
        String expire;
        String checksum;

        TransferTokenParser(String token) {
            this.token = token;
        }

        final int parse() {
            // Despite its name, failed stays true only when all six fields are found, which maps
            // to 0.
            boolean failed = true;
            // Short-circuit evaluation stops at the first missing field, so the fields after it
            // stay null.
            if ((this.time = this.extractParam("time=")) == null || (this.nonce = this.extractParam("nonce=")) == null || (this.algo = this.extractParam("algo=")) == null || (this.checksum = this.extractParam("checksum=")) == null || (this.tag = this.extractParam("tag=")) == null || (this.expire = this.extractParam("expire=")) == null) {
                failed = false;
            }
            return failed ? 0 : -1;
        }

        final String extractParam(String key) {
            String value = null;
            // Matches the first occurrence of key anywhere in the token.
            int upos = this.token.indexOf(key);
            if (upos != -1) {
                String urlParameters = this.token.substring(upos);

                char c = urlParameters.charAt(0);
                // With no '&' after the key, the value runs to the end of the token.
                if (urlParameters.indexOf('&') == -1) {
                    value = urlParameters.substring(key.length());
                } else {
                    int i = 0;
                    // The loop ends with i one past the first '&'. For example, with
                    // "time=5&nonce=x" and key "time=", '&' is at index 6, i becomes 7, and
                    // substring(5, 6) gives "5".
                    for (; c != 38; c = urlParameters.charAt(i++)) {
                    }
                    value = urlParameters.substring(key.length(), i - 1);
                }
            }
            return value;
        }
    }
}
