package com.seltaza.partyboy.fragment;

import com.seltaza.adapter.Adapter_Msg_Reminding;
import com.seltaza.nim.app.core.NimFragment;
import com.netease.nimlib.sdk.msg.model.SystemMessage;

/**
 * Lists NIM SystemMessage items through Adapter_Msg_Reminding, and all behaviour is inherited.
 */
public class Fragment_Reminding extends NimFragment<SystemMessage, Adapter_Msg_Reminding> {}
