/*
 * Checks the reading-history screen against the test server. An empty first load shows a toast,
 * and a pull to refresh on that same screen must then fill it. Opening an article in the detail
 * screen must record a reading. A fresh screen shows the newest entry first and loads a second
 * page when scrolled to row 19, giving 22 rows. It then reports that there is no more, and after a
 * later refresh it must page again up to 23.
 */
package com.cn.weltero.jpsp.activity.user;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import com.cn.weltero.jpsp.AppHost;
import com.cn.weltero.jpsp.R;
import com.cn.weltero.jpsp.activity.XinWenDetailActivity;
import com.cn.weltero.jpsp.utils.SharePreferences;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class UserHistoricalRecordActivityTest {

    @Test
    public void openedArticlesListedRefreshedAndMore() throws Exception {
        AppHost.server();
        AppHost.signIn();
        UserHistoricalRecordActivity empty = Robolectric.buildActivity(UserHistoricalRecordActivity.class).setup().get();
        AppHost.waitUntil("暂无数据", () -> "暂无数据".equals(AppHost.lastToast()));
        // The token saved by signIn is sent with every post, so the records belong to the
        // signed-in user.
        String token = (String) SharePreferences.getToken(RuntimeEnvironment.getApplication(), "");
        // Writes yw02 to yw21, twenty records; yw01 from the detail screen makes 21, yw22 makes 22
        // and yw23 makes 23.
        for (int i = 2; i <= 21; i++) {
            AppHost.post("/tybuc/news/write.do", String.format("docid=yw%02d&token=%s", i, token));
        }
        String address = RuntimeEnvironment.getApplication().getString(R.string.server_address);
        // yw01 is opened in the detail screen rather than posted, to prove that the screen records
        // the reading itself; the wait polls the server's browse list for its wcmnid.
        AppHost.start(new Intent(RuntimeEnvironment.getApplication(), XinWenDetailActivity.class)
                .putExtra("url", "http://" + address + "/goldapp/detail/yw01.json").putExtra("type", "tuwen")
                .putExtra("listImgType", "datu"));
        AppHost.waitUntil("reading record", () -> AppHost.post("/tybuc/news/getNewsBrowse.do", "token=" + token)
                .contains("\"wcmnid\":\"yw01\""));
        // The screen built while the history was empty must still fill its list when pulled.
        AppHost.pull(empty.findViewById(R.id.historical_swipeRefreshLayout));
        AppHost.waitUntil("rows after an empty first load", () -> ((RecyclerView) empty.findViewById(R.id.historical_recyclerView)).getAdapter() != null);
        UserHistoricalRecordActivity a = Robolectric.buildActivity(UserHistoricalRecordActivity.class).setup().get();
        RecyclerView rv = a.findViewById(R.id.historical_recyclerView);
        AppHost.waitUntil("rows", () -> rv.getAdapter() != null);
        AppHost.idleFor(100);
        // The newest record comes first, here yw01, recorded last by the detail screen.
        assertEquals("全运会男子百米决赛 广东小将10秒05夺冠", AppHost.texts(rv.getChildAt(0)).get(0));
        AppHost.post("/tybuc/news/write.do", "docid=yw22&token=" + token);
        AppHost.pull(a.findViewById(R.id.historical_swipeRefreshLayout));
        AppHost.waitUntil("refreshed", () -> AppHost.texts(rv.getChildAt(0)).get(0).equals("中超联赛完成冬训首阶段任务"));
        // Row 19 is the last of a first page of 20; reaching it asks for the next page, and the
        // count must then be 22.
        rv.scrollToPosition(19);
        AppHost.waitUntil("page 1", () -> rv.getAdapter().getItemCount() != 20);
        assertEquals(22, rv.getAdapter().getItemCount());
        // Scrolling to the end again asks for a page past the last, which the screen answers with
        // the no-more toast.
        rv.scrollToPosition(21);
        AppHost.waitUntil("没有数据了", () -> "没有数据了".equals(AppHost.lastToast()));
        AppHost.post("/tybuc/news/write.do", "docid=yw23&token=" + token);
        AppHost.pull(a.findViewById(R.id.historical_swipeRefreshLayout));
        // Each poll scrolls to the last row, so that after the refresh reloads the first page,
        // further pages are asked for until all 23 rows are there.
        AppHost.waitUntil("page 1 after a refresh", () -> {
            rv.scrollToPosition(rv.getAdapter().getItemCount() - 1);
            return rv.getAdapter().getItemCount() == 23;
        });
    }
}
