/*
 * Checks the user collection tab. It starts empty, then 21 collections are added on the server
 * with the signed-in token. The list is then filled by pull to refresh, reloaded when the tab is
 * shown again, refreshed after a 22nd collection, paged to 22 rows and ends with a toast.
 */
package com.cn.weltero.jpsp.fragment.main;

import static org.junit.Assert.assertEquals;

import android.support.v7.widget.RecyclerView;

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
public class CollectFragmentTest {

    /**
     * Switches the main tab by clicking it, then idles so the fragment can react.
     */
    private static void show(MainActivity main, int tab) {
        main.findViewById(tab).performClick();
        AppHost.idleFor(100);
    }

    @Test
    public void collectionsMadeAfterTheTabWasFirstShownAreListedRefreshedAndMore() throws Exception {
        AppHost.server();
        AppHost.signIn();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        show(main, R.id.tab_collect);
        // With no collections yet, the first show must show the 暂无数据 toast.
        AppHost.waitUntil("暂无数据", () -> "暂无数据".equals(AppHost.lastToast()));
        String token = (String) SharePreferences.getToken(RuntimeEnvironment.getApplication(), "");
        // Adds yw01 to yw21 through the server's collect endpoint, using the stored token.
        for (int i = 1; i <= 21; i++) {
            AppHost.post("/tybuc/newsCollect/addNewsCollect.do", String.format("nid=yw%02d&token=%s", i, token));
        }
        AppHost.pull(main.findViewById(R.id.collect_swipeRefreshLayout));
        RecyclerView rv = main.findViewById(R.id.collect_recyclerView);
        AppHost.waitUntil("rows after an empty first load", () -> rv.getAdapter() != null);
        // Keeps the adapter from the pull, so the wait after switching tabs can show that
        // returning to the tab loads a new one.
        RecyclerView.Adapter<?> pulled = rv.getAdapter();
        show(main, R.id.tab_home);
        show(main, R.id.tab_collect);
        AppHost.waitUntil("rows", () -> rv.getAdapter() != pulled);
        AppHost.idleFor(100);
        assertEquals("国乒男队收获本赛季首冠", AppHost.texts(rv.getChildAt(0)).get(0));
        AppHost.post("/tybuc/newsCollect/addNewsCollect.do", "nid=yw22&token=" + token);
        AppHost.pull(main.findViewById(R.id.collect_swipeRefreshLayout));
        // After the 22nd collection and a refresh, the top row must change to a different title.
        AppHost.waitUntil("refreshed", () -> AppHost.texts(rv.getChildAt(0)).get(0).equals("中超联赛完成冬训首阶段任务"));
        rv.scrollToPosition(19);
        // Scrolling to row 19, the last of a 20-row page, loads the next page: 20 plus 2 gives 22.
        AppHost.waitUntil("page 1", () -> rv.getAdapter().getItemCount() != 20);
        assertEquals(22, rv.getAdapter().getItemCount());
        rv.scrollToPosition(21);
        // Reaching the last row with nothing more to load shows the 没有数据了 toast.
        AppHost.waitUntil("没有数据了", () -> "没有数据了".equals(AppHost.lastToast()));
    }
}
