package com.seltaza.partyboy.fragment;

import app.adapter.SystemMessageAdapter;
import app.core.im.ui.list.BaseListFragment;

import com.netease.nimlib.sdk.msg.model.SystemMessage;

/**
 * Adds nothing, so all behaviour comes from BaseListFragment.
 */
public class SystemMessageFragment2 extends BaseListFragment<SystemMessage,SystemMessageAdapter> {
}
