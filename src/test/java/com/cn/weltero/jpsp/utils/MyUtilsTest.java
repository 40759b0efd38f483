/*
 * Checks that a signed-in user's collected news ids end up in SharePreferences. Two ids are
 * collected through the HTTP endpoint. Starting MainActivity must store them newest first as
 * "yw02,yw01". After the value is cleared, opening the video tab must store the same string again.
 */
package com.cn.weltero.jpsp.utils;

import android.content.Context;

import com.cn.weltero.jpsp.AppHost;
import com.cn.weltero.jpsp.R;
import com.cn.weltero.jpsp.activity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MyUtilsTest {

    @Test
    public void collectedIdsStoredOnResume() {
        AppHost.server();
        AppHost.signIn();
        Context app = RuntimeEnvironment.getApplication();
        for (String id : new String[]{"yw01", "yw02"}) {
            // The token read back from SharePreferences after signIn is what ties both collections
            // to the same user.
            AppHost.post("/tybuc/newsCollect/addNewsCollect.do", "nid=" + id + "&token=" + SharePreferences.getToken(app, ""));
        }
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        AppHost.waitUntil("ids from the news list", () -> "yw02,yw01".equals(SharePreferences.getCollectIDs(app, "")));
        // Clearing the value first proves the second result is written by the video tab and not
        // left over from startup.
        SharePreferences.setCollectIDs(app, "");
        main.findViewById(R.id.tab_video).performClick();
        AppHost.waitUntil("ids from the video tab", () -> "yw02,yw01".equals(SharePreferences.getCollectIDs(app, "")));
    }
}
