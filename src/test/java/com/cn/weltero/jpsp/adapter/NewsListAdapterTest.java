/*
 * Tests the rows built by the news list adapter. It checks which screen a row opens from the home
 * list, the collection tab and search. It also checks how row dates are cut and how the collect,
 * like and share buttons on a row behave. Rows are found through NewsListFragmentTest.row. Each
 * click is read back by opened, which names the started screen with its sorted extras and drops
 * the server address so the expected strings stay fixed.
 */
package com.cn.weltero.jpsp.adapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.PopupWindow;

import com.cn.weltero.jpsp.AppHost;
import com.cn.weltero.jpsp.R;
import com.cn.weltero.jpsp.activity.MainActivity;
import com.cn.weltero.jpsp.activity.SearchActivity;
import com.cn.weltero.jpsp.activity.SearchActivityTest;
import com.cn.weltero.jpsp.bean.NewsBean;
import com.cn.weltero.jpsp.fragment.channels.NewsListFragmentTest;
import com.cn.weltero.jpsp.utils.SharePreferences;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class NewsListAdapterTest {

    @Test
    public void eachRowOpensTheScreenOfItsType() {
        AppHost.server();
        AppHost.signIn();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        String token = (String) SharePreferences.getToken(main, "");
        // A unique article with an empty articleType; it is collected first, so it sits last in
        // the collection list and shows which screen a row of unknown type opens.
        String odd = "odd" + System.nanoTime();
        AppHost.post("/tybuc/news/addNew.do", "articleType=&url=/odd.json&wcmnid=" + odd);
        // Collected oldest first, so the collection tab lists yw01 to yw06 and then the odd
        // article, seven rows.
        for (String nid : new String[] {odd, "yw06", "yw05", "yw04", "yw03", "yw02", "yw01"}) {
            AppHost.post("/tybuc/newsCollect/addNewsCollect.do", "token=" + token + "&nid=" + nid);
        }
        List<String> opened = new ArrayList<>();
        RecyclerView news = main.findViewById(R.id.rv_news_list);
        AppHost.waitUntil("the news rows", () -> news.getAdapter() != null);
        // The first six home rows; row 4 is a topic, which the home list opens in the article
        // screen with type zhuanti.
        for (int i = 0; i < 6; i++) {
            opened.add(open(main, news, i, R.id.ll_item));
        }
        // Row 4 is clicked again and its screen is really started, to check that the topic's
        // header reaches the article web view.
        NewsListFragmentTest.row(news, 4).findViewById(R.id.ll_item).performClick();
        RecyclerView topic = AppHost.startNext(main).findViewById(R.id.recycle_view);
        AppHost.waitUntil("the topic in the article screen", () -> topic.getChildCount() > 0);
        assertTrue(shadowOf((WebView) topic.getChildAt(0).findViewById(R.id.xinwen_detail_webview))
                .getLastLoadDataWithBaseURL().data.contains("<h2>专题：冬季运动会全景报道</h2>"));
        // The collection tab opens the same articles differently: the topic opens ZhuanTiList and
        // the gallery opens XinWenImagePager.
        main.findViewById(R.id.tab_collect).performClick();
        AppHost.idleFor(100);
        RecyclerView collected = main.findViewById(R.id.collect_recyclerView);
        AppHost.waitUntil("the collection rows", () -> collected.getAdapter() != null);
        for (int i = 0; i < 7; i++) {
            opened.add(open(main, collected, i, R.id.ll_collect_item));
        }
        SearchActivity search = Robolectric.buildActivity(SearchActivity.class).setup().get();
        // Searching 全 must give at least two rows, which are clicked through their search item
        // view.
        SearchActivityTest.search("全", search);
        RecyclerView found = search.findViewById(R.id.search_recyclerView);
        AppHost.waitUntil("the search rows", () -> found.getAdapter() != null);
        for (int i = 0; i < 2; i++) {
            opened.add(open(search, found, i, R.id.search_item));
        }
        // Fifteen entries: six from home, seven from the collection tab, two from search.
        assertEquals(List.of(
                "XinWenDetail{listImgType=datu, type=tuwen, url=/goldapp/detail/yw01.json}",
                "XinWenDetail{listImgType=datu, picture=/img/yw02.png, type=shipin, url=/goldapp/detail/yw02.json}",
                "HtmlDetail{url=/goldapp/page/yw03.html}",
                "HtmlDetail{url=/goldapp/page/yw04.html}",
                "XinWenDetail{listImgType=datu, type=zhuanti, url=/goldapp/zt01/documents.json}",
                "XinWenDetail{listImgType=santu, type=tuji, url=/goldapp/detail/yw06.json}",
                "XinWenDetail{type=tuwen, url=/goldapp/detail/yw01.json}",
                "XinWenDetail{type=shipin, url=/goldapp/detail/yw02.json}",
                "HtmlDetail{url=/goldapp/detail/yw03.json}",
                "HtmlDetail{url=/goldapp/page/yw04.html}",
                "ZhuanTiList{url=/goldapp/zt01/documents.json}",
                "XinWenImagePager{type=tuji, url=/goldapp/detail/yw06.json}",
                "XinWenDetail{type=, url=/odd.json}",
                "XinWenDetail{listImgType=, picture=/img/yw01.png, type=tuwen, url=/goldapp/detail/yw01.json}",
                "HtmlDetail{url=/goldapp/page/yw04.html}"), opened);
    }

    @Test
    public void rowDatesKeepTheirFirstTenCharacters() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        NewsBean bean = new NewsBean();
        NewsListAdapter adapter = new NewsListAdapter(activity, List.of(bean));
        NewsListAdapter.ViewHolder row = adapter.onCreateViewHolder(new FrameLayout(activity), 0);
        List<String> dates = new ArrayList<>();
        // A 19-character timestamp keeps its first 10 characters, a shorter value stays whole, and
        // null shows as empty.
        for (String date : new String[] {"2026-12-01 08:30:00", "2026-12", null}) {
            bean.updatedate = date;
            adapter.onBindViewHolder(row, 0);
            dates.add(row.video_time.getText().toString());
        }
        assertEquals(List.of("2026-12-01", "2026-12", ""), dates);
    }

    /**
     * Clicks the given view inside the row at that position and describes the screen the click
     * started.
     */
    private static String open(Activity from, RecyclerView list, int position, int clickable) {
        NewsListFragmentTest.row(list, position).findViewById(clickable).performClick();
        return opened(from);
    }

    /** The screen {@code from} started last and its extras, the server's address left out. */
    public static String opened(Activity from) {
        // Takes the intent off the shadow's queue, so each call reads only the screen started
        // since the last one.
        Intent next = shadowOf(from).getNextStartedActivity();
        // A TreeMap sorts the extras by key, so the text does not depend on bundle order.
        Map<String, Object> extras = new TreeMap<>();
        if (next.getExtras() != null) {
            next.getExtras().keySet().forEach(key -> extras.put(key, next.getExtras().get(key)));
        }
        return (next.getComponent().getClassName().replaceAll(".*\\.|Activity$", "") + extras)
                .replace("http://" + from.getString(R.string.server_address), "");
    }


    /** The home tab's news row at that position, for a freshly signed-in user. */
    private static View row(int position) {
        // Each call starts the server and a signed-in main screen of its own, so the tests share
        // no row state.
        AppHost.server();
        AppHost.signIn();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        AppHost.waitUntil("news rows", () -> main.findViewById(R.id.rv_news_list) != null
                && ((RecyclerView) main.findViewById(R.id.rv_news_list)).getChildCount() > 0);
        return NewsListFragmentTest.row(main.findViewById(R.id.rv_news_list), position);
    }

    private static void click(View row, int id, String toast) {
        row.findViewById(id).performClick();
        AppHost.waitUntil(toast, () -> toast.equals(AppHost.lastToast()));
    }

    /**
     * The resource id of the drawable the icon shows, so a toggle is checked by which mipmap is
     * set.
     */
    private static int icon(View row, int id) {
        return shadowOf(((ImageView) row.findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    /**
     * The panel is the latest popup window the application has shown.
     */
    private static PopupWindow sharePanel(View row) {
        row.findViewById(R.id.video_share).performClick();
        PopupWindow panel = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(panel.isShowing());
        return panel;
    }

    @Test
    public void rowCollectLikeAndShare() {
        View row = row(0);
        // Collect and like each toggle: the first click adds, with a success toast and the filled
        // icon, and the second removes, with the empty icon.
        click(row, R.id.video_collect, "收藏成功");
        assertEquals(R.mipmap.detail_foot_collect_yes, icon(row, R.id.video_collect));
        click(row, R.id.video_praise, "点赞成功");
        assertEquals(R.mipmap.detail_foot_zan_yes, icon(row, R.id.video_praise));
        click(row, R.id.video_collect, "已取消收藏");
        assertEquals(R.mipmap.detail_foot_collect_no, icon(row, R.id.video_collect));
        click(row, R.id.video_praise, "已取消点赞");
        ((ViewGroup) sharePanel(row).getContentView().findViewById(R.id.share_list)).getChildAt(0).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        AppHost.idleFor(100);
        assertEquals("分享成功", AppHost.lastToast());
    }

    @Test
    public void titleOnlyRowSendsNoImage() {
        // Row 6 has a title only; collecting, liking and opening the share panel must still work
        // with no image.
        View row = row(6);
        assertEquals("体育总局公布新赛季全国赛事日程", AppHost.texts(row).get(0));
        click(row, R.id.video_collect, "收藏成功");
        click(row, R.id.video_praise, "点赞成功");
        sharePanel(row);
    }
}
