/*
 * Connects CollectFragment's four annotated view fields to the views with matching ids in the
 * inflated layout, and clears them again on unbind.
 */
package com.cn.weltero.jpsp.fragment.main;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cn.weltero.jpsp.R;
import com.cn.weltero.jpsp.view.warpView.WrapRecyclerView;

public class CollectFragment_ViewBinding<T extends CollectFragment> implements Unbinder {
  protected T target;

  @UiThread
  public CollectFragment_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup finds the view by id and casts it to the field's type. The message string names
    // the field if a required view is absent.
    target.collect_swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.collect_swipeRefreshLayout, "field 'collect_swipeRefreshLayout'", SwipeRefreshLayout.class);
    target.collect_recyclerView = Utils.findRequiredViewAsType(source, R.id.collect_recyclerView, "field 'collect_recyclerView'", WrapRecyclerView.class);
    target.iv_search_range = Utils.findRequiredViewAsType(source, R.id.iv_search_range, "field 'iv_search_range'", ImageView.class);
    target.iv_search_icon = Utils.findRequiredViewAsType(source, R.id.iv_search_icon, "field 'iv_search_icon'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Unbinding is one-shot: a second call finds target null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulling the fields stops the fragment from holding views after its layout is torn down.
    target.collect_swipeRefreshLayout = null;
    target.collect_recyclerView = null;
    target.iv_search_range = null;
    target.iv_search_icon = null;

    this.target = null;
  }
}
