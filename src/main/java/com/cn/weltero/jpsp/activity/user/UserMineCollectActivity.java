/*
 * Shows the signed-in user's collected news as a scrolling list, loaded from one server endpoint
 * using the stored token and session id. onCreate styles the status bar, binds the views, wires
 * the back button and the scroll and pull-to-refresh listeners in initView, then fetches the first
 * batch in initData. initData creates the adapter. Pull-to-refresh refills the list and resets
 * page, while scrolling to the end appends further pages through loadMore. All three requests
 * parse the reply into CollectBeans with the shared Gson, update newsDataList and then notify the
 * adapter.
 */
package com.cn.weltero.jpsp.activity.user;

import android.os.Bundle;
import android.os.Handler;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.ImageView;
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
import com.cn.weltero.jpsp.view.warpView.WrapRecyclerView;
import com.google.gson.Gson;
import com.lidroid.xutils.http.RequestParams;
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration;

import java.util.ArrayList;
import java.util.List;

public class UserMineCollectActivity extends BaseActivity {

    @BindView(R.id.user_collect_swipeRefreshLayout)
    SwipeRefreshLayout collect_swipeRefreshLayout;
    @BindView(R.id.user_collect_recyclerView)
    WrapRecyclerView collect_recyclerView;
    @BindView(R.id.main_title_back)
    ImageView main_title_back;
    private UserCollectListAdapter mAdapter;
    private List<CollectNewsBean> newsDataList = new ArrayList<>();
    /**
     * Page index sent by loadMore. It starts at 0 for the first batch, which initData and
     * loadRefresh request without a page parameter, so the first loadMore call sends 1.
     */
    private int page = 0;
    private Gson gson = new Gson();

    @Override
    protected void onCreate(Bundle arg0) {
        super.onCreate(arg0);

        // ==================App程序状态栏白色Start==============================
        StatusBarUtil.setWindowStatusBarColor(this, R.color.white);
        //开启 miui、flyme 深色模式
        StatusBarUtil.setMiuiStatusBarDarkMode(this, true);
        //设置黑色字体
        StatusBarUtil.setMeizuStatusBarDarkIcon(this, true);
        //大于6.0可以
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        // ==================App程序状态栏白色End==============================

        setContentView(R.layout.user_activity_mine_collect);

        // Binding has to come after setContentView so the annotated views exist, and before
        // initView, which uses them.
        ButterKnife.bind(this);

        initView();
        initData();
    }

    private void initView() {
        //返回
        main_title_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        //列表
        final LinearLayoutManager linearLayoutManager = new LinearLayoutManager(activity);
        collect_recyclerView.setLayoutManager(linearLayoutManager);
        collect_recyclerView.addItemDecoration(new HorizontalDividerItemDecoration
                .Builder(activity)
                .colorResId(R.color.news_list_item_lines)
                .size(getResources().getDimensionPixelSize(R.dimen.divider_height))
                .margin(0, 0)
                .build());

        //无限滚动加载
        collect_recyclerView.addOnScrollListener(new EndlessRecyclerViewScrollListener(linearLayoutManager) {
            @Override
            public void onLoadMore(int page, int totalItemCount) {
                // Loads further pages only when the list already holds at least 20 items; a
                // shorter first batch is treated as the whole set. The activity's page field is
                // qualified explicitly because the listener's own page parameter shadows it.
                if (newsDataList.size() >= 20) {
                    UserMineCollectActivity.this.page++;
                    loadMore();
                }
            }
        });


        //设置刷新时动画的颜色，可以设置4个
        collect_swipeRefreshLayout.setColorSchemeColors(getResources().getColor(R.color.app_theme_color));
        collect_swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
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
        String sessionId = (String) SharePreferences.get(activity, "sessionid", "");
        params.addBodyParameter("session_id", sessionId);
        params.addBodyParameter("token", (String) SharePreferences.getToken(this,""));
        // Same endpoint as initData with no page parameter, so the reply is the first batch again.
        XutilsRequestUtil.requestParamsData(params, "http://203.0.113.10/tybuc//news/getNewsCollect.do", new CallBackResponseContent() {
            @Override
            public void getResponseContent(String result) throws Exception {
                CollectBeans collectBeans = gson.fromJson(result, CollectBeans.class);
                // When items are already shown the adapter exists, so the list is emptied and
                // refilled in place and page returns to 0. Otherwise no adapter has been built
                // yet, so the spinner is stopped and initData runs to create one.
                if (newsDataList != null && newsDataList.size() > 0) {
                    page = 0;
                    newsDataList.clear();
                    if (collectBeans.getData() != null) {
                        newsDataList.addAll(collectBeans.getData());
                    }
                    collect_swipeRefreshLayout.setRefreshing(true);
                    mAdapter.notifyDataSetChanged();
                    // Keeps the refresh spinner visible for 1200 ms after the data swap before
                    // hiding it.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            collect_swipeRefreshLayout.setRefreshing(false);
                        }
                    }, 1200);
                } else {
                    collect_swipeRefreshLayout.setRefreshing(false);
                    initData();
                }
            }

            @Override
            public void getFailContent(String result) {
                collect_swipeRefreshLayout.setRefreshing(false);
            }
        });
    }

    /**
     * 加载更多
     */
    private void loadMore() {
        RequestParams params = new RequestParams();
        params.addBodyParameter("token", (String) SharePreferences.getToken(this,""));
        String sessionId = (String) SharePreferences.get(activity, "sessionid", "");
        params.addBodyParameter("session_id", sessionId);
        // For example, after two load-more triggers page is 2 and is sent as the string "2".
        params.addBodyParameter("page", page + "");
        XutilsRequestUtil.requestParamsData(params, "http://203.0.113.10/tybuc//news/getNewsCollect.do", new CallBackResponseContent() {
            @Override
            public void getResponseContent(String result) throws Exception {
                CollectBeans collectBeans = gson.fromJson(result, CollectBeans.class);
                List<CollectNewsBean> upList = collectBeans.getData();
                // An empty or missing page means the end has been reached, and a toast says there
                // is no more data. The same toast is shown when the request fails.
                if (upList != null && upList.size() > 0) {
                    newsDataList.addAll(upList);
                    mAdapter.notifyDataSetChanged();
                } else {
                    ToastFactory.getToast(UserMineCollectActivity.this, "没有数据了").show();
                }
            }

            @Override
            public void getFailContent(String result) {
                ToastFactory.getToast(UserMineCollectActivity.this, "没有数据了").show();
            }
        });
    }

    /**
     * 获取数据
     */
    private void initData() {
        RequestParams params = new RequestParams();
        String token = (String) SharePreferences.getToken(this,"");
        params.addBodyParameter("token",token);
        String sessionId = (String) SharePreferences.get(activity, "sessionid", "");
        params.addBodyParameter("session_id", sessionId);
        XutilsRequestUtil.requestParamsData(params, "http://203.0.113.10/tybuc//news/getNewsCollect.do", new CallBackResponseContent() {
            @Override
            public void getResponseContent(String result) throws Exception {
                CollectBeans collectBeans = gson.fromJson(result, CollectBeans.class);
                // The list field is replaced by the parsed list, which may be null. The adapter is
                // created only when that list has items, so until then mAdapter stays null and
                // loadRefresh falls back to this method.
                newsDataList = collectBeans.getData();
                if (newsDataList != null && newsDataList.size() != 0) {
                    mAdapter = new UserCollectListAdapter(activity, newsDataList);
                    collect_recyclerView.setAdapter(mAdapter);
                } else {
                    Toast.makeText(UserMineCollectActivity.this, "暂无数据", Toast.LENGTH_SHORT).show();
                }
            }

            // Failures are ignored here, so the list and adapter stay as they were.
            @Override
            public void getFailContent(String result) {

            }
        });
    }

}
