/*
 * Configures and starts the shared log writer kept in BaseLog, then forwards error and debug
 * messages to it. startProxy replaces BaseLog.writer with a new FileLogWriter and clears
 * BaseLog.cache. It must therefore run before logError or logDebug, since both dereference that
 * writer.
 */
package com.netease.neliveplayer.proxy.upload;

import com.netease.neliveplayer.proxy.upload.logging.FileLogWriter;
import com.netease.neliveplayer.proxy.upload.logging.LogWriter;
import com.netease.neliveplayer.proxy.upload.logging.base.BaseLog;
import com.netease.neliveplayer.proxy.upload.logging.path.LogPathUtil;
import com.netease.neliveplayer.util.storage.StorageUtil;
import com.netease.neliveplayer.util.sys.SysUtil;

public final class LogController extends BaseLog {
    public static void startProxy(String str, int i, int i2, long j) {
        // Returns true at once if storage is already marked writable. Otherwise it rechecks,
        // stores the result in storage.writable and prepares directories on success, so once
        // storage becomes writable later checks skip the recheck.
        LogWriter.WriteChecker allowWriteFile = new LogWriter.WriteChecker() {
            @Override
            public final boolean canWrite() {
                StorageUtil storage = StorageUtil.getInstance();
                if (storage.writable) {
                    return true;
                }
                storage.writable = storage.checkWritable();
                if (storage.writable) {
                    storage.prepareDirectories();
                }
                return storage.writable;
            }
        };
        // Trim size is half the requested maximum, so j = 10,000,000 gives 5,000,000. Zero or
        // negative inputs fall back to the defaults below.
        long j2 = j / 2;
        BaseLog.writer = new FileLogWriter();
        BaseLog.cache = null;
        LogWriter logWriter = BaseLog.writer;
        logWriter.path = str;
        logWriter.resolvedPath = LogPathUtil.resolve(str);
        logWriter.logLevel = i;
        logWriter.logFlags = i2;
        logWriter.writeChecker = allowWriteFile;
        logWriter.maxSize = j;
        logWriter.trimSize = j2;
        logWriter.running = false;
        // defaults: 8 MiB maximum, 4 MiB trim size
        if (logWriter.maxSize <= 0) {
            logWriter.maxSize = 8388608L;
        }
        // Checked separately from maxSize: j = 1 gives j2 = 0, so maxSize stays 1 while trimSize
        // becomes 4194304.
        if (logWriter.trimSize <= 0) {
            logWriter.trimSize = 4194304L;
        }
        // Every callback is empty, so start results and stop events never reach the caller.
        logWriter.start(new LogWriter.Callback() {
            @Override
            public final void onStartResult(int i, String str) {
            }

            @Override
            public final void onStop(String str) {
            }

            @Override
            public final void onStart(String str) {
            }
        });
    }

    public static final void logError(String tag, String msg) {
        // Messages are dropped until SysUtil.isReady returns true; logDebug below follows the same
        // rule.
        if (SysUtil.isReady()) {
            BaseLog.writer.error(BaseLog.formatTag(tag), msg);
        }
    }

    public static final void logDebug(String tag, String msg) {
        if (SysUtil.isReady()) {
            BaseLog.writer.debug(BaseLog.formatTag(tag), msg);
        }
    }
}
