/*
 * Tests the login screen against the test server: its register and forgot-password links, a
 * refused and then an accepted phone sign-in, and the result handed back to the main screen's user
 * tab. It also covers a WeChat sign-in that first asks for a phone to be bound. Sign-ins finish
 * asynchronously, so each step polls through AppHost.waitUntil for a toast or for the screen
 * finishing.
 */
package com.cn.weltero.jpsp.activity.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.provider.Settings;
import android.widget.TextView;

import com.cn.weltero.jpsp.AppHost;
import com.cn.weltero.jpsp.R;
import com.cn.weltero.jpsp.activity.MainActivity;
import com.cn.weltero.jpsp.utils.SharePreferences;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class UserLoginActivityTest {

    /**
     * Clicks a link and returns the class name of the screen it started, taking that intent off
     * the shadow's queue so the next call sees only its own.
     */
    private static String started(UserLoginActivity login, int link) {
        login.findViewById(link).performClick();
        return shadowOf(login).getNextStartedActivity().getComponent().getClassName();
    }

    /**
     * Only fills and clicks; the caller waits for the outcome.
     */
    private static void logIn(UserLoginActivity login, String phone, String password) {
        ((TextView) login.findViewById(R.id.et_login_phone)).setText(phone);
        ((TextView) login.findViewById(R.id.et_login_psw)).setText(password);
        login.findViewById(R.id.btn_login).performClick();
    }

    @Test
    public void rightPasswordSignsInAndTheUserTabShowsTheUserWrongOneShowsTheServersMessage() {
        AppHost.server();
        String phone = AppHost.register("secret1");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.tab_user).performClick();
        AppHost.idleFor(100);
        // The head icon on the user tab asks for sign-in; its intent is kept as asked so the
        // result can later be delivered to main as the answer to that request.
        main.findViewById(R.id.icon_head_relate).performClick();
        Intent asked = shadowOf(main).getNextStartedActivity();
        UserLoginActivity login = AppHost.start(asked);
        assertEquals(UserRegActivity.class.getName(), started(login, R.id.tv_login_register));
        assertEquals(UserFindPasswordOneActivity.class.getName(), started(login, R.id.tv_login_forget));

        logIn(login, phone, "secret2");
        AppHost.waitUntil("refusal", () -> "用户名或密码错误".equals(AppHost.lastToast()));
        // A refused sign-in must leave the screen open for another try.
        assertFalse(login.isFinishing());
        logIn(login, phone, "secret1");
        AppHost.waitUntil("sign-in", login::isFinishing);
        String id = (String) SharePreferences.getUserId(login, "");
        Intent result = shadowOf(login).getResultIntent();
        assertEquals(0, shadowOf(login).getResultCode());
        assertEquals("http://" + login.getString(R.string.server_address) + "/img/head" + id + ".png", result.getStringExtra("userHead"));
        // The server itself must accept the saved token as signed in.
        assertTrue(AppHost.post("/tybuc/userLoginAndRegister/islogin.do", "token=" + SharePreferences.getToken(login, "")).contains("success"));

        // Delivers the login result to main as the system would, which must put the phone in the
        // name field and ID: followed by the id in the id label.
        shadowOf(main).receiveResult(asked, 0, result);
        assertEquals(phone, ((TextView) main.findViewById(R.id.tv_login)).getText().toString());
        assertEquals("ID:" + id, ((TextView) main.findViewById(R.id.author_name)).getText().toString());
    }

    @Test
    public void weChatSignInAsksToBindAPhoneFirstThenSignsIn() {
        AppHost.server();
        // A new ANDROID_ID each run, set before the login screen exists, so the WeChat account the
        // server sees has no phone bound yet.
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID, "wx" + System.nanoTime());
        UserLoginActivity login = Robolectric.buildActivity(UserLoginActivity.class).setup().get();
        login.findViewById(R.id.tv_login_weixin).performClick();
        // The bind form is started only after an asynchronous reply, so the test waits for an
        // intent to appear before taking it.
        AppHost.waitUntil("bind form", () -> shadowOf(login).peekNextStartedActivity() != null);
        Intent bind = shadowOf(login).getNextStartedActivity();
        assertEquals(UserRegActivity.class.getName(), bind.getComponent().getClassName());
        assertEquals("bind", bind.getStringExtra("type"));
        assertEquals("微信用户", bind.getStringExtra("userName"));
        assertFalse(login.isFinishing());

        // An 11-digit number starting 139; the random part runs from 10000000 to 99999998.
        String phone = "139" + (10_000_000 + (int) (Math.random() * 89_999_999));
        // Binds outside the UI: the server sends a register code to the phone, and bindphone gets
        // that code together with the WeChat token the login screen saved.
        AppHost.post("/tybuc/userLoginAndRegister/fPwdSendCoadone.do", "flag=register&loginname=" + phone);
        AppHost.post("/tybuc/login/bindphone.do", "phone=" + phone + "&activationCode=" + AppHost.server().smsCode(phone)
                + "&token=" + SharePreferences.get(login, "weixinToken", ""));
        // Now that a phone is bound, WeChat signs straight in, finishing with code 1 and the
        // WeChat user name.
        login.findViewById(R.id.tv_login_weixin).performClick();
        AppHost.waitUntil("sign-in", login::isFinishing);
        assertEquals("登录成功", AppHost.lastToast());
        assertEquals(1, shadowOf(login).getResultCode());
        assertEquals("微信用户", shadowOf(login).getResultIntent().getStringExtra("userName"));
    }
}
