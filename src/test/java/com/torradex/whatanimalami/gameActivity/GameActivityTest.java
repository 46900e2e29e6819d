/*
 * Drives GameActivity as a player would: a start button click on a device set up with a given
 * number of cameras, with the preview surface's creation fired by hand. The checks cover which
 * camera opens and how swapping toggles it, release and restart on pause and resume, and the shoot
 * flow: paws, then a new picture that is saved. They also cover replay and back handling, how the
 * ads alternate, and the analytics logs counted through AppLog. waitUntil advances the main
 * looper's clock in 50 ms steps, because the paws and panel animations only finish as time passes.
 */
package com.torradex.whatanimalami.gameActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.pm.PackageManager;
import android.hardware.Camera;
import android.os.Looper;
import android.view.SurfaceHolder;
import android.view.View;
import android.widget.ImageView;

import com.torradex.whatanimalami.AppLog;
import com.torradex.whatanimalami.Constants;
import com.torradex.whatanimalami.R;
import com.torradex.whatanimalami.WhatApp;
import com.torradex.whatanimalami.cameraSupportClasses.CameraPreview;
import com.torradex.whatanimalami.startActivity.StartActivity;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowCamera;

import java.time.Duration;
import java.util.function.BooleanSupplier;

@RunWith(RobolectricTestRunner.class)
public class GameActivityTest {

    /**
     * Opens the game as the player does: the start screen's start button, on a device with the
     * given number of cameras, then the preview's surface comes up.
     */
    private GameActivity openGame(int cameras) {
        return openGameController(cameras).get();
    }

    private ActivityController<GameActivity> openGameController(int cameras) {
        // Declares a camera feature before the activities are built, so the game sees a device
        // with a camera.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).setSystemFeature(PackageManager.FEATURE_CAMERA, true);
        // Registers ids 0 to cameras-1, so the shadowed Camera reports that many cameras. For
        // example, openGame(2) adds ids 0 and 1.
        for (int id = 0; id < cameras; id++) {
            ShadowCamera.addCameraInfo(id, new Camera.CameraInfo());
        }
        StartActivity start = Robolectric.buildActivity(StartActivity.class).setup().get();
        start.findViewById(R.id.btn_start).performClick();
        // Reuses the intent the start button actually fired, so GameActivity gets the same extras
        // it would get from the app.
        ActivityController<GameActivity> controller = Robolectric.buildActivity(GameActivity.class, shadowOf(start).getNextStartedActivity()).setup();
        CameraPreview preview = preview(controller.get());
        // Robolectric creates no real surface, so each registered callback's surfaceCreated is
        // called by hand. This sets CameraPreview's ready flag and starts the preview on the
        // already opened camera.
        for (SurfaceHolder.Callback callback : shadowOf(preview).getFakeSurfaceHolder().getCallbacks()) {
            callback.surfaceCreated(preview.getHolder());
        }
        return controller;
    }

    private static CameraPreview preview(GameActivity game) {
        return game.findViewById(R.id.sv_camera_preview);
    }

    private static boolean isPreviewing(GameActivity game) {
        // Reads the current instance each time, so it follows a camera that was reopened by a swap
        // or a resume; it needs a camera to be open.
        return shadowOf(preview(game).getCameraInstance().getCamera()).isPreviewing();
    }

    @Test
    public void previewStartsOnCameraOneAndSwapTogglesIt() {
        GameActivity game = openGame(2);
        // With two cameras the first camera opened is id 1. Each swap releases the open camera and
        // opens the other id (1, then 0, then 1), and each click logs one SwitchCamera event,
        // giving 2.
        assertEquals(1, ShadowCamera.getLastOpenedCameraId());
        assertTrue(isPreviewing(game));

        Camera first = preview(game).getCameraInstance().getCamera();
        game.findViewById(R.id.ib_swap_camera).performClick();
        assertTrue(shadowOf(first).isReleased());
        assertEquals(0, ShadowCamera.getLastOpenedCameraId());
        assertTrue(isPreviewing(game));
        game.findViewById(R.id.ib_swap_camera).performClick();
        assertEquals(1, ShadowCamera.getLastOpenedCameraId());
        assertEquals(2, AppLog.count("GameAnalytics", "GUI:SwitchCamera"));
    }

    @Test
    public void withOneCameraSwapIsDisabled() {
        GameActivity game = openGame(1);
        assertFalse(game.findViewById(R.id.ib_swap_camera).isEnabled());
        // With a single camera, id 0 is the one opened.
        assertEquals(0, ShadowCamera.getLastOpenedCameraId());

        // It stays disabled once a result has been shown and the player replays.
        shoot(game);
        game.findViewById(R.id.ib_replay).performClick();
        // The shoot button being enabled again marks the end of the replay.
        waitUntil(game.findViewById(R.id.ib_shoot)::isEnabled);
        assertFalse(game.findViewById(R.id.ib_swap_camera).isEnabled());
    }

    @Test
    public void previewPausesAndResumesWithTheActivity() {
        ActivityController<GameActivity> controller = openGameController(2);
        Camera camera = preview(controller.get()).getCameraInstance().getCamera();
        // Pausing the activity releases the camera. On resume a new camera is opened, and because
        // the surface is still marked created, the preview restarts at once.
        controller.pause();
        assertTrue(shadowOf(camera).isReleased());
        controller.resume();
        assertTrue(isPreviewing(controller.get()));
    }

    /**
     * Lets the main looper run, with the clock moving, until the paws task or an animation is done.
     */
    private static void waitUntil(BooleanSupplier done) {
        // A 10 s wall-clock limit; if it passes first, the final assertion fails instead of the
        // loop running forever.
        long end = System.currentTimeMillis() + 10_000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            // Gives any background thread, such as the paws task, a chance to make progress
            // between clock steps.
            Thread.yield();
        }
        assertTrue(done.getAsBoolean());
    }

    private static void shoot(GameActivity game) {
        game.findViewById(R.id.ib_shoot).performClick();
        View replay = game.findViewById(R.id.ib_replay);
        waitUntil(replay::isEnabled);
    }

    @Test
    public void shootShowsPawsThenANewPictureAndSavesIt() throws Exception {
        GameActivity game = openGame(2);
        // Seeding index 0 lets the check below show that a different index was chosen.
        WhatApp.get().saveInt(WhatApp.KEY_LAST_DRAWABLE_INDEX, 0);
        game.findViewById(R.id.ib_shoot).performClick();
        // The preview stops as soon as shoot is pressed, before any paw appears.
        assertFalse(isPreviewing(game));
        assertEquals(View.VISIBLE, game.findViewById(R.id.vg_result_container).getVisibility());
        assertFalse(game.findViewById(R.id.ib_shoot).isEnabled());
        waitUntil(game.findViewById(R.id.paw1)::isShown);
        assertFalse(game.findViewById(R.id.iv_result_picture).isShown());

        waitUntil(game.findViewById(R.id.ib_replay)::isEnabled);
        for (int paw : new int[]{R.id.paw1, R.id.paw2, R.id.paw3, R.id.paw4, R.id.paw5}) {
            assertTrue(game.findViewById(paw).isShown());
        }
        assertTrue(game.findViewById(R.id.ib_more_apps).isEnabled());
        int index = WhatApp.get().loadInt(WhatApp.KEY_LAST_DRAWABLE_INDEX);
        // The new index selects the picture from DRAWABLE_IDS, and the saved map is keyed by that
        // resource id as a string.
        assertNotEquals(0, index);
        int drawableId = Constants.DRAWABLE_IDS[index];
        ImageView picture = game.findViewById(R.id.iv_result_picture);
        assertTrue(picture.isShown());
        assertEquals(drawableId, shadowOf(picture.getDrawable()).getCreatedFromResId());
        String saved = RuntimeEnvironment.getApplication().getSharedPreferences("user_data", 0).getString(WhatApp.KEY_DRAWABLES, "{}");
        // getBoolean throws JSONException if the key is missing, which also fails the test.
        assertTrue(new JSONObject(saved).getBoolean(String.valueOf(drawableId)));
        // Starting from empty preferences, this one picture is the only one found.
        assertEquals(1, WhatApp.get().getDiscoveredDrawablesCount());
    }

    @Test
    public void replayHidesTheResultResumesThePreviewAndAlternatesAds() {
        GameActivity game = openGame(2);
        shoot(game);
        game.findViewById(R.id.ib_replay).performClick();
        assertTrue(isPreviewing(game));
        waitUntil(game.findViewById(R.id.ib_shoot)::isEnabled);
        assertEquals(View.GONE, game.findViewById(R.id.iv_result_bg).getVisibility());
        assertEquals(View.INVISIBLE, game.findViewById(R.id.vg_result_container).getVisibility());
        assertEquals(View.INVISIBLE, game.findViewById(R.id.paw5).getVisibility());
        assertEquals(View.GONE, game.findViewById(R.id.iv_result_picture).getVisibility());
        assertTrue(game.findViewById(R.id.ib_camera_back).isEnabled());
        // The first replay shows the Chartboost interstitial once.
        assertEquals(1, AppLog.count("Chartboost", "interstitial displayed at Default over gameActivity.GameActivity"));

        // Back while a result shows replays too, and this time the skippable video is shown.
        shoot(game);
        game.onBackPressed();
        // The second replay, triggered by back, shows the skippable video instead, and the
        // interstitial count stays at 1. Afterwards the flag reports the interstitial's turn
        // again, so the two alternate.
        assertEquals(1, AppLog.count("Appodeal", "skippable video shown, finished and closed"));
        assertEquals(1, AppLog.count("Chartboost", "interstitial displayed at Default over gameActivity.GameActivity"));
        assertTrue(WhatApp.get().isTimeToShowChartBoost());
    }

    @Test
    public void backLeavesTheGame() {
        GameActivity game = openGame(2);
        game.findViewById(R.id.ib_camera_back).performClick();
        assertEquals(1, AppLog.count("GameAnalytics", "design GUI:Back"));
        assertTrue(game.isFinishing());
    }

    @Test
    public void backIsIgnoredWhilePawsOrThePanelMove() {
        GameActivity game = openGame(2);
        game.findViewById(R.id.ib_shoot).performClick();
        // Back pressed while the paws run must do nothing.
        game.onBackPressed();
        waitUntil(game.findViewById(R.id.ib_replay)::isEnabled);
        // The first press after replay is enabled replays and logs Retry once; the second arrives
        // while the panel moves and is ignored. No Back event is logged and the activity stays
        // open.
        game.onBackPressed();
        game.onBackPressed();
        assertEquals(1, AppLog.count("GameAnalytics", "design GUI:Retry"));
        assertEquals(0, AppLog.count("GameAnalytics", "design GUI:Back"));
        assertFalse(game.isFinishing());
    }

    @Test
    public void nextPictureIsNeverTheLastOne() {
        GameActivity game = openGame(2);
        for (int i = 0; i < 30; i++) {
            int last = WhatApp.get().loadInt(WhatApp.KEY_LAST_DRAWABLE_INDEX);
            // Called directly 30 times; each call must store an index different from the one
            // before it.
            game.onProgressFinished();
            assertNotEquals(last, WhatApp.get().loadInt(WhatApp.KEY_LAST_DRAWABLE_INDEX));
        }
    }

    @Test
    public void progressOfAnEarlierRunIsUsed() throws Exception {
        // Seeds an earlier run: DRAWABLE_IDS[3] found, DRAWABLE_IDS[4] stored as false, last index
        // 2, and the interstitial flag off.
        int found = Constants.DRAWABLE_IDS[3];
        RuntimeEnvironment.getApplication().getSharedPreferences("user_data", 0).edit()
                .putString(WhatApp.KEY_DRAWABLES, "{\"" + found + "\":true,\"" + Constants.DRAWABLE_IDS[4] + "\":false}")
                .putInt(WhatApp.KEY_LAST_DRAWABLE_INDEX, 2)
                .putBoolean(WhatApp.KEY_SHOW_CHARTBOOST, false)
                .commit();
        GameActivity game = openGame(2);
        // The Start event carries 1, so the false entry is not counted as found.
        assertEquals(1, AppLog.count("GoogleAnalytics", "&ea=Start, &ev=1"));
        shoot(game);
        assertNotEquals(2, WhatApp.get().loadInt(WhatApp.KEY_LAST_DRAWABLE_INDEX));
        // Saving the new picture keeps the entry that was stored before.
        assertTrue(WhatApp.get().loadDrawablesMap().get(String.valueOf(found)));
        game.findViewById(R.id.ib_replay).performClick();
        // With the stored interstitial flag off, the first replay shows the skippable video.
        assertEquals(1, AppLog.count("Appodeal", "skippable video shown, finished and closed"));
    }
}
