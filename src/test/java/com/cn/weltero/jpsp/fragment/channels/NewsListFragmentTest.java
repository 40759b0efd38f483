/*
 * Checks the channel news list fragment: the first page and its row layouts, loading the next page
 * at the last row, pull to refresh and the toast at an empty page. It also covers reloading after
 * the activity is recreated, an answer with no list, and a short list that must not ask for more.
 * The rows and row helpers are public for other tests.
 */
package com.cn.weltero.jpsp.fragment.channels;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.cn.weltero.jpsp.AppHost;
import com.cn.weltero.jpsp.R;
import com.cn.weltero.jpsp.activity.MainActivity;
import com.cn.weltero.jpsp.adapter.ChannelPagerAdapter;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class NewsListFragmentTest {

    @Test
    public void homeChannelLoadsRefreshesAndPagesToAnEmptyPage() throws Exception {
        AppHost.server();
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = controller.get();
        RecyclerView list = main.findViewById(R.id.rv_news_list);
        // A full first page holds 20 rows.
        AppHost.waitUntil("the first page", () -> rows(list) == 20);
        assertEquals(List.of("全运会男子百米决赛 广东小将10秒05夺冠", "体育报", "2026-12-01"), AppHost.texts(row(list, 0)));
        assertEquals(View.VISIBLE, row(list, 1).findViewById(R.id.rl_video_item).getVisibility());
        // A live row shows its live-status label between the title and the source.
        assertEquals(List.of("直播：CBA常规赛 辽宁对阵广东", "直播中", "体育报", "2026-12-01"), AppHost.texts(row(list, 2)));

        // Reaching the last row of 20 requests next_0, which adds 5 rows for 25.
        row(list, 19);
        AppHost.waitUntil("next_0", () -> rows(list) == 25);
        row(list, 0);
        // Pulling to refresh empties the list at once, before the reload answers.
        AppHost.pull(main.findViewById(R.id.swipe_refresh_layout));
        assertEquals(0, rows(list));
        list.scrollBy(0, 300); // before the reload answers
        AppHost.waitUntil("the first page again", () -> rows(list) == 20);
        row(list, 19);
        AppHost.waitUntil("next_0 again", () -> rows(list) == 25);
        // Reaching row 24 requests next_1, which is empty, so a toast appears and the count stays
        // at 25.
        row(list, 24);
        AppHost.waitUntil("the empty next_1", () -> "没有更多了".equals(AppHost.lastToast()));
        assertEquals(25, rows(list));

        // A recreated activity must load its first page again rather than keep the old rows.
        RecyclerView recreated = controller.recreate().get().findViewById(R.id.rv_news_list);
        AppHost.waitUntil("the first page after re-creation", () -> rows(recreated) == 20);
    }

    @Test
    public void aChannelAnswerWithoutAListShowsNoRowsAndRefreshes() throws Exception {
        AppHost.server();
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // Points the fragment at a detail document, which has no list, so the fragment has no rows
        // to show.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, NewsListFragment.getInstance(
                "http://" + host.getString(R.string.server_address) + "/goldapp/detail/yw01.json")).commitNow();
        RecyclerView list = host.findViewById(R.id.rv_news_list);
        AppHost.waitUntil("no rows", () -> rows(list) == 0);
        SwipeRefreshLayout swipe = host.findViewById(R.id.swipe_refresh_layout);
        AppHost.pull(swipe);
        // The spinner must stop even though the answer still has no list.
        AppHost.waitUntil("the spinner stops", () -> {
            AppHost.idleFor(100);
            return !swipe.isRefreshing();
        });
    }

    @Test
    public void aListUnderTwentyRowsAsksForNoMore() throws Exception {
        AppHost.server();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ViewPager pager = main.findViewById(R.id.home_viewPager);
        pager.setCurrentItem(1);
        RecyclerView list = ((ChannelPagerAdapter) pager.getAdapter()).getItem(1).getView().findViewById(R.id.rv_news_list);
        // The second channel returns only 5 rows, fewer than a full page of 20.
        AppHost.waitUntil("the short channel", () -> rows(list) == 5);
        row(list, 4);
        // Sleeps in real time, so that any next-page request could finish before checking that no
        // toast appeared.
        Thread.sleep(500);
        AppHost.idleFor(100);
        assertNull(AppHost.lastToast());
    }

    /**
     * Returns -1 when no adapter is set yet, which tells "not loaded" apart from an empty list
     * (0).
     */
    public static int rows(RecyclerView list) {
        return list.getAdapter() == null ? -1 : list.getAdapter().getItemCount();
    }

    /**
     * The idle after scrolling lets layout bind the holder; without it the lookup could return
     * null.
     */
    public static View row(RecyclerView list, int position) {
        list.scrollToPosition(position);
        AppHost.idleFor(100);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }
}
