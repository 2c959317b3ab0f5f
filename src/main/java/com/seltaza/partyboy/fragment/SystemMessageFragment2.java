package com.seltaza.partyboy.fragment;

import app.adapter.SystemMessageAdapter;
import app.core.message.list.fragment.BaseRecyclerFragment;

import com.netease.nimlib.sdk.msg.model.SystemMessage;

/**
 * Adds nothing, so all behaviour comes from BaseRecyclerFragment.
 */
public class SystemMessageFragment2 extends BaseRecyclerFragment<SystemMessage,SystemMessageAdapter> {
}
