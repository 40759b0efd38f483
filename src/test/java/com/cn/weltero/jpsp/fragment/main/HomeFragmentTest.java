/*
 * Checks the home tab strip and its channel pages. Each channel's list loads only when its page is
 * first shown, and both search icons open the search screen. The list helper reaches into each
 * channel fragment's view.
 */
package com.cn.weltero.jpsp.fragment.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.cn.weltero.jpsp.AppHost;
import com.cn.weltero.jpsp.R;
import com.cn.weltero.jpsp.activity.MainActivity;
import com.cn.weltero.jpsp.adapter.ChannelPagerAdapter;
import com.cn.weltero.jpsp.adapter.NewsListAdapterTest;
import com.cn.weltero.jpsp.fragment.channels.NewsListFragment;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class HomeFragmentTest {

    @Test
    public void channelTabsLoadTheirPageWhenFirstShownAndSearchOpens() {
        AppHost.server();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The tab strip's first child holds one view per channel title.
        ViewGroup tabs = (ViewGroup) ((ViewGroup) main.findViewById(R.id.home_sliding_tab)).getChildAt(0);
        assertEquals(List.of("要闻", "体育", "足球", "篮球"), AppHost.texts(tabs));
        ViewPager pager = main.findViewById(R.id.home_viewPager);
        ChannelPagerAdapter pages = (ChannelPagerAdapter) pager.getAdapter();
        AppHost.waitUntil("the first page", () -> list(pages, 0).getAdapter() != null);
        // The third channel has not been shown yet, so its list has no adapter.
        assertNull(list(pages, 2).getAdapter());

        tabs.getChildAt(2).performClick();
        AppHost.waitUntil("the third page", () -> list(pages, 2).getAdapter() != null);
        // Showing the third tab loads its page, which holds 4 rows, and leaves the second page
        // still unloaded.
        assertEquals(4, list(pages, 2).getAdapter().getItemCount());
        assertNull(list(pages, 1).getAdapter());

        for (int icon : new int[] {R.id.iv_search_range, R.id.iv_search_icon}) {
            main.findViewById(icon).performClick();
            // Each icon must open the search screen, recorded as Search{}.
            assertEquals("Search{}", NewsListAdapterTest.opened(main));
        }
    }

    /**
     * Needs the fragment's view to exist; only the loading of the list's data is deferred.
     */
    private static RecyclerView list(ChannelPagerAdapter pages, int position) {
        return ((NewsListFragment) pages.getItem(position)).getView().findViewById(R.id.rv_news_list);
    }
}
