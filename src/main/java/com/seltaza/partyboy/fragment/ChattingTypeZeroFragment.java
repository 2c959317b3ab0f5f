/*
 * A chat lobby list fixed to type 0 through buildAdapter in its constructor.
 */
package com.seltaza.partyboy.fragment;

//聊天大厅
public class ChattingTypeZeroFragment extends ChattingFragment {

    public ChattingTypeZeroFragment() {
        buildAdapter(0);
    }
}
