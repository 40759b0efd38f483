/*
 * Checks the share panel of UMengSharePopupWindowNewsList. From a video article, picking QQ and
 * confirming gives the toast "分享成功", and picking 微博 and declining gives "分享取消". A panel built
 * directly on a plain Activity with empty link arguments gives "分享失败" when 微信 is confirmed. The
 * share helper works on whatever popup window was shown last, so each test opens the panel right
 * before calling it.
 */
package com.cn.weltero.jpsp.umeng;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.cn.weltero.jpsp.AppHost;
import com.cn.weltero.jpsp.R;
import com.cn.weltero.jpsp.activity.XinWenDetailActivity;
import com.cn.weltero.jpsp.adapter.NewsListAdapter;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class UMengSharePopupWindowNewsListTest {

    /** Picks a platform on the panel shown last and answers the stand-in's dialog with a button. */
    private static void share(String platform, int button) {
        PopupWindow panel = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ViewGroup list = panel.getContentView().findViewById(R.id.share_list);
        // The platform row is found by the index of its text among the list's texts, which must
        // match the child index in share_list.
        list.getChildAt(AppHost.texts(list).indexOf(platform)).performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // The dialog title is built as "分享到" plus the platform name, so a title mismatch shows the
        // wrong row was clicked.
        assertEquals("分享到" + platform, shadowOf(dialog).getTitle().toString());
        dialog.getButton(button).performClick();
        AppHost.idleFor(100);
    }

    @Test
    public void articleSharedOrCancelled() {
        AppHost.server();
        String host = "http://" + RuntimeEnvironment.getApplication().getString(R.string.server_address);
        XinWenDetailActivity a = AppHost.start(new Intent(RuntimeEnvironment.getApplication(), XinWenDetailActivity.class)
                .putExtra("url", host + "/goldapp/detail/yw02.json").putExtra("type", "shipin"));
        AppHost.waitUntil("article", () -> ((RecyclerView) a.findViewById(R.id.recycle_view)).getAdapter() != null);
        // live_detail_share is read as a static field of the activity, only after the wait above
        // has seen the article adapter set.
        XinWenDetailActivity.live_detail_share.performClick();
        PopupWindow panel = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        // The panel lists five platforms and a cancel entry, in this fixed order.
        assertEquals(List.of("微信", "朋友圈", "QQ", "QQ空间", "微博", "取消"), AppHost.texts(panel.getContentView()));
        share("QQ", AlertDialog.BUTTON_POSITIVE);
        assertEquals("分享成功", AppHost.lastToast());
        // The panel must be opened again before the second share, because the helper always reads
        // the latest popup window.
        XinWenDetailActivity.live_detail_share.performClick();
        share("微博", AlertDialog.BUTTON_NEGATIVE);
        assertEquals("分享取消", AppHost.lastToast());
    }

    @Test
    public void shareWithoutLinkFails() {
        Activity a = Robolectric.buildActivity(Activity.class).setup().get();
        UMengSharePopupWindowNewsList panel = new UMengSharePopupWindowNewsList(a);
        // An adapter with an empty list serves as the share listener, with no article screen
        // behind it.
        panel.setUMShareListener(new NewsListAdapter(a, new ArrayList<>()));
        // Both trailing arguments are empty, which is the input this test expects to end in a
        // failed share.
        panel.initShareParam("标题", "标题", "", "");
        panel.showPopupwindow("gone");
        // The panel is also placed at the bottom of the decor view, so the helper can find it as
        // the latest popup window.
        panel.showAtLocation(a.getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
        share("微信", AlertDialog.BUTTON_POSITIVE);
        assertEquals("分享失败", AppHost.lastToast());
    }
}
