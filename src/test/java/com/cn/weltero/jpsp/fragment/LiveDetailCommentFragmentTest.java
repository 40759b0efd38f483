/*
 * Checks the video comment list in the live detail screen: the first page and its reply rows,
 * paging to the second page, a like, pull to refresh and the end of the list. A second detail
 * screen on another topic is opened partway through, so the first screen's paging and likes must
 * stay tied to its own topic.
 */
package com.cn.weltero.jpsp.fragment;

import static com.cn.weltero.jpsp.activity.ImageDetailPingLunActivityTest.rows;
import static com.cn.weltero.jpsp.activity.ImageDetailPingLunActivityTest.toEnd;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.cn.weltero.jpsp.AppHost;
import com.cn.weltero.jpsp.R;
import com.cn.weltero.jpsp.activity.ImageDetailPingLunActivityTest;
import com.cn.weltero.jpsp.activity.LiveDetailActivity;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class LiveDetailCommentFragmentTest {

    @Test
    public void videoCommentsPagedAndRefreshed() throws Exception {
        AppHost.server();
        String host = "http://" + RuntimeEnvironment.getApplication().getString(R.string.server_address);
        // AppHost.start launches the screen with the detail url as its extra.
        LiveDetailActivity a = AppHost.start(new Intent(RuntimeEnvironment.getApplication(), LiveDetailActivity.class)
                .putExtra("url", host + "/goldapp/detail/zb02.json"));
        AppHost.waitUntil("comments", () -> a.findViewById(R.id.recycle_view) != null
                && ((RecyclerView) a.findViewById(R.id.recycle_view)).getAdapter().getItemCount() > 0);
        AppHost.idleFor(100);
        RecyclerView rv = a.findViewById(R.id.recycle_view);
        // The first page yields 13 adapter items, parent comments and their reply rows together.
        assertEquals(13, rv.getAdapter().getItemCount());
        List<String> rows = rows(rv, 3);
        assertTrue(rows.get(0).startsWith("ParentViewHolder[跑步爱好者, "));
        assertEquals(List.of("ChildViewHolder[跑步爱好者：, 同意楼上的看法。]", "ChildViewHolder[球迷老张：, 我觉得还有提升空间。]"), rows.subList(1, 3));
        // Opening a second screen on another topic before paging checks that the first screen
        // keeps its own topic.
        LiveDetailActivity other = AppHost.start(new Intent(RuntimeEnvironment.getApplication(), LiveDetailActivity.class)
                .putExtra("url", host + "/goldapp/detail/yw02.json"));
        AppHost.waitUntil("another topic's comments", () -> other.findViewById(R.id.recycle_view) != null
                && ((RecyclerView) other.findViewById(R.id.recycle_view)).getAdapter().getItemCount() > 0);
        toEnd(rv);
        AppHost.waitUntil("page 2", () -> rv.getAdapter().getItemCount() == 15);
        // After the second page arrives, the list must not jump back to the top.
        assertTrue("stays at the end", ((LinearLayoutManager) rv.getLayoutManager()).findFirstVisibleItemPosition() > 0);
        rv.scrollToPosition(0);
        AppHost.idleFor(100);
        // Likes the first comment after scrolling to the top, so that child 0 is the first row.
        rv.getChildAt(0).findViewById(R.id.group_tv_zan).performClick();
        AppHost.waitUntil("点赞成功 on this topic", () -> "点赞成功".equals(AppHost.lastToast()));
        AppHost.pull((SwipeRefreshLayout) rv.getParent());
        // Scrolls while the reload is still pending, so the reset has to cope with a moving list.
        rv.scrollBy(0, -300); // before the reload answers
        // The refresh drops the second page and returns to the 13 items of the first page.
        AppHost.waitUntil("first page again", () -> rv.getAdapter().getItemCount() == 13);
        toEnd(rv);
        AppHost.waitUntil("page 2 again", () -> rv.getAdapter().getItemCount() == 15);
        toEnd(rv);
        // A third page has nothing more, which must show the 没有更多评论 toast.
        AppHost.waitUntil("没有更多评论", () -> "没有更多评论".equals(AppHost.lastToast()));
    }
}
