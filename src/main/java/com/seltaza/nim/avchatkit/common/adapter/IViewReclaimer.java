/*
 * Takes back a single view so it can be reused.
 */
package com.seltaza.nim.avchatkit.common.adapter;

import android.view.View;

public interface IViewReclaimer {

    // 回收利用
    void reclaimView(View view);
}
