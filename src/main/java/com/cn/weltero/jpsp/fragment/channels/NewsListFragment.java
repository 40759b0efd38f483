/*
 * Shows one channel's news list from a JSON url, loaded lazily, with pull-to-refresh and paging at
 * the bottom. loadData fetches url, parses it with Gson into NewsBeans and sets an adapter over
 * newsDataList. loadMore and loadRefresh then change that same list object in place and notify the
 * adapter, so what they add or clear is what appears. page selects the next_ url that loadMore
 * requests and is set back to 0 by loadRefresh.
 */
package com.cn.weltero.jpsp.fragment.channels;

import android.os.Bundle;
import android.os.Handler;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.util.Log;
import android.widget.Toast;

import butterknife.BindView;

import com.cn.weltero.jpsp.R;
import com.cn.weltero.jpsp.adapter.NewsListAdapter;
import com.cn.weltero.jpsp.base.LazyLoadFragment;
import com.cn.weltero.jpsp.bean.NewsBean;
import com.cn.weltero.jpsp.bean.list.NewsBeans;
import com.cn.weltero.jpsp.listener.EndlessRecyclerViewScrollListener;
import com.cn.weltero.jpsp.utils.CallBackResponseContent;
import com.cn.weltero.jpsp.utils.Logger;
import com.cn.weltero.jpsp.utils.MyUtils;
import com.cn.weltero.jpsp.utils.XutilsRequestUtil;
import com.cn.weltero.jpsp.view.warpView.WrapRecyclerView;
import com.google.gson.Gson;
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration;

import fm.jiecao.jcvideoplayer_lib.JCVideoPlayer;

import java.util.ArrayList;
import java.util.List;

public class NewsListFragment extends LazyLoadFragment {
    private NewsListAdapter newsAdapter;
    private List<NewsBean> newsDataList = new ArrayList<>();
    @BindView(R.id.rv_news_list)
    WrapRecyclerView rv_news_list;
    @BindView(R.id.swipe_refresh_layout)
    SwipeRefreshLayout swipe_refresh_layout;
    private String url;
    /**
     * Index written into the next_ url; raised by each loadMore response and reset to 0 by
     * loadRefresh.
     */
    private int page = 0;
    private Gson gson = new Gson();

    /**
     * url travels in the arguments Bundle, so a fragment that the system re-creates keeps it.
     */
    public static NewsListFragment getInstance(String url) {
        NewsListFragment mf = new NewsListFragment();
        Bundle bundle = new Bundle();
        bundle.putString("url", url);
        mf.setArguments(bundle);
        return mf;
    }

    @Override
    public int initLayout() {
        return R.layout.fragment_news_list_layout;
    }

    @Override
    public void initView() {
        url = getArguments().getString("url");
        //为rv_news_list创建linearLayoutManager
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        rv_news_list.setLayoutManager(linearLayoutManager);

        rv_news_list.addItemDecoration(new HorizontalDividerItemDecoration.Builder(getActivity())
                .colorResId(R.color.news_list_item_lines)
                .size(getResources().getDimensionPixelSize(R.dimen.divider_height))
                .margin(0, 0).build());
        rv_news_list.addOnScrollListener(new EndlessRecyclerViewScrollListener(linearLayoutManager) {
            @Override
            public void onLoadMore(int page, int totalItemCount) {
                // More is requested only when the list holds at least 20 items, so a first load
                // shorter than that never pages.
                if (newsDataList.size() >= 20) {
                    page++;
                    loadMore();
                }
            }
        });
        swipe_refresh_layout.setColorSchemeColors(getResources().getColor(R.color.app_theme_color));
        swipe_refresh_layout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override

            public void onRefresh() {
                // Calls MyUtils.getCollectNewsID before reloading, as onResume also does.
                MyUtils.getCollectNewsID(activity);
                loadRefresh();
            }

        });
    }


    @Override
    protected void loadData() {
        // Runs when LazyLoadFragment calls loadData; the callback may throw, e.g. when Gson cannot
        // parse the JSON.
        XutilsRequestUtil.requestParamsData(url, new CallBackResponseContent() {
            @Override
            public void getResponseContent(String result) throws Exception {
                NewsBeans newsBeans = gson.fromJson(result, NewsBeans.class);
                // The adapter wraps this list object, so later addAll and clear calls act on what
                // is displayed. Without a list in the response the empty list stays.
                if (newsBeans.getList_datas() != null) {
                    newsDataList = newsBeans.getList_datas();
                }
                newsAdapter = new NewsListAdapter(context, newsDataList);
                rv_news_list.setAdapter(newsAdapter);

            }

            @Override
            public void getFailContent(String result) {

            }
        });
    }

    private void loadMore() {
        // replaceAll reads its first argument as a regex, which here matches the word literally;
        // on the first call page is 0, so each "documents" in url becomes "next_0".
        String temp_url = url.replaceAll("documents", "next_" + page);
        XutilsRequestUtil.requestParamsData(temp_url, new CallBackResponseContent() {
            @Override
            public void getResponseContent(String result) throws Exception {
                // page rises before parsing, so an empty or unparsable response still moves the
                // next request on to the following index.
                page++;
                NewsBeans newsBeans = gson.fromJson(result, NewsBeans.class);
                // A missing or empty list is treated as the end of the feed.
                if (newsBeans.getList_datas() != null && newsBeans.getList_datas().size() > 0) {
                    newsDataList.addAll(newsBeans.getList_datas());
                    newsAdapter.notifyDataSetChanged();
                } else {
                    Toast.makeText(activity, "没有更多了", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void getFailContent(String result) {
                Log.e("error", result);
                // A failed request shows the same message as an empty page and leaves page
                // unchanged.
                Toast.makeText(activity, "没有更多了", Toast.LENGTH_SHORT).show();
            }
        });
    }

    private void loadRefresh() {
        // page goes back to 0 and the list is emptied before the request, so the adapter shows an
        // empty list while it is pending.
        page = 0;
        newsDataList.clear();
        if (newsAdapter != null) {
            newsAdapter.notifyDataSetChanged();
        }
        XutilsRequestUtil.requestParamsData(url, new CallBackResponseContent() {
            @Override
            public void getResponseContent(String result) throws Exception {
                NewsBeans newsBeans = gson.fromJson(result, NewsBeans.class);
                if (newsBeans.getList_datas() != null) {
                    newsDataList.addAll(newsBeans.getList_datas());
                }
                // The spinner is turned on here and off 1200 ms later by a Handler bound to the
                // looper of the thread running this callback.
                swipe_refresh_layout.setRefreshing(true);
                if (newsAdapter != null) {
                    newsAdapter.notifyDataSetChanged();
                } else {
                    // When loadData never set an adapter, one is created here over the refreshed
                    // list.
                    newsAdapter = new NewsListAdapter(activity, newsDataList);
                    rv_news_list.setAdapter(newsAdapter);
                }
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        swipe_refresh_layout.setRefreshing(false);
                    }
                }, 1200);
            }

            @Override
            public void getFailContent(String result) {

                Logger.e("error", result);
                // On failure the spinner also stops after 1200 ms, and the cleared list stays
                // empty.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        swipe_refresh_layout.setRefreshing(false);
                    }
                }, 1200);
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        MyUtils.getCollectNewsID(activity);
    }

    @Override
    public void onDestroy() {
        // Releases all JCVideoPlayer videos before super.onDestroy tears the fragment down.
        JCVideoPlayer.releaseAllVideos();
        super.onDestroy();
    }

}
