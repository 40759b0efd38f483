/*
 * Drives the video tab of MainActivity. It waits for a first page of 20 rows and checks the texts
 * of row 0. After touching row 19 it waits for 22 rows, and after touching row 21 it waits for the
 * toast "没有更多了" with the count still 22. A pull to refresh must then empty the list and bring back
 * 20 rows. Last, both search icons must each open the search screen.
 */
package com.cn.weltero.jpsp.fragment.main;

import static org.junit.Assert.assertEquals;
import static com.cn.weltero.jpsp.fragment.channels.NewsListFragmentTest.row;
import static com.cn.weltero.jpsp.fragment.channels.NewsListFragmentTest.rows;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.cn.weltero.jpsp.AppHost;
import com.cn.weltero.jpsp.R;
import com.cn.weltero.jpsp.activity.MainActivity;
import com.cn.weltero.jpsp.adapter.NewsListAdapterTest;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class VideoFragmentTest {

    @Test
    public void videoListLoadsPagesOnRefreshesAndOpensSearch() throws Exception {
        AppHost.server();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.tab_video).performClick();
        AppHost.idleFor(100);
        RecyclerView list = main.findViewById(R.id.video_recyclerView);
        AppHost.waitUntil("the video list", () -> rows(list) == 20);
        assertEquals(List.of("CBA季后赛 半决赛首回合", "直播中", "体育报", "2026-11-29"), AppHost.texts(row(list, 0)));

        row(list, 19);
        AppHost.waitUntil("next_0", () -> rows(list) == 22);
        row(list, 21);
        AppHost.waitUntil("the empty next_1", () -> "没有更多了".equals(AppHost.lastToast()));
        assertEquals(22, rows(list));

        row(list, 0);
        AppHost.pull(main.findViewById(R.id.video_swipeRefreshLayout));
        // The pull clears the rows at once, so 0 is seen before any reload arrives; the scroll
        // that follows runs against that empty list.
        assertEquals(0, rows(list));
        list.scrollBy(0, 300); // before the reload answers
        AppHost.waitUntil("the list again", () -> rows(list) == 20);

        // The two icons are not children of the list: they are looked up from its grandparent
        // view, and each click is checked on its own that it reports "Search{}" as the opened
        // screen.
        for (int icon : new int[] {R.id.iv_search_range, R.id.iv_search_icon}) {
            ((View) list.getParent().getParent()).findViewById(icon).performClick();
            assertEquals("Search{}", NewsListAdapterTest.opened(main));
        }
    }
}
