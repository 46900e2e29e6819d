package com.appodeal.ads;

import android.app.Activity;
import android.util.Log;
import android.view.View;

/**
 * Stand-in for the Appodeal ads SDK, which no registry here serves: it loads and plays no ads.
 * It logs each call, shows the layout's banner slot, and runs the skippable video callbacks as a
 * video that was shown, finished and closed would.
 */
public final class Appodeal {
    private static final String TAG = "Appodeal";
    public static final int SKIPPABLE_VIDEO = 2;
    public static final int BANNER = 4;
    public static final int BANNER_VIEW = 64;

    private static int bannerViewId;
    private static SkippableVideoCallbacks skippableVideoCallbacks;

    private Appodeal() {
    }

    public static void disableLocationPermissionCheck() {
        Log.d(TAG, "disableLocationPermissionCheck");
    }

    public static void confirm(int adTypes) {
        Log.d(TAG, "confirm " + adTypes);
    }

    public static void setBannerViewId(int viewId) {
        Log.d(TAG, "setBannerViewId " + viewId);
        bannerViewId = viewId;
    }

    public static void initialize(Activity activity, String appKey, int adTypes) {
        Log.d(TAG, "initialize " + appKey + " for " + adTypes + " in " + activity.getLocalClassName());
    }

    public static void setSkippableVideoCallbacks(SkippableVideoCallbacks callbacks) {
        Log.d(TAG, "setSkippableVideoCallbacks " + callbacks);
        skippableVideoCallbacks = callbacks;
    }

    public static boolean show(Activity activity, int adTypes) {
        Log.d(TAG, "show " + adTypes + " in " + activity.getLocalClassName());
        if ((adTypes & BANNER_VIEW) != 0) {
            View banner = activity.findViewById(bannerViewId);
            Log.d(TAG, "banner view " + (banner == null ? "not in the layout" : "shown"));
            if (banner == null) {
                return false;
            }
            banner.setVisibility(View.VISIBLE);
            return true;
        }
        if ((adTypes & SKIPPABLE_VIDEO) != 0 && skippableVideoCallbacks != null) {
            skippableVideoCallbacks.onSkippableVideoShown();
            skippableVideoCallbacks.onSkippableVideoFinished();
            skippableVideoCallbacks.onSkippableVideoClosed(true);
            Log.d(TAG, "skippable video shown, finished and closed");
            return true;
        }
        return false;
    }

    public static void onResume(Activity activity, int adTypes) {
        // A banner view that was shown stays on screen here, so resuming has nothing to restore.
        Log.d(TAG, "onResume " + adTypes + " in " + activity.getLocalClassName());
    }
}
