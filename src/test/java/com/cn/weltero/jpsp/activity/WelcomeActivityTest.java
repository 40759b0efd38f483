/*
 * Checks the splash screen. Left alone, it starts MainActivity and finishes after at least 3000 ms
 * of wall time. Back during the countdown leaves nothing started, even after the countdown would
 * have ended. Tapping the ring view skips straight to MainActivity.
 */
package com.cn.weltero.jpsp.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.cn.weltero.jpsp.AppHost;
import com.cn.weltero.jpsp.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class WelcomeActivityTest {

    @Test
    public void splashCountsDownThenOpensMainActivity() {
        long begin = System.currentTimeMillis();
        WelcomeActivity splash = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        AppHost.waitUntil("main screen", () -> shadowOf(splash).peekNextStartedActivity() != null);
        // Elapsed time is measured on the wall clock around the wait.
        assertTrue("counted 3000 ms", System.currentTimeMillis() - begin >= 3000);
        assertEquals(MainActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void backDuringTheCountdownOpensNothing() throws Exception {
        WelcomeActivity splash = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        splash.onBackPressed();
        // The sleep runs 500 ms past the 3000 ms countdown, and the idle lets any callback that
        // was due run before checking that nothing was started.
        Thread.sleep(3500);
        AppHost.idleFor(100);
        assertNull(shadowOf(splash).peekNextStartedActivity());
    }

    @Test
    public void tappingTheRingSkipsAtOnce() {
        WelcomeActivity splash = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        splash.findViewById(R.id.my_tasks_view).performClick();
        // No wait is needed here because the tap starts MainActivity at once.
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }
}
