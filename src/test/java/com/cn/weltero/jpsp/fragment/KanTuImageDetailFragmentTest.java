/*
 * Checks the full-screen image fragment: its loading view hides once the image arrives. A short
 * tap finishes the activity, and a held touch opens a popup whose save button writes the image to
 * storage. The saved file is then found through the last broadcast intent.
 */
package com.cn.weltero.jpsp.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.SystemClock;
import android.support.v4.app.FragmentActivity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.PopupWindow;

import com.cn.weltero.jpsp.AppHost;
import com.cn.weltero.jpsp.R;

import java.io.File;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class KanTuImageDetailFragmentTest {

    @Test
    public void loadsTheImageThenTapClosesAndLongPressSavesIt() throws Exception {
        AppHost.server();
        FragmentActivity activity = show();
        View image = activity.findViewById(R.id.image);
        // A hold of zero makes a plain tap.
        touch(image, 0);
        // Idles 400 ms before checking, because the finish may be posted after the touch ends.
        AppHost.idleFor(400);
        assertTrue("tap finishes the activity", activity.isFinishing());

        activity = show();
        // Holding for 600 ms makes a long press, which must show the popup and leave the activity
        // running.
        touch(activity.findViewById(R.id.image), 600);
        PopupWindow save = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(save.isShowing());
        assertEquals("保存图片", AppHost.texts(save.getContentView().findViewById(R.id.saveImg)).get(0));
        assertFalse(activity.isFinishing());

        save.getContentView().findViewById(R.id.saveImg).performClick();
        AppHost.waitUntil("the saved image", () -> "保存成功".equals(AppHost.lastToast()));
        List<Intent> broadcasts = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents();
        // The last broadcast carries the saved file's path in its data URI.
        File saved = new File(broadcasts.get(broadcasts.size() - 1).getData().getPath());
        assertEquals("/sdcard/zxs/pic", saved.getParent());
        // The file must be non-empty, and it is deleted so that later runs start clean.
        assertTrue(saved.length() > 0 && saved.delete());
    }

    private static FragmentActivity show() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // The image url points at the test server address from the app's resources.
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content,
                KanTuImageDetailFragment.newInstance("http://" + activity.getString(R.string.server_address) + "/img/yw01.png")).commitNow();
        View loading = activity.findViewById(R.id.loading);
        // The loading view must be visible while the image is being fetched, and gone once it has
        // loaded.
        assertEquals(View.VISIBLE, loading.getVisibility());
        AppHost.waitUntil("the image", () -> loading.getVisibility() == View.GONE);
        return activity;
    }

    /**
     * Both events share one down time, and the up event's time is always down plus 50 ms; only the
     * real sleep between them decides whether the touch counts as a long press.
     */
    private static void touch(View view, long holdMillis) throws InterruptedException {
        long down = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, 10, 10, 0));
        Thread.sleep(holdMillis);
        view.dispatchTouchEvent(MotionEvent.obtain(down, down + 50, MotionEvent.ACTION_UP, 10, 10, 0));
    }
}
