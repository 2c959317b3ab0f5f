package com.seltaza.nim.uikit.common.ui.recyclerview.adapter;

/**
 * 标记最近联系人列表的适配器（未读气泡的拖拽由各条目的 DropFake.ITouchListener 转给 DropManager）。
 */
public interface IRecyclerView {
}
