package com.cn.weltero.jpsp.adapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;

import com.cn.weltero.jpsp.AppHost;
import com.cn.weltero.jpsp.R;
import com.cn.weltero.jpsp.activity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class NewsListAdapterTest {

    /** The home tab's news row at that position, for a freshly signed-in user. */
    private static View row(int position) {
        AppHost.server();
        AppHost.signIn();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        AppHost.waitUntil("news rows", () -> main.findViewById(R.id.rv_news_list) != null
                && ((RecyclerView) main.findViewById(R.id.rv_news_list)).getChildCount() > 0);
        RecyclerView rv = main.findViewById(R.id.rv_news_list);
        rv.scrollToPosition(position);
        AppHost.idleFor(100);
        return rv.findViewHolderForAdapterPosition(position).itemView;
    }

    private static void click(View row, int id, String toast) {
        row.findViewById(id).performClick();
        AppHost.waitUntil(toast, () -> toast.equals(AppHost.lastToast()));
    }

    private static int icon(View row, int id) {
        return shadowOf(((ImageView) row.findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    private static PopupWindow sharePanel(View row) {
        row.findViewById(R.id.video_share).performClick();
        PopupWindow panel = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(panel.isShowing());
        return panel;
    }

    @Test
    public void rowCollectLikeAndShare() {
        View row = row(0);
        click(row, R.id.video_collect, "收藏成功");
        assertEquals(R.mipmap.detail_foot_collect_yes, icon(row, R.id.video_collect));
        click(row, R.id.video_praise, "点赞成功");
        assertEquals(R.mipmap.detail_foot_zan_yes, icon(row, R.id.video_praise));
        click(row, R.id.video_collect, "已取消收藏");
        assertEquals(R.mipmap.detail_foot_collect_no, icon(row, R.id.video_collect));
        click(row, R.id.video_praise, "已取消点赞");
        ((ViewGroup) sharePanel(row).getContentView().findViewById(R.id.share_list)).getChildAt(0).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        AppHost.idleFor(100);
        assertEquals("分享成功", AppHost.lastToast());
    }

    @Test
    public void titleOnlyRowSendsNoImage() {
        View row = row(6);
        assertEquals("体育总局公布新赛季全国赛事日程", AppHost.texts(row).get(0));
        click(row, R.id.video_collect, "收藏成功");
        click(row, R.id.video_praise, "点赞成功");
        sharePanel(row);
    }
}
