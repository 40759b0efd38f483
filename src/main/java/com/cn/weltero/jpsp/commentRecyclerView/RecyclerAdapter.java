/*
 * Lists comments and replies in one RecyclerView. Each CommentBean's type is both its view type
 * and the way it is bound: 1 uses ChildViewHolder, 2 uses PingLunReplyViewHolder, and anything
 * else, including 0 and 200, uses ParentViewHolder. addComments flattens a tree of Comment objects
 * into the list, with each reply right after the comment it answers, before the adapter shows it.
 */
package com.cn.weltero.jpsp.commentRecyclerView;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.cn.weltero.jpsp.R;
import com.cn.weltero.jpsp.bean.CommentBean;
import com.sohu.cyan.android.sdk.entity.Comment;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * 评论列表：type 0 评论，1 回复，200 回复页顶部的评论，2 回复页中的回复
 */
public class RecyclerAdapter extends RecyclerView.Adapter<BaseViewHolder> {
    private Context context;
    private ArrayList<CommentBean> dataBeanList;
    /**
     * Passed to the parent and reply-page holders, not to ChildViewHolder.
     */
    private long topicId;

    public RecyclerAdapter(Context context, ArrayList<CommentBean> dataBeanList, long topicId) {
        this.context = context;
        this.dataBeanList = dataBeanList;
        this.topicId = topicId;
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(context);
        // viewType comes from getItemViewType, so it is the bean's own type value.
        switch (viewType) {
            case 1:
                return new ChildViewHolder(context, inflater.inflate(R.layout.child_item, parent, false));
            case 2:
                return new PingLunReplyViewHolder(context, inflater.inflate(R.layout.pinglun_reply_item, parent, false));
            default:
                // Types 0 and 200 both land here; the holder tells them apart by the type passed
                // in onBindViewHolder.
                return new ParentViewHolder(context, inflater.inflate(R.layout.group_item, parent, false));
        }
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        CommentBean bean = dataBeanList.get(position);
        // This switch uses the same split as onCreateViewHolder, so each cast matches the holder
        // that was created for this type.
        switch (bean.getType()) {
            case 1:
                ((ChildViewHolder) holder).bindView(bean, null);
                break;
            case 2:
                ((PingLunReplyViewHolder) holder).bindView(bean, null, topicId);
                break;
            default:
                ((ParentViewHolder) holder).bindView(bean, bean.getType(), null, topicId);
                break;
        }
    }

    @Override
    public int getItemCount() {
        return dataBeanList.size();
    }

    @Override
    public int getItemViewType(int position) {
        return dataBeanList.get(position).getType();
    }

    /**
     * 把评论加入列表：评论为 type，其各层回复为 replyType，回复紧跟在所回复的评论之后
     */
    public static void addComments(ArrayList<CommentBean> beans, List<Comment> comments, int type, int replyType) {
        // A new formatter on each call, so no SimpleDateFormat instance is shared between calls;
        // it uses the device locale.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault());
        for (Comment comment : comments) {
            CommentBean bean = new CommentBean();
            bean.setId(String.valueOf(comment.comment_id));
            // A comment whose passport is null throws a NullPointerException here.
            bean.setName(comment.passport.nickname);
            bean.setType(type);
            // create_time goes straight into Date(long), which reads it as milliseconds since the
            // epoch.
            bean.setTime(sdf.format(new Date(comment.create_time)));
            bean.setContent(comment.content);
            bean.setHeadimg(comment.passport.img_url);
            bean.setLocation(comment.ip_location);
            bean.setComment_count(String.valueOf(comment.reply_count));
            bean.setZan_count(String.valueOf(comment.support_count));
            // Added before its replies, giving a depth-first order: comment A, then A's reply,
            // then that reply's replies, then A's next reply.
            beans.add(bean);
            if (comment.comments != null) {
                // Replies at every depth get replyType. With type 0 and replyType 1, a comment
                // with a reply that has its own reply gives rows of type 0, 1, 1.
                addComments(beans, comment.comments, replyType, replyType);
            }
        }
    }
}
