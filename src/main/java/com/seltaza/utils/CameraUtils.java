/*
 * Fills a Camera.CameraInfo for the given id with the legacy Camera API and returns its
 * orientation field, the clockwise angle by which the camera image must be rotated to display
 * upright.
 */
package com.seltaza.utils;

import android.hardware.Camera;

/**
 * 摄像头工具
 */
public class CameraUtils {

    /**
     * 摄像头画面需要旋转的角度（0、90、180、270）
     *
     * @param cameraId 摄像头 id（Camera.CameraInfo.CAMERA_FACING_BACK / CAMERA_FACING_FRONT）
     */
    public static int getCameraOrientation(int cameraId) {
        Camera.CameraInfo info = new Camera.CameraInfo();
        Camera.getCameraInfo(cameraId, info);
        return info.orientation;
    }
}
