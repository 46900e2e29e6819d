package com.gameanalytics.sdk;

import android.app.Activity;
import android.util.Log;

/**
 * Stand-in for the GameAnalytics SDK, which no registry here serves: it sends nothing. It keeps
 * the build and game key it is given and logs each event with its fields and them.
 */
public final class GameAnalytics {
    private static final String TAG = "GameAnalytics";
    private static String build;
    private static String gameKey;

    private GameAnalytics() {
    }

    public static void configureBuild(String gameBuild) {
        Log.d(TAG, "configureBuild " + gameBuild);
        build = gameBuild;
    }

    /**
     * Only logs the flag; this stub's logging does not change with it, unlike the SDK's.
     */
    public static void setEnabledInfoLog(boolean enabled) {
        Log.d(TAG, "setEnabledInfoLog " + enabled);
    }

    public static void setEnabledVerboseLog(boolean enabled) {
        Log.d(TAG, "setEnabledVerboseLog " + enabled);
    }

    /**
     * The secret key is ignored here, unlike the SDK, which needs it with the game key.
     */
    public static void initializeWithGameKey(Activity activity, String key, String secretKey) {
        gameKey = key;
        Log.d(TAG, "initializeWithGameKey in " + activity.getLocalClassName() + ", game " + gameKey + ", build " + build);
    }

    public static void addDesignEventWithEventId(String eventId) {
        logEvent("design " + eventId);
    }

    public static void addDesignEventWithEventId(String eventId, double value) {
        logEvent("design " + eventId + " value " + value);
    }

    public static void addErrorEventWithSeverity(GAErrorSeverity severity, String message) {
        logEvent("error " + severity + " " + message);
    }

    public static void addProgressionEventWithProgressionStatus(GAProgressionStatus status, String progression01,
                                                                String progression02, String progression03) {
        logEvent("progression " + status + " " + progression01 + ":" + progression02 + ":" + progression03);
    }

    private static void logEvent(String event) {
        Log.d(TAG, event + " (game " + gameKey + ", build " + build + ")");
    }
}
