/*
 * Shows the user's collected news in a divided, vertically scrolling list fetched from the server,
 * and opens SearchActivity from either of two search icons. initData makes the first request and
 * creates the adapter around newsDataList. Scrolling near the end calls loadMore, which asks for
 * the next page number and appends the results. A pull-to-refresh calls loadRefresh, which resets
 * the page counter and refills the same list. All three requests send the stored token and session
 * id. The adapter shares the newsDataList object, so in-place changes show after
 * notifyDataSetChanged.
 */
package com.cn.weltero.jpsp.fragment.main;

import android.content.Intent;
import android.os.Handler;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import butterknife.BindView;

import com.cn.weltero.jpsp.R;
import com.cn.weltero.jpsp.activity.SearchActivity;
import com.cn.weltero.jpsp.adapter.UserCollectListAdapter;
import com.cn.weltero.jpsp.base.BaseFragment;
import com.cn.weltero.jpsp.bean.CollectNewsBean;
import com.cn.weltero.jpsp.bean.list.CollectBeans;
import com.cn.weltero.jpsp.listener.EndlessRecyclerViewScrollListener;
import com.cn.weltero.jpsp.utils.CallBackResponseContent;
import com.cn.weltero.jpsp.utils.SharePreferences;
import com.cn.weltero.jpsp.utils.ToastFactory;
import com.cn.weltero.jpsp.utils.XutilsRequestUtil;
import com.cn.weltero.jpsp.view.warpView.WrapRecyclerView;
import com.google.gson.Gson;
import com.lidroid.xutils.http.RequestParams;
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration;

import java.util.ArrayList;
import java.util.List;

/**
 * 收藏界面
 */
public class CollectFragment extends BaseFragment {


    @BindView(R.id.collect_swipeRefreshLayout)
    SwipeRefreshLayout collect_swipeRefreshLayout;
    @BindView(R.id.collect_recyclerView)
    WrapRecyclerView collect_recyclerView;
    @BindView(R.id.iv_search_range)
    ImageView iv_search_range;
    @BindView(R.id.iv_search_icon)
    ImageView iv_search_icon;
    /**
     * Created only by initData, and only when the first response has data; loadMore and
     * loadRefresh reach it only after newsDataList has items, which implies it exists.
     */
    private UserCollectListAdapter mAdapter;
    /**
     * Replaced wholesale by initData, then only mutated in place so the adapter keeps seeing the
     * same object.
     */
    private List<CollectNewsBean> newsDataList = new ArrayList<>();
    /**
     * Page number sent by loadMore; 0 after a refresh, so the first load-more after it sends "1".
     */
    private int page=0;
    private Gson gson = new Gson();

    @Override
    public int initLayout() {
        return R.layout.fragment_collect;
    }

    @Override
    public void initView() {
        final LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        collect_recyclerView.setLayoutManager(linearLayoutManager);
        collect_recyclerView.addItemDecoration(new HorizontalDividerItemDecoration.Builder(getActivity())
                .colorResId(R.color.news_list_item_lines)
                .size(getResources().getDimensionPixelSize(R.dimen.divider_height))
                .margin(0, 0)
                .build());
        // The listener's own page argument is not used; the fragment's counter is advanced
        // instead.
        collect_recyclerView.addOnScrollListener(new EndlessRecyclerViewScrollListener(linearLayoutManager) {
            @Override
            public void onLoadMore(int page, int totalItemCount) {
                // A list shorter than 20 items never triggers paging. A list of 20 or more also
                // implies initData has already set mAdapter.
                if (newsDataList.size()>=20){
                    CollectFragment.this.page++;
                    loadMore();
                }

            }
        });
        // Pull-to-refresh only re-requests the data; the spinner is stopped inside loadRefresh's
        // callbacks.
        collect_swipeRefreshLayout.setColorSchemeColors(getResources().getColor(R.color.app_theme_color));
        collect_swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                loadRefresh();
            }
        });
        iv_search_range.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Both search icons open the same search screen with no extras.
                Intent resultIntent = new Intent(activity, SearchActivity.class);
                startActivity(resultIntent);
            }
        });
        iv_search_icon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent resultIntent = new Intent(activity, SearchActivity.class);
                startActivity(resultIntent);
            }
        });
    }

    @Override
    public void initData() {
        // The request carries no page parameter.
        RequestParams params = new RequestParams();
        String token = (String) SharePreferences.getToken(activity, "");
        params.addBodyParameter("token", token);
        String sessionid = (String) SharePreferences.get(activity, "sessionid", "");
        params.addBodyParameter("session_id",sessionid);
        XutilsRequestUtil.requestParamsData(params, "http://203.0.113.10/tybuc//news/getNewsCollect.do", new CallBackResponseContent() {
            @Override
            public void getResponseContent(String responseInfo) throws Exception {
                CollectBeans collectBeans = gson.fromJson(responseInfo,CollectBeans.class);
                // The field now points at the parsed list. That same object is handed to the
                // adapter below, so later addAll and clear calls reach the screen.
                newsDataList = collectBeans.getData();
                // On an empty or null result only a toast is shown and no adapter is attached,
                // which leaves loadMore unreachable until data exists.
                if (newsDataList == null || newsDataList.size() == 0) {
                    Toast.makeText(activity, "暂无数据", Toast.LENGTH_SHORT).show();
                } else {
                    mAdapter = new UserCollectListAdapter(activity, newsDataList);
                    collect_recyclerView.setAdapter(mAdapter);
                }
            }

            @Override
            public void getFailContent(String failInfo) {

            }
        });
    }

    /**
     * 请求更多数据，并添加到列表
     */
    private void loadMore() {
        RequestParams params = new RequestParams();
        String token = (String) SharePreferences.getToken(activity, "");
        params.addBodyParameter("token", token);
        String sessionid = (String) SharePreferences.get(activity, "sessionid", "");
        params.addBodyParameter("session_id",sessionid);
        // With page 1, the body holds token, session_id and page="1".
        params.addBodyParameter("page",page+"");
        XutilsRequestUtil.requestParamsData(params, "http://203.0.113.10/tybuc//news/getNewsCollect.do", new CallBackResponseContent()
        {
            @Override
            public void getResponseContent(String responseInfo) throws Exception {
                CollectBeans collectBeans = gson.fromJson(responseInfo,CollectBeans.class);
                List<CollectNewsBean> upList = collectBeans.getData();
                if (upList!=null && upList.size()>0){
                    // Appends in place to the adapter's list instead of creating a new adapter, so
                    // earlier rows and the scroll position stay.
                    newsDataList.addAll(upList);
                    mAdapter.notifyDataSetChanged();
                }else {
                    // An empty page is reported with a toast, but page has already been
                    // incremented, so the next scroll asks for the page after it.
                    ToastFactory.getToast(activity, "没有数据了").show();
                }
            }

            @Override
            public void getFailContent(String failInfo) {
                ToastFactory.getToast(activity, "没有数据了").show();
            }
        });
    }


    /**
     * 下拉刷新，刷新动作完成（显示请求到的数据）
     */
    private void loadRefresh() {
        RequestParams params = new RequestParams();
        String sessionid =  (String) SharePreferences.get(activity,"sessionid","");
        params.addBodyParameter("session_id",sessionid);
        String token = (String) SharePreferences.getToken(activity, "");
        params.addBodyParameter("token", token);
        XutilsRequestUtil.requestParamsData(params, "http://203.0.113.10/tybuc//news/getNewsCollect.do", new CallBackResponseContent() {
            @Override
            public void getResponseContent(String responseInfo) throws Exception {
                CollectBeans collectBeans = gson.fromJson(responseInfo,CollectBeans.class);
                // A non-empty list means initData already built mAdapter, so the list can be
                // refilled in place. Otherwise the code falls back to initData, which creates the
                // adapter.
                if(newsDataList!=null && newsDataList.size()>0) {
                    page = 0;
                    newsDataList.clear();
                    // A null data field leaves the list empty rather than failing in addAll.
                    if (collectBeans.getData() != null) {
                        newsDataList.addAll(collectBeans.getData());
                    }
                    // The spinner is forced on and then hidden 1200 ms later, so the refresh
                    // indicator stays visible briefly even on a fast response.
                    collect_swipeRefreshLayout.setRefreshing(true);
                    mAdapter.notifyDataSetChanged();

                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            collect_swipeRefreshLayout.setRefreshing(false);
                        }
                    }, 1200);
                } else {
                    collect_swipeRefreshLayout.setRefreshing(false);
                    // The spinner is stopped first because initData never touches it.
                    initData();
                }
            }

            @Override
            public void getFailContent(String failInfo) {
                // A failed refresh only hides the spinner, leaving the old rows and page value
                // untouched.
                collect_swipeRefreshLayout.setRefreshing(false);
            }
        });
    }



}
