/*
 * Toggles a call control view between on and off on each click, mirrors the state into the view's
 * enabled and selected flags, and reports each change to the handler.
 */
package app.base.rtc.chat.call.view;

import android.view.View;

/**
 * 通话中的开关按钮（静音、关摄像头、切换摄像头）。点击在开/关之间切换并通知 handler；
 * DISABLE 状态下按钮不可点，refresh() 后变为可用。
 */
public class CameraControlButton implements View.OnClickListener {

    private final View view;

    private final CallViewHandler handler;

    private CameraControlState state;

    public CameraControlButton(View view, CameraControlState state, CallViewHandler handler) {
        this.view = view;
        this.state = state;
        this.handler = handler;
        view.setOnClickListener(this);
        applyState();
        // A button that starts disabled reports onViewRecycled once, here at construction.
        if (state == CameraControlState.DISABLE && handler != null) {
            handler.onViewRecycled(view);
        }
    }

    /**
     * 通话接通后刷新按钮：不可用的按钮变为可用（关），其余保持原状态
     */
    public void refresh() {
        // Only DISABLE changes, to OFF; an ON or OFF button keeps its state.
        if (state == CameraControlState.DISABLE) {
            state = CameraControlState.OFF;
        }
        applyState();
    }

    @Override
    public void onClick(View v) {
        // Clicks are ignored while disabled, even if one reaches this listener.
        if (state == CameraControlState.DISABLE) {
            return;
        }
        if (state == CameraControlState.ON) {
            // State and view are updated before the handler runs, so the handler sees the new
            // selected state.
            state = CameraControlState.OFF;
            applyState();
            if (handler != null) {
                handler.onButtonClick(v);
            }
        } else {
            state = CameraControlState.ON;
            applyState();
            if (handler != null) {
                handler.onViewClick(v);
            }
        }
    }

    private void applyState() {
        view.setEnabled(state != CameraControlState.DISABLE);
        view.setSelected(state == CameraControlState.ON);
    }
}
