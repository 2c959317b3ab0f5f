/*
 * Binds NimFragment to BeanMessageNotice items and Adapter_Message_Notice, with no behavior of its
 * own.
 */
package com.seltaza.partyboy.fragment;

import com.seltaza.adapter.Adapter_Message_Notice;
import com.seltaza.entity.BeanMessageNotice;
import com.seltaza.nim.app.core.NimFragment;

public class Fragment_Message_Notice extends NimFragment<BeanMessageNotice, Adapter_Message_Notice> {
}
