/*
 * Launches whatever activity the package manager resolves for this app's launcher intent, as a
 * home screen would, and checks the screen it lands on. Log output is echoed to the console only
 * while the activity starts. The checks cover the application class, the fullscreen window flag,
 * the start button and banner being visible, exactly one init log each for the Chartboost and
 * GameAnalytics log tags, one screenview hit, and the interstitial flag.
 */
package com.torradex.whatanimalami;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.util.Log;
import android.view.WindowManager;

import com.torradex.whatanimalami.startActivity.StartActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

/**
 * The start: runs the app as a launcher would, with its log on the console (job J1).
 */
@RunWith(RobolectricTestRunner.class)
public class StartAppTest {

    @Test
    public void launcherOpensTheStartScreen() throws Exception {
        // Everything logged from here until the stream is reset below is printed to standard
        // output.
        ShadowLog.stream = System.out;
        Context context = RuntimeEnvironment.getApplication();
        // setPackage limits resolution to this app's own activities.
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(context.getPackageName());
        ResolveInfo launcher = context.getPackageManager().resolveActivity(launch, 0);
        // asSubclass throws ClassCastException if the resolved name is not an Activity, failing
        // the test early.
        Class<? extends Activity> activityClass = Class.forName(launcher.activityInfo.name).asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(activityClass, launch).setup().get();
        // Runs work that was posted to the main looper during startup, so the checks below see its
        // effects.
        shadowOf(Looper.getMainLooper()).idle();
        Log.i("StartAppTest", activity.getLocalClassName() + " is on screen");
        ShadowLog.stream = null;

        // Holds only if the application running the activity is a WhatApp instance.
        assertTrue(context instanceof WhatApp);
        StartActivity start = (StartActivity) activity;
        assertTrue((start.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0);
        assertTrue(start.findViewById(R.id.btn_start).isShown());
        assertTrue(start.findViewById(R.id.appodealBannerView).isShown());
        // Exact counts of one mean startup ran each initialization once, not again on a later
        // lifecycle step.
        assertEquals(1, AppLog.count("Chartboost", "startWithAppId"));
        assertEquals(1, AppLog.count("GameAnalytics", "initializeWithGameKey"));
        assertEquals(1, AppLog.count("GoogleAnalytics", "&t=screenview, &tid=YOUR_GA_TRACKING_ID, &cd=StartActivity"));
        assertTrue(start.isInterstitialDisplayed);
    }
}
