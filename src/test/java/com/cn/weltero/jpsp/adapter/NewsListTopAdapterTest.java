/*
 * Checks that the top news pager adapter builds one page per news item, showing its title and
 * image, and that tapping the image opens a screen chosen by the item's type. Seven items come
 * from the server's list, and two altered copies of the first item are added after them. Each page
 * is instantiated, checked, clicked and destroyed in turn, and the opened screens are compared in
 * order at the end.
 */
package com.cn.weltero.jpsp.adapter;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.cn.weltero.jpsp.AppHost;
import com.cn.weltero.jpsp.R;
import com.cn.weltero.jpsp.bean.NewsBean;
import com.cn.weltero.jpsp.bean.list.NewsBeans;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class NewsListTopAdapterTest {

    @Test
    public void aPagePerItemShowsImageAndTitleAndOpensByType() {
        AppHost.server();
        Gson gson = new Gson();
        // Takes the first seven items of the list into a mutable copy, so that the two extra items
        // can be appended.
        List<NewsBean> beans = new ArrayList<>(gson.fromJson(AppHost.post("/goldapp/yaowen/documents.json", ""),
                NewsBeans.class).getList_datas().subList(0, 7));
        // The Gson round trip makes a separate copy, so changing its type or images leaves the
        // original first item unchanged.
        NewsBean other = gson.fromJson(gson.toJson(beans.get(0)), NewsBean.class);
        other.type = "toutiao";
        beans.add(other);
        NewsBean bare = gson.fromJson(gson.toJson(beans.get(0)), NewsBean.class);
        bare.limgs = new ArrayList<>();
        beans.add(bare);
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        FrameLayout pager = new FrameLayout(activity);
        activity.setContentView(pager);
        NewsListTopAdapter adapter = new NewsListTopAdapter(activity, beans);
        // Seven server items plus the two copies give nine pages.
        assertEquals(9, adapter.getCount());
        List<String> opened = new ArrayList<>();
        for (int i = 0; i < beans.size(); i++) {
            View page = (View) adapter.instantiateItem(pager, i);
            assertEquals(beans.get(i).title, ((TextView) page.findViewById(R.id.tv_top_title)).getText().toString());
            ImageView image = page.findViewById(R.id.iv_top_image);
            // The image loads asynchronously, so the loop idles in 100 ms steps until a drawable
            // is set.
            AppHost.waitUntil("the image", () -> {
                AppHost.idleFor(100);
                return image.getDrawable() != null;
            });
            // Index 6 is the server item whose expected picture is empty, and index 8 is the copy
            // with no images; both must show the 16:9 placeholder resource.
            if (i == 6 || i == 8) {
                assertEquals(R.mipmap.not_data_image_16_9,
                        shadowOf(((BitmapDrawable) image.getDrawable()).getBitmap()).getCreatedFromResId());
            }
            image.performClick();
            opened.add(NewsListAdapterTest.opened(activity));
            // Destroys the page before the next one is built, so each page is created fresh.
            adapter.destroyItem(pager, i, page);
        }
        // One entry per item, in order: tuwen and toutiao open XinWenDetail, shipin opens
        // LiveDetail, tuji opens XinWenImagePager, and the fourth and fifth items open an HTML
        // page and a topic list.
        assertEquals(List.of(
                "XinWenDetail{listImgType=datu, picture=/img/yw01.png, type=tuwen, url=/goldapp/detail/yw01.json}",
                "LiveDetail{listImgType=datu, picture=/img/yw02.png, type=shipin, url=/goldapp/detail/yw02.json}",
                "XinWenDetail{articleType=zhibo, listImgType=datu, picture=/img/yw03.png, url=/goldapp/detail/yw03.json}",
                "HtmlDetail{url=/goldapp/page/yw04.html}",
                "ZhuanTiList{url=/goldapp/zt01/documents.json}",
                "XinWenImagePager{listImgType=santu, picture=/img/yw06_1.png, type=tuji, url=/goldapp/detail/yw06.json}",
                "XinWenDetail{listImgType=biaoti, picture=, type=tuwen, url=/goldapp/detail/yw07.json}",
                "XinWenDetail{listImgType=datu, picture=/img/yw01.png, type=toutiao, url=/goldapp/detail/yw01.json}",
                "XinWenDetail{listImgType=datu, picture=, type=tuwen, url=/goldapp/detail/yw01.json}"),
                opened);
    }
}
