/*
 * Drives SearchActivity through the keyboard's search action. First it pulls to refresh on an
 * empty list, then searches a query with no match and a query with seven matches. Next comes a
 * query that fills whole pages, so it can load more and be refreshed back to one page. Last,
 * cancel closes the screen. row and rows are borrowed from NewsListFragmentTest, and search is
 * public static for reuse.
 */
package com.cn.weltero.jpsp.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static com.cn.weltero.jpsp.fragment.channels.NewsListFragmentTest.row;
import static com.cn.weltero.jpsp.fragment.channels.NewsListFragmentTest.rows;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import com.cn.weltero.jpsp.AppHost;
import com.cn.weltero.jpsp.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SearchActivityTest {

    @Test
    public void imeSearchListsMatchesPagesRefreshesAndCancelCloses() throws Exception {
        AppHost.server();
        SearchActivity search = Robolectric.buildActivity(SearchActivity.class).setup().get();
        RecyclerView list = search.findViewById(R.id.search_recyclerView);
        View notData = search.findViewById(R.id.not_data);
        SwipeRefreshLayout swipe = search.findViewById(R.id.search_swipeRefreshLayout);
        AppHost.pull(swipe);
        // Refreshing before any search must still stop the spinner even though there is nothing to
        // load.
        AppHost.waitUntil("the spinner stops on an empty list", () -> !swipe.isRefreshing());
        search("没有这条新闻", search);
        // A query with no match shows the not_data view rather than an empty list.
        AppHost.waitUntil("no match", () -> notData.getVisibility() == View.VISIBLE);

        search("视频", search);
        // Seven is less than a full page of 20.
        AppHost.waitUntil("seven matches", () -> rows(list) == 7);
        row(list, 6);
        search("赛", search);
        // 20 rows is one full page.
        AppHost.waitUntil("a page of matches", () -> rows(list) == 20);
        assertEquals(View.GONE, notData.getVisibility());
        // A successful search shows no toast, and the not_data view from the earlier miss is
        // hidden again.
        assertNull(AppHost.lastToast());
        assertTrue(AppHost.texts(row(list, 0)).get(0).contains("赛"));
        row(list, 19);
        // Reaching row 19, the last of page 0, appends page 1, giving 40 rows.
        AppHost.waitUntil("page 1", () -> rows(list) == 40);
        row(list, 0);
        AppHost.pull(swipe);
        // Refreshing drops the extra page and reloads page 0 alone, back to 20 rows.
        AppHost.waitUntil("page 0 again", () -> rows(list) == 20);

        search.findViewById(R.id.tv_cancel).performClick();
        assertTrue(search.isFinishing());
    }

    public static void search(String text, SearchActivity search) {
        EditText box = search.findViewById(R.id.cet_search);
        box.setText(text);
        // The text is set first, and then the action the keyboard's search key sends is fired on
        // the box, as a user would.
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
    }
}
