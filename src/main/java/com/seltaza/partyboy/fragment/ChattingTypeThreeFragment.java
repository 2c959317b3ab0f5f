/*
 * A chat lobby list fixed to type 3 through buildAdapter in its constructor.
 */
package com.seltaza.partyboy.fragment;

//聊天大厅
public class ChattingTypeThreeFragment extends ChattingFragment {

    public ChattingTypeThreeFragment() {
        buildAdapter(3);
    }

}
