/*
 * Fills the activity's RecyclerView and SwipeRefreshLayout fields by looking them up in the source
 * view by id and required type. unbind nulls those fields and the target, so a second call finds
 * no target and throws IllegalStateException.
 */
package com.cn.weltero.jpsp.activity.user;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cn.weltero.jpsp.R;

public class UserHistoricalRecordActivity_ViewBinding<T extends UserHistoricalRecordActivity> implements Unbinder {
  protected T target;

  @UiThread
  public UserHistoricalRecordActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.historical_recyclerView = Utils.findRequiredViewAsType(source, R.id.historical_recyclerView, "field 'historical_recyclerView'", RecyclerView.class);
    target.historical_swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.historical_swipeRefreshLayout, "field 'historical_swipeRefreshLayout'", SwipeRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.historical_recyclerView = null;
    target.historical_swipeRefreshLayout = null;

    this.target = null;
  }
}
