/*
 * Round-trips an int, a boolean, a float, a long and a string through SharePreferences.set and
 * get, passing a default of the same type as the stored value. A key never set returns the
 * default. A user id stored as the int 1001 is read back as the string "1001".
 */
package com.cn.weltero.jpsp.utils;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SharePreferencesTest {

    @Test
    public void valuesComeBackInTheTypeOfTheDefaultAndTheUserIdAsAString() {
        Context context = RuntimeEnvironment.getApplication();
        // Each row is key, value to store, and default to read with; assertEquals on boxed values
        // also checks that the returned type matches.
        Object[][] values = {{"i", 7, 0}, {"b", true, false}, {"f", 1.5f, 0f}, {"l", 1764550000000L, 0L}, {"s", "球迷", ""}};
        for (Object[] v : values) {
            SharePreferences.set(context, (String) v[0], v[1]);
            assertEquals(v[1], SharePreferences.get(context, (String) v[0], v[2]));
        }
        assertEquals("none", SharePreferences.get(context, "missing", "none"));
        SharePreferences.setUserId(context, 1001);
        assertEquals("1001", SharePreferences.getUserId(context, ""));
    }
}
