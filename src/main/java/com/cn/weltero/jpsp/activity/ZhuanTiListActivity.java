/*
 * Lists the news items of one topic page. The "url" extra is fetched once, parsed with Gson into
 * NewsBeans, and its list handed to a NewsListAdapter on a vertical list with thin dividers. A
 * failed request only shows a toast and leaves the list empty.
 */
package com.cn.weltero.jpsp.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.Toast;

import com.cn.weltero.jpsp.R;
import com.cn.weltero.jpsp.adapter.NewsListAdapter;
import com.cn.weltero.jpsp.base.BaseActivity;
import com.cn.weltero.jpsp.bean.list.NewsBeans;
import com.cn.weltero.jpsp.utils.CallBackResponseContent;
import com.cn.weltero.jpsp.utils.XutilsRequestUtil;
import com.cn.weltero.jpsp.view.warpView.WrapRecyclerView;
import com.google.gson.Gson;
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration;

/**
 * 专题：列出专题下的新闻
 */
public class ZhuanTiListActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_zhuanti_list);
        findViewById(R.id.main_title_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        final WrapRecyclerView recyclerView = (WrapRecyclerView) findViewById(R.id.zhuanti_recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // Divider colour and thickness come from resources, and margin(0, 0) makes each line span
        // the full row width.
        recyclerView.addItemDecoration(new HorizontalDividerItemDecoration.Builder(this)
                .colorResId(R.color.news_list_item_lines)
                .size(getResources().getDimensionPixelSize(R.dimen.divider_height))
                .margin(0, 0)
                .build());
        XutilsRequestUtil.requestParamsData(getIntent().getStringExtra("url"), new CallBackResponseContent() {
            @Override
            public void getResponseContent(String result) throws Exception {
                NewsBeans beans = new Gson().fromJson(result, NewsBeans.class);
                // The adapter is set only on success, with no paging or refresh, so the list
                // always reflects this single response.
                recyclerView.setAdapter(new NewsListAdapter(activity, beans.getList_datas()));
            }

            @Override
            public void getFailContent(String result) {
                Toast.makeText(activity, "加载失败", Toast.LENGTH_SHORT).show();
            }
        });
    }
}
