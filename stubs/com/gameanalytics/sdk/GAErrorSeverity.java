package com.gameanalytics.sdk;

/**
 * Stand-in for the GameAnalytics SDK's error severities (see GameAnalytics).
 */
public enum GAErrorSeverity {
    /**
     * Only Info here; the SDK has more severities.
     */
    Info
}
