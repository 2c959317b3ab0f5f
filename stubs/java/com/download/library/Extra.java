/*
 * Stand-in for AgentWeb's downloader (com.download.library.Extra): what a download was asked with.
 */
package com.download.library;

import java.util.Map;

public class Extra {
    protected String mUrl;
    protected Map<String, String> mHeaders;
    protected boolean mEnableIndicator;
    protected boolean mQuickProgress;
    protected boolean mAutoOpen;
    protected int mRetry;
    protected long mBlockMaxTime;
}
