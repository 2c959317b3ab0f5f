/*
 * Log sink with a UI channel plus error, info and debug levels that take a tag.
 */
package com.seltaza.nim.avchatkit.common.log;

/**
 * 音视频组件的日志输出。
 */
public interface ILogUtil {

    void ui(String msg);

    void e(String tag, String msg);

    void i(String tag, String msg);

    void d(String tag, String msg);
}
