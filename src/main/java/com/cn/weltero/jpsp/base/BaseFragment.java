/*
 * Base for fragments: inflates the subclass's layout, binds its ButterKnife fields, then runs
 * initView and initData in that order before returning the view.
 */
package com.cn.weltero.jpsp.base;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.Unbinder;

/**
 * 加载 initLayout() 的布局并绑定控件，然后依次调用 initView() 和 initData()
 */
public abstract class BaseFragment extends Fragment {
    protected Activity activity;
    protected Context context;
    protected Unbinder unbinder;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
        // Taken again on each attach, so the fields point at the current host.
        activity = getActivity();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(initLayout(), container, false);
        // Binding comes before initView so the @BindView fields are already set; the Unbinder is
        // kept for subclasses to release.
        unbinder = ButterKnife.bind(this, view);
        initView();
        // initData runs after initView, so it can use views that initView has set up.
        initData();
        return view;
    }

    public abstract int initLayout();

    public abstract void initView();

    public abstract void initData();
}
