/*
 * Downloads a zip of the player's native libraries for the device ABI, unpacks it under libDir,
 * and reports through the config's listener whether the three required .so files exist. Callers
 * set the public config, libDir and abi fields before scheduleLoad posts loadTask to the
 * "NEDynamicLoader" handler; getAbi can pick an abi that the config enables. Each run downloads
 * and unzips once, checks readiness with isLibraryReady, and reposts itself after 5000 ms until
 * the libraries are found.
 */
package com.netease.neliveplayer.proxy.loader;

import android.os.Build;

import com.netease.neliveplayer.proxy.upload.log.debug.DebugLogger;
import com.netease.neliveplayer.sdk.NELivePlayer;
import com.netease.neliveplayer.sdk.model.NEDynamicLoadingConfig;
import com.netease.neliveplayer.util.ConnectionHelper;
import com.netease.neliveplayer.util.handler.HandlerManager;
import com.netease.neliveplayer.util.file.FileUtils;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

public final class DynamicLoader {
    /**
     * Created on the first getInstance call and reused afterwards.
     */
    private static DynamicLoader instance;
    public NEDynamicLoadingConfig config;
    public String libDir;
    public String abi;

    private DynamicLoader() {
    }

    public static DynamicLoader getInstance() {
        if (instance == null) {
            instance = new DynamicLoader();
        }

        return instance;
    }

    /**
     * Each failed doDownload reposts this task after 5000 ms, and this loop has no retry limit.
     */
    private Runnable loadTask = new Runnable() {
        public void run() {
            if (!DynamicLoader.this.doDownload()) {
                DynamicLoader.this.scheduleLoad(5000L);
            }
        }
    };

    /**
     * Checks libDir + name + ".so" for each name, so libDir must already end with a separator. abi
     * is used only in the log line, and an empty name list returns true.
     */
    private static boolean checkLibsExist(String abi, String libDir, String... libNames) {
        for (int i = 0; i < libNames.length; i++) {
            String libName = libNames[i];
            File libFile = new File(libDir + libName + ".so");
            if (!libFile.exists()) {
                return false;
            }
        }

        DebugLogger.e("NEDynamicLoader", "load " + abi + " ready");
        return true;
    }

    /**
     * Walks the ABIs in the device's preference order (SUPPORTED_ABIS on API 21+, else CPU_ABI)
     * and returns the first one the config enables. For example, with arm64-v8a then armeabi-v7a
     * and only isArmeabiv7a set, it returns armeabi-v7a; it returns null if none match. config
     * must be non-null.
     */
    public final String getAbi() {
        String abi = null;

        String[] cpuAbis;
        if (Build.VERSION.SDK_INT >= 21) {
            cpuAbis = Build.SUPPORTED_ABIS;
        } else {
            cpuAbis = null;
        }

        if (cpuAbis == null) {
            cpuAbis = new String[]{Build.CPU_ABI};
        }

        for (String targetAbi : cpuAbis) {
            if (abi != null) {
                break;
            }
            if ("armeabi".equals(targetAbi)) {
                if (config.isArmeabi) {
                    abi = targetAbi;
                }
            } else if ("armeabi-v7a".equals(targetAbi)) {
                if (config.isArmeabiv7a) {
                    abi = targetAbi;
                }
            } else if ("arm64-v8a".equals(targetAbi)) {
                if (config.isArmeabiv8a) {
                    abi = targetAbi;
                }
            } else if ("x86".equals(targetAbi)) {
                if (config.isX86) {
                    abi = targetAbi;
                }
            }
        }

        return abi;
    }

    /**
     * A missing config counts as disabled.
     */
    public final boolean isDynamicLoadingDisabled() {
        if (config == null) {
            return true;
        } else return !config.isDynamicLoading;
    }

    /**
     * Uses the abi field, not getAbi, and requires libnelpengine.so, libnelprender.so and
     * libneliveplayer.so all to exist in getAbiDir(abi).
     */
    public final boolean isLibraryReady() {
        if (isDynamicLoadingDisabled()) {
            return false;
        }

        String abiLibDir = getAbiDir(abi) + File.separator;
        return checkLibsExist(abi, abiLibDir, "libnelpengine", "libnelprender", "libneliveplayer");
    }

    /**
     * Picks the URL and architecture type from the abi field. An unmatched abi leaves url null and
     * the type INVALID, so the download step fails and is caught, and only the readiness check and
     * listener run. config must be non-null.
     */
    final boolean doDownload() {
        NEDynamicLoadingConfig.ArchitectureType architectureType
                = NEDynamicLoadingConfig.ArchitectureType.NELP_ARCHITECTURE_INVALID;
        String url = null;
        if ("armeabi".equals(abi)) {
            architectureType
                    = NEDynamicLoadingConfig.ArchitectureType.NELP_ARCHITECTURE_ARMEABI;
            url = config.armeabiUrl;
        } else if ("armeabi-v7a".equals(abi)) {
            architectureType
                    = NEDynamicLoadingConfig.ArchitectureType.NELP_ARCHITECTURE_ARMEABIV7A;
            url = config.armeabiv7aUrl;
        } else if ("arm64-v8a".equals(abi)) {
            architectureType
                    = NEDynamicLoadingConfig.ArchitectureType.NELP_ARCHITECTURE_ARMEABIV8A;
            url = config.arm64v8aUrl;
        } else if ("x86".equals(abi)) {
            architectureType
                    = NEDynamicLoadingConfig.ArchitectureType.NELP_ARCHITECTURE_X86;
            url = config.x86Url;
        }

        // The zip is saved as libDir/<sdk dir name>.zip and unpacked into libDir/<sdk dir name>,
        // the same directory that isLibraryReady checks.
        String unZipDir = getAbiDir(abi);
        String fileName = getSdkDirName(abi) + ".zip";
        String filePath = libDir + File.separator + fileName;
        try {
            // 下载sdk
            DebugLogger.d("NEDynamicLoader", "downLoadFromUrl, url:" + url + " localPath:" + filePath);
            File file = new File(filePath);
            if (!file.getParentFile().exists()) {
                file.getParentFile().mkdirs();
            }
            // An earlier zip is removed first so that a failed download does not leave an old
            // archive to be unzipped.
            if (file.exists()) {
                file.delete();
            }

            URL downloadUrl = null;
            HttpURLConnection connection = null;
            InputStream inputStream = null;
            FileOutputStream outputStream = null;
            try {
                downloadUrl = new URL(url);
                connection = (HttpURLConnection) downloadUrl.openConnection();
                connection.setConnectTimeout(3000);
                ConnectionHelper.setupConnection(connection);
                inputStream = connection.getInputStream();
                // The whole response is buffered in memory before it is written to the file.
                byte[] data = FileUtils.readBytes(inputStream);
                outputStream = new FileOutputStream(file);
                outputStream.write(data);
                DebugLogger.d("NEDynamicLoader", "info:" + downloadUrl + " download success");
            } catch (MalformedURLException e) {
                e.printStackTrace();
                DebugLogger.e("NEDynamicLoader", "info:Exception" + e.toString());
            } catch (FileNotFoundException e) {
                e.printStackTrace();
                DebugLogger.e("NEDynamicLoader", "info:Exception" + e.toString());
            } catch (IOException e) {
                e.printStackTrace();
                DebugLogger.e("NEDynamicLoader", "info:Exception" + e.toString());
            } finally {
                // Streams are closed even after a failure and the connection is dropped; download
                // errors are only logged, and the code still goes on to unzip.
                try {
                    if (outputStream != null) {
                        outputStream.close();
                    }
                    if (inputStream != null) {
                        inputStream.close();
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
                if (connection != null) {
                    connection.disconnect();
                }
            }
            // A missing or broken zip makes the unzip throw, which the outer catch logs.
            DebugLogger.d("NEDynamicLoader", "info:" + downloadUrl + " download finish");

            // 解压
            FileUtils.unzip(filePath, unZipDir);
        } catch (Exception e) {
            DebugLogger.e("NEDynamicLoader", "doDownload:Exception" + e.toString());
            e.printStackTrace();
        }

        // Readiness comes from the files on disk, not from whether this download worked, so
        // libraries unpacked by an earlier run also count. The listener gets the type and this
        // result on every attempt.
        boolean isReady = isLibraryReady();
        NELivePlayer.OnDynamicLoadingListener onDynamicLoadingListener =
                config.onDynamicLoadingListener;
        if (onDynamicLoadingListener != null) {
            onDynamicLoadingListener.onDynamicLoading(architectureType, isReady);
        }

        return isReady;
    }

    private static String getSdkDirName(String abi) {
        // The directory name is a fixed prefix joined with the abi, so each ABI gets its own zip
        // name and unpack directory.
        return "LivePlayer_Android_SDK_v2.4.1_" + abi;
    }

    public final String getAbiDir(String abi) {
        return libDir + File.separator + getSdkDirName(abi);
    }

    public final void scheduleLoad(long delay) {
        // Posts loadTask after the given delay; posting again before it runs queues a further run
        // of the same task.
        HandlerManager.getInstance().getHandler("NEDynamicLoader").postDelayed(loadTask, delay);
    }

}
