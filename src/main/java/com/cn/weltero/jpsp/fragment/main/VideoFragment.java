/*
 * Shows a news list with pull-to-refresh, endless scrolling and search shortcuts. initData fetches
 * the first page and creates the adapter, loadRefresh clears the list and fetches the first page
 * again, and loadMore appends the next page. The adapter holds newsDataList, so these methods
 * change that list in place and notify the adapter. On each resume and refresh, the IDs of the
 * user's collected items are fetched and stored in preferences.
 */
package com.cn.weltero.jpsp.fragment.main;

import android.content.Intent;
import android.os.Handler;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import butterknife.BindView;

import com.cn.weltero.jpsp.R;
import com.cn.weltero.jpsp.activity.SearchActivity;
import com.cn.weltero.jpsp.adapter.NewsListAdapter;
import com.cn.weltero.jpsp.base.BaseFragment;
import com.cn.weltero.jpsp.bean.NewsBean;
import com.cn.weltero.jpsp.bean.list.NewsBeans;
import com.cn.weltero.jpsp.listener.EndlessRecyclerViewScrollListener;
import com.cn.weltero.jpsp.utils.CallBackResponseContent;
import com.cn.weltero.jpsp.utils.SharePreferences;
import com.cn.weltero.jpsp.utils.XutilsRequestUtil;
import com.cn.weltero.jpsp.view.warpView.WrapRecyclerView;
import com.google.gson.Gson;
import com.lidroid.xutils.http.RequestParams;
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class VideoFragment extends BaseFragment {

    @BindView(R.id.iv_search_range)
    ImageView iv_search_range;
    @BindView(R.id.iv_search_icon)
    ImageView iv_search_icon;
    @BindView(R.id.video_recyclerView)
    WrapRecyclerView video_recyclerView;
    @BindView(R.id.video_swipeRefreshLayout)
    SwipeRefreshLayout video_swipeRefreshLayout;
    //新闻列表数据
    private List<NewsBean> newsDataList = new ArrayList<>();
    private NewsListAdapter newsAdapter;
    /**
     * Index of the next extra page to request. loadRefresh resets it to 0, and loadMore increments
     * it after each successful response.
     */
    private int page = 0;
    private Gson gson = new Gson();

    public int initLayout() {
        return R.layout.fragment_video;
    }

    @Override
    public void initView() {
        /**
         * RecyclerView设置最基本的样式和数据,添加分隔线和加载更多作为内容项集合
         */
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        video_recyclerView.setLayoutManager(linearLayoutManager);
        video_recyclerView.addItemDecoration(new HorizontalDividerItemDecoration.Builder(getActivity())
                .colorResId(R.color.news_list_item_lines)
                .size(getResources().getDimensionPixelSize(R.dimen.divider_height))
                .margin(0, 0)
                .build());
        // More pages are requested only once the list holds at least 20 items, so a short first
        // page does not start extra requests.
        video_recyclerView.addOnScrollListener(new EndlessRecyclerViewScrollListener(linearLayoutManager) {
            @Override
            public void onLoadMore(int page, int totalItemCount) {
                if (newsDataList.size() >= 20) {
                    ++page;
                    loadMore();
                }
            }
        });
        video_swipeRefreshLayout.setColorSchemeColors(getResources().getColor(R.color.app_theme_color));
        video_swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A pull refresh also refreshes the stored collection IDs that the list relies on.
                getCollectNewsID();
                loadRefresh();
            }
        });
        // 搜索按钮跳转到搜索页
        iv_search_range.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(activity, SearchActivity.class);
                startActivity(intent);
            }
        });
        iv_search_icon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(activity, SearchActivity.class);
                startActivity(intent);
            }
        });
    }


    @Override
    public void initData() {
        XutilsRequestUtil.requestParamsData("http://www.api-host.example/goldapp//zhibo/documents.json", new CallBackResponseContent() {
            @Override
            public void getResponseContent(String result) throws Exception {
                // When the response has no list, the current list is kept (empty at first), and an
                // adapter is still attached.
                NewsBeans beans = gson.fromJson(result, NewsBeans.class);
                if (beans.getList_datas() != null) {
                    newsDataList = beans.getList_datas();
                }
                newsAdapter = new NewsListAdapter(context, newsDataList);
                video_recyclerView.setAdapter(newsAdapter);
            }

            @Override
            public void getFailContent(String result) {

            }
        });
    }


    private void loadMore() {
        // replaceAll swaps the "documents" path segment for the page name, so page 0 requests
        // next_0.json and, after one successful load, next_1.json.
        String tempUrl = "http://www.api-host.example/goldapp//zhibo/documents.json".replaceAll("documents", "next_" + page);
        XutilsRequestUtil.requestParamsData(tempUrl, new CallBackResponseContent() {
            @Override
            public void getResponseContent(String result) throws Exception {
                // Incremented on every successful response, including an empty one.
                page++;
                NewsBeans beans = gson.fromJson(result, NewsBeans.class);
                // An empty or missing page shows the "no more" toast; a failed request shows the
                // same toast.
                if (beans.getList_datas() != null && beans.getList_datas().size() > 0) {
                    newsDataList.addAll(beans.getList_datas());
                    newsAdapter.notifyDataSetChanged();
                } else {
                    Toast.makeText(activity, "没有更多了", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void getFailContent(String result) {
                Log.e("error", result);
                Toast.makeText(activity, "没有更多了", Toast.LENGTH_SHORT).show();
            }
        });
    }

    private void loadRefresh() {
        // The list is cleared and the adapter notified before the request, so old rows disappear
        // while the refresh is running.
        page = 0;
        newsDataList.clear();
        if (newsAdapter != null) {
            newsAdapter.notifyDataSetChanged();
        }
        XutilsRequestUtil.requestParamsData("http://www.api-host.example/goldapp//zhibo/documents.json", new CallBackResponseContent() {
            @Override
            public void getResponseContent(String result) throws Exception {
                NewsBeans beans = gson.fromJson(result, NewsBeans.class);
                if (beans.getList_datas() != null) {
                    newsDataList.addAll(beans.getList_datas());
                }
                // Both success and failure stop the spinner after 1200 ms, so it stays visible for
                // at least that long after the response.
                video_swipeRefreshLayout.setRefreshing(true);
                if (newsAdapter != null) {
                    newsAdapter.notifyDataSetChanged();
                } else {
                    newsAdapter = new NewsListAdapter(activity, newsDataList);
                    video_recyclerView.setAdapter(newsAdapter);
                }
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        video_swipeRefreshLayout.setRefreshing(false);
                    }
                }, 1200);
            }

            @Override
            public void getFailContent(String result) {
                Log.e("error", result);
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        video_swipeRefreshLayout.setRefreshing(false);
                    }
                }, 1200);
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Fetches the collection IDs again on each resume, so items collected on other screens are
        // reflected here.
        getCollectNewsID();
    }

    //请求我收藏的ids
    private void getCollectNewsID(){
        RequestParams params = new RequestParams();
        params.addBodyParameter("token",SharePreferences.getToken( activity, "" ).toString());

        XutilsRequestUtil.requestParamsData(params, "http://203.0.113.1/tybuc/news/getMyColWcmids.do?",new CallBackResponseContent() {
            @Override
            public void getResponseContent(String result) {
                try {
                    JSONObject object = new JSONObject(result);
                    // The server's "data" string is stored as returned; if parsing fails, the
                    // error is only printed and the IDs stored earlier remain.
                    SharePreferences.setCollectIDs(activity,object.getString("data"));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void getFailContent(String result) {

            }
        });
    }
}
