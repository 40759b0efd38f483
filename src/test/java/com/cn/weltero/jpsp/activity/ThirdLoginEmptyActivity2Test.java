/*
 * Registers a QQ user on the test server with a name and picture and keeps the token it returns.
 * It then runs ThirdLoginEmptyActivity2 twice over an open UserLoginActivity, once with an invalid
 * token and once with the real one. Each run must toast success and finish itself. Each run must
 * also store a user name and head URL: with the invalid token, the nickname and empty picture
 * passed in the intent; with the real one, the server's values. By the end, the login screen must
 * be finishing too.
 */
package com.cn.weltero.jpsp.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.cn.weltero.jpsp.AppHost;
import com.cn.weltero.jpsp.activity.user.UserLoginActivity;
import com.cn.weltero.jpsp.utils.SharePreferences;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ThirdLoginEmptyActivity2Test {

    @Test
    public void storesTheServersNameAndPictureOrElseTheGivenOnesAndClosesTheLoginScreen() throws Exception {
        AppHost.server();
        String head = "http://" + RuntimeEnvironment.getApplication().getString(com.cn.weltero.jpsp.R.string.server_address) + "/img/fan.png";
        String token = new JSONObject(AppHost.post("/tybuc/userLoginAndRegister/dothirdlogin.do",
                "pidtype=1&thirduid=qq" + System.nanoTime() + "&name=球迷小王&url=" + head)).getJSONObject("data").getString("token");
        Robolectric.buildActivity(MainActivity.class).setup();
        UserLoginActivity login = Robolectric.buildActivity(UserLoginActivity.class).setup().get();
        // Each row holds the token to send, then the name and head URL expected in preferences.
        // Both runs pass the same "QQ用户" nickname and empty headImg in the intent, so only the
        // token decides which values get stored.
        for (String[] run : new String[][]{{"expired", "QQ用户", ""}, {token, "球迷小王", head}}) {
            ThirdLoginEmptyActivity2 done = AppHost.start(new Intent(login, ThirdLoginEmptyActivity2.class)
                    .putExtra("token", run[0]).putExtra("nickName", "QQ用户").putExtra("headImg", "").putExtra("platform", "qq"));
            // The activity finishes itself once the user-info step is done, so finishing is the
            // signal to check the results.
            AppHost.waitUntil("user info", done::isFinishing);
            assertEquals("QQ登录成功", AppHost.lastToast());
            assertEquals(run[1], SharePreferences.getTheName(done, ""));
            assertEquals(run[2], SharePreferences.getUserHeadUrl(done, ""));
        }
        assertTrue(login.isFinishing());
    }
}
