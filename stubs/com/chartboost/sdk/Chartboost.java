package com.chartboost.sdk;

import android.app.Activity;
import android.util.Log;

import com.chartboost.sdk.Model.CBError;

import java.util.HashSet;
import java.util.Set;

/**
 * Stand-in for the Chartboost ads SDK, which no registry here serves: it fetches and draws no
 * ads. It logs each call and drives the delegate as the SDK would: an interstitial is cached, then
 * shown once over the activity in front (and the next one cached), and back closes what is shown
 * there.
 */
public final class Chartboost {
    private static final String TAG = "Chartboost";
    private static final String INTERSTITIAL = "interstitial";
    private static final String MORE_APPS = "more apps";

    private static ChartboostDelegate delegate = new ChartboostDelegate() {
    };
    private static final Set<String> cachedInterstitials = new HashSet<>();
    private static Activity frontActivity;
    private static Activity shownOver;
    private static String shownAd;
    private static String shownLocation;

    private Chartboost() {
    }

    public static void startWithAppId(Activity activity, String appId, String appSignature) {
        Log.d(TAG, "startWithAppId " + appId + " in " + activity.getLocalClassName());
    }

    public static void setDelegate(ChartboostDelegate chartboostDelegate) {
        delegate = chartboostDelegate;
    }

    public static void onCreate(Activity activity) {
        Log.d(TAG, "onCreate " + activity.getLocalClassName() + ", initialized");
        frontActivity = activity;
        delegate.didInitialize();
    }

    public static void onStart(Activity activity) {
        Log.d(TAG, "onStart " + activity.getLocalClassName());
    }

    public static void onResume(Activity activity) {
        Log.d(TAG, "onResume " + activity.getLocalClassName());
        frontActivity = activity;
    }

    public static void onPause(Activity activity) {
        Log.d(TAG, "onPause " + activity.getLocalClassName());
    }

    public static void onStop(Activity activity) {
        Log.d(TAG, "onStop " + activity.getLocalClassName());
    }

    public static void onDestroy(Activity activity) {
        Log.d(TAG, "onDestroy " + activity.getLocalClassName());
    }

    /**
     * Closes the ad shown over the activity in front; false when there is none.
     */
    public static boolean onBackPressed() {
        if (shownAd == null || shownOver != frontActivity) {
            return false;
        }
        Log.d(TAG, "back closes the " + shownAd + " at " + shownLocation);
        if (shownAd.equals(INTERSTITIAL)) {
            delegate.didDismissInterstitial(shownLocation);
            delegate.didCloseInterstitial(shownLocation);
        } else {
            delegate.didDismissMoreApps(shownLocation);
            delegate.didCloseMoreApps(shownLocation);
        }
        shownAd = null;
        return true;
    }

    public static boolean hasInterstitial(String location) {
        return cachedInterstitials.contains(location);
    }

    public static void cacheInterstitial(String location) {
        Log.d(TAG, "cacheInterstitial " + location);
        if (delegate.shouldRequestInterstitial(location)) {
            cachedInterstitials.add(location);
            delegate.didCacheInterstitial(location);
        }
    }

    public static void showInterstitial(String location) {
        Log.d(TAG, "showInterstitial " + location);
        if (!cachedInterstitials.contains(location)) {
            delegate.didFailToLoadInterstitial(location, CBError.CBImpressionError.NO_AD_FOUND);
        } else if (delegate.shouldDisplayInterstitial(location)) {
            cachedInterstitials.remove(location);
            show(INTERSTITIAL, location);
            delegate.didDisplayInterstitial(location);
            // As the SDK does by default, the next interstitial is cached once one is shown.
            cacheInterstitial(location);
        }
    }

    public static void showMoreApps(String location) {
        Log.d(TAG, "showMoreApps " + location);
        if (delegate.shouldDisplayMoreApps(location)) {
            show(MORE_APPS, location);
            delegate.didDisplayMoreApps(location);
        }
    }

    private static void show(String ad, String location) {
        Log.d(TAG, ad + " displayed at " + location + " over " + frontActivity.getLocalClassName());
        shownAd = ad;
        shownLocation = location;
        shownOver = frontActivity;
    }
}
