/*
 * Renders one reply on the reply screen. The holder keeps the inflated row and its context. Each
 * bindView call looks up the avatar, name, time and content views, sets a fixed default avatar,
 * and copies the CommentBean's name, time and text into them.
 */
package com.cn.weltero.jpsp.commentRecyclerView;

import android.animation.ValueAnimator;
import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cn.weltero.jpsp.R;
import com.cn.weltero.jpsp.bean.CommentBean;

public class PingLunReplyViewHolder extends BaseViewHolder {
    private ImageView group_head_img;
    private TextView group_tv_name, group_tv_time,  group_tv_content;
    private Context mContext;
    private LinearLayout containerLayout;
    private View parentDashedView;
    private View view;

    public PingLunReplyViewHolder(Context context, View view) {

        super(view);
        this.mContext = context;
        this.view = view;

    }

    /**
     * 绑定展示数据
     */
    public void bindView(final CommentBean dataBean, final ItemClickListener itemClick, final long topicId) {
        // Views are fetched again on every bind, so a recycled holder always targets its own row
        // rather than the row it was first created with.
        containerLayout = (LinearLayout) view.findViewById(R.id.group_constraint);
        group_head_img = (ImageView) view.findViewById(R.id.group_head_img);
        group_tv_name = (TextView) view.findViewById(R.id.group_tv_name);
        group_tv_time = (TextView) view.findViewById(R.id.group_tv_time);
        group_tv_content = (TextView) view.findViewById(R.id.group_tv_content);

        // The avatar is always the bundled default drawable; the bean's head image value is not
        // used in this method.
        group_head_img.setImageDrawable(mContext.getResources().getDrawable(R.mipmap.minehead));
        group_tv_name.setText(dataBean.getName());
        group_tv_time.setText(dataBean.getTime());
        group_tv_content.setText(dataBean.getContent());


        containerLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        });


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
