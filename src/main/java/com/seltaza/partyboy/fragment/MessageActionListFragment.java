/*
 * Binds BaseRecyclerFragment to BeanMessageAction items rendered by MessageActionAdapter; the
 * empty body adds no behaviour of its own.
 */
package com.seltaza.partyboy.fragment;

import app.adapter.MessageActionAdapter;
import app.core.message.list.fragment.BaseRecyclerFragment;

import com.seltaza.entity.BeanMessageAction;

public class MessageActionListFragment extends BaseRecyclerFragment<BeanMessageAction, MessageActionAdapter> {
}
