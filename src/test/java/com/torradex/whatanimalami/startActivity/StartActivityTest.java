/*
 * Opens StartActivity through Robolectric and checks the camera and storage permission flow, what
 * each button logs and where it leads, the gallery's thumbnails, and how back first closes the
 * interstitial and then leaves. Each test starts from fresh preferences unless it saves data
 * itself before opening the screen.
 */
package com.torradex.whatanimalami.startActivity;

import static android.content.pm.PackageManager.PERMISSION_DENIED;
import static android.content.pm.PackageManager.PERMISSION_GRANTED;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.widget.GridView;
import android.widget.ImageView;

import com.torradex.whatanimalami.AppLog;
import com.torradex.whatanimalami.Constants;
import com.torradex.whatanimalami.R;
import com.torradex.whatanimalami.WhatApp;
import com.torradex.whatanimalami.gameActivity.GameActivity;

import java.util.HashMap;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class StartActivityTest {
    /**
     * assertArrayEquals compares in order, so the request must list the camera permission first
     * and the storage permission second.
     */
    private static final String[] PERMISSIONS = {Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE};

    private static StartActivity openStart() {
        return Robolectric.buildActivity(StartActivity.class).setup().get();
    }

    @Test
    public void missingPermissionsAreAskedAndADenialClosesTheStartScreen() {
        StartActivity start = openStart();
        ShadowActivity.PermissionsRequest request = shadowOf(start).getLastRequestedPermission();
        assertArrayEquals(PERMISSIONS, request.requestedPermissions);

        // One grant and one denial count as a denial: a dialog shows the permissions title and
        // message, and its positive button closes the screen.
        start.onRequestPermissionsResult(request.requestCode, PERMISSIONS, new int[]{PERMISSION_GRANTED, PERMISSION_DENIED});
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        assertEquals(start.getString(R.string.permissions_title), shadowOf(dialog).getTitle());
        assertEquals(start.getString(R.string.no_requested_permissions), shadowOf(dialog).getMessage());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Runs work queued by the button click, so the finish takes effect before it is checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(start.isFinishing());
    }

    @Test
    public void allGrantedGoesOnAndAnEmptyResultCountsAsADenial() {
        StartActivity start = openStart();
        int requestCode = shadowOf(start).getLastRequestedPermission().requestCode;
        // When every result is a grant, the flag is set and no dialog is shown.
        start.onRequestPermissionsResult(requestCode, PERMISSIONS, new int[]{PERMISSION_GRANTED, PERMISSION_GRANTED});
        assertTrue(start.arePermissionsGranted);
        assertNull(ShadowAlertDialog.getLatestDialog());

        // An empty results array, as when a request is cancelled, is treated as a denial. The
        // dialog appears, but the screen only closes once its button is pressed.
        start.onRequestPermissionsResult(requestCode, PERMISSIONS, new int[0]);
        assertNotNull(ShadowAlertDialog.getLatestDialog());
        assertFalse(start.isFinishing());
    }

    @Test
    public void heldPermissionsAreNotAskedAgain() {
        // Granting both permissions before the screen opens means no request is made at all.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(PERMISSIONS);
        StartActivity start = openStart();
        assertNull(shadowOf(start).getLastRequestedPermission());
        assertTrue(start.arePermissionsGranted);
    }

    @Test
    public void startSendsTheFoundCountAndOpensTheGame() {
        StartActivity start = openStart();
        start.findViewById(R.id.btn_start).performClick();
        // With fresh preferences the found count is 0, and that value goes to both analytics logs.
        assertEquals(1, AppLog.count("GoogleAnalytics", "&ea=Start, &ev=0"));
        assertEquals(1, AppLog.count("GameAnalytics", "design App:Start value 0.0"));
        assertEquals(GameActivity.class.getName(), shadowOf(start).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void galleryShowsFoundAndNotFoundThumbnails() {
        // Index 1 is stored as found, index 2 as false, and the rest are absent. Only index 1
        // should get its discovered thumbnail; a false entry looks the same as a missing one.
        Map<String, Boolean> found = new HashMap<>();
        found.put(String.valueOf(Constants.DRAWABLE_IDS[1]), true);
        found.put(String.valueOf(Constants.DRAWABLE_IDS[2]), false);
        WhatApp.get().saveDrawablesMap(WhatApp.KEY_DRAWABLES, found);
        StartActivity start = openStart();
        start.findViewById(R.id.btn_show_all).performClick();
        assertEquals(1, AppLog.count("GameAnalytics", "design GUI:AllAnimals"));

        // Builds the gallery from the intent the show-all button started.
        PicsDiscoveredActivity gallery = Robolectric.buildActivity(PicsDiscoveredActivity.class,
                shadowOf(start).getNextStartedActivity()).setup().get();
        GridView grid = gallery.findViewById(R.id.gv_pics_previews);
        // One grid child is expected for each picture, in DRAWABLE_IDS order.
        assertEquals(Constants.DRAWABLE_IDS.length, grid.getChildCount());
        for (int i = 0; i < grid.getChildCount(); i++) {
            int expected = i == 1 ? Constants.DISCOVERED_THUMB_IDS[i] : Constants.UNDISCOVERED_THUMB_IDS[i];
            // getCreatedFromResId gives the drawable resource each thumbnail was loaded from.
            assertEquals(expected, shadowOf(((ImageView) grid.getChildAt(i)).getDrawable()).getCreatedFromResId());
        }
        gallery.findViewById(R.id.btn_back).performClick();
        assertTrue(gallery.isFinishing());
    }

    @Test
    public void moreAppsSendsEventsAndShowsChartboostMoreApps() {
        StartActivity start = openStart();
        start.findViewById(R.id.btn_more_apps).performClick();
        // A single more-apps click must produce all four of these events exactly once each.
        assertEquals(1, AppLog.count("GoogleAnalytics", "&ea=More apps"));
        assertEquals(1, AppLog.count("GameAnalytics", "error Info More apps"));
        assertEquals(1, AppLog.count("GameAnalytics", "design GUI:MoreApps"));
        assertEquals(1, AppLog.count("Chartboost", "more apps displayed"));
    }

    @Test
    public void backClosesTheInterstitialThenLeaves() {
        StartActivity start = openStart();
        // The interstitial shown at startup is still open, so the first back press closes it and
        // the activity stays.
        start.onBackPressed();
        assertEquals(1, AppLog.count("BaseFullScreenAdActivity", "Interstitial closed"));
        assertFalse(start.isFinishing());

        // With nothing left shown, the second press leaves the screen; after both presses the log
        // holds two App:Finish events with value 0.0.
        start.onBackPressed();
        assertTrue(start.isFinishing());
        assertEquals(2, AppLog.count("GameAnalytics", "design App:Finish value 0.0"));
    }
}
