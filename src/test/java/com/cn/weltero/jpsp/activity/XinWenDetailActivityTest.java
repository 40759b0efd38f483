/*
 * Opens article yw01 as "tuwen". It checks the HTML the header's WebView loads, with title, info
 * line and content, and the first comment row below the header. It checks the three related
 * titles, and that tapping the first one opens yw02 as a video with its picture. It then checks
 * that comment index 0 sits at adapter position 1, after the header.
 */
package com.cn.weltero.jpsp.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;

import com.cn.weltero.jpsp.AppHost;
import com.cn.weltero.jpsp.R;
import com.cn.weltero.jpsp.adapter.NewsListAdapterTest;
import com.cn.weltero.jpsp.bean.CommentBean;
import com.cn.weltero.jpsp.commentRecyclerView.XinWenDetailCommentRecyclerAdapter;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class XinWenDetailActivityTest {

    @Test
    public void articleShowsTheTemplateRelatedNewsAndComments() throws Exception {
        AppHost.server();
        var app = RuntimeEnvironment.getApplication();
        String url = "http://" + app.getString(R.string.server_address) + "/goldapp/detail/yw01.json";
        XinWenDetailActivity detail = AppHost.start(new Intent(app, XinWenDetailActivity.class)
                .putExtra("type", "tuwen").putExtra("url", url).putExtra("listImgType", "datu"));
        RecyclerView list = detail.findViewById(R.id.recycle_view);
        AppHost.waitUntil("the article", () -> list.getAdapter() != null);
        AppHost.idleFor(100);
        View header = list.getChildAt(0);
        // Robolectric's WebView shadow keeps the HTML last passed to loadDataWithBaseURL, and that
        // HTML is read here.
        String page = shadowOf((WebView) header.findViewById(R.id.xinwen_detail_webview)).getLastLoadDataWithBaseURL().data;
        String title = "全运会男子百米决赛 广东小将10秒05夺冠";
        assertTrue(page.contains("<h2>" + title + "</h2>\n<div class=\"info\">2026-12-01 体育报</div>\n"
                + "<div class=\"content\"><p>" + title + "。</p>"));
        // Child 1 is the first comment, directly under the header row.
        assertTrue(AppHost.texts(list.getChildAt(1)).containsAll(List.of("跑步爱好者", "比赛太精彩了，现场气氛一流！")));
        RecyclerView related = header.findViewById(R.id.recycle_view_news_more);
        assertEquals(List.of("视频：女排联赛揭幕战精彩回放", "直播：CBA常规赛 辽宁对阵广东", "全民健身日活动指南发布 多地场馆免费开放"),
                AppHost.texts(related));
        related.getChildAt(0).performClick();
        assertEquals("XinWenDetail{picture=/img/yw02.png, type=shipin, url=/goldapp/detail/yw02.json}",
                NewsListAdapterTest.opened(detail));

        // a comment added or removed at list index 0 is the row after the header
        XinWenDetailCommentRecyclerAdapter adapter = (XinWenDetailCommentRecyclerAdapter) list.getAdapter();
        List<Integer> changed = new ArrayList<>();
        adapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onItemRangeInserted(int start, int count) {
                // Insert starts are recorded as they are and removal starts as negatives, so one
                // list shows both the kind and the position of each change.
                changed.add(start);
            }

            @Override
            public void onItemRangeRemoved(int start, int count) {
                changed.add(-start);
            }
        });
        adapter.add(new CommentBean(), 0);
        // remove is private, so it is called through reflection.
        Method remove = XinWenDetailCommentRecyclerAdapter.class.getDeclaredMethod("remove", int.class);
        remove.setAccessible(true);
        remove.invoke(adapter, 0);
        // Both the insert and the removal at comment index 0 must be reported at adapter position
        // 1.
        assertEquals(List.of(1, -1), changed);
    }
}
