/*
 * CameraControlButton maps these states onto its view's enabled and selected flags.
 */
package app.base.rtc.chat.call.view;

/**
 * 通话控制按钮的状态：开、关、不可用
 */
public enum CameraControlState {
    ON,
    OFF,
    DISABLE
}
