/*
 * Opens gallery yw06 ("tuji"). The pager holds its four images plus one last page of six
 * recommendations, while the index text counts only images, "1/4". The comment button opens the
 * comment screen for yw06. A long press on the current image opens a popup whose save button
 * writes the image under /sdcard/zxs/pic and broadcasts its path. A quick tap on the image closes
 * the screen.
 */
package com.cn.weltero.jpsp.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.cn.weltero.jpsp.AppHost;
import com.cn.weltero.jpsp.R;
import com.cn.weltero.jpsp.adapter.NewsListAdapterTest;
import com.cn.weltero.jpsp.view.ViewPager1;

import java.io.File;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class XinWenImagePagerActivityTest {

    @Test
    public void imagesThenRecommendationsLongPressSavesTapCloses() throws Exception {
        AppHost.server();
        var app = RuntimeEnvironment.getApplication();
        String url = "http://" + app.getString(R.string.server_address) + "/goldapp/detail/yw06.json";
        XinWenImagePagerActivity pager = AppHost.start(new Intent(app, XinWenImagePagerActivity.class).putExtra("type", "tuji").putExtra("url", url));
        ViewPager1 pages = pager.findViewById(R.id.image_viewpager);
        AppHost.waitUntil("the images", () -> pages.getAdapter() != null);
        assertEquals("1/4", ((TextView) pager.findViewById(R.id.image_index)).getText().toString());
        // Five pages are the four images plus the recommendation page.
        assertEquals(5, pages.getAdapter().getCount());
        pages.setCurrentItem(4);
        AppHost.idleFor(100);
        // Page 4 is the recommendation page, so otherGridView is found inside it.
        assertEquals(6, ((GridView) pages.findViewById(R.id.otherGridView)).getAdapter().getCount());

        pager.findViewById(R.id.image_comment).performClick();
        assertEquals("ImageDetailPingLun{cy_docId=yw06, cy_docUrl=/goldapp/detail/yw06.json}", NewsListAdapterTest.opened(pager));

        pages.setCurrentItem(0);
        AppHost.idleFor(100);
        // Held for 600 ms, longer than Android's default long-press timeout of 500 ms.
        press(pages.mCurrentView, 600);
        shadowOf(app).getLatestPopupWindow().getContentView().findViewById(R.id.saveImg).performClick();
        AppHost.waitUntil("the saved image", () -> "保存成功".equals(AppHost.lastToast()));
        List<Intent> broadcasts = shadowOf(app).getBroadcastIntents();
        // The latest broadcast carries the path of the saved file.
        File saved = new File(broadcasts.get(broadcasts.size() - 1).getData().getPath());
        assertEquals("/sdcard/zxs/pic", saved.getParent());
        // The file must hold data, and it is deleted so it does not stay behind after the test.
        assertTrue(saved.length() > 0 && saved.delete());

        // A press with no wait is a tap, which must close the pager.
        press(pages.mCurrentView, 0);
        assertTrue(pager.isFinishing());
    }

    private static void press(View view, long millis) throws InterruptedException {
        long now = SystemClock.uptimeMillis();
        // DOWN and UP land at the same point, (10, 10). Only the sleep between them sets how long
        // the press lasts.
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, 10, 0));
        Thread.sleep(millis);
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 10, 10, 0));
    }
}
