/*
 * ButterKnife binding for LiveDetailCommentFragment: sets its RecyclerView and SwipeRefreshLayout
 * fields from the layout and clears them again on unbind.
 */
package com.cn.weltero.jpsp.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cn.weltero.jpsp.R;

public class LiveDetailCommentFragment_ViewBinding<T extends LiveDetailCommentFragment> implements Unbinder {
  protected T target;

  @UiThread
  public LiveDetailCommentFragment_ViewBinding(T target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing from the layout or the view has another
    // type; the quoted field name shows up in that error.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycle_view, "field 'mRecyclerView'", RecyclerView.class);
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swiperefreshlayout, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind throws, since target was cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mRecyclerView = null;
    target.swipeRefreshLayout = null;

    // Dropping the target makes any later unbind call fail at the check above.
    this.target = null;
  }
}
