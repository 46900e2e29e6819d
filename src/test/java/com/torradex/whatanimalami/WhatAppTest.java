/*
 * Writes WhatApp's saved data straight into the "user_data" preferences and checks what WhatApp
 * reads back from it. The checks cover counting only true map entries, the value for a missing
 * int, the default ad flag, and how a map with a bad value is read.
 */
package com.torradex.whatanimalami;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class WhatAppTest {

    /**
     * commit writes synchronously, so WhatApp sees the value on the very next line.
     */
    private static void savePrefsString(String key, String value) {
        RuntimeEnvironment.getApplication().getSharedPreferences("user_data", 0).edit().putString(key, value).commit();
    }

    @Test
    public void countsOnlyFoundPicturesAndNothingIsSavedAtFirst() {
        savePrefsString(WhatApp.KEY_DRAWABLES, "{\"1\":true,\"2\":false,\"3\":true}");
        assertEquals(2, WhatApp.get().getDiscoveredDrawablesCount());
        assertEquals(Integer.MIN_VALUE, WhatApp.get().loadInt(WhatApp.KEY_LAST_DRAWABLE_INDEX));
        assertTrue(WhatApp.get().isTimeToShowChartBoost());
    }

    @Test
    public void anUnreadableMapKeepsWhatWasReadBeforeTheFault() {
        savePrefsString(WhatApp.KEY_DRAWABLES, "{\"1\":true,\"2\":\"broken\",\"3\":true}");
        // A count of 1 means entry "1" is kept, while entry "3" after the bad value is not
        // counted.
        assertEquals(1, WhatApp.get().getDiscoveredDrawablesCount());
    }
}
