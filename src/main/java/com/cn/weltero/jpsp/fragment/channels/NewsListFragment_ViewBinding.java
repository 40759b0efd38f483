/*
 * Sets NewsListFragment's two ButterKnife fields from the inflated view and clears them again in
 * unbind.
 */
package com.cn.weltero.jpsp.fragment.channels;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cn.weltero.jpsp.R;
import com.cn.weltero.jpsp.view.warpView.WrapRecyclerView;

/**
 * Binds the two views of NewsListFragment from source, and clears them on unbind.
 */
public class NewsListFragment_ViewBinding<T extends NewsListFragment> implements Unbinder {
  protected T target;

  @UiThread
  public NewsListFragment_ViewBinding(T target, View source) {
    this.target = target;

    // findRequiredViewAsType throws when the id is missing or the view has another type, naming
    // the quoted field in the message.
    target.swipe_refresh_layout = Utils.findRequiredViewAsType(source, R.id.swipe_refresh_layout, "field 'swipe_refresh_layout'", SwipeRefreshLayout.class);
    target.rv_news_list = Utils.findRequiredViewAsType(source, R.id.rv_news_list, "field 'rv_news_list'", WrapRecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind call throws, because the first one nulls target at its end.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.swipe_refresh_layout = null;
    target.rv_news_list = null;

    this.target = null;
  }
}
