/*
 * Checks the user tab signed out and signed in. Signed out, tapping history or collections shows a
 * login prompt whose confirm button opens login and whose cancel button opens nothing. Signed in,
 * the phone, id and round head picture are shown, and each row opens its screen. A stored token
 * that the server rejects turns the tab back to the signed-out state. openUserTab must run before
 * the other helpers, because it sets the controller and main fields they use.
 */
package com.cn.weltero.jpsp.fragment.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.widget.ImageView;
import android.widget.TextView;

import com.cn.weltero.jpsp.AppHost;
import com.cn.weltero.jpsp.R;
import com.cn.weltero.jpsp.activity.MainActivity;
import com.cn.weltero.jpsp.activity.user.SettingActivity;
import com.cn.weltero.jpsp.activity.user.UserHistoricalRecordActivity;
import com.cn.weltero.jpsp.activity.user.UserLoginActivity;
import com.cn.weltero.jpsp.activity.user.UserMineCollectActivity;
import com.cn.weltero.jpsp.activity.user.UserSettingActivity;
import com.cn.weltero.jpsp.activity.user.UserYiJianActivity;
import com.cn.weltero.jpsp.utils.SharePreferences;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.CircleBitmapDisplayer;
import com.nostra13.universalimageloader.utils.MemoryCacheUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class UserFragmentTest {
    /**
     * Both fields are set by openUserTab and shared by the helpers.
     */
    private ActivityController<MainActivity> controller;
    private MainActivity main;

    private void openUserTab() {
        AppHost.server();
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        main = controller.get();
        main.findViewById(R.id.tab_user).performClick();
        AppHost.idleFor(100);
    }

    /**
     * Returns the class name of the next started activity or null; getNextStartedActivity also
     * removes it, so each call sees only what the latest click started.
     */
    private String tap(int id) {
        main.findViewById(id).performClick();
        AppHost.idleFor(10);
        var next = shadowOf(main).getNextStartedActivity();
        return next == null ? null : next.getComponent().getClassName();
    }

    private String text(int id) {
        return ((TextView) main.findViewById(id)).getText().toString();
    }

    /**
     * Checks that the latest dialog is the login prompt, then closes it with the given button.
     */
    private void answerDialog(int button) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals("您尚未登录，请先登录", ((TextView) dialog.findViewById(R.id.tv_groupname)).getText().toString());
        dialog.findViewById(button).performClick();
        assertFalse(dialog.isShowing());
    }

    /**
     * Waits until the head view holds a circle drawable and the memory cache has a bitmap for this
     * url.
     */
    private static void showsPicture(ImageView view, String url) {
        AppHost.waitUntil("picture", () -> view.getDrawable() instanceof CircleBitmapDisplayer.CircleDrawable
                && !MemoryCacheUtils.findCachedBitmapsForImageUri(url, ImageLoader.getInstance().getMemoryCache()).isEmpty());
    }

    @Test
    public void signedOutAsksToLogInThenShowsTheSignedInUserAndOpensEachRow() {
        openUserTab();
        assertEquals("1.0.0", text(R.id.tv_version_num));
        assertEquals("立即登录", text(R.id.tv_login));
        // Signed out, the tap starts nothing and shows the prompt instead.
        assertNull(tap(R.id.my_lishijilu));
        answerDialog(R.id.btn_confirm);
        assertEquals(UserLoginActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        assertNull(tap(R.id.mycollection));
        answerDialog(R.id.btn_cancel);
        assertNull(shadowOf(main).getNextStartedActivity());

        String phone = AppHost.signIn();
        // Pausing and resuming makes the tab read the newly stored sign-in.
        controller.pause().resume();
        String id = (String) SharePreferences.getUserId(main, "");
        assertEquals(phone, text(R.id.tv_login));
        assertEquals("ID:" + id, text(R.id.author_name));
        // The head picture url is built from the stored user id.
        showsPicture(main.findViewById(R.id.author_head), "http://" + main.getString(R.string.server_address) + "/img/head" + id + ".png");
        assertEquals(UserHistoricalRecordActivity.class.getName(), tap(R.id.my_lishijilu));
        assertEquals(UserMineCollectActivity.class.getName(), tap(R.id.mycollection));
        assertEquals(UserSettingActivity.class.getName(), tap(R.id.icon_head_relate));
        assertEquals(SettingActivity.class.getName(), tap(R.id.rl_setting));
        assertEquals(UserYiJianActivity.class.getName(), tap(R.id.yijian));
    }

    @Test
    public void aTokenTheServerNoLongerKnowsSignsOut() {
        // Marks the app as signed in with a token the server does not know.
        SharePreferences.setIsLoginApp(RuntimeEnvironment.getApplication(), "isLogin", true);
        SharePreferences.setToken(RuntimeEnvironment.getApplication(), "expired");
        openUserTab();
        AppHost.waitUntil("islogin.do", () -> "立即登录".equals(text(R.id.tv_login)));
        // The check against the server must clear the stored login flag.
        assertFalse((boolean) SharePreferences.getIsLoginApp(main, "isLogin", true));
        // With the flag cleared, tapping the head opens the login screen.
        assertEquals(UserLoginActivity.class.getName(), tap(R.id.icon_head_relate));
    }
}
