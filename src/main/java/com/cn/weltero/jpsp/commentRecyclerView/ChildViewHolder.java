/*
 * Shows one reply row in the comment list. The holder keeps its inflated row, and each bind looks
 * up the name and content views, writes the commenter's name followed by a full-width colon, and
 * writes the reply text.
 */
package com.cn.weltero.jpsp.commentRecyclerView;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cn.weltero.jpsp.R;
import com.cn.weltero.jpsp.bean.CommentBean;

public class ChildViewHolder extends BaseViewHolder {

    private TextView childname, childcontent;
    private Context mContext;
    private LinearLayout child_constraint;
    private View view;

    public ChildViewHolder(Context context, View view) {
        super(view);
        mContext = context;
        this.view = view;
    }

    /**
     * 绑定展示数据
     */

    public void bindView(final CommentBean dataBean, final ItemClickListener itemClick) {

        // Views are looked up again on every bind instead of being cached in the constructor, so a
        // recycled holder always finds the views of its own row.
        child_constraint = (LinearLayout) view.findViewById(R.id.child_constraint);
        childname = (TextView) view.findViewById(R.id.child_tv_name);
        childcontent = (TextView) view.findViewById(R.id.child_tv_content);

        childname.setText(dataBean.getName() + "：");
        childcontent.setText(dataBean.getContent());
        child_constraint.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        });

    }


}
