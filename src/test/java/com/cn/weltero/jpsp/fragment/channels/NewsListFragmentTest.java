package com.cn.weltero.jpsp.fragment.channels;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.support.v4.view.ViewPager;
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

@RunWith(RobolectricTestRunner.class)
public class NewsListFragmentTest {

    @Test
    public void homeChannelLoadsRefreshesAndPagesToAnEmptyPage() throws Exception {
        AppHost.server();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        RecyclerView list = main.findViewById(R.id.rv_news_list);
        AppHost.waitUntil("the first page", () -> rows(list) == 20);
        assertEquals(List.of("全运会男子百米决赛 广东小将10秒05夺冠", "体育报", "2026-12-01"), AppHost.texts(row(list, 0)));
        assertEquals(View.VISIBLE, row(list, 1).findViewById(R.id.rl_video_item).getVisibility());
        assertEquals(List.of("直播：CBA常规赛 辽宁对阵广东", "直播中", "体育报", "2026-12-01"), AppHost.texts(row(list, 2)));

        row(list, 19);
        AppHost.waitUntil("next_0", () -> rows(list) == 25);
        row(list, 0);
        AppHost.pull(main.findViewById(R.id.swipe_refresh_layout));
        assertEquals(0, rows(list));
        AppHost.waitUntil("the first page again", () -> rows(list) == 20);
        row(list, 19);
        AppHost.waitUntil("next_0 again", () -> rows(list) == 25);
        row(list, 24);
        AppHost.waitUntil("the empty next_1", () -> "没有更多了".equals(AppHost.lastToast()));
        assertEquals(25, rows(list));
    }

    @Test
    public void aListUnderTwentyRowsAsksForNoMore() throws Exception {
        AppHost.server();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ViewPager pager = main.findViewById(R.id.home_viewPager);
        pager.setCurrentItem(1);
        RecyclerView list = ((ChannelPagerAdapter) pager.getAdapter()).getItem(1).getView().findViewById(R.id.rv_news_list);
        AppHost.waitUntil("the short channel", () -> rows(list) == 5);
        row(list, 4);
        Thread.sleep(500);
        AppHost.idleFor(100);
        assertNull(AppHost.lastToast());
    }

    public static int rows(RecyclerView list) {
        return list.getAdapter() == null ? -1 : list.getAdapter().getItemCount();
    }

    public static View row(RecyclerView list, int position) {
        list.scrollToPosition(position);
        AppHost.idleFor(100);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }
}
