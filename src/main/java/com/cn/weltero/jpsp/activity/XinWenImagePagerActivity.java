/*
 * Pages through an article's pictures. The "url" extra is fetched and parsed into detail, whose
 * images and related news feed the pager adapter, and an index label tracks the selected page. The
 * comment button opens ImageDetailPingLunActivity with the article's docid and url, but only once
 * detail has loaded.
 */
package com.cn.weltero.jpsp.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.cn.weltero.jpsp.R;
import com.cn.weltero.jpsp.adapter.XinWenDetailImageAdapter2;
import com.cn.weltero.jpsp.base.BaseActivity;
import com.cn.weltero.jpsp.bean.XinWenDetailBean;
import com.cn.weltero.jpsp.utils.CallBackResponseContent;
import com.cn.weltero.jpsp.utils.XutilsRequestUtil;
import com.cn.weltero.jpsp.view.ViewPager1;
import com.google.gson.Gson;

/**
 * 图集：逐页看图，最后一页为推荐；可进入评论
 */
public class XinWenImagePagerActivity extends BaseActivity {
    private ViewPager1 viewPager;
    private TextView tvIndex;
    private XinWenDetailBean detail;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image_pager);
        viewPager = (ViewPager1) findViewById(R.id.image_viewpager);
        tvIndex = (TextView) findViewById(R.id.image_index);
        final String url = getIntent().getStringExtra("url");
        findViewById(R.id.image_comment).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps before the article JSON arrives do nothing, since docid comes from detail.
                if (detail != null) {
                    Intent intent = new Intent(activity, ImageDetailPingLunActivity.class);
                    intent.putExtra("cy_docId", detail.docid);
                    intent.putExtra("cy_docUrl", url);
                    startActivity(intent);
                }
            }
        });
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                showIndex(position);
            }
        });
        XutilsRequestUtil.requestParamsData(url, new CallBackResponseContent() {
            @Override
            public void getResponseContent(String result) throws Exception {
                detail = new Gson().fromJson(result, XinWenDetailBean.class);
                ((TextView) findViewById(R.id.image_title)).setText(detail.getTitle());
                // The adapter gets the related news as well as the images; showIndex treats any
                // position past the last image as that extra page.
                viewPager.setAdapter(new XinWenDetailImageAdapter2(activity, detail.images, detail.getRelnews()));
                showIndex(0);
            }

            @Override
            public void getFailContent(String result) {
                Toast.makeText(activity, "加载失败", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * 显示“第几张/共几张”，推荐页不显示
     */
    private void showIndex(int position) {
        // Reads detail.images, so it relies on page changes only happening once the adapter is
        // set, which follows parsing.
        int size = detail.images.size();
        // Positions are 0-based but shown 1-based: with 5 images, position 0 shows "1/5", position
        // 4 shows "5/5", and position 5 (the recommendation page) clears the label.
        tvIndex.setText(position < size ? (position + 1) + "/" + size : "");
    }
}
