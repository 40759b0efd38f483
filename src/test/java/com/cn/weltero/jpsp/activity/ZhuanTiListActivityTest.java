/*
 * Opens topic zt01's document list. It checks that four items appear with the expected first
 * title, and that tapping an item's ll_item opens article zt11 as "tuwen" with listImgType "datu".
 */
package com.cn.weltero.jpsp.activity;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import com.cn.weltero.jpsp.AppHost;
import com.cn.weltero.jpsp.R;
import com.cn.weltero.jpsp.adapter.NewsListAdapterTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ZhuanTiListActivityTest {

    @Test
    public void topicListsItsItemsWhichOpenTheirScreen() {
        AppHost.server();
        var app = RuntimeEnvironment.getApplication();
        ZhuanTiListActivity topic = AppHost.start(new Intent(app, ZhuanTiListActivity.class)
                .putExtra("url", "http://" + app.getString(R.string.server_address) + "/goldapp/zt01/documents.json"));
        RecyclerView list = topic.findViewById(R.id.zhuanti_recyclerView);
        // The adapter is set only after the list arrives, so the wait and idle come before rows
        // are read.
        AppHost.waitUntil("the topic's items", () -> list.getAdapter() != null);
        AppHost.idleFor(100);
        assertEquals(4, list.getAdapter().getItemCount());
        assertEquals("冬运会开幕式今晚举行", AppHost.texts(list.getChildAt(0)).get(0));
        // The tap goes to the inner ll_item view, not to the row's root view.
        list.getChildAt(0).findViewById(R.id.ll_item).performClick();
        assertEquals("XinWenDetail{listImgType=datu, type=tuwen, url=/goldapp/detail/zt11.json}",
                NewsListAdapterTest.opened(topic));
    }
}
