/*
 * Shows the comment thread of one topic from the Cyan comment SDK in a RecyclerView, with
 * pull-to-refresh and loading more at the bottom. initView reads the doc id and url from the
 * arguments and sets an adapter over beans, then initData calls getCommentList, whose loadTopic
 * reply sets topicId and fills beans. getCommentList and getAddMoreDatas both pass each returned
 * comment through getListItemData, which appends it and its nested replies to beans, and then
 * build a new RecyclerAdapter over that same list. count records successful loads and sets the
 * page getAddMoreDatas asks for, and refresh resets it together with lastItem.
 */
package com.cn.weltero.jpsp.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.cn.weltero.jpsp.R;
import com.cn.weltero.jpsp.base.BaseFragment;
import com.cn.weltero.jpsp.bean.CommentBean;
import com.cn.weltero.jpsp.commentRecyclerView.RecyclerAdapter;
import com.cn.weltero.jpsp.utils.CySDKUtil;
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

public class LiveDetailCommentFragment extends BaseFragment {
    /**
     * Flat list of the rows on screen; every adapter is built over this one object, which is only
     * added to and cleared, never reassigned.
     */
    private ArrayList<CommentBean> beans = new ArrayList<>();
    private ArrayList<CommentBean> beans_list = new ArrayList<>();
    private String cy_docId = "";
    private String cy_docUrl = "";
    /**
     * Number of successful loads that returned comments; getAddMoreDatas passes count + 1 as the
     * next page.
     */
    private int count = 0;
    /**
     * Map form of each comment; replies' maps land here before their parent's map, because
     * getListItemData recurses before its caller adds the returned map.
     */
    private ArrayList<HashMap<String, Object>> comment_beans = new ArrayList<>();
    private long cy_topic_id;
    /**
     * Formats comment times in the device's default locale as year-month-day hour:minute.
     */
    private SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault());
    private CyanSdk sdk;
    @BindView(R.id.recycle_view)
    RecyclerView mRecyclerView;
    @BindView(R.id.swiperefreshlayout)
    SwipeRefreshLayout swipeRefreshLayout;
    /**
     * This fragment's topic. It holds whatever its most recent successful response stored.
     */
    private long topicId;
    private RecyclerAdapter mAdapter;
    /**
     * Bottom position at which more comments were last requested, so stopping at the same bottom
     * again makes no second request.
     */
    private int lastItem = 0;

    @Override
    public int initLayout() {
        return R.layout.fragment_comment_layout;
    }

    @Override
    public void initView() {
        sdk = CyanSdk.getInstance(activity);
        // getArguments must be non-null here, or the getString call below throws.
        Bundle bundle = getArguments();
        cy_docId = bundle.getString("cy_docId");
        cy_docUrl = bundle.getString("cy_docUrl");
        cy_topic_id = bundle.getLong("cy_topic_id");

        CySDKUtil.getTopic_id(activity, cy_docId, cy_docUrl);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(activity));
        // topicId is still 0 here. The adapter is rebuilt once loadTopic answers.
        mAdapter = new RecyclerAdapter(activity, beans, topicId);
        mRecyclerView.setAdapter(mAdapter);


    }

    @Override
    public void initData() {
        getCommentList();


    }

    public void getCommentList() {
        // Fetches the topic and its first comments; success appends to beans, so a reload clears
        // beans first, as onRefresh does.
        sdk.loadTopic(cy_docId, cy_docUrl, "", "", 10, 1, "indent", "", 1, 3,
                new CyanRequestListener<TopicLoadResp>() {

                    @Override
                    public void onRequestSucceeded(TopicLoadResp data) {
                        // Stored before the comments check, so getAddMoreDatas has the topic id
                        // even when this reply carries no comments.
                        topicId = data.topic_id;
                        if (data.comments != null) {
                            // The first successful load makes count 1, so the next scroll to the
                            // bottom asks for page 2.
                            count = count + 1;
                            for (Comment comment : data.comments) {
                                comment_beans.add(getListItemData(comment, 0));

                            }
                            // The new adapter wraps the same beans list and picks up the topicId
                            // just received.
                            mAdapter = new RecyclerAdapter(activity, beans, topicId);
                            mRecyclerView.setAdapter(mAdapter);

                        } else {
                            Toast.makeText(activity, "没有更多评论", Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onRequestFailed(CyanException e) {
                    }


                });

    }

    /**
     * Turns one SDK comment into a CommentBean appended to beans and a map that it returns.
     * Replies in comment.comments recurse with type 1, so a comment with two replies adds three
     * beans in the order parent, reply, reply; replies of replies also get type 1.
     * comment.passport must be non-null, since its fields are read directly.
     */
    private HashMap<String, Object> getListItemData(Comment comment, int type) {

        HashMap<String, Object> item = new HashMap<String, Object>();
        item.put("id", comment.comment_id);
        item.put("nickname", comment.passport.nickname);
        // new Date takes milliseconds, so create_time is read as milliseconds since the epoch.
        item.put("time", sdf.format(new Date(comment.create_time)));
        item.put("content", comment.content);
        item.put("ip_location", comment.ip_location);
        item.put("user_icon", comment.passport.img_url);
        item.put("reply_count", comment.reply_count);
        item.put("comments", comment.comments);
        CommentBean bean = new CommentBean();
        bean.setId(String.valueOf(comment.comment_id));

        bean.setName(comment.passport.nickname);
        bean.setType(type);
        bean.setTime(sdf.format(new Date(comment.create_time)));
        bean.setContent(comment.content);
        bean.setHeadimg(comment.passport.img_url);
        bean.setLocation(comment.ip_location);
        // Counts are kept as strings, e.g. reply_count 3 becomes "3".
        bean.setComment_count(comment.reply_count + "");
        bean.setZan_count(String.valueOf(comment.support_count));

        beans.add(bean);
        if (comment.comments != null) {
            for (Comment comment_m : comment.comments) {
                comment_beans.add(getListItemData(comment_m, 1));
            }
        }
        return item;
    }


    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = super.onCreateView(inflater, container, savedInstanceState);
        unbinder = ButterKnife.bind(this, rootView);
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Clearing and notifying first empties the list on screen while the reload runs.
                beans.clear();
                mAdapter.notifyDataSetChanged();
                // Reset so that a successful reload sets count back to 1, and the bottom can load
                // more again.
                count = 0;
                lastItem = 0;
                getCommentList();
                // Stops the spinner after 100 ms through handler, whether or not the reload has
                // answered.
                handler.sendEmptyMessageDelayed(100, 100);
            }
        });
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                LinearLayoutManager manager = (LinearLayoutManager) recyclerView.getLayoutManager();

                // Checked only once scrolling stops, so one fling raises at most one request.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    //获取最后一个完全可见view的位置
                    int lastVisibleItemPosition = manager.findLastCompletelyVisibleItemPosition();
                    //获取总数
                    int itemCount = manager.getItemCount() ;
                    //判断是否滚动到底部
                    if (lastVisibleItemPosition == (itemCount -1)) {
                        //加载更多功能的代码
                        if(lastItem != lastVisibleItemPosition ){
                            // Example: with 10 rows the bottom is position 9, so the first stop
                            // there requests more and records 9, and stopping there again before
                            // new rows arrive does nothing. With no rows both the position and
                            // itemCount - 1 are -1, which differs from lastItem 0, so a request is
                            // still made.
                            getAddMoreDatas();
                            lastItem = lastVisibleItemPosition;
                        }
                    }
                }

            }
        });
        return rootView;
    }

    /**
     * Any message stops the refresh spinner; onRefresh sends message 100 for this.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            swipeRefreshLayout.setRefreshing(false);
        }
    };

    private void getAddMoreDatas() {
        // Passes count + 1, so after the first load (count 1) page 2 is asked for, with the same
        // ordering arguments as getCommentList.
        sdk.getTopicComments(topicId, 10, count + 1, "indent", "", 1, 3, new CyanRequestListener<TopicCommentsResp>() {
            @Override
            public void onRequestSucceeded(TopicCommentsResp data) {
                topicId = data.topic_id;
                if (data.comments != null) {
                    count = count + 1;
                    for (Comment comment : data.comments) {
                        comment_beans.add(getListItemData(comment, 0));
                    }
                    // A new adapter over the same beans list, now holding the appended comments.
                    mAdapter = new RecyclerAdapter(activity, beans, topicId);
                    // swapAdapter keeps the shown rows, so the list stays where the reader is.
                    mRecyclerView.swapAdapter(mAdapter, false);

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

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

}
