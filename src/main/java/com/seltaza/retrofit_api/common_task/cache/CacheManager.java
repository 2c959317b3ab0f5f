/*
 * Stores response text in files, keyed by a string. Each key is hashed with MD5 to a 32-hex-digit
 * file name inside the "response" folder of the app cache directory. The class is a lazily created
 * singleton. putCache and getCache are synchronized on that instance, so a read through this class
 * never overlaps a write through it. Failures are swallowed: a failed put writes nothing, and a
 * failed get returns null.
 */
package com.seltaza.retrofit_api.common_task.cache;

import com.seltaza.app.PartyBoyApp;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.math.BigInteger;
import java.nio.charset.Charset;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * 接口返回数据的缓存：key 为请求地址（POST 再加请求体），value 为返回的 json 文本。
 * 每条存为缓存目录 "response" 下的一个文件，文件名是 key 的 MD5，请求失败时由 EnhancedCall 取出。
 */
public class CacheManager {
    private static final Charset UTF8 = Charset.forName("UTF-8");
    /**
     * volatile makes double-checked locking work, so other threads see a fully built instance.
     */
    private static volatile CacheManager instance;
    private final File cacheDir;

    private CacheManager() {
        // The application instance must already exist when getInstance is first called.
        cacheDir = new File(PartyBoyApp.getInstance().getCacheDir(), "response");
    }

    public static CacheManager getInstance() {
        if (instance == null) {
            synchronized (CacheManager.class) {
                if (instance == null) {
                    instance = new CacheManager();
                }
            }
        }
        return instance;
    }

    /**
     * 保存缓存
     */
    public synchronized void putCache(String key, String value) {
        if (key == null || value == null) {
            return;
        }
        // The folder is created on the first put; if it cannot be created, nothing is written.
        if (!cacheDir.exists() && !cacheDir.mkdirs()) {
            return;
        }
        // Opening the stream replaces any earlier file for the same key.
        try (FileOutputStream out = new FileOutputStream(fileOf(key))) {
            out.write(value.getBytes(UTF8));
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * 读取缓存，没有时返回 null
     */
    public synchronized String getCache(String key) {
        if (key == null) {
            return null;
        }
        File file = fileOf(key);
        if (!file.exists()) {
            return null;
        }
        // The buffer is sized from the file length. The loop repeats because read may return fewer
        // bytes than asked for, and an early end of stream keeps only the bytes actually read.
        byte[] data = new byte[(int) file.length()];
        try (FileInputStream in = new FileInputStream(file)) {
            int read = 0;
            while (read < data.length) {
                int n = in.read(data, read, data.length - read);
                if (n < 0) {
                    break;
                }
                read += n;
            }
            return new String(data, 0, read, UTF8);
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }

    private File fileOf(String key) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(key.getBytes(UTF8));
            // %032x pads to 32 hex digits, so a digest that starts with a zero byte still gives a
            // 32-character name.
            return new File(cacheDir, String.format("%032x", new BigInteger(1, digest)));
        } catch (NoSuchAlgorithmException e) {
            // If MD5 is not available, the name falls back to the hex form of the key's hashCode.
            return new File(cacheDir, Integer.toHexString(key.hashCode()));
        }
    }
}
