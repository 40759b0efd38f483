/*
 * Renders a top-level comment row and sends likes for it through the Cyan SDK. The constructor
 * keeps the row view and an SDK handle. bindView must run before any tap, because it looks up the
 * views, fills them from a CommentBean, shows a header label and divider only for type 200, and
 * wires two listeners. Tapping the like count calls zan_comment, which writes the count returned
 * by the server back into that same TextView. Tapping the row opens the reply screen with the
 * comment's fields and topic id as extras, but only when type is 0.
 */
package com.cn.weltero.jpsp.commentRecyclerView;

import android.animation.ValueAnimator;
import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.cn.weltero.jpsp.R;
import com.cn.weltero.jpsp.activity.PingLunActivity;
import com.cn.weltero.jpsp.bean.CommentBean;
import com.sohu.cyan.android.sdk.api.CyanSdk;
import com.sohu.cyan.android.sdk.exception.CyanException;
import com.sohu.cyan.android.sdk.http.CyanRequestListener;
import com.sohu.cyan.android.sdk.http.response.CommentActionResp;

public class ParentViewHolder extends BaseViewHolder {
    private ImageView group_head_img;
    private TextView group_tv_name, group_tv_time, group_tv_comment, group_tv_content, group_tv_zan,tv;
    private Context mContext;
    private LinearLayout containerLayout;
    private View parentDashedView,line;
    private CyanSdk sdk;
    private View view;
    public ParentViewHolder(Context context, View view) {

        super(view);
        mContext = context;
        this.view = view;
        // The SDK handle is fetched once here and reused by every like request this holder sends.
        sdk = CyanSdk.getInstance(mContext);
    }

    /**
     * 绑定展示数据
     */
    public void bindView(final CommentBean dataBean, final int type, final ItemClickListener itemClick,final long topicId) {
        containerLayout = (LinearLayout) view.findViewById(R.id.group_constraint);
        group_head_img = (ImageView) view.findViewById(R.id.group_head_img);
        group_tv_name = (TextView) view.findViewById(R.id.group_tv_name);
        group_tv_time = (TextView) view.findViewById(R.id.group_tv_time);
        group_tv_comment = (TextView) view.findViewById(R.id.group_tv_comment);
        group_tv_content = (TextView) view.findViewById(R.id.group_tv_content);
        group_tv_zan = (TextView) view.findViewById(R.id.group_tv_zan);
        tv= (TextView) view.findViewById(R.id.tv);
        line=view.findViewById(R.id.line);

        // Type 200 shows the label and divider above the row, and any other type hides them.
        // Hiding them also resets a recycled row that last showed them.
        if (type==200){
            tv.setVisibility(View.VISIBLE);
            line.setVisibility(View.VISIBLE);
        }else {
            tv.setVisibility(View.GONE);
            line.setVisibility(View.GONE);
        }


        group_head_img.setImageDrawable(mContext.getResources().getDrawable(R.mipmap.minehead));
        group_tv_name.setText(dataBean.getName());
        group_tv_time.setText(dataBean.getTime());
        group_tv_comment.setText(dataBean.getComment_count());
        group_tv_content.setText(dataBean.getContent());
        group_tv_zan.setText(dataBean.getZan_count());

        group_tv_zan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The comment id is stored as a string and parsed here, so a non-numeric id throws
                // NumberFormatException when the like count is tapped.
                zan_comment(topicId,Long.parseLong(dataBean.getId()));
            }
        });

        containerLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The adapter in this package always binds with type 0, so its rows open the reply
                // screen. A row bound with type 200 shows the header but does not navigate.
                if (type == 0) {
                    // The extras copy the comment's display fields plus its id and the topic id.
                    // topicId goes in as a long, and the keys must match what the reply screen
                    // reads.
                    Intent intent = new Intent(mContext, PingLunActivity.class);
                    intent.putExtra("headimg", dataBean.getHeadimg());
                    intent.putExtra("name", dataBean.getName());
                    intent.putExtra("content", dataBean.getContent());
                    intent.putExtra("id", dataBean.getId());
                    intent.putExtra("comment_count", dataBean.getComment_count());
                    intent.putExtra("zan_count", dataBean.getZan_count());
                    intent.putExtra("topicId", topicId);
                    intent.putExtra("time", dataBean.getTime());
                    mContext.startActivity(intent);
                }
            }
        });


    }

    /**
     * Sends a DING action for the comment within the given topic. On success it toasts and
     * replaces the like count with the response's count. An error reported through the callback
     * and an exception thrown at call time both toast the SDK's error message.
     */
    private void zan_comment(long topicId, long commentId) {
        try {
            sdk.commentAction(topicId, commentId, CyanSdk.CommentActionType.DING, new CyanRequestListener<CommentActionResp>() {
                @Override
                public void onRequestSucceeded(CommentActionResp data) {
                    Toast.makeText(mContext, "点赞成功", Toast.LENGTH_SHORT).show();
                    // group_tv_zan is reassigned on each bind, so this callback writes into
                    // whatever row the holder shows when the response arrives.
                    group_tv_zan.setText(data.count+"");
                }

                @Override
                public void onRequestFailed(CyanException e) {
                    Toast.makeText(mContext, e.error_msg, Toast.LENGTH_SHORT).show();
                }
            });
        } catch (CyanException e) {
            Toast.makeText(mContext, e.error_msg, Toast.LENGTH_SHORT).show();
        }
    }


    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    private void rotationExpandIcon(float from, float to) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            ValueAnimator valueAnimator = ValueAnimator.ofFloat(from, to);
            valueAnimator.setDuration(500);
            valueAnimator.setInterpolator(new DecelerateInterpolator());
            valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator valueAnimator) {

                }
            });
            valueAnimator.start();
        }
    }


}
