/*
 * Tests the registration form, which also binds a phone after a QQ or WeChat sign-in, and the
 * input checks it shares with the forgot-password form. Each form is reached from a login screen
 * kept in the login field, so the tests can check that both screens close. Server calls finish
 * asynchronously, so the helpers wait on toasts or on screens finishing. Covered are registering
 * with an SMS code and binding a phone to a QQ sign-in started from the main screen's user tab.
 * The agreement screen's two answers and the field-by-field validation messages are covered as
 * well.
 */
package com.cn.weltero.jpsp.activity.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.provider.Settings;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.cn.weltero.jpsp.AppHost;
import com.cn.weltero.jpsp.R;
import com.cn.weltero.jpsp.activity.MainActivity;
import com.cn.weltero.jpsp.bean.User;
import com.cn.weltero.jpsp.dao.UserDB;
import com.cn.weltero.jpsp.utils.SharePreferences;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.CircleBitmapDisplayer;
import com.nostra13.universalimageloader.utils.MemoryCacheUtils;

import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class UserRegActivityTest {
    /**
     * Holds the login screen that started the form under test; open and the QQ test set it, and
     * later asserts check that it finishes.
     */
    private UserLoginActivity login;

    /**
     * Starts the test server, builds a login screen, clicks the link and builds the form it
     * started. Waiting first covers a form that is started only after asynchronous work.
     */
    private <T extends Activity> T open(int link) {
        AppHost.server();
        login = Robolectric.buildActivity(UserLoginActivity.class).setup().get();
        login.findViewById(link).performClick();
        AppHost.waitUntil("form", () -> shadowOf(login).peekNextStartedActivity() != null);
        return AppHost.startNext(login);
    }

    private static String newPhone() {
        // An 11-digit number starting 137; the random part runs from 10000000 to 99999998.
        return "137" + (10_000_000 + (int) (Math.random() * 89_999_999));
    }

    private static void fill(Activity form, String phone, String code, String password) {
        ((TextView) form.findViewById(R.id.et_phone_number)).setText(phone);
        ((TextView) form.findViewById(R.id.et_duanxin_number)).setText(code);
        ((TextView) form.findViewById(R.id.et_psw)).setText(password);
    }

    /**
     * Clears earlier toasts first, so a matching toast from a previous step cannot end the wait.
     */
    private static void submit(Activity form, String toast) {
        ShadowToast.reset();
        form.findViewById(R.id.btn_register).performClick();
        AppHost.waitUntil(toast, () -> toast.equals(AppHost.lastToast()));
    }

    /**
     * Fills only the phone, taps send-code, waits for the success toast and returns the code the
     * test server issued for that phone.
     */
    private static String sendCode(Activity form, String phone) {
        fill(form, phone, "", "");
        form.findViewById(R.id.bt_getyanzhengma).performClick();
        AppHost.waitUntil("发送成功", () -> "发送成功".equals(AppHost.lastToast()));
        return AppHost.server().smsCode(phone);
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void registersWithTheSmsCodeThenSignsInAndClosesBothScreens() {
        UserRegActivity reg = open(R.id.tv_login_register);
        assertEquals("注册账号", text(reg, R.id.textView6));
        ImageView captcha = reg.findViewById(R.id.img_yzm);
        // The captcha counts as loaded once the shadow reports -1, a drawable not made from a
        // resource; it must then be 100 pixels wide.
        AppHost.waitUntil("captcha", () -> shadowOf(captcha.getDrawable()).getCreatedFromResId() == -1);
        assertEquals(100, captcha.getDrawable().getIntrinsicWidth());
        String phone = newPhone();
        // Dropping the first digit leaves 10 digits, which the form must refuse as a malformed
        // number.
        fill(reg, phone.substring(1), "", "");
        submit(reg, "输入号码格式不正确");
        String code = sendCode(reg, phone);
        // After a send, the button counts down with text ending in 秒后可重新发送 and takes no clicks.
        assertTrue(text(reg, R.id.bt_getyanzhengma).endsWith("秒后可重新发送"));
        assertFalse(reg.findViewById(R.id.bt_getyanzhengma).isClickable());

        fill(reg, phone, code, "secret1");
        reg.findViewById(R.id.btn_register).performClick();
        AppHost.waitUntil("register", reg::isFinishing);
        assertEquals("注册成功", AppHost.lastToast());
        // Registering must also close the login screen that opened the form.
        assertTrue(login.isFinishing());
        assertEquals(phone, SharePreferences.getPhone(reg, ""));
        // The stored password must not hold the typed text.
        assertFalse(((String) SharePreferences.get(reg, "passWord", "")).contains("secret1"));
        assertEquals(phone, shadowOf(reg).getResultIntent().getStringExtra("mUserName"));
        assertTrue(AppHost.post("/tybuc/userLoginAndRegister/islogin.do", "token=" + SharePreferences.getToken(reg, "")).contains("success"));
    }

    @Test
    public void bindsAPhoneToAQqSignInFromTheUserTabWhichThenShowsThatUser() {
        // Set before the server and the screens start; the same ID appears later in the QQ picture
        // URL.
        String androidId = "qq" + System.nanoTime();
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID, androidId);
        AppHost.server();
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = controller.get();
        main.findViewById(R.id.tab_user).performClick();
        AppHost.idleFor(100);
        main.findViewById(R.id.icon_head_relate).performClick();
        Intent asked = shadowOf(main).getNextStartedActivity();
        // Main is paused while login and the bind form are in front, and resumed only after it
        // gets the result, as on a device.
        controller.pause();
        login = AppHost.start(asked);
        login.findViewById(R.id.tv_login_qq).performClick();
        AppHost.waitUntil("bind form", () -> shadowOf(login).peekNextStartedActivity() != null);
        Intent toBind = shadowOf(login).getNextStartedActivity();
        UserRegActivity reg = AppHost.start(toBind);
        assertEquals("绑定手机号", text(reg, R.id.textView6));
        String phone = newPhone();
        String code = sendCode(reg, phone);
        // Same wrong-code choice as elsewhere: 111111 if the real code is 000000, otherwise
        // 000000.
        fill(reg, phone, code.equals("000000") ? "111111" : "000000", "secret1");
        submit(reg, "手机验证码错误");
        fill(reg, phone, code, "secret1");
        reg.findViewById(R.id.btn_register).performClick();
        AppHost.waitUntil("bind", reg::isFinishing);
        assertEquals("手机绑定成功", AppHost.lastToast());
        // After binding, the third-party token saved as weixinToken is the session token.
        assertEquals(SharePreferences.get(reg, "weixinToken", ""), SharePreferences.getToken(reg, ""));
        assertEquals(1, shadowOf(reg).getResultCode());
        assertEquals(phone, shadowOf(reg).getResultIntent().getStringExtra("phone"));
        assertTrue(login.isFinishing());

        // as the system does: a screen started with FLAG_ACTIVITY_FORWARD_RESULT answers its starter's caller
        Activity answering = (toBind.getFlags() & Intent.FLAG_ACTIVITY_FORWARD_RESULT) != 0 ? reg : login;
        // Main gets the answer to its original request and must then show QQ用户, with the QQ
        // picture in the round head view and in the image loader's memory cache.
        shadowOf(main).receiveResult(asked, shadowOf(answering).getResultCode(), shadowOf(answering).getResultIntent());
        controller.resume();
        assertEquals("QQ用户", ((TextView) main.findViewById(R.id.tv_login)).getText().toString());
        String picture = "http://" + main.getString(R.string.server_address) + "/img/qq_" + androidId + ".png";
        ImageView head = main.findViewById(R.id.author_head);
        AppHost.waitUntil("the QQ picture", () -> head.getDrawable() instanceof CircleBitmapDisplayer.CircleDrawable
                && !MemoryCacheUtils.findCachedBitmapsForImageUri(picture, ImageLoader.getInstance().getMemoryCache()).isEmpty());
    }

    @Test
    public void theAgreementAnswersAgreeOrRefuse() {
        UserRegActivity reg = open(R.id.tv_login_register);
        // The agreement screen is opened once per answer; each button must finish it with
        // RESULT_OK and isAgree true for 同意 and false for 拒绝.
        for (String answer : new String[]{"同意", "拒绝"}) {
            reg.findViewById(R.id.tv_read_http_deal).performClick();
            UserHttpDealActivity deal = AppHost.startNext(reg);
            ArrayList<View> buttons = new ArrayList<>();
            deal.getWindow().getDecorView().findViewsWithText(buttons, answer, View.FIND_VIEWS_WITH_TEXT);
            // findViewsWithText also matches plain text views, so only buttons are kept.
            buttons.removeIf(v -> !(v instanceof Button));
            buttons.get(0).performClick();
            assertTrue(deal.isFinishing());
            assertEquals(Activity.RESULT_OK, shadowOf(deal).getResultCode());
            // The default is the opposite of the expected value, so a missing extra fails the
            // assert.
            assertEquals(answer.equals("同意"), shadowOf(deal).getResultIntent().getBooleanExtra("isAgree", !answer.equals("同意")));
        }
    }

    @Test
    public void registerAndFindPasswordCheckTheirInputAndPassPasswordsOf6To16ToTheServer() {
        String phone = newPhone(), taken = newPhone(), badPhone = "12345678901";
        UserRegActivity reg = open(R.id.tv_login_register);
        // A user with the taken phone is stored in the local database, so the form must refuse
        // that phone with 该用户已存在 and clear the phone field.
        User user = new User();
        user.setPhonenum(taken);
        UserDB.addUser(reg, "user", user);
        fill(reg, taken, "123456", "secret1");
        submit(reg, "该用户已存在");
        assertEquals("", text(reg, R.id.et_phone_number));
        UserFindPasswordOneActivity find = open(R.id.tv_login_forget);
        for (Activity form : new Activity[]{reg, find}) {
            // Each row is phone, code, password and the expected toast; the two forms word the
            // bad-phone message differently. Passwords of 5 and 17 characters are refused on the
            // form. Passwords of 6 and 16 pass to the server, which rejects the made-up code.
            String[][] cases = {
                    {"", "", "", "手机号不能为空"},
                    {badPhone, "", "", form == reg ? "输入号码格式不正确" : "请输入正确的手机号码"},
                    {phone, "", "secret1", "短信验证码不能为空"},
                    {phone, "123456", "", "密码不能为空"},
                    {phone, "123456", "12345", "密码最少为6位"},
                    {phone, "123456", "12345678901234567", "密码最多为16位"},
                    {phone, "123456", "123456", "手机验证码错误"},
                    {phone, "123456", "1234567890123456", "手机验证码错误"},
            };
            for (String[] c : cases) {
                fill(form, c[0], c[1], c[2]);
                submit(form, c[3]);
                Dialog progress = ShadowDialog.getLatestDialog();
                // No progress dialog may be left showing after any message; the expected toast
                // names the failing case.
                assertTrue(c[3], progress == null || !progress.isShowing());
            }
        }
    }
}
