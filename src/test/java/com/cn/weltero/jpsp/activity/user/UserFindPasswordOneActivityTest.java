/*
 * Drives the forgot-password flow against the AppHost test server. A user registered with one
 * password opens the reset screen from the login screen and asks for an SMS code. A wrong code is
 * refused, the server's code is then accepted, and the same login screen signs in with the new
 * password.
 */
package com.cn.weltero.jpsp.activity.user;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.widget.TextView;

import com.cn.weltero.jpsp.AppHost;
import com.cn.weltero.jpsp.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class UserFindPasswordOneActivityTest {

    /**
     * Goes through the TextView cast, so it fills any EditText or TextView on the activity by id.
     */
    private static void type(Activity activity, int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
    }

    @Test
    public void setsANewPasswordOnTheServerThatThenLogsIn() {
        AppHost.server();
        String phone = AppHost.register("secret1");
        UserLoginActivity login = Robolectric.buildActivity(UserLoginActivity.class).setup().get();
        login.findViewById(R.id.tv_login_forget).performClick();
        // The forget link has just started the reset screen; startNext builds that screen from the
        // login screen's last started intent.
        UserFindPasswordOneActivity find = AppHost.startNext(login);
        assertEquals("找回密码", ((TextView) find.findViewById(R.id.textView6)).getText().toString());
        type(find, R.id.et_phone_number, phone);
        find.findViewById(R.id.bt_getyanzhengma).performClick();
        AppHost.waitUntil("发送成功", () -> "发送成功".equals(AppHost.lastToast()));
        String code = AppHost.server().smsCode(phone);
        // Picks a code that must differ from the real one: if the server sent 000000 the wrong
        // code is 111111, otherwise 000000.
        type(find, R.id.et_duanxin_number, code.equals("000000") ? "111111" : "000000");
        type(find, R.id.et_psw, "newpass1");
        find.findViewById(R.id.btn_register).performClick();
        AppHost.waitUntil("手机验证码错误", () -> "手机验证码错误".equals(AppHost.lastToast()));
        type(find, R.id.et_duanxin_number, code);
        find.findViewById(R.id.btn_register).performClick();
        // The reset screen finishing is the sign that the server took the code and the new
        // password, so the toast is read only after it.
        AppHost.waitUntil("new password", find::isFinishing);
        assertEquals("密码修改成功", AppHost.lastToast());

        // The login screen that opened the reset screen is still alive and is reused; it finishing
        // proves the new password works.
        type(login, R.id.et_login_phone, phone);
        type(login, R.id.et_login_psw, "newpass1");
        login.findViewById(R.id.btn_login).performClick();
        AppHost.waitUntil("sign-in", login::isFinishing);
    }
}
