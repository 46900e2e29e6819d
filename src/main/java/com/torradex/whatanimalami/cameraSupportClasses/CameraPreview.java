/*
 * Opens the requested camera on resume and releases it on pause, and starts the preview only once
 * both the opened camera and a created surface exist, whichever comes second. The cameraInstance
 * field and the isSurfaceReady flag are the state that resume, pause and the three surface
 * callbacks share: each checks the other's state before touching the preview. Listeners added with
 * addStateListener are told, in the order they were added, when the surface is sized, the preview
 * starts or stops, or opening or binding the camera fails.
 */
package com.torradex.whatanimalami.cameraSupportClasses;

import android.content.Context;
import android.hardware.Camera;
import android.util.AttributeSet;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Shows the preview of the requested camera: resume opens the camera and pause releases it, and
 * the preview runs while both the camera and the surface are there.
 */
public class CameraPreview extends SurfaceView implements SurfaceHolder.Callback {

    public interface StateListener {
        void previewSized();

        void previewStarted();

        void previewStopped();

        void cameraError(Exception error);
    }

    private final CameraSettings cameraSettings = new CameraSettings();
    private final List<StateListener> stateListeners = new ArrayList<>();
    private CameraInstance cameraInstance;
    /**
     * Set and cleared only by the surface callbacks; resume reads it to decide whether to start
     * the preview now or leave that to surfaceCreated.
     */
    private boolean isSurfaceReady;

    public CameraPreview(Context context, AttributeSet attrs) {
        super(context, attrs);
        getHolder().addCallback(this);
    }

    public void addStateListener(StateListener listener) {
        stateListeners.add(listener);
    }

    public void setRequestedCameraId(int cameraId) {
        cameraSettings.setRequestedCameraId(cameraId);
    }

    public void toggleCamera() {
        cameraSettings.toggleCamera();
    }

    public CameraInstance getCameraInstance() {
        return cameraInstance;
    }

    public void resume() {
        try {
            // When the open throws, listeners get cameraError and the method returns before any
            // preview is started.
            cameraInstance = new CameraInstance(Camera.open(cameraSettings.getRequestedCameraId()));
        } catch (RuntimeException e) {
            reportError(e);
            return;
        }
        if (isSurfaceReady) {
            startPreview();
        }
    }

    public void pause() {
        if (cameraInstance != null) {
            // The preview is stopped and previewStopped sent before release, and the field is
            // nulled after it, so later surface callbacks see no camera and leave it alone.
            stopPreview();
            cameraInstance.getCamera().release();
            cameraInstance = null;
        }
    }

    /**
     * Needs a non-null cameraInstance; both callers check that first. If binding the holder fails,
     * the error is reported and neither the preview nor previewStarted happens.
     */
    private void startPreview() {
        try {
            cameraInstance.getCamera().setPreviewDisplay(getHolder());
        } catch (IOException e) {
            reportError(e);
            return;
        }
        cameraInstance.startPreviewDirectly();
        for (StateListener listener : stateListeners) {
            listener.previewStarted();
        }
    }

    /**
     * Also needs a non-null cameraInstance, which pause and surfaceDestroyed check before calling.
     */
    private void stopPreview() {
        cameraInstance.stopPreviewDirectly();
        for (StateListener listener : stateListeners) {
            listener.previewStopped();
        }
    }

    private void reportError(Exception error) {
        for (StateListener listener : stateListeners) {
            listener.cameraError(error);
        }
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        isSurfaceReady = true;
        if (cameraInstance != null) {
            startPreview();
        }
    }

    /**
     * Only notifies listeners of the new size; the running preview is neither restarted nor
     * stopped here.
     */
    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        for (StateListener listener : stateListeners) {
            listener.previewSized();
        }
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        // The camera is kept open, so a later surfaceCreated can start the preview again without a
        // resume.
        isSurfaceReady = false;
        if (cameraInstance != null) {
            stopPreview();
        }
    }
}
