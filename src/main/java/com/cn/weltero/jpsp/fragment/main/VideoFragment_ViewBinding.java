/*
 * Binds VideoFragment's two search icons, its WrapRecyclerView list and its SwipeRefreshLayout
 * from the source view. None of them gets a listener, so unbind only nulls the four fields and
 * then the target reference.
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

public class VideoFragment_ViewBinding<T extends VideoFragment> implements Unbinder {
  protected T target;

  @UiThread
  public VideoFragment_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing from source or the view has a different type.
    target.iv_search_range = Utils.findRequiredViewAsType(source, R.id.iv_search_range, "field 'iv_search_range'", ImageView.class);
    target.iv_search_icon = Utils.findRequiredViewAsType(source, R.id.iv_search_icon, "field 'iv_search_icon'", ImageView.class);
    target.video_recyclerView = Utils.findRequiredViewAsType(source, R.id.video_recyclerView, "field 'video_recyclerView'", WrapRecyclerView.class);
    target.video_swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.video_swipeRefreshLayout, "field 'video_swipeRefreshLayout'", SwipeRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind call finds target already null and throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.iv_search_range = null;
    target.iv_search_icon = null;
    target.video_recyclerView = null;
    target.video_swipeRefreshLayout = null;

    this.target = null;
  }
}
