/*
 * Runs the start screen. On API 23 and above it checks camera and storage permissions, asks for
 * any that are missing, and closes the screen through a dialog if any is refused. It initializes
 * GameAnalytics and shows a Chartboost interstitial once the ad SDK is ready or an ad is cached.
 * Button presses and screen views are reported to both the Google Analytics tracker and
 * GameAnalytics, and the buttons open the game, the discovered-pictures grid or more apps.
 */
package com.torradex.whatanimalami.startActivity;

import android.Manifest;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.util.Log;
import android.view.View;

import com.torradex.whatanimalami.BaseFullScreenAdActivity;
import com.torradex.whatanimalami.BuildConfig;
import com.torradex.whatanimalami.R;
import com.torradex.whatanimalami.WhatApp;
import com.torradex.whatanimalami.gameActivity.GameActivity;
import com.gameanalytics.sdk.GameAnalytics;
import com.google.android.gms.analytics.HitBuilders;

import java.util.ArrayList;
import java.util.List;

public class StartActivity extends BaseFullScreenAdActivity {
    private static final String TAG = StartActivity.class.getSimpleName();
    /**
     * Request code passed to requestPermissions and matched in onRequestPermissionsResult; results
     * with any other code go to the superclass.
     */
    private static final int RC_APP_PERM = 2;
    private static final int RC_HANDLE_GMS = 9001;
    private static final String[] PERMISSIONS = {
            Manifest.permission.CAMERA,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
    };

    /**
     * True on pre-M devices or when every entry in PERMISSIONS is granted; checkPermissions and
     * each permission result set it again.
     */
    protected boolean arePermissionsGranted;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_start);
        // Runtime permission requests exist only from API 23; older versions grant manifest
        // permissions at install time.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            checkPermissions();
        } else {
            arePermissionsGranted = true;
        }
        configGameAnalytics();
    }

    /**
     * Sets the build version and turns off info and verbose logging, then initializes
     * GameAnalytics with the game and secret keys.
     */
    private void configGameAnalytics() {
        String gameAnalyticsKey = "YOUR_GAMEANALYTICS_GAME_KEY";
        if (!gameAnalyticsKey.isEmpty()) {
            GameAnalytics.configureBuild(BuildConfig.VERSION_NAME);
            GameAnalytics.setEnabledInfoLog(false);
            GameAnalytics.setEnabledVerboseLog(false);
            GameAnalytics.initializeWithGameKey(this, gameAnalyticsKey, "YOUR_GAMEANALYTICS_SECRET_KEY");
        }
    }

    @Override
    protected void onChartboostInitialized() {
        super.onChartboostInitialized();
        // Shows an interstitial as soon as Chartboost reports that it is ready.
        showChartBoostInterstitial();
    }

    @Override
    protected void onInterstitialCached() {
        super.onInterstitialCached();
        Log.d(TAG,"onInterstitialCached, displayed? = " + isInterstitialDisplayed);
        // Prevents a second interstitial while one is already on screen, for example when an ad is
        // cached after the one shown at initialization.
        if (!isInterstitialDisplayed) {
            showChartBoostInterstitial();
        }
    }

    @Override
    protected void onResume() {
        // Each resume records a screen view named after this class.
        Log.i(TAG, "Setting screen name: " + TAG);
        mTracker.setScreenName(TAG);
        mTracker.send(new HitBuilders.ScreenViewBuilder().build());
        super.onResume();
    }

    /**
     * Collects only the permissions not yet granted and requests just those. For example, with
     * camera granted but storage not, only WRITE_EXTERNAL_STORAGE is requested. With none missing,
     * no request is made.
     */
    private void checkPermissions() {
        final List<String> neededPermissions = new ArrayList<>(PERMISSIONS.length);
        for (String permission : PERMISSIONS) {
            if (ActivityCompat.checkSelfPermission(this, permission) != PackageManager.PERMISSION_GRANTED) {
                neededPermissions.add(permission);
            }
        }
        if (neededPermissions.size() == 0) {
            arePermissionsGranted = true;
        } else {
            arePermissionsGranted = false;
            requestPermissions(neededPermissions.toArray(new String[neededPermissions.size()]));
        }
    }

    private void requestPermissions(final String[] permissions) {
        Log.d(TAG, "One or more of the permissions is not granted. Requesting permission");
        ActivityCompat.requestPermissions(this, permissions, RC_APP_PERM);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        // Results for other request codes go to the superclass untouched.
        if (requestCode != RC_APP_PERM) {
            Log.d(TAG, "Got unexpected permission result: " + requestCode);
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
            return;
        }
        // An empty result array, as when the request is interrupted, counts as refusal and falls
        // through to the dialog.
        if (grantResults.length != 0){
            arePermissionsGranted = true;
            // Stops at the first denied permission, since one denial is enough to refuse.
            for (int result : grantResults){
                if (result != PackageManager.PERMISSION_GRANTED){
                    arePermissionsGranted = false;
                    Log.e(TAG, "Permission not granted: results len = " + grantResults.length +
                            " Result code = " + result);
                    break;
                }
            }
            if (arePermissionsGranted) {
                Log.d(TAG, "permissions granted");
                return;
            }
        }
        // The dialog's only button closes this activity, so the screen cannot continue without the
        // requested permissions.
        DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int id) {
                StartActivity.this.finish();
            }
        };

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(R.string.permissions_title)
                .setMessage(R.string.no_requested_permissions)
                .setPositiveButton(R.string.ok, listener)
                .show();
    }

    /**
     * Sends the start event, with the number of discovered drawables as its value, to both
     * analytics services, then opens the game.
     */
    public void onStartBtnClick(View view) {
        int drawablesDiscovered = WhatApp.get().getDiscoveredDrawablesCount();
        mTracker.send(new HitBuilders.EventBuilder()
                .setCategory(getString(R.string.event_category_app))
                .setAction(getString(R.string.event_start))
                .setValue(drawablesDiscovered)
                .build());
        GameAnalytics.addDesignEventWithEventId(getString(R.string.event_id_start), drawablesDiscovered);
        Intent gameIntent = new Intent(this, GameActivity.class);
        startActivity(gameIntent);
    }

    /**
     * Logs a GUI event without a value, then opens the grid of discovered pictures.
     */
    public void onShowAllBtnClick(View view) {
        mTracker.send(new HitBuilders.EventBuilder()
                .setCategory(getString(R.string.event_category_gui))
                .setAction(getString(R.string.event_all_animals))
                .build());
        GameAnalytics.addDesignEventWithEventId(getString(R.string.event_id_all_animals));
        Intent picsIntent = new Intent(this, PicsDiscoveredActivity.class);
        startActivity(picsIntent);
    }

    public void onMoreAppsBtnClick(View view) {
        showMoreApps();
    }

    /**
     * Logs the finish event with the discovered count before super.onBackPressed runs.
     */
    @Override
    public void onBackPressed() {
        int drawablesDiscovered = WhatApp.get().getDiscoveredDrawablesCount();
        mTracker.send(new HitBuilders.EventBuilder()
                .setCategory(getString(R.string.event_category_app))
                .setAction(getString(R.string.event_finish))
                .setValue(drawablesDiscovered)
                .build());
        GameAnalytics.addDesignEventWithEventId(getString(R.string.event_id_finish), drawablesDiscovered);
        super.onBackPressed();
    }
}
