/*
 * A fragment tied to one category id, built through getInstance, which stores the id directly on
 * the new instance; it gives BaseFragment the fragment_channel layout and leaves view and data
 * setup empty.
 */
package com.cn.weltero.jpsp.fragment;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;

import com.cn.weltero.jpsp.R;
import com.cn.weltero.jpsp.base.BaseFragment;

/**
 * 频道的fragment
 */
public class ChannelFragment extends BaseFragment {

    private RecyclerView rvNewsList;
    private String category_id;
    public static ChannelFragment getInstance(String categoryId){
        ChannelFragment fragment=new ChannelFragment();
        fragment.category_id=categoryId;
        return fragment;
    }
    private SwipeRefreshLayout mSwipeRefreshLayout;

    @Override
    public int initLayout() {
        return R.layout.fragment_channel;
    }

    @Override
    public void initView() {
    }

    @Override
    public void initData() {
    }
}
