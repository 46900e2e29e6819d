package com.torradex.whatanimalami;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Toast;

import com.appodeal.ads.Appodeal;
import com.appodeal.ads.SkippableVideoCallbacks;
import com.chartboost.sdk.CBLocation;
import com.chartboost.sdk.Chartboost;
import com.chartboost.sdk.ChartboostDelegate;
import com.chartboost.sdk.Model.CBError;
import com.gameanalytics.sdk.GAErrorSeverity;
import com.gameanalytics.sdk.GameAnalytics;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

/**
 * Base class for activities where displaying full-screen ad is the main functionality
 */
public abstract class BaseFullScreenAdActivity extends Activity implements SkippableVideoCallbacks {
    private static final String TAG = BaseFullScreenAdActivity.class.getSimpleName();
    private Toast mToast;
    protected Tracker mTracker;
    protected boolean isInterstitialDisplayed = false;

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.d(TAG, "onCreate");
        mTracker = WhatApp.get().getDefaultTracker();
        // Runs after super.onCreate but before subclasses set their layout, which the no-title
        // request requires.
        makeFullScreen();
        initAppodeal();
        initChartBoost();
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // Shown once the subclass's onCreate has set the layout holding the banner view.
        showAppodealBanner();
    }

    private void makeFullScreen() {
        // Called before super.onCreate's caller sets content; requestWindowFeature must run before
        // any content view is set or the framework throws, so makeFullScreen stays ahead of any
        // setContentView in subclasses.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    private void initAppodeal() {
        Appodeal.disableLocationPermissionCheck();
        Appodeal.confirm(Appodeal.SKIPPABLE_VIDEO);
        // The banner view id must be registered before initialize and show, so the layout holding
        // R.id.appodealBannerView has to be set by the time the banner is shown.
        Appodeal.setBannerViewId(R.id.appodealBannerView);
        Appodeal.initialize(this, "YOUR_APPODEAL_APP_KEY", Appodeal.BANNER | Appodeal.SKIPPABLE_VIDEO);
        // Callbacks are registered on this activity instance; each new activity replaces the
        // previous registration.
        Appodeal.setSkippableVideoCallbacks(this);
    }

    private void initChartBoost() {
        // Configure Chartboost
        Chartboost.startWithAppId(this, "YOUR_CHARTBOOST_APP_ID", "YOUR_CHARTBOOST_APP_SIGNATURE");
        // The delegate is installed before Chartboost.onCreate so that didInitialize and cache
        // events raised during startup reach this activity.
        Chartboost.setDelegate(delegate);

        Chartboost.onCreate(this);
    }

    /**
     * Show Chartboost More Apps page
     */
    protected void showMoreApps() {
        // mTracker is set in onCreate, so this must not be called before onCreate has run.
        mTracker.send(new HitBuilders.EventBuilder()
                .setCategory(getString(R.string.event_category_gui))
                .setAction(getString(R.string.event_more_apps))
                .build());
        // Logged at Info severity as an error event plus a design event, so each More Apps tap is
        // counted in both GameAnalytics streams and Google Analytics.
        GameAnalytics.addErrorEventWithSeverity(GAErrorSeverity.Info, getString(R.string.event_more_apps));
        GameAnalytics.addDesignEventWithEventId(getString(R.string.event_id_more_apps));
        Chartboost.showMoreApps(CBLocation.LOCATION_DEFAULT);
    }

    /**
     * Show Appodeal banner
     */
    protected void showAppodealBanner() {
        Appodeal.show(this, Appodeal.BANNER_VIEW);
    }

    /**
     * Show Appodeal skippable video
     */
    protected void showAppodealSkippableVideo() {
        Appodeal.show(this, Appodeal.SKIPPABLE_VIDEO);
    }

    /**
     * Show Chartboost Interstitial
     */
    protected void showChartBoostInterstitial() {
        Log.d(TAG, "asking to show chartboost interstitial");
        // Only shows an interstitial that is already cached; otherwise it starts caching and shows
        // nothing now, so callers must call again, for example from onInterstitialCached, to
        // display it.
        if(Chartboost.hasInterstitial(CBLocation.LOCATION_DEFAULT)) {
            Chartboost.showInterstitial(CBLocation.LOCATION_DEFAULT);
        } else {
            Chartboost.cacheInterstitial(CBLocation.LOCATION_DEFAULT);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        Log.d(TAG, "onResume");
        // Notify the beginning of the active period of the session
        Chartboost.onResume(this);
        Appodeal.onResume(this, Appodeal.BANNER);
    }

    @Override
    protected void onPause() {
        super.onPause();
        Log.d(TAG, "onPause");
        // Notify the end of the active period of the session
        Chartboost.onPause(this);
    }

    @Override
    public void onStart() {
        super.onStart();
        Log.d(TAG, "onStart");
        // Notify the beginning of the user session
        Chartboost.onStart(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        Log.d(TAG, "onStop");
        // Notify the end of the user session
        Chartboost.onStop(this);
    }

    @Override
    public void onBackPressed() {
        // If an interstitial is on screen, close it. Otherwise, continue as normal.
        if (!Chartboost.onBackPressed())
            super.onBackPressed();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Log.d(TAG, "onDestroy");
        // Called after super.onDestroy, mirroring Chartboost.onCreate in onCreate.
        Chartboost.onDestroy(this);
    }

    /**
     * Appodeal interface
     */

    protected void showToast(String text) {
    }

    @Override
    public void onSkippableVideoLoaded() {
        showToast("loaded");
    }

    @Override
    public void onSkippableVideoFailedToLoad() {
        showToast("fail to load");
    }

    @Override
    public void onSkippableVideoShown() {
        showToast("shown");
    }

    @Override
    public void onSkippableVideoFinished() {

    }

    @Override
    public void onSkippableVideoClosed(boolean finished) {

    }

    /**
     * ChartBoost delegate methods
     */
    public ChartboostDelegate delegate = new ChartboostDelegate() {

        // Called before requesting an interstitial via the Chartboost API server.
        @Override
        public boolean shouldRequestInterstitial(String location) {
            Log.d(TAG, "Should request interstitial at " + location + "?");
            return true;
        }

        // Called before displaying an interstitial.
        @Override
        public boolean shouldDisplayInterstitial(String location)
        {
            Log.d(TAG, "Should display interstitial at " + location + "?");
            return true;
        }

        // Called after an interstitial has been received from the Chartboost API server
        // and has been cached.
        @Override
        public void didCacheInterstitial(String location) {
            // Forwarded so subclasses can override onInterstitialCached and show the ad once it is
            // ready.
            onInterstitialCached();
        }

        // Called after an interstitial has attempted to load from the Chartboost API server
        // but failed.
        @Override
        public void didFailToLoadInterstitial(String location, CBError.CBImpressionError error) {
            Log.d(TAG, "Interstitial failed to load at " + location + " with error: " + error.name());
        }

        // Called after an interstitial has been dismissed.
        @Override
        public void didDismissInterstitial(String location) {
            Log.d(TAG, "Interstitial dismissed at " + location);
            // Cleared on both dismiss and close so the flag is reset however the ad leaves the
            // screen.
            isInterstitialDisplayed = false;
        }

        // Same as above, but only called when dismissed for a close.
        @Override
        public void didCloseInterstitial(String location) {
            Log.d(TAG, "Interstitial closed at " + location);
            isInterstitialDisplayed = false;
        }

        // Called after an interstitial has been clicked.
        @Override
        public void didClickInterstitial(String location) {
            Log.d(TAG, "Interstitial clicked at " + location);
        }

        // Called after an interstitial has been displayed on the screen.
        @Override
        public void didDisplayInterstitial(String location) {
            Log.d(TAG, "Interstitial displayed at " + location);
            // Subclasses may read this flag to avoid acting while an interstitial covers the
            // screen.
            isInterstitialDisplayed = true;
        }

        // Called before requesting the More Apps page.
        @Override
        public boolean shouldRequestMoreApps(String location) {
            Log.d(TAG, "Should request More Apps at " + location + "?");
            return true;
        }

        // Called before displaying the More Apps page.
        @Override
        public boolean shouldDisplayMoreApps(String location) {
            Log.d(TAG, "Should display More Apps at " + location + "?");
            return true;
        }

        // Called after the default More Apps page has attempted to load from the Chartboost
        // API server but has failed.
        @Override
        public void didFailToLoadMoreApps(String location, CBError.CBImpressionError error) {
            Log.d(TAG, "More Apps failed to load at " + location + " with error: " + error.name());
        }

        // Called after the default More Apps page has been received from the Chartboost
        // API server and has been cached.
        @Override
        public void didCacheMoreApps(String location) {
            Log.d(TAG, "More Apps cached at " + location);
        }

        // Called after the default More Apps page has been dismissed.
        @Override
        public void didDismissMoreApps(String location) {
            Log.d(TAG, "More Apps dismissed at " + location);
        }

        // Same as above, but only called when dismissed for a close.
        @Override
        public void didCloseMoreApps(String location) {
            Log.d(TAG, "More Apps closed at " + location);
        }

        // Called after the default More Apps page has been clicked.
        @Override
        public void didClickMoreApps(String location) {
            Log.d(TAG, "More Apps clicked at " + location);
        }

        // Called after the default More Apps page has been displayed on the screen.
        @Override
        public void didDisplayMoreApps(String location) {
            Log.d(TAG, "More Apps displayed at " + location);
        }

        // Called after a click could not be recorded.
        @Override
        public void didFailToRecordClick(String uri, CBError.CBClickError error) {
            // uri may be null here, so it is printed explicitly rather than concatenated blindly.
            Log.d(TAG, "Failed to record click " + (uri == null ? "null" : uri) + ", error: " + error.name());
        }

        /*
         * The methods below all have to do with Chartboost Rewarded Video
         */


        // Called before displaying a rewarded video.
        @Override
        public boolean shouldDisplayRewardedVideo(String location) {
            Log.d(TAG, "Should display rewarded video at " + location + "?");
            return true;
        }

        // Called after a rewarded video has been cached.
        @Override
        public void didCacheRewardedVideo(String location) {
            Log.d(TAG, "Did cache rewarded video " + location);
        }

        // Called after a rewarded video has failed to load.
        @Override
        public void didFailToLoadRewardedVideo(String location,
                                               CBError.CBImpressionError error) {
            Log.d(TAG, "Rewarded Video failed to load at " + location + " with error: " + error.name());
        }

        // Called after a rewarded video has been dismissed.
        @Override
        public void didDismissRewardedVideo(String location) {
            Log.d(TAG, "Rewarded video dismissed at " + location);
        }

        // Same as above, but only called when dismissed for a close.
        @Override
        public void didCloseRewardedVideo(String location) {
            Log.d(TAG, "Rewarded video closed at " + location);
        }

        // Called after a rewarded video has been clicked.
        @Override
        public void didClickRewardedVideo(String location) {
            Log.d(TAG, "Rewarded video clicked at " + location);
        }

        // Called after a rewarded video has been viewed completely.
        @Override
        public void didCompleteRewardedVideo(String location, int reward) {
            Log.d(TAG, "Rewarded video completed at " + location + "for reward: " + reward);
        }

        // Called after a rewarded video has been displayed on the screen.
        @Override
        public void didDisplayRewardedVideo(String location) {
            Log.d(TAG, "Rewarded video displayed at " + location);
        }

        // Called before a video is about to be displayed on the screen.
        @Override
        public void willDisplayVideo(String location) {
            Log.d(TAG, "Will display rewarded video at " + location);
        }


        /*
         * The methods below all have to do with Chartboost In Play
         */

        // Called after an In-Play ad has been loaded
        @Override
        public void didCacheInPlay(String location) {
            Log.d(TAG,"In Play loaded at " + location);
        }

        // Called after an In-Play ad has failed to load
        @Override
        public void didFailToLoadInPlay(String location, CBError.CBImpressionError error) {
            Log.d(TAG,"In play failed to load at " + location + ", with error: " + error);
        }

        // Called once the Chartboost SDK has finished initializing.
        @Override
        public void didInitialize() {
            // Forwarded to an overridable hook so subclasses can react when the SDK is ready.
            onChartboostInitialized();
        }
    };

    /**
     * Chartboost initialization is finished
     */
    protected void onChartboostInitialized() {
        Log.d(TAG, "Chartboost SDK is initialized and ready!");
    }

    /**
     * Chartboost interstitial is cached and ready to be shown
     * */
    protected void onInterstitialCached() {
        Log.d(TAG, "Interstitial cached");
    }

}
