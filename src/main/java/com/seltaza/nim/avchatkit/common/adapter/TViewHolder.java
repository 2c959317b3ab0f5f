package com.seltaza.nim.avchatkit.common.adapter;

/**
 * 列表条目 ViewHolder 的基类，TAdapterDelegate 按位置给出其子类。
 */
public abstract class TViewHolder {
}
