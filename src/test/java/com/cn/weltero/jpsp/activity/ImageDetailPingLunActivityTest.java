/*
 * Robolectric tests of the comment screen for one document, run against the local server that
 * AppHost.server starts. They cover the first page of comments with replies nested under them,
 * loading more when the list is scrolled to its end, pull-to-refresh, liking a comment, and
 * opening a comment's replies. Each test builds a fresh docId from System.nanoTime, so it gets its
 * own topic. comments starts the activity, waits until the adapter has rows and idles so those
 * rows are laid out. rows and toEnd are public static because XinWenDetailActionsTest reuses them.
 */
package com.cn.weltero.jpsp.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.cn.weltero.jpsp.AppHost;
import com.cn.weltero.jpsp.R;
import com.cn.weltero.jpsp.utils.SharePreferences;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ImageDetailPingLunActivityTest {

    /** Row kinds (view holder class) and texts, from the first shown row. */
    public static List<String> rows(RecyclerView rv, int n) {
        // Each entry is the holder's simple class name followed by the row's texts, for example
        // "ChildViewHolder[跑步爱好者：, 同意楼上的看法。]". getChildAt counts attached children, not adapter
        // positions, so n must not exceed the number of rows on screen.
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < n; i++) {
            rows.add(rv.getChildViewHolder(rv.getChildAt(i)).getClass().getSimpleName() + AppHost.texts(rv.getChildAt(i)));
        }
        return rows;
    }

    public static void toEnd(RecyclerView rv) {
        // Jumping to the top first makes the smooth scroll always travel, and so send scroll
        // events, even when the list already sits at its end.
        rv.scrollToPosition(0);
        AppHost.idleFor(100);
        // The last adapter index, for example 12 when there are 13 items. The 2000 ms idle gives
        // the smooth scroll time to finish and any page load time to start.
        rv.smoothScrollToPosition(rv.getAdapter().getItemCount() - 1);
        AppHost.idleFor(2000);
    }

    private static ImageDetailPingLunActivity comments(String docId) {
        AppHost.server();
        ImageDetailPingLunActivity a = AppHost.start(new Intent(RuntimeEnvironment.getApplication(), ImageDetailPingLunActivity.class)
                .putExtra("cy_docId", docId).putExtra("cy_docUrl", "http://example/" + docId));
        RecyclerView rv = a.findViewById(R.id.recycle_view);
        AppHost.waitUntil("comments", () -> rv.getAdapter().getItemCount() > 0);
        AppHost.idleFor(100);
        return a;
    }

    @Test
    public void commentsWithRepliesPagedAndRefreshed() throws Exception {
        String docId = "tj" + System.nanoTime();
        RecyclerView rv = comments(docId).findViewById(R.id.recycle_view);
        // The first page gives 13 rows, parents and children mixed.
        assertEquals(13, rv.getAdapter().getItemCount());
        List<String> rows = rows(rv, 4);
        assertTrue(rows.get(0).startsWith("ParentViewHolder[跑步爱好者, 0, 比赛太精彩了"));
        // Rows 1 and 2 are the replies shown under the parent in row 0.
        assertEquals(List.of("ChildViewHolder[跑步爱好者：, 同意楼上的看法。]", "ChildViewHolder[球迷老张：, 我觉得还有提升空间。]"), rows.subList(1, 3));
        assertTrue(rows.get(3).startsWith("ParentViewHolder[球迷老张, 7, 希望队伍"));
        String topic = AppHost.post("/cyan/topic/load?source_id=" + docId, "");
        // The topic_id stored in preferences must equal the id the server returns for this docId.
        AppHost.waitUntil("the stored topic id", () -> topic.contains(
                "\"topic_id\":" + SharePreferences.get(RuntimeEnvironment.getApplication(), "topic_id", 0L) + ","));
        toEnd(rv);
        // 15 is the 13 rows of the first page plus 2 from page 2.
        AppHost.waitUntil("page 2", () -> rv.getAdapter().getItemCount() == 15);
        // After the append the list must stay near its end rather than jump back to the top.
        assertTrue("stays at the end", ((LinearLayoutManager) rv.getLayoutManager()).findFirstVisibleItemPosition() > 0);
        AppHost.pull((SwipeRefreshLayout) rv.getParent());
        // The user scrolls while the reload is still in flight; the list must still end up with
        // just the first page's 13 rows, replaced rather than appended.
        rv.scrollBy(0, -300); // before the reload answers
        AppHost.waitUntil("first page again", () -> rv.getAdapter().getItemCount() == 13);
        toEnd(rv);
        AppHost.waitUntil("page 2 again", () -> rv.getAdapter().getItemCount() == 15);
        toEnd(rv);
        // Page 3 is empty, so the screen toasts instead of adding rows.
        AppHost.waitUntil("没有更多评论", () -> "没有更多评论".equals(AppHost.lastToast()));
    }

    @Test
    public void likeAComment() {
        RecyclerView rv = comments("tj" + System.nanoTime()).findViewById(R.id.recycle_view);
        // Child 3 is the second parent row, which shows 7 likes; one like must raise it to 8.
        TextView zan = rv.getChildAt(3).findViewById(R.id.group_tv_zan);
        zan.performClick();
        AppHost.waitUntil("点赞成功", () -> "点赞成功".equals(AppHost.lastToast()));
        assertEquals("8", zan.getText().toString());
    }

    @Test
    public void commentOpensItsReplies() {
        ImageDetailPingLunActivity a = comments("tj" + System.nanoTime());
        ((RecyclerView) a.findViewById(R.id.recycle_view)).getChildAt(0).performClick();
        PingLunActivity replies = AppHost.startNext(a);
        RecyclerView list = replies.findViewById(R.id.recycle_view);
        // The three rows are the comment itself plus its two replies.
        AppHost.waitUntil("replies", () -> list.getAdapter().getItemCount() == 3);
        AppHost.idleFor(100);
        List<String> rows = rows(list, 3);
        // The regex lets the field before 全部回复 take any value.
        assertTrue(rows.get(0).matches("ParentViewHolder\\[跑步爱好者, 0, 比赛太精彩了，现场气氛一流！, .*, 全部回复]"));
        assertTrue(list.getChildAt(0).findViewById(R.id.line).isShown());
        assertTrue(rows.get(1).startsWith("PingLunReplyViewHolder[跑步爱好者, 同意楼上的看法。"));
        assertTrue(rows.get(2).startsWith("PingLunReplyViewHolder[球迷老张, 我觉得还有提升空间。"));
    }
}
