/*
 * Adapter base that holds the context and data list for subclasses; the list is stored by
 * reference, not copied.
 */
package com.cn.weltero.jpsp.view.warpView;

import android.content.Context;
import android.support.v7.widget.RecyclerView;

import java.util.List;

/**
 * RecyclerView 适配器基类，保存 context 和数据列表
 */
public abstract class BaseRecyclerAdapter<T, VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {
    protected Context context;
    protected List<T> list;

    public BaseRecyclerAdapter(Context context, List<T> list) {
        this.context = context;
        this.list = list;
    }
}
