/*
 * Callbacks for a scrolling list: becoming immovable, and reclaiming views.
 */
package com.seltaza.nim.avchatkit.common.adapter;

public interface IScrollStateListener {

    // 不可移动
    void onImmutable();

    // 回收利用
    void reclaim();
}
