/*
 * Shows the Cyan SDK comment thread for the document named by the cy_docId and cy_docUrl intent
 * extras, in a RecyclerView with pull-to-refresh and load-more on scroll. getCommentList loads the
 * first response through loadTopic, and getAddMoreDatas asks getTopicComments for the next page
 * using topicId and count. Both callbacks flatten each comment and its nested replies into beans
 * through getListItemData, then install a new RecyclerAdapter over that same list. count tracks
 * pages received and lastItem keeps load-more from firing twice at one bottom position. A refresh
 * resets both and clears beans before reloading.
 */
package com.cn.weltero.jpsp.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.cn.weltero.jpsp.R;
import com.cn.weltero.jpsp.base.BaseActivity;
import com.cn.weltero.jpsp.bean.CommentBean;
import com.cn.weltero.jpsp.commentRecyclerView.RecyclerAdapter;
import com.cn.weltero.jpsp.utils.CySDKUtil;
import com.cn.weltero.jpsp.utils.StatusBarUtil;
import com.sohu.cyan.android.sdk.api.CyanSdk;
import com.sohu.cyan.android.sdk.entity.Comment;
import com.sohu.cyan.android.sdk.exception.CyanException;
import com.sohu.cyan.android.sdk.http.CyanRequestListener;
import com.sohu.cyan.android.sdk.http.response.TopicCommentsResp;
import com.sohu.cyan.android.sdk.http.response.TopicLoadResp;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;

public class ImageDetailPingLunActivity extends BaseActivity {

    private CyanSdk sdk;
    private ArrayList<CommentBean> beans = new ArrayList<CommentBean>();
    private ArrayList<CommentBean> beans_list = new ArrayList<CommentBean>();
    private String cy_docId = "";
    private String cy_docUrl = "";
    /**
     * This screen's topic. It is overwritten by every successful load response.
     */
    private long topicId;
    /**
     * Number of non-null pages received so far; the next load-more asks for page count+1.
     */
    private int count = 0;
    /**
     * Filled with a map per comment alongside beans; the adapter is built from beans, not from
     * this list.
     */
    private ArrayList<HashMap<String, Object>> comment_beans = new ArrayList<HashMap<String, Object>>();
    private SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault());

    @BindView(R.id.recycle_view)
    RecyclerView mRecyclerView;
    @BindView(R.id.swiperefreshlayout)
    SwipeRefreshLayout swipeRefreshLayout;
    private RecyclerAdapter mAdapter;
    /**
     * Position of the last completely visible row when load-more last fired; set back to 0 on
     * refresh.
     */
    private int lastItem = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtil.setWindowStatusBarColor(this, R.color.white);
        StatusBarUtil.setMiuiStatusBarDarkMode(this,true);
        StatusBarUtil.setMeizuStatusBarDarkIcon(this, true);
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        setContentView(R.layout.fragment_comment_layout);
        ButterKnife.bind(this);
        sdk = CyanSdk.getInstance(this);
        Intent intent = getIntent();
        cy_docId = intent.getStringExtra("cy_docId");
        cy_docUrl = intent.getStringExtra("cy_docUrl");
        CySDKUtil.getTopic_id(activity, cy_docId, cy_docUrl);
        initView();
        getCommentList();
    }

    private void initView(){
        mRecyclerView.setLayoutManager(new LinearLayoutManager(activity));
        // topicId is still 0 at this point, because no response has arrived; each successful
        // callback replaces this adapter with one built on the loaded topicId.
        mAdapter = new RecyclerAdapter(activity, beans, topicId);

        mRecyclerView.setAdapter(mAdapter);

        // 刷新
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {

            @Override
            public void onRefresh() {
                // Clearing beans and resetting count and lastItem makes the reload start over from
                // the first page.
                beans.clear();
                mAdapter.notifyDataSetChanged();
                count = 0;
                lastItem = 0;
                getCommentList();

                // 稍后结束刷新动画
                handler.sendEmptyMessageDelayed(100, 100L);

            }
        });

        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);


                LinearLayoutManager manager = (LinearLayoutManager) recyclerView.getLayoutManager();


                if (newState == RecyclerView.SCROLL_STATE_IDLE) {

                    int lastVisibleItem = manager.findLastCompletelyVisibleItemPosition();

                    int totalItemCount = manager.getItemCount();

                    // 判断是否滚动到底部
                    if (((lastVisibleItem == totalItemCount - 1))&&lastItem!=lastVisibleItem){
                        //加载更多功能的代码
                        getAddMoreDatas();
                        lastItem = lastVisibleItem;
                    }

                }

            }
        });
    }

    /**
     * Any message stops the refresh spinner. onRefresh posts one after 100 ms, so the spinner
     * stops whether or not the reload has returned.
     */
    Handler handler = new Handler(){
        public void handleMessage(Message msg){
            super.handleMessage(msg);
            swipeRefreshLayout.setRefreshing(false);
        }
    };

    public void getCommentList() {

        sdk.loadTopic(cy_docId, cy_docUrl, "", "",
                10, 1,
                "indent", "", 1, 3, new CyanRequestListener<TopicLoadResp>() {
                    @Override
                    public void onRequestSucceeded(TopicLoadResp data) {
                        // topicId is stored before the null check, so getAddMoreDatas uses the
                        // topic from the latest response even when that response has no comments.
                        topicId = data.topic_id;
                        // 数据转换
                        if (data.comments != null) {
                            count = count+1;
                            for (Comment comment : data.comments) {
                                comment_beans.add(getListItemData(comment, 0));
                            }

                            // The new adapter wraps the same beans list, so rows from earlier
                            // pages stay and new ones follow them.
                            mAdapter = new RecyclerAdapter(activity, beans, topicId);

                            mRecyclerView.setAdapter(mAdapter);
                        }else{
                            Toast.makeText(activity, "没有更多评论", Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onRequestFailed(CyanException e) {
                    }
                }
        );

    }

    /**
     * Adds a CommentBean for c to beans before recursing into its replies, so beans is in display
     * order, depth first. Type 0 marks top-level comments and 1 marks every reply at any depth.
     * For example, comment A with replies B and C yields beans A(0), B(1), C(1). The returned map
     * has the same fields in map form.
     */
    private HashMap<String, Object> getListItemData(final Comment c, int type) {
        HashMap<String, Object> item = new HashMap<String, Object>();
        item.put("id", c.comment_id);
        item.put("nickname", c.passport.nickname);
        item.put("time", sdf.format(new Date(c.create_time)));
        item.put("content", c.content);
        item.put("ip_location", c.ip_location);
        item.put("user_icon", c.passport.img_url);
        item.put("reply_count", c.reply_count);
        item.put("comments", c.comments);

        CommentBean commentBean = new CommentBean();
        commentBean.setId(String.valueOf(c.comment_id));
        commentBean.setName(c.passport.nickname);

        commentBean.setType(type);
        commentBean.setTime(sdf.format(new Date(c.create_time)));
        commentBean.setContent(c.content);
        commentBean.setHeadimg(c.passport.img_url);
        commentBean.setLocation(c.ip_location);
        commentBean.setComment_count(c.reply_count+"");
        commentBean.setZan_count(String.valueOf(c.support_count));
        beans.add(commentBean);

        // 递归加入回复
        if (c.comments != null) {
            for(Comment comment:c.comments){
                // Each reply's map is added here before the caller adds the parent's map, so
                // comment_beans holds B, C, A for the example above, the reverse of beans.
                comment_beans.add(getListItemData(comment, 1));

            }
        }

        return item;
    }

    private void getAddMoreDatas() {

        // After the first load count is 1, so this asks for page 2, then 3, and so on.
        sdk.getTopicComments(topicId, 10, count+1, "indent", "", 1, 3,
                new CyanRequestListener<TopicCommentsResp>() {
                    @Override
                    public void onRequestSucceeded(TopicCommentsResp data) {
                        topicId = data.topic_id;
                        // 数据转换
                        if (data.comments != null) {
                            count = count+1;
                            for (Comment comment : data.comments) {
                                comment_beans.add(getListItemData(comment, 0));
                            }

                            mAdapter = new RecyclerAdapter(activity, beans, topicId);

                            // swapAdapter with false installs the new adapter over the grown beans
                            // list.
                            mRecyclerView.swapAdapter(mAdapter, false);
                        }else{
                            Toast.makeText(activity, "没有更多评论", Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onRequestFailed(CyanException e) {

                        // count is unchanged on failure, but lastItem was already set by the
                        // scroll listener, so a retry needs a different bottom position or a
                        // pull-to-refresh.
                        Toast.makeText(activity, "获取更多评论失败", Toast.LENGTH_SHORT).show();

                    }
                });
    }

}
