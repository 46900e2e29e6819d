package com.gameanalytics.sdk;

/**
 * Stand-in for the GameAnalytics SDK's progression states (see GameAnalytics).
 */
public enum GAProgressionStatus {
    /**
     * Only Start here; the SDK also has Complete and Fail.
     */
    Start
}
