/*
 * Channel move callbacks plus a drag-start hook receiving the dragged row's holder.
 */
package com.cn.weltero.jpsp.listener;

import com.chad.library.adapter.base.BaseViewHolder;

public interface OnChannelDragListener extends OnChannelListener {
    void onStartDrag(BaseViewHolder viewHolder);
}
