/*
 * Shows the user's news browsing history in a RecyclerView, with pull-to-refresh and
 * scroll-to-load-more. initData fetches the first list and creates the adapter only if the list is
 * non-empty. loadRefresh replaces the list's contents, and loadMore raises page and appends the
 * next page's items. All three share newsDataList, page and mAdapter, and each request sends the
 * stored token and session id.
 */
package com.cn.weltero.jpsp.activity.user;

import android.os.Bundle;
import android.os.Handler;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.cn.weltero.jpsp.R;
import com.cn.weltero.jpsp.adapter.UserCollectListAdapter;
import com.cn.weltero.jpsp.base.BaseActivity;
import com.cn.weltero.jpsp.bean.CollectNewsBean;
import com.cn.weltero.jpsp.bean.list.CollectBeans;
import com.cn.weltero.jpsp.listener.EndlessRecyclerViewScrollListener;
import com.cn.weltero.jpsp.utils.CallBackResponseContent;
import com.cn.weltero.jpsp.utils.SharePreferences;
import com.cn.weltero.jpsp.utils.StatusBarUtil;
import com.cn.weltero.jpsp.utils.ToastFactory;
import com.cn.weltero.jpsp.utils.XutilsRequestUtil;
import com.google.gson.Gson;
import com.lidroid.xutils.http.RequestParams;
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration;

import java.util.ArrayList;
import java.util.List;

public class UserHistoricalRecordActivity extends BaseActivity {


    @BindView(R.id.historical_recyclerView)
    RecyclerView historical_recyclerView;

    @BindView(R.id.historical_swipeRefreshLayout)
    SwipeRefreshLayout historical_swipeRefreshLayout;

    private UserCollectListAdapter mAdapter;

    /**
     * initData replaces this reference with the parsed list, and the adapter is built on that same
     * object. Refresh and load-more then change it in place and notify the adapter.
     */
    private List<CollectNewsBean> newsDataList = new ArrayList<>();

    /**
     * Starts at 0, and initData and loadRefresh send no page parameter. loadMore increments before
     * sending, so the first load-more asks for page 1, and a refresh resets the counter to 0.
     */
    private int page = 0;

    private Gson gson = new Gson();
    @Override
    protected void onCreate(Bundle arg0) {
        super.onCreate(arg0);
        StatusBarUtil.setWindowStatusBarColor(this, R.color.white);
        StatusBarUtil.setMiuiStatusBarDarkMode(this, true);
        StatusBarUtil.setMeizuStatusBarDarkIcon(this, true);
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        setContentView(R.layout.user_activity_mine_historical);
        ButterKnife.bind(this);
        initView();
        initData();
    }

    private void initView(){
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(activity);
        historical_recyclerView.setLayoutManager(linearLayoutManager);
        historical_recyclerView.addItemDecoration(
                new HorizontalDividerItemDecoration.Builder(activity)
                        .colorResId(R.color.news_list_item_lines)
                        .size(getResources().getDimensionPixelSize(R.dimen.divider_height))
                        .margin(0,0)
                        .build());//设置高度间隔像素 //设置左右边距间隔像素
        historical_recyclerView.addOnScrollListener(new EndlessRecyclerViewScrollListener(linearLayoutManager) {
            @Override
            public void onLoadMore(int page, int totalItemCount) {
                // Loads more only once at least 20 items are held, and uses the activity's own
                // counter rather than the listener's page argument. For example, with 20 items
                // page goes from 0 to 1 and loadMore runs; with 15 items nothing happens.
                if ( newsDataList.size() >= 20) {
                    UserHistoricalRecordActivity.this.page++;
                    loadMore();
                }
            }
        });

        historical_swipeRefreshLayout.setColorSchemeColors(getResources().getColor(R.color.app_theme_color));
        // 增加下拉刷新
        historical_swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                loadRefresh();
            }
        });
    }
    /**
     * 下拉刷新
     */
    private void loadRefresh() {
        RequestParams params = new RequestParams();
        String token = (String) SharePreferences.getToken(this, "");
        params.addBodyParameter("token", token);
        String sessionId = (String) SharePreferences.get(activity, "sessionid", "");
        params.addBodyParameter("session_id", sessionId);
        XutilsRequestUtil.requestParamsData(params, "http://203.0.113.10/tybuc//news/getNewsBrowse.do", new CallBackResponseContent() {

            public void getResponseContent(String result) throws Exception {
                CollectBeans historicalBean = gson.fromJson(result, CollectBeans.class) ;

                // With items already shown the contents are swapped in place. Otherwise the
                // adapter may not exist yet, since initData creates it only when data arrived, so
                // the work is handed back to initData.
                if (newsDataList != null && newsDataList.size() > 0) {

                    /**
                     * 将数据返回赋值给界面 页面发生刷新
                     */
                    page = 0;
                    newsDataList.clear();
                    if (historicalBean.getData() != null) {
                        newsDataList.addAll(historicalBean.getData());
                    }
                    // The spinner is turned on and then switched off 1200 ms later, so it stays
                    // visible for at least 1.2 seconds after the data arrives.
                    historical_swipeRefreshLayout.setRefreshing(true);
                    mAdapter.notifyDataSetChanged();
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            historical_swipeRefreshLayout.setRefreshing(false);
                        }
                    }, 1200);

                } else {
                    historical_swipeRefreshLayout.setRefreshing(false);
                    initData();
                }
            }

            public void getFailContent(String result) {
                historical_swipeRefreshLayout.setRefreshing(false);
            }});
    }
    /**
     * 加载更多数据
     */
    private void loadMore() {

        RequestParams params = new RequestParams();

        String token = (String) SharePreferences.getToken(this, "");
        params.addBodyParameter("token", token);
        params.addBodyParameter("page", page + "");
        String sessionId = (String) SharePreferences.get(activity, "sessionid", "");
        params.addBodyParameter("session_id", sessionId);
        XutilsRequestUtil.requestParamsData(params, "http://203.0.113.10/tybuc//news/getNewsBrowse.do", new CallBackResponseContent() {

            public void getResponseContent(String result) throws Exception {
                CollectBeans historicalBean = gson.fromJson(result, CollectBeans.class) ;
                List<CollectNewsBean> upList = historicalBean.getData();
                // A null or empty page only shows the no-more-data toast. page keeps its
                // incremented value, so the next scroll asks for the page after it.
                if (upList != null && upList.size() > 0) {
                    newsDataList.addAll(upList);
                    mAdapter.notifyDataSetChanged();
                } else {
                    ToastFactory.getToast(activity, "没有数据了").show();
                }

            }

            public void getFailContent(String result) {
                ToastFactory.getToast(UserHistoricalRecordActivity.this, "没有数据了").show();
            }});

    }

    private void initData() {
        RequestParams params = new RequestParams();
        String token = (String) SharePreferences.getToken(this, "");
        params.addBodyParameter("token", token);
        String sessionId = (String) SharePreferences.get(activity, "sessionid", "");
        params.addBodyParameter("session_id", sessionId);
        XutilsRequestUtil.requestParamsData(params, "http://203.0.113.10/tybuc//news/getNewsBrowse.do", new CallBackResponseContent() {

            public void getResponseContent(String result) throws Exception {

                CollectBeans historicalBean = gson.fromJson(result, CollectBeans.class);
                // The list reference is replaced, and the adapter is created and attached only for
                // a non-empty result; otherwise a no-data toast is shown.
                newsDataList = historicalBean.getData();
                if (newsDataList != null && newsDataList.size() != 0){
                    mAdapter = new UserCollectListAdapter(activity, newsDataList);
                    historical_recyclerView.setAdapter(mAdapter);
                }else
                    Toast.makeText(activity,"暂无数据",Toast.LENGTH_SHORT).show();
            }

            // A failed first load shows nothing and leaves the list as it was.
            public void getFailContent(String result) {

            }});

    }

    public void backClick(View v){
        super.onBackPressed();
    }


}
