/*
 * Runs the guessing round on top of the camera screen. A shot pauses the preview, fades in the
 * result panel and starts a PawProgressTask. Its callbacks reveal the paw views one by one, then
 * show a random picture, record it as seen in a persisted map and enable replay. Replay fades the
 * panel out, resumes the preview and shows one of two ads, and the fade-out listener restores the
 * camera buttons. The isInTransition flag, set during both sequences, makes Back do nothing until
 * they finish.
 */
package com.torradex.whatanimalami.gameActivity;

import android.animation.Animator;
import android.hardware.Camera;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;

import com.torradex.whatanimalami.Constants;
import com.torradex.whatanimalami.R;
import com.torradex.whatanimalami.WhatApp;
import com.gameanalytics.sdk.GameAnalytics;
import com.google.android.gms.analytics.HitBuilders;

import java.util.HashMap;
import java.util.Map;
import java.util.Random;

public class GameActivity extends CustomCameraActivity implements PawProgressTask.IPawProgress {

    protected int[] picsDrawables = Constants.DRAWABLE_IDS;
    private ImageView ivResultPicture;
    private ImageButton ibSwapCamera;
    private ImageButton ibReplay;
    private ImageButton ibShoot;
    private ImageButton ibCameraBack;
    private ImageButton ibMoreApps;
    private View ivPaw1;
    private View ivPaw2;
    private View ivPaw3;
    private View ivPaw4;
    private View ivPaw5;
    private ImageView ivResultBg;
    private View vgResultContainer;
    /**
     * True from a shot until the picture appears, and from a replay until the fade-out ends; Back
     * is ignored meanwhile.
     */
    private boolean isInTransition = false;
    /**
     * Seen state per picture, keyed by the drawable id as a decimal string and saved through
     * WhatApp.
     */
    private Map<String, Boolean> drawablesMap;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Must run first: the parent sets the content view that the findViewById calls below rely
        // on.
        super.onCreate(savedInstanceState);
        ibCameraBack = findViewById(R.id.ib_camera_back);
        ibSwapCamera = findViewById(R.id.ib_swap_camera);
        ibShoot = findViewById(R.id.ib_shoot);
        ibReplay = findViewById(R.id.ib_replay);
        ibMoreApps = findViewById(R.id.ib_more_apps);
        ivPaw1 = findViewById(R.id.paw1);
        ivPaw2 = findViewById(R.id.paw2);
        ivPaw3 = findViewById(R.id.paw3);
        ivPaw4 = findViewById(R.id.paw4);
        ivPaw5 = findViewById(R.id.paw5);
        ivResultPicture = findViewById(R.id.iv_result_picture);
        ivResultBg = findViewById(R.id.iv_result_bg);
        vgResultContainer = findViewById(R.id.vg_result_container);

        // Replay and more-apps are usable only once a result picture is shown.
        ibReplay.setEnabled(false);
        ibMoreApps.setEnabled(false);

        drawablesMap = WhatApp.get().loadDrawablesMap();
        // An empty stored map means nothing is saved yet: every picture is seeded as unseen and
        // saved at once.
        if (drawablesMap.isEmpty()) {
            drawablesMap = new HashMap<>(picsDrawables.length);
            for (int drawableId : picsDrawables) {
                drawablesMap.put(String.valueOf(drawableId), false);
            }
            WhatApp.get().saveDrawablesMap(WhatApp.KEY_DRAWABLES, drawablesMap);
        }
    }

    @Override
    protected int getContentViewId() {
        return R.layout.activity_game;
    }

    @Override
    protected void onShoot() {
        isInTransition = true;
        // The camera preview is stopped while the result is shown; replay restarts it with
        // resumePreview.
        pausePreview();
        showResultPanel();

        PawProgressTask task = new PawProgressTask(this);
        task.execute();

        mTracker.send(new HitBuilders.EventBuilder().setCategory(getString(R.string.event_category_gui)).setAction(getString(R.string.event_take_photo)).build());
        GameAnalytics.addDesignEventWithEventId(getString(R.string.event_id_take_photo));
    }

    private void showResultPanel() {
        ibCameraBack.setEnabled(false);
        ibSwapCamera.setEnabled(false);
        ibShoot.setEnabled(false);

        ivResultBg.setVisibility(View.VISIBLE);
        // Alpha is zeroed after making the views visible so they fade in from transparent rather
        // than flash.
        ivResultBg.setAlpha(0f);
        vgResultContainer.setVisibility(View.VISIBLE);
        vgResultContainer.setAlpha(0f);

        // Clearing the listener matters because a ViewPropertyAnimator keeps it for later
        // animations; otherwise the fade-out listener set in hideResultPanel would fire again
        // after this fade-in and hide the panel.
        ivResultBg.animate().alpha(1f).setListener(null);
        vgResultContainer.animate().alpha(1f).setListener(null);
    }

    private void hideResultPanel() {
        // Disabled at once so a second tap cannot start another replay during the fade-out.
        ibReplay.setEnabled(false);
        ibMoreApps.setEnabled(false);

        ivResultBg.animate().alpha(0f).setListener(null);
        vgResultContainer.animate()
                .alpha(0f)
                .setListener(new Animator.AnimatorListener() {
                    @Override
                    public void onAnimationStart(Animator animation) {

                    }

                    @Override
                    public void onAnimationEnd(Animator animation) {
                        // onBackPressed uses the background's visibility to tell whether a result
                        // is showing, so it must be GONE here.
                        ivResultBg.setVisibility(View.GONE);
                        vgResultContainer.setVisibility(View.INVISIBLE);

                        ibCameraBack.setEnabled(true);
                        // As at start, swapping needs a second camera.
                        ibSwapCamera.setEnabled(Camera.getNumberOfCameras() > 1);
                        ibShoot.setEnabled(true);

                        ivPaw1.setVisibility(View.INVISIBLE);
                        ivPaw2.setVisibility(View.INVISIBLE);
                        ivPaw3.setVisibility(View.INVISIBLE);
                        ivPaw4.setVisibility(View.INVISIBLE);
                        ivPaw5.setVisibility(View.INVISIBLE);

                        ivResultPicture.setVisibility(View.GONE);

                        isInTransition = false;
                    }

                    @Override
                    public void onAnimationCancel(Animator animation) {

                    }

                    @Override
                    public void onAnimationRepeat(Animator animation) {

                    }
                });
    }

    public void onReplayBtnClick(View view) {
        replay();
    }

    private void replay() {
        mTracker.send(new HitBuilders.EventBuilder().setCategory(getString(R.string.event_category_gui)).setAction(getString(R.string.event_retry)).build());
        GameAnalytics.addDesignEventWithEventId(getString(R.string.event_id_retry));

        isInTransition = true;

        hideResultPanel();
        resumePreview();

        // Each branch saves the opposite boolean under the same key before showing its ad.
        if (WhatApp.get().isTimeToShowChartBoost()) {
            WhatApp.get().saveBoolean(WhatApp.KEY_SHOW_CHARTBOOST, false);
            showChartBoostInterstitial();
        } else {
            WhatApp.get().saveBoolean(WhatApp.KEY_SHOW_CHARTBOOST, true);
            showAppodealSkippableVideo();
        }
    }

    @Override
    public void onBackPressed() {
        // During a transition Back is swallowed; with a result shown it acts as replay instead of
        // leaving.
        if (!isInTransition) {
            if (ivResultBg.getVisibility() == View.VISIBLE) {
                replay();
            } else {
                mTracker.send(new HitBuilders.EventBuilder().setCategory(getString(R.string.event_category_gui)).setAction(getString(R.string.event_back)).build());
                GameAnalytics.addDesignEventWithEventId(getString(R.string.event_id_back));
                super.onBackPressed();
            }
        }
    }

    @Override
    public void onNextPaw(int pawResId) {
        // The task passes view ids from its own list; an id missing from this layout is skipped by
        // the null check.
        View paw = findViewById(pawResId);
        if (paw != null) {
            paw.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onProgressFinished() {
        // select a random picture, different from the last one
        int lastDrawableNumber = WhatApp.get().loadInt(WhatApp.KEY_LAST_DRAWABLE_INDEX);
        int drawableNumber;
        // Seeded from the clock; e.g. with 10 pictures and last index 3, draws of 3 are retried
        // until one of the other nine comes up.
        Random random = new Random(System.currentTimeMillis());
        do {
            drawableNumber = random.nextInt(picsDrawables.length);
        } while (drawableNumber == lastDrawableNumber);

        WhatApp.get().saveInt(WhatApp.KEY_LAST_DRAWABLE_INDEX, drawableNumber);

        int drawableId = picsDrawables[drawableNumber];
        ivResultPicture.setImageResource(drawableId);
        ivResultPicture.setVisibility(View.VISIBLE);
        ivResultPicture.setAlpha(0f);
        ivResultPicture.animate().alpha(1f);

        // mark the picture as seen
        if (!drawablesMap.containsKey(String.valueOf(drawableId)) || !drawablesMap.get(String.valueOf(drawableId))) {
            drawablesMap.put(String.valueOf(drawableId), true);
            WhatApp.get().saveDrawablesMap(WhatApp.KEY_DRAWABLES, drawablesMap);
        }

        ibReplay.setEnabled(true);
        ibMoreApps.setEnabled(true);

        // Clears the flag set by onShoot, letting Back trigger a replay.
        isInTransition = false;
    }

    public void onMoreAppsBtnClick(View view) {
        showMoreApps();
    }
}
