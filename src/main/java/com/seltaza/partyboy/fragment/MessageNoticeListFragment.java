/*
 * Binds BaseRecyclerFragment to BeanMessageNotice items rendered by MessageNoticeAdapter; the
 * empty body adds no behaviour of its own.
 */
package com.seltaza.partyboy.fragment;

import app.adapter.MessageNoticeAdapter;
import app.core.message.list.fragment.BaseRecyclerFragment;

import com.seltaza.entity.BeanMessageNotice;

public class MessageNoticeListFragment extends BaseRecyclerFragment<BeanMessageNotice, MessageNoticeAdapter> {
}
