/*
 * Binds NimFragment to BeanMessageActivity items and Adapter_Message_Activity, with no behavior of
 * its own.
 */
package com.seltaza.partyboy.fragment;

import com.seltaza.adapter.Adapter_Message_Activity;
import com.seltaza.entity.BeanMessageActivity;
import com.seltaza.nim.app.core.NimFragment;

public class Fragment_Message_Activity extends NimFragment<BeanMessageActivity, Adapter_Message_Activity> {
}
