package com.torradex.whatanimalami;

import org.robolectric.shadows.ShadowLog;

/**
 * Reads what the app and the SDK stand-ins logged during a test.
 */
public final class AppLog {

    private AppLog() {
    }

    /**
     * Counts the entries under tag whose message contains text; gives 0 when the tag logged
     * nothing.
     */
    public static int count(String tag, String text) {
        int found = 0;
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
            if (item.msg.contains(text)) {
                found++;
            }
        }
        return found;
    }
}
