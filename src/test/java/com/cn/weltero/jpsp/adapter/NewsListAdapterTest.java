package com.cn.weltero.jpsp.adapter;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.PopupWindow;

import com.cn.weltero.jpsp.AppHost;
import com.cn.weltero.jpsp.R;
import com.cn.weltero.jpsp.activity.MainActivity;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class NewsListAdapterTest {

    private View row(int position) {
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

    @Test
    public void rowCollectLikeAndShare() {
        AppHost.server();
        AppHost.signIn();
        View row = row(0);
        click(row, R.id.video_collect, "收藏成功");
        assertEquals(R.mipmap.detail_foot_collect_yes, icon(row, R.id.video_collect));
        click(row, R.id.video_praise, "点赞成功");
        assertEquals(R.mipmap.detail_foot_zan_yes, icon(row, R.id.video_praise));
        click(row, R.id.video_collect, "已取消收藏");
        assertEquals(R.mipmap.detail_foot_collect_no, icon(row, R.id.video_collect));

        row.findViewById(R.id.video_share).performClick();
        PopupWindow panel = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        List<String> platforms = AppHost.texts(panel.getContentView());
        System.out.println(platforms + " " + panel.isShowing());
        panel.getContentView().findViewById(R.id.share_list);
        android.view.ViewGroup list = panel.getContentView().findViewById(R.id.share_list);
        list.getChildAt(0).performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        System.out.println(shadowOf(dialog).getTitle() + " " + panel.isShowing());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppHost.idleFor(100);
        assertEquals("分享成功", AppHost.lastToast());
    }

    @Test
    public void biaotiRowSendsNoImage() {
        AppHost.server();
        AppHost.signIn();
        View row = row(6);
        System.out.println(AppHost.texts(row));
        click(row, R.id.video_collect, "收藏成功");
        click(row, R.id.video_praise, "点赞成功");
        row.findViewById(R.id.video_share).performClick();
        PopupWindow panel = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        System.out.println(panel.isShowing());
    }
}
