/*
 * Shows one comment and its replies. The comment's fields arrive as intent extras and become a
 * type-200 CommentBean at position 0 of beans. The Cyan SDK then fetches replies to that comment
 * under the topic, and they are appended to the same list before the adapter is told to redraw.
 */
package com.cn.weltero.jpsp.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Toast;

import com.cn.weltero.jpsp.R;
import com.cn.weltero.jpsp.base.BaseActivity;
import com.cn.weltero.jpsp.bean.CommentBean;
import com.cn.weltero.jpsp.commentRecyclerView.RecyclerAdapter;
import com.sohu.cyan.android.sdk.api.CyanSdk;
import com.sohu.cyan.android.sdk.exception.CyanException;
import com.sohu.cyan.android.sdk.http.CyanRequestListener;
import com.sohu.cyan.android.sdk.http.response.TopicCommentsResp;

import java.util.ArrayList;

/**
 * 评论详情：顶部是这条评论（type 200），下面是它的回复
 */
public class PingLunActivity extends BaseActivity {
    private ArrayList<CommentBean> beans = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pinglun);
        findViewById(R.id.main_title_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        Intent intent = getIntent();
        // topicId falls back to 0 when the extra is absent; the same value goes to the adapter and
        // to the reply request.
        long topicId = intent.getLongExtra("topicId", 0);
        CommentBean head = new CommentBean();
        head.setType(200);
        head.setHeadimg(intent.getStringExtra("headimg"));
        head.setName(intent.getStringExtra("name"));
        head.setContent(intent.getStringExtra("content"));
        head.setId(intent.getStringExtra("id"));
        head.setComment_count(intent.getStringExtra("comment_count"));
        head.setZan_count(intent.getStringExtra("zan_count"));
        head.setTime(intent.getStringExtra("time"));
        beans.add(head);
        final RecyclerView recyclerView = (RecyclerView) findViewById(R.id.recycle_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(new RecyclerAdapter(this, beans, topicId));
        // The "id" extra must be a numeric string, because Long.parseLong throws on null or
        // non-numeric text before any request is made.
        CyanSdk.getInstance(this).getCommentReplies(topicId, Long.parseLong(head.getId()), 30, 1,
                new CyanRequestListener<TopicCommentsResp>() {
                    @Override
                    public void onRequestSucceeded(TopicCommentsResp data) {
                        if (data.comments != null) {
                            // Replies are appended after the head item with addComments's trailing
                            // arguments 2, 2, unlike the 0, 1 the news page uses for top-level
                            // comments. The whole list is then redrawn.
                            RecyclerAdapter.addComments(beans, data.comments, 2, 2);
                            recyclerView.getAdapter().notifyDataSetChanged();
                        }
                    }

                    @Override
                    public void onRequestFailed(CyanException e) {
                        // On failure only a toast appears; the head comment stays visible alone.
                        Toast.makeText(activity, "获取回复失败", Toast.LENGTH_SHORT).show();
                    }
                });
    }
}
