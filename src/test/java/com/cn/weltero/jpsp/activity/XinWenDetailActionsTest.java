/*
 * Tests liking and collecting on the article detail screen against the test server. open clears
 * the static iszan and status fields of XinWenDetailCollectAndZan and starts the activity. shown
 * then waits until the header's static like view belongs to this activity and both fields have
 * been filled from the server. The bottom bar's buttons on XinWenDetailActivity and the header's
 * on XinWenDetailTopViewHolder are static fields. The tests act on one set and check the icon on
 * the other, so both must follow the same state. icon compares drawables by the resource id they
 * were made from. The last test pages the comments and forces one failed load by changing the
 * private topicId through reflection.
 */
package com.cn.weltero.jpsp.activity;

import static com.cn.weltero.jpsp.activity.ImageDetailPingLunActivityTest.rows;
import static com.cn.weltero.jpsp.activity.ImageDetailPingLunActivityTest.toEnd;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;

import com.cn.weltero.jpsp.AppHost;
import com.cn.weltero.jpsp.R;
import com.cn.weltero.jpsp.commentRecyclerView.XinWenDetailTopViewHolder;
import com.cn.weltero.jpsp.utils.SharePreferences;
import com.cn.weltero.jpsp.utils.XinWenDetailCollectAndZan;

import java.lang.reflect.Field;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class XinWenDetailActionsTest {
    private final Context app = RuntimeEnvironment.getApplication();
    private final String host = "http://" + app.getString(R.string.server_address);

    /**
     * Returns the R.mipmap id that the shown drawable was created from, so it can be compared with
     * constants such as R.mipmap.detail_foot_zan_yes.
     */
    private static int icon(ImageView v) {
        return shadowOf(v.getDrawable()).getCreatedFromResId();
    }

    /**
     * Opens the article with the type the server lists it under, and waits until the like and collect
     * states have come back from the server.
     */
    private ActivityController<XinWenDetailActivity> open(String docid, String type) {
        // Clearing both fields stops shown from passing on values left by an earlier article or
        // test.
        XinWenDetailCollectAndZan.iszan = XinWenDetailCollectAndZan.status = null;
        ActivityController<XinWenDetailActivity> a = Robolectric.buildActivity(XinWenDetailActivity.class,
                new Intent(app, XinWenDetailActivity.class).putExtra("url", host + "/goldapp/detail/" + docid + ".json")
                .putExtra("type", type).putExtra("picture", host + "/img/" + docid + ".png").putExtra("listImgType", "datu")).setup();
        shown(a.get());
        return a;
    }

    private static void shown(XinWenDetailActivity a) {
        // The context check rejects a header view left in the static field by an earlier activity.
        AppHost.waitUntil("the header", () -> XinWenDetailTopViewHolder.xinwen_detail_zan != null
                && XinWenDetailTopViewHolder.xinwen_detail_zan.getContext() == a
                && XinWenDetailCollectAndZan.iszan != null && XinWenDetailCollectAndZan.status != null);
    }

    private void click(ImageView button, String toast) {
        // Clearing recorded toasts before the click makes the wait look for a toast from this
        // click. This matters when the same text, such as 点赞成功, is expected twice in one test.
        ShadowToast.reset();
        button.performClick();
        AppHost.waitUntil(toast, () -> toast.equals(AppHost.lastToast()));
    }

    @Test
    public void likeAndCollectToggleOnTheServer() {
        AppHost.server();
        AppHost.signIn();
        open("pp01", "tuwen");
        // Waits until the nid the screen holds equals the one the server gives for pp01, so the
        // later actions target that news item.
        AppHost.waitUntil("news id", () -> AppHost.post("/tybuc/news/getNewId.do", "wcmnid=pp01")
                .contains("\"nid\":\"" + XinWenDetailCollectAndZan.nid + "\""));
        // Collects with the bottom bar button, then expects the header icon to show the collected
        // state as well.
        click(XinWenDetailActivity.live_detail_collect, "收藏成功");
        assertEquals(R.mipmap.detail_foot_collect_yes, icon(XinWenDetailTopViewHolder.xinwen_detail_collect));
        // The server must confirm that the collection was really stored.
        assertTrue(AppHost.post("/tybuc/news/ifCollect.do", "nid=pp01&token=" + SharePreferences.getToken(app, ""))
                .contains("success"));
        click(XinWenDetailActivity.live_detail_zan, "点赞成功");
        assertEquals(R.mipmap.detail_foot_zan_yes, icon(XinWenDetailTopViewHolder.xinwen_detail_zan));
        // Undoes the collection from the header, so this time the bottom bar icon must follow.
        click(XinWenDetailTopViewHolder.xinwen_detail_collect, "已取消收藏");
        assertEquals(R.mipmap.detail_foot_collect_no, icon(XinWenDetailActivity.live_detail_collect));
        click(XinWenDetailTopViewHolder.xinwen_detail_zan, "已取消点赞");
        assertEquals(R.mipmap.detail_foot_zan_no, icon(XinWenDetailActivity.live_detail_zan));
    }

    @Test
    public void afterARelatedArticleLikeActsOnTheArticleShown() {
        AppHost.server();
        AppHost.signIn();
        String token = (String) SharePreferences.getToken(app, "");
        ActivityController<XinWenDetailActivity> a = open("zq01", "tuwen");
        AppHost.idleFor(100);
        RecyclerView related = a.get().findViewById(R.id.recycle_view_news_more);
        // Opens the first related article on top of a. a is paused and stopped as it would be when
        // covered, and the statics are cleared so that shown waits for b's own states.
        related.getChildAt(0).performClick();
        a.pause().stop();
        XinWenDetailCollectAndZan.iszan = XinWenDetailCollectAndZan.status = null;
        XinWenDetailActivity b = AppHost.startNext(a.get());
        shown(b);
        click(XinWenDetailActivity.live_detail_zan, "点赞成功");
        // Cleared again before a comes back, because b last filled the shared static state.
        XinWenDetailCollectAndZan.iszan = XinWenDetailCollectAndZan.status = null;
        a.restart().resume();
        shown(a.get());
        // After returning, a like on a must count for zq01 and not for the related article that b
        // showed last. The loop below asks the server about both documents.
        click(a.get().findViewById(R.id.live_detail_zan), "点赞成功");
        // Strips everything up to the last slash and the ".json" suffix, for example
        // ".../detail/yw02.json" becomes "yw02".
        String relatedDocid = b.getIntent().getStringExtra("url").replaceAll(".*/|\\.json", "");
        for (String docid : new String[]{"zq01", relatedDocid}) {
            assertTrue(docid, AppHost.post("/tybuc/news/ifPraiseNew.do", "nid=" + docid + "&token=" + token).contains("success"));
        }
    }

    @Test
    public void signedOutIconsStayNo() {
        AppHost.server();
        AppHost.signIn();
        String token = (String) SharePreferences.getToken(app, "");
        // The like and the collection are made on the server before the screen opens, so both
        // icons must start as yes.
        AppHost.post("/tybuc/news/praiseNew.do", "nid=yw01&token=" + token);
        AppHost.post("/tybuc/newsCollect/addNewsCollect.do", "nid=yw01&token=" + token);
        open("yw01", "tuwen");
        AppHost.waitUntil("both icons yes", () -> icon(XinWenDetailActivity.live_detail_zan) == R.mipmap.detail_foot_zan_yes
                && icon(XinWenDetailActivity.live_detail_collect) == R.mipmap.detail_foot_collect_yes);
        // Asking again with an empty token must set both states to "0" and turn the icons back to
        // no.
        XinWenDetailCollectAndZan.ifzan("yw01", "", XinWenDetailActivity.live_detail_zan);
        XinWenDetailCollectAndZan.ifCollect("yw01", "", XinWenDetailActivity.live_detail_collect);
        assertEquals("0", XinWenDetailCollectAndZan.iszan);
        assertEquals("0", XinWenDetailCollectAndZan.status);
        assertEquals(R.mipmap.detail_foot_zan_no, icon(XinWenDetailTopViewHolder.xinwen_detail_zan));
        assertEquals(R.mipmap.detail_foot_collect_no, icon(XinWenDetailActivity.live_detail_collect));
        // With no stored token, the like button asks the user to sign in instead of calling the
        // server.
        SharePreferences.setToken(app, "");
        click(XinWenDetailActivity.live_detail_zan, "请先登录");
    }

    @Test
    public void articleCommentsBelowTheHeader() throws Exception {
        AppHost.server();
        XinWenDetailActivity a = open("yw03", "zhibo").get();
        RecyclerView rv = a.findViewById(R.id.recycle_view);
        // The first page gives 14 adapter items.
        assertEquals(14, rv.getAdapter().getItemCount());
        rv.scrollToPosition(4);
        AppHost.idleFor(100);
        // Only the holder class names are compared, taken from the text before '['. Two children
        // follow their parent row.
        assertEquals(List.of("ParentViewHolder", "ChildViewHolder", "ChildViewHolder", "ParentViewHolder"),
                rows(rv, 4).stream().map(r -> r.substring(0, r.indexOf('['))).toList());
        Field topic = XinWenDetailActivity.class.getDeclaredField("topicId");
        topic.setAccessible(true);
        long id = topic.getLong(a);
        // A topicId of -1 makes the next page load fail. The real id is kept so it can be restored
        // afterwards.
        topic.setLong(a, -1);
        toEnd(rv);
        AppHost.waitUntil("获取更多评论失败", () -> "获取更多评论失败".equals(AppHost.lastToast()));
        topic.setLong(a, id);
        toEnd(rv);
        // 16 is 14 plus the 2 rows of page 2. The failed attempt must not have moved the page
        // counter, or this load would have asked for page 3.
        AppHost.waitUntil("page 2, not 3", () -> rv.getAdapter().getItemCount() == 16);
        toEnd(rv);
        AppHost.waitUntil("没有更多评论", () -> "没有更多评论".equals(AppHost.lastToast()));
        AppHost.pull(a.findViewById(R.id.swiperefreshlayout));
        // Refreshing drops page 2 and shows the first page's 14 items again.
        AppHost.waitUntil("first page again", () -> rv.getAdapter().getItemCount() == 14);
    }
}
