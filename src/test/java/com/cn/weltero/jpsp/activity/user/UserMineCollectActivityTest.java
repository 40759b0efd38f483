/*
 * Checks the my-collections screen against the test server. An empty first load shows a toast, and
 * pulling to refresh must then fill that screen. On a fresh screen a refresh must bring the newest
 * collection to the top, and scrolling pages from 20 to 22 rows before a no-more toast. The back
 * button must then finish the screen. Last, one view holder is bound to a row without an image
 * type and then to a 'datu' row, and the left image must be visible after the second bind.
 */
package com.cn.weltero.jpsp.activity.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.cn.weltero.jpsp.AppHost;
import com.cn.weltero.jpsp.R;
import com.cn.weltero.jpsp.adapter.UserCollectListAdapter;
import com.cn.weltero.jpsp.bean.CollectNewsBean;
import com.cn.weltero.jpsp.utils.SharePreferences;
import com.google.gson.Gson;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class UserMineCollectActivityTest {

    @Test
    public void myCollectionsListedRefreshedAndMore() throws Exception {
        AppHost.server();
        AppHost.signIn();
        UserMineCollectActivity empty = Robolectric.buildActivity(UserMineCollectActivity.class).setup().get();
        AppHost.waitUntil("暂无数据", () -> "暂无数据".equals(AppHost.lastToast()));
        String token = (String) SharePreferences.getToken(RuntimeEnvironment.getApplication(), "");
        // Collects yw05 to yw25, 21 articles; yw01 collected later makes 22.
        for (int i = 5; i <= 25; i++) {
            AppHost.post("/tybuc/newsCollect/addNewsCollect.do", String.format("nid=yw%02d&token=%s", i, token));
        }
        SwipeRefreshLayout pulled = empty.findViewById(R.id.user_collect_swipeRefreshLayout);
        AppHost.pull(pulled);
        // Waits for the spinner to stop as well as for an adapter, so the pull is over before a
        // second screen is built.
        AppHost.waitUntil("rows after an empty first load", () -> !pulled.isRefreshing()
                && ((RecyclerView) empty.findViewById(R.id.user_collect_recyclerView)).getAdapter() != null);
        UserMineCollectActivity a = Robolectric.buildActivity(UserMineCollectActivity.class).setup().get();
        RecyclerView rv = a.findViewById(R.id.user_collect_recyclerView);
        AppHost.waitUntil("rows", () -> rv.getAdapter() != null);
        // yw01 is collected last, so after the refresh its title must be the first row.
        AppHost.post("/tybuc/newsCollect/addNewsCollect.do", "nid=yw01&token=" + token);
        AppHost.pull(a.findViewById(R.id.user_collect_swipeRefreshLayout));
        AppHost.waitUntil("refreshed", () -> AppHost.texts(rv.getChildAt(0)).get(0).equals("全运会男子百米决赛 广东小将10秒05夺冠"));
        // Row 19 is the last of a first page of 20; reaching it loads the next page of 2.
        rv.scrollToPosition(19);
        AppHost.waitUntil("page 1", () -> rv.getAdapter().getItemCount() != 20);
        assertEquals(22, rv.getAdapter().getItemCount());
        // A further scroll asks past the end and gets the no-more toast.
        rv.scrollToPosition(21);
        AppHost.waitUntil("没有数据了", () -> "没有数据了".equals(AppHost.lastToast()));
        a.findViewById(R.id.main_title_back).performClick();
        assertTrue(a.isFinishing());

        Gson gson = new Gson();
        // Beans parsed from JSON, both with createtime 0; only the second has listImgType datu.
        UserCollectListAdapter adapter = new UserCollectListAdapter(a, List.of(gson.fromJson("{createtime:'0'}", CollectNewsBean.class),
                gson.fromJson("{createtime:'0',listImgType:'datu'}", CollectNewsBean.class)));
        // A single holder is bound twice, as recycling would do, so the state left by the plain
        // row must not keep the image hidden for the datu row.
        UserCollectListAdapter.ViewHolder reused = adapter.createViewHolder(rv, 0);
        adapter.bindViewHolder(reused, 0);
        adapter.bindViewHolder(reused, 1);
        assertEquals(View.VISIBLE, reused.itemView.findViewById(R.id.collect_left_image).getVisibility());
    }
}
