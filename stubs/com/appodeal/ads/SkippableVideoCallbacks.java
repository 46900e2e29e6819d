package com.appodeal.ads;

/**
 * Stand-in for the Appodeal SDK's skippable video callbacks (see Appodeal).
 */
public interface SkippableVideoCallbacks {
    void onSkippableVideoLoaded();

    void onSkippableVideoFailedToLoad();

    void onSkippableVideoShown();

    void onSkippableVideoFinished();

    void onSkippableVideoClosed(boolean finished);
}
