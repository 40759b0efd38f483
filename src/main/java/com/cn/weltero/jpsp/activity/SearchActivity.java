/*
 * Searches news by title on a remote endpoint and shows the results in a paged list with
 * pull-to-refresh. The keyboard search action runs getSearch, which resets paging to 0, replaces
 * newsDataList with the reply's data and builds a new adapter over it. Scrolling near the end runs
 * loadMore for the next page and appends to the list. Pulling down runs loadRefresh, which fetches
 * page 0 again into the same list. All three requests send the same fixed source value and the
 * search box's current text, so later pages use whatever the box holds when they are requested.
 */
package com.cn.weltero.jpsp.activity;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.cn.weltero.jpsp.R;
import com.cn.weltero.jpsp.adapter.SearchListAdapter;
import com.cn.weltero.jpsp.base.BaseActivity;
import com.cn.weltero.jpsp.bean.SearchBean;
import com.cn.weltero.jpsp.bean.list.SearchNewsBeans;
import com.cn.weltero.jpsp.listener.EndlessRecyclerViewScrollListener;
import com.cn.weltero.jpsp.utils.CallBackResponseContent;
import com.cn.weltero.jpsp.utils.XutilsRequestUtil;
import com.cn.weltero.jpsp.view.ClearEditText;
import com.cn.weltero.jpsp.view.warpView.WrapRecyclerView;
import com.google.gson.Gson;
import com.lidroid.xutils.http.RequestParams;
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration;

import java.util.ArrayList;
import java.util.List;

public class SearchActivity extends BaseActivity {
    @BindView(R.id.tv_cancel) TextView tv_cancel;
    @BindView(R.id.search_recyclerView) WrapRecyclerView search_recyclerView;
    @BindView(R.id.cet_search) ClearEditText cet_search;
    @BindView(R.id.search_swipeRefreshLayout) SwipeRefreshLayout search_swipeRefreshLayout;
    @BindView(R.id.not_data) TextView notData;
    private SearchListAdapter newsAdapter;
    /**
     * Rows shown by newsAdapter; getSearch replaces it with the response list, while loadMore and
     * loadRefresh change it in place and then call notifyDataSetChanged on the adapter.
     */
    private List<SearchBean> newsDataList = new ArrayList<>();
    /**
     * Zero-based page index sent to the server; getSearch and loadRefresh reset it to 0, and the
     * scroll listener raises it by one before each loadMore.
     */
    private int page = 0;
    private Gson gson = new Gson();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search);
        ButterKnife.bind(this);
        initView();
    }

    private void initView() {
        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Only the IME search action starts a query and returns true to consume the event; any
        // other action returns false so its default handling still runs.
        cet_search.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    getSearch();
                    //隐藏输入键盘，不遮挡
                    InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.showSoftInput(v, InputMethodManager.SHOW_FORCED);
                    imm.hideSoftInputFromWindow(v.getWindowToken(),0);
                    return true;
                }
                return false;
            }
        });

        // 初始化RecyclerView的布局管理器
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(activity);
        search_recyclerView.setLayoutManager(linearLayoutManager);
        search_recyclerView.addItemDecoration(new HorizontalDividerItemDecoration.Builder(activity)
                .colorResId(R.color.news_list_item_lines)
                .size(getResources().getDimensionPixelSize(R.dimen.divider_height))
                .margin(0, 0)
                .build());
        // 设置RecyclerView的滑动监听
        search_recyclerView.addOnScrollListener(new EndlessRecyclerViewScrollListener(linearLayoutManager) {
            @Override
            public void onLoadMore(int page, int totalItemCount) {
                // Pages only when at least 20 rows are loaded. newsDataList becomes non-empty only
                // on getSearch's success path, which also creates newsAdapter, so loadMore cannot
                // run before an adapter exists. A first search returning 12 rows never triggers
                // loadMore.
                if(newsDataList.size() >= 20){
                    SearchActivity.this.page++;
                    loadMore(  );
                }
            }
        });

        //下拉刷新控件的圆圈颜色
        search_swipeRefreshLayout.setColorSchemeColors(getResources().getColor(R.color.app_theme_color));
        // 下拉刷新控件的监听
        search_swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                loadRefresh();
            }
        });


    }

    /**
     * 查询
     */
    private void getSearch() {
        // A new search restarts paging, so the first loadMore after it asks for page 1.
        page = 0;
        RequestParams params = new RequestParams();
        params.addBodyParameter("source", "体育报");
        params.addBodyParameter("page", "0");
        params.addBodyParameter("title", cet_search.getText().toString());
        XutilsRequestUtil.requestParamsData(params, "http://203.0.113.1/tybuc/readManage/searchNews.do?", new CallBackResponseContent() {
            @Override
            public void getResponseContent(String result) throws Exception {
                SearchNewsBeans newsListBean = gson.fromJson(result, SearchNewsBeans.class);
                // The old results are dropped because the list reference is swapped rather than
                // appended to, and the adapter built below wraps this new list.
                newsDataList = newsListBean.getData();
                // An empty reply hides the list and shows the no-data text; an adapter from an
                // earlier search stays set on the hidden RecyclerView.
                if(newsDataList.size()>0){
                    notData.setVisibility( View.GONE );
                    search_recyclerView.setVisibility( View.VISIBLE );
                    newsAdapter = new SearchListAdapter( activity, newsDataList );
                    search_recyclerView.setAdapter( newsAdapter );
                }else{
                    notData.setVisibility( View.VISIBLE );
                    search_recyclerView.setVisibility( View.GONE );
                }
            }
            @Override
            public void getFailContent(String result) { }
        });
    }

    /**
     * 加载更多数据
     */
    private void loadMore() {
        // Sends the page already advanced by the scroll listener: the first load after a search
        // sends 1, the next sends 2.
        RequestParams params = new RequestParams();
        params.addBodyParameter("source", "体育报");
        params.addBodyParameter("page", page+"");
        params.addBodyParameter("title", cet_search.getText().toString());
        XutilsRequestUtil.requestParamsData(params, "http://203.0.113.1/tybuc/readManage/searchNews.do?", new CallBackResponseContent() {
            @Override
            public void getResponseContent(String result) throws Exception {
                SearchNewsBeans newsListBean = gson.fromJson(result, SearchNewsBeans.class);
                // A null or empty page is treated as the end of the results. Rows are appended and
                // the adapter notified only when data arrived; otherwise a short toast says there
                // is nothing more.
                if(newsListBean.getData() != null  && newsListBean.getData().size()>0) {
                    //添加数据
                    newsDataList.addAll(newsListBean.getData());
                    newsAdapter.notifyDataSetChanged();
                }else{
                    Toast.makeText(activity, "没有更多了", Toast.LENGTH_SHORT).show();
                }
            }
            @Override
            public void getFailContent(String result) {
                // A failed request shows the same toast as an empty page, and page stays advanced,
                // so the next scroll asks for the page after it.
                Log.e("error",result);
                Toast.makeText(activity, "没有更多了", Toast.LENGTH_SHORT).show();
            }
        });
    }
    /**
     * 下拉刷新
     */
    private void loadRefresh() {
        // Refresh restarts paging at 0 like a new search and queries again with the box's current
        // text.
        page = 0;
        RequestParams params = new RequestParams();
        params.addBodyParameter("source", "体育报");
        params.addBodyParameter("page", "0");
        params.addBodyParameter("title", cet_search.getText().toString());
        XutilsRequestUtil.requestParamsData(params, "http://203.0.113.1/tybuc/readManage/searchNews.do?", new CallBackResponseContent() {
            @Override
            public void getResponseContent(String result) throws Exception {
                SearchNewsBeans newsListBean = gson.fromJson(result, SearchNewsBeans.class);
                // Only a list that already has rows gets refreshed, which also guarantees
                // newsAdapter exists; with an empty list the spinner is simply stopped.
                if(newsDataList !=null  && newsDataList.size()>0) {
                    //清除数据
                    newsDataList.clear();
                    //添加数据
                    newsDataList.addAll(newsListBean.getData());
                    //通知界面更新
                    search_swipeRefreshLayout.setRefreshing(true);
                    newsAdapter.notifyDataSetChanged();
                    //延迟1.2S
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            search_swipeRefreshLayout.setRefreshing(false);
                        }
                    }, 1200);
                } else {
                    search_swipeRefreshLayout.setRefreshing(false);
                }
            }

            // On failure the spinner is also kept for the same delay before stopping, so every
            // path ends with refreshing turned off.
            @Override
            public void getFailContent(String result) {
                Log.e("error",result);
                //延迟1.2S
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        search_swipeRefreshLayout.setRefreshing(false);
                    }
                }, 1200);
            }
        });
    }

}
