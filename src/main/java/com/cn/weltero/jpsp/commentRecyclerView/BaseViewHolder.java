/*
 * Common base type for every comment-list holder, so one adapter can hold parent, child and header
 * rows.
 */
package com.cn.weltero.jpsp.commentRecyclerView;

import android.support.v7.widget.RecyclerView;
import android.view.View;

public class BaseViewHolder extends RecyclerView.ViewHolder {

    public BaseViewHolder(View itemView) {
        super(itemView);
    }
}
