/*
 * Holds which camera should be opened, as a Camera.CameraInfo facing constant, starting with the
 * back camera.
 */
package com.torradex.whatanimalami.cameraSupportClasses;

import android.hardware.Camera;

public class CameraSettings {
    private int requestedCameraId = Camera.CameraInfo.CAMERA_FACING_BACK;

    public int getRequestedCameraId() {
        return requestedCameraId;
    }

    public void setRequestedCameraId(int requestedCameraId) {
        this.requestedCameraId = requestedCameraId;
    }

    /**
     * Any value other than the back constant, including an id set directly, toggles to back.
     */
    public void toggleCamera() {
        requestedCameraId = requestedCameraId == Camera.CameraInfo.CAMERA_FACING_BACK ? Camera.CameraInfo.CAMERA_FACING_FRONT
                : Camera.CameraInfo.CAMERA_FACING_BACK;
    }
}
