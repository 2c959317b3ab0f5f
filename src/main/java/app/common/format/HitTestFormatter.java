/*
 * Turns a WebView hit-test result into a one-line "type=…, extra=…" text, or "null" when there is
 * none.
 */
package app.common.format;

import android.webkit.WebView;

/**
 * 把 WebView 的点击测试结果写成一行文字（调试日志用）
 */
public class HitTestFormatter {

    public String format(WebView.HitTestResult result) {
        if (result == null) {
            return "null";
        }
        return "type=" + result.getType() + ", extra=" + result.getExtra();
    }
}
