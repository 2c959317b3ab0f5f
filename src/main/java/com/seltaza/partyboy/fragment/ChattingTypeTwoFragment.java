/*
 * A chat lobby list fixed to type 2 through buildAdapter in its constructor.
 */
package com.seltaza.partyboy.fragment;

//聊天大厅
public class ChattingTypeTwoFragment extends ChattingFragment {

    public ChattingTypeTwoFragment() {
        buildAdapter(2);
    }
}
