/*
 * Shows one news article with its comments, plus a bottom bar for like, collect and share.
 * loadDetail fetches the article JSON into detail, then loadComments loads the first page of the
 * Cyan topic's comments, then showDetail builds a fresh adapter over beans, detail and topicId.
 * Only the first showDetail fetches like and collect state. Scrolling to the last item pages in
 * more comments and pull-to-refresh reloads from page one. The bar buttons are static fields other
 * instances can overwrite, so onRestart takes them back.
 */
package com.cn.weltero.jpsp.activity;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import com.cn.weltero.jpsp.R;
import com.cn.weltero.jpsp.base.BaseActivity;
import com.cn.weltero.jpsp.bean.CommentBean;
import com.cn.weltero.jpsp.bean.XinWenDetailBean;
import com.cn.weltero.jpsp.commentRecyclerView.RecyclerAdapter;
import com.cn.weltero.jpsp.commentRecyclerView.XinWenDetailCommentRecyclerAdapter;
import com.cn.weltero.jpsp.umeng.UMengSharePopupWindowNewsList;
import com.cn.weltero.jpsp.utils.CallBackResponseContent;
import com.cn.weltero.jpsp.utils.SharePreferences;
import com.cn.weltero.jpsp.utils.ToastFactory;
import com.cn.weltero.jpsp.utils.XinWenDetailCollectAndZan;
import com.cn.weltero.jpsp.utils.XutilsRequestUtil;
import com.google.gson.Gson;
import com.sohu.cyan.android.sdk.api.CyanSdk;
import com.sohu.cyan.android.sdk.exception.CyanException;
import com.sohu.cyan.android.sdk.http.CyanRequestListener;
import com.sohu.cyan.android.sdk.http.response.TopicCommentsResp;
import com.sohu.cyan.android.sdk.http.response.TopicLoadResp;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.ArrayList;

/**
 * 新闻详情：头部为正文和相关新闻，下面是评论；底部点赞、收藏、分享
 */
public class XinWenDetailActivity extends BaseActivity implements View.OnClickListener, UMShareListener {
    /** 底部按钮，详情头部的按钮点击时转给它们 */
    public static ImageView live_detail_zan, live_detail_collect, live_detail_share;
    private RecyclerView mRecyclerView;
    private SwipeRefreshLayout swipeRefreshLayout;
    private XinWenDetailCommentRecyclerAdapter mAdapter;
    private ArrayList<CommentBean> beans = new ArrayList<>();
    private XinWenDetailBean detail;
    /**
     * url is both the address of the article JSON and the topic url handed to the comment SDK.
     */
    private String url, type, picture, listImgType;
    /**
     * Cyan topic id, set on each successful loadTopic; it stays 0 until one succeeds and is used
     * by both the adapter and paging.
     */
    private long topicId;
    /** 已加载的评论页数 */
    private int count = 0;
    private CyanSdk sdk;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_xinwen_detail_page);
        sdk = CyanSdk.getInstance(this);
        Intent intent = getIntent();
        url = intent.getStringExtra("url");
        // When the intent has a "type" key its value is used even if null; "articleType" applies
        // only when that key is absent.
        type = intent.hasExtra("type") ? intent.getStringExtra("type") : intent.getStringExtra("articleType");
        picture = intent.getStringExtra("picture");
        listImgType = intent.getStringExtra("listImgType");
        findViewById(R.id.main_title_back).setOnClickListener(this);
        // The static bar fields must point at this activity's views before their listeners are
        // set, because another instance may have overwritten them.
        takeBackBar();
        live_detail_zan.setOnClickListener(this);
        live_detail_collect.setOnClickListener(this);
        live_detail_share.setOnClickListener(this);
        mRecyclerView = (RecyclerView) findViewById(R.id.recycle_view);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                LinearLayoutManager manager = (LinearLayoutManager) recyclerView.getLayoutManager();
                // Pages in more comments when scrolling stops with the last item fully visible. A
                // null mAdapter means the first showDetail has not run yet, so paging is skipped.
                if (newState == RecyclerView.SCROLL_STATE_IDLE && mAdapter != null
                        && manager.findLastCompletelyVisibleItemPosition() == manager.getItemCount() - 1) {
                    loadMoreComments();
                }
            }
        });
        swipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.swiperefreshlayout);
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // loadComments reads detail, so refreshing relies on loadDetail having already
                // succeeded.
                loadComments();
            }
        });
        // Starts the chain: loadDetail, then loadComments, then showDetail. Nothing is listed
        // until the article JSON arrives.
        loadDetail();
    }

    /**
     * 底部按钮、新闻 id 和点赞收藏状态是静态的，打开相关新闻后属于那一篇；回到本页时取回本页的
     */
    @Override
    protected void onRestart() {
        super.onRestart();
        takeBackBar();
        if (mAdapter != null) {
            // Redraws the header row at position 0 so it binds against this page again after a
            // related article changed the shared state.
            mAdapter.notifyItemChanged(0);
            // Re-fetching the news state points XinWenDetailCollectAndZan's static id and like and
            // collect flags back at this article before any bar tap uses them.
            loadNewsState();
        }
    }

    private void takeBackBar() {
        live_detail_zan = (ImageView) findViewById(R.id.live_detail_zan);
        live_detail_collect = (ImageView) findViewById(R.id.live_detail_collect);
        live_detail_share = (ImageView) findViewById(R.id.live_detail_share);
    }

    private void loadDetail() {
        XutilsRequestUtil.requestParamsData(url, new CallBackResponseContent() {
            @Override
            public void getResponseContent(String result) throws Exception {
                // Every later step reads detail: comments, state, share, like and collect. onClick
                // ignores bar taps while it is still null.
                detail = new Gson().fromJson(result, XinWenDetailBean.class);
                loadComments();
            }

            @Override
            public void getFailContent(String result) {
                Toast.makeText(activity, "加载失败", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * 从第一页重新加载评论，然后显示详情和评论
     */
    private void loadComments() {
        // Success and failure both end in showDetail, so the article still appears when the
        // comment topic cannot be loaded.
        sdk.loadTopic(detail.docid, url, detail.getTitle(), "", 10, 1, "indent", "", 1, 3,
                new CyanRequestListener<TopicLoadResp>() {
                    @Override
                    public void onRequestSucceeded(TopicLoadResp data) {
                        topicId = data.topic_id;
                        // List and page counter are reset before refilling, so a refresh replaces
                        // comments rather than appending. count becomes 1 only when a first page
                        // came back; otherwise paging starts again at page 1.
                        beans.clear();
                        count = 0;
                        if (data.comments != null) {
                            count = 1;
                            RecyclerAdapter.addComments(beans, data.comments, 0, 1);
                        }
                        showDetail();
                    }

                    @Override
                    public void onRequestFailed(CyanException e) {
                        // On failure topicId keeps its previous value (0 on the first load) and
                        // beans is left as it was.
                        showDetail();
                    }
                });
    }

    private void showDetail() {
        swipeRefreshLayout.setRefreshing(false);
        // A new adapter is built on every call because a refresh replaces beans' contents and
        // topicId. The first flag limits loadNewsState to the initial display; onRestart handles
        // it later.
        boolean first = mAdapter == null;
        mAdapter = new XinWenDetailCommentRecyclerAdapter(activity, beans, detail, topicId);
        mRecyclerView.setAdapter(mAdapter);
        if (first) {
            loadNewsState();
        }
    }

    /**
     * 取得新闻 id 后记录阅读，并按是否已点赞、收藏设置图标
     */
    private void loadNewsState() {
        // Hands over the article's fields and both bar icons so XinWenDetailCollectAndZan can
        // record the read and set the icons from like and collect state; token() may be empty when
        // logged out.
        XinWenDetailCollectAndZan.getNewId(activity, token(), detail.docid, detail.getTitle(), picture, url,
                detail.getSource(), detail.cid, type, detail.sharelink, listImgType, live_detail_zan, live_detail_collect);
    }

    private void loadMoreComments() {
        // Requests page count + 1: after the first page count is 1, so page 2 is asked for. count
        // advances only when that page returns comments.
        sdk.getTopicComments(topicId, 10, count + 1, "indent", "", 1, 3, new CyanRequestListener<TopicCommentsResp>() {
            @Override
            public void onRequestSucceeded(TopicCommentsResp data) {
                if (data.comments != null) {
                    count = count + 1;
                    // Insert positions are offset by one for the header row. With 10 beans before
                    // and 10 appended, start is 11 and the range covers 10 items, positions 11 to
                    // 20.
                    int start = beans.size() + 1;
                    RecyclerAdapter.addComments(beans, data.comments, 0, 1);
                    mAdapter.notifyItemRangeInserted(start, beans.size() + 1 - start);
                } else {
                    Toast.makeText(activity, "没有更多评论", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onRequestFailed(CyanException e) {
                Toast.makeText(activity, "获取更多评论失败", Toast.LENGTH_SHORT).show();
            }
        });
    }

    private String token() {
        // Reads the stored login token with an empty string as the default; onClick treats an
        // empty result as logged out.
        return (String) SharePreferences.getToken(this, "");
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.main_title_back) {
            finish();
        } else if (detail == null) {
            return;
        } else if (v.getId() == R.id.live_detail_share) {
            UMengSharePopupWindowNewsList share = new UMengSharePopupWindowNewsList(this);
            share.setFocusable(true);
            share.setBackgroundDrawable(new BitmapDrawable(getResources()));
            share.setUMShareListener(this);
            share.initShareParam(detail.getTitle(), detail.getTitle(), picture, detail.sharelink);
            share.showPopupwindow("gone");
            share.showAtLocation(getWindow().getDecorView(), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
        } else if (TextUtils.isEmpty(token())) {
            ToastFactory.getToast(this, "请先登录").show();
        } else if (v.getId() == R.id.live_detail_zan) {
            // The static iszan flag drives the toggle: "1" cancels the like, and any other value,
            // including null, adds one.
            if ("1".equals(XinWenDetailCollectAndZan.iszan)) {
                XinWenDetailCollectAndZan.cancleZan(this, live_detail_zan, token(), XinWenDetailCollectAndZan.nid, type, listImgType);
            } else {
                XinWenDetailCollectAndZan.zan(this, live_detail_zan, token(), XinWenDetailCollectAndZan.nid, type, listImgType);
            }
        } else if (v.getId() == R.id.live_detail_collect) {
            // Same toggle for collecting: status "1" removes the article from collections,
            // anything else, null included, collects it.
            if ("1".equals(XinWenDetailCollectAndZan.status)) {
                XinWenDetailCollectAndZan.cancleCollect(this, live_detail_collect, token(), XinWenDetailCollectAndZan.nid, type, listImgType);
            } else {
                XinWenDetailCollectAndZan.collect(this, live_detail_collect, token(), XinWenDetailCollectAndZan.nid, type, listImgType);
            }
        }
    }

    @Override
    public void onStart(SHARE_MEDIA share_media) {
    }

    @Override
    public void onResult(SHARE_MEDIA share_media) {
        ToastFactory.getToast(this, "分享成功").show();
    }

    @Override
    public void onError(SHARE_MEDIA share_media, Throwable throwable) {
        ToastFactory.getToast(this, "分享失败").show();
    }

    @Override
    public void onCancel(SHARE_MEDIA share_media) {
        ToastFactory.getToast(this, "分享取消").show();
    }
}
