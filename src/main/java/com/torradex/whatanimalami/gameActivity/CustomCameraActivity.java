/*
 * Abstract full-screen camera activity: a subclass supplies the layout, which must contain the
 * preview and swap button ids, and the shoot action. On devices with a camera it registers itself
 * as the preview's state listener and picks the front camera when there are several. It tracks
 * whether the preview is running from the listener callbacks. Button handlers log analytics events
 * before swapping cameras, shooting or going back, and the activity lifecycle pauses and resumes
 * the preview.
 */
package com.torradex.whatanimalami.gameActivity;

import android.content.pm.PackageManager;
import android.hardware.Camera;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageButton;

import com.torradex.whatanimalami.BaseFullScreenAdActivity;
import com.torradex.whatanimalami.R;
import com.torradex.whatanimalami.cameraSupportClasses.CameraPreview;
import com.gameanalytics.sdk.GAProgressionStatus;
import com.gameanalytics.sdk.GameAnalytics;
import com.google.android.gms.analytics.HitBuilders;

public abstract class CustomCameraActivity extends BaseFullScreenAdActivity implements CameraPreview.StateListener {

    private static final String TAG = CustomCameraActivity.class.getSimpleName();
    private Camera mCamera;
    private CameraPreview mPreview;
    /**
     * Set by previewStarted and cleared by previewStopped.
     */
    private boolean mIsPreviewReady;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Keep the screen on while the camera is shown.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        // The layout must be set before findViewById below, or mPreview would be null.
        setContentView(getContentViewId());
        mPreview = findViewById(R.id.sv_camera_preview);

        setCameraButton();
    }

    private void setCameraButton() {
        if (getPackageManager()
                .hasSystemFeature(PackageManager.FEATURE_CAMERA)) {
            // Without the camera feature no listener is registered, and the swap button is left as
            // the layout defines it.
            mPreview.addStateListener(this);

            int camerasNumber = Camera.getNumberOfCameras();
            if (camerasNumber > 1) {
                // With more than one camera the preview starts on the front camera rather than the
                // default back one.
                mPreview.setRequestedCameraId(Camera.CameraInfo.CAMERA_FACING_FRONT);
            } else {
                // disable the toggle button; no multiple camera support found
                ImageButton button = findViewById(R.id.ib_swap_camera);
                button.setEnabled(false);
            }

        }
    }

    /**
     * The requested id is switched only while the preview is paused, then the preview is resumed.
     */
    private void toggleCamera() {
        mPreview.pause();
        mPreview.toggleCamera();
        mPreview.resume();
    }

    protected abstract int getContentViewId();

    @Override
    public void previewSized() {

    }

    @Override
    public void previewStarted() {
        mCamera = mPreview.getCameraInstance().getCamera();
        mIsPreviewReady = true;
    }

    @Override
    public void previewStopped() {
        mIsPreviewReady = false;
    }

    @Override
    public void cameraError(Exception error) {

    }

    protected abstract void onShoot();

    /**
     * Acts on the camera instance directly, bypassing the preview view's own pause; resumePreview
     * is its counterpart.
     */
    protected void pausePreview() {
        mPreview.getCameraInstance().stopPreviewDirectly();
    }

    protected void resumePreview() {
        mPreview.getCameraInstance().startPreviewDirectly();
    }

    public void onSwapCameraBtnClick(View view) {

        mTracker.send(new HitBuilders.EventBuilder().setCategory(getString(R.string.event_category_gui)).setAction(getString(R.string.event_switch_camera)).build());
        GameAnalytics.addDesignEventWithEventId(getString(R.string.event_id_switch_camera));

        toggleCamera();
    }

    public void onShootBtnClick(View view) {

        // Logs a progression start with fixed world, stage and level names before the subclass
        // handles the shot.
        GameAnalytics.addProgressionEventWithProgressionStatus(GAProgressionStatus.Start, "world01", "stage01", "level01");
        onShoot();
    }

    public void onBackBtnClick(View view) {
        onBackPressed();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Guards against a layout without the preview view.
        if (mPreview != null) {
            mPreview.pause();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (mPreview != null) {
            mPreview.resume();
        }
    }
}
