/*
 * Callback contract a comment list uses to report row clicks and requests to hide or expand a
 * comment's replies.
 */
package com.cn.weltero.jpsp.commentRecyclerView;

import android.view.View;

import com.cn.weltero.jpsp.bean.CommentBean;

public interface ItemClickListener {

    void onItemClick(View view, int position);

    void onHideChildren(CommentBean contentBean); //隐藏子评论

    void onExpandChildren(CommentBean contentBean); //展开子评论

}
