/*
 * Signs in, opens MainActivity on the user tab and uses open to go through three of its rows:
 * profile, feedback and settings. open clicks a row and returns the activity that the click
 * started. The profile must show the phone number, the user id and a round head picture loaded
 * from the user's URL. Feedback must reject empty text and finish after a real submit. Logout must
 * toast and finish the settings screen, and the user tab must then invite the user to sign in.
 */
package com.cn.weltero.jpsp.activity.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.ImageView;
import android.widget.TextView;

import com.cn.weltero.jpsp.AppHost;
import com.cn.weltero.jpsp.R;
import com.cn.weltero.jpsp.activity.MainActivity;
import com.cn.weltero.jpsp.utils.SharePreferences;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.CircleBitmapDisplayer;
import com.nostra13.universalimageloader.utils.MemoryCacheUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class SettingActivityTest {
    /**
     * Set by the test before any call to open, which clicks rows on it.
     */
    private MainActivity main;

    private <T extends android.app.Activity> T open(int row) {
        AppHost.idleFor(10);
        main.findViewById(row).performClick();
        return AppHost.startNext(main);
    }

    private static String text(android.app.Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static void showsPicture(ImageView view, String url) {
        // The picture counts as shown only when the view holds a circle-cropped drawable and the
        // image loader's memory cache has a bitmap for exactly that URL.
        AppHost.waitUntil("picture", () -> view.getDrawable() instanceof CircleBitmapDisplayer.CircleDrawable
                && !MemoryCacheUtils.findCachedBitmapsForImageUri(url, ImageLoader.getInstance().getMemoryCache()).isEmpty());
    }

    @Test
    public void profileShowsTheUserFeedbackReachesTheServerAndLogOutSignsTheTabOut() {
        AppHost.server();
        // signIn returns the phone number, which the profile shows as the user name.
        String phone = AppHost.signIn();
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        main = controller.get();
        main.findViewById(R.id.tab_user).performClick();

        UserSettingActivity profile = open(R.id.icon_head_relate);
        String id = (String) SharePreferences.getUserId(profile, "");
        assertEquals(phone, text(profile, R.id.tv_user_name));
        assertEquals("ID:" + id, text(profile, R.id.tv_user_id));
        // The head picture URL is built from the server address and the user id, for example
        // /img/head42.png for id 42.
        showsPicture(profile.findViewById(R.id.iv_user_head), "http://" + profile.getString(R.string.server_address) + "/img/head" + id + ".png");

        UserYiJianActivity feedback = open(R.id.yijian);
        feedback.findViewById(R.id.btn_yijian_submit).performClick();
        // An empty submit only toasts, and the screen stays open.
        assertEquals("请输入反馈内容", AppHost.lastToast());
        ((TextView) feedback.findViewById(R.id.et_yijian)).setText("希望多播篮球比赛");
        feedback.findViewById(R.id.btn_yijian_submit).performClick();
        AppHost.waitUntil("feedback", feedback::isFinishing);
        assertEquals("提交成功", AppHost.lastToast());

        SettingActivity settings = open(R.id.rl_setting);
        settings.findViewById(R.id.btn_logout).performClick();
        assertEquals("已退出登录", AppHost.lastToast());
        assertTrue(settings.isFinishing());
        // The logout happened while main was in the background, so main goes through pause and
        // resume before the tab's login text is checked.
        controller.pause().resume();
        assertEquals("立即登录", text(main, R.id.tv_login));
    }
}
