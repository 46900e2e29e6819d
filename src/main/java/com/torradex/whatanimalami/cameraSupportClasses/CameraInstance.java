package com.torradex.whatanimalami.cameraSupportClasses;

import android.hardware.Camera;

/**
 * Holds the camera that CameraPreview opened; its preview frames can be stopped and started again
 * without releasing it.
 */
public class CameraInstance {
    private final Camera camera;

    /**
     * Package-private, so only classes in this package, such as CameraPreview, which also releases
     * the camera, create one.
     */
    CameraInstance(Camera camera) {
        this.camera = camera;
    }

    public Camera getCamera() {
        return camera;
    }

    /**
     * Unlike CameraPreview's own start, this sets no preview display and tells no listener.
     */
    public void startPreviewDirectly() {
        camera.startPreview();
    }

    public void stopPreviewDirectly() {
        camera.stopPreview();
    }
}
