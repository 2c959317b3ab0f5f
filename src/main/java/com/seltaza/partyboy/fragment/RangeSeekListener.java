/*
 * Forwards every RangeSeekBar change to Fragment_Main_Chatting.updateAgeRange with the target
 * TextView, and ignores touch start and stop.
 */
package com.seltaza.partyboy.fragment;

import android.widget.TextView;

import com.jaygoo.widget.OnRangeChangedListener;
import com.jaygoo.widget.RangeSeekBar;

class RangeSeekListener implements OnRangeChangedListener {
    final Fragment_Main_Chatting chatting;
    final TextView view;

    RangeSeekListener(Fragment_Main_Chatting chatting, TextView view) {
        this.chatting = chatting;
        this.view = view;
    }

    @Override
    public void onRangeChanged(RangeSeekBar bar, float leftValue, float rightValue, boolean isFromUser) {
        // Both ends are truncated toward zero, so 18.9 and 35.2 arrive as 18 and 35; isFromUser is
        // not checked, so changes made in code update the range too.
        chatting.updateAgeRange(null, view, (int) leftValue, (int) rightValue, true);
    }

    @Override
    public void onStartTrackingTouch(RangeSeekBar bar, boolean isLeft) {
    }

    @Override
    public void onStopTrackingTouch(RangeSeekBar bar, boolean isLeft) {
    }
}
