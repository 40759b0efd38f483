/*
 * Fills the activity's three annotated view fields with views looked up by id in the given root
 * view, and sets them back to null on unbind.
 */
package com.cn.weltero.jpsp.activity.user;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cn.weltero.jpsp.R;
import com.cn.weltero.jpsp.view.warpView.WrapRecyclerView;

public class UserMineCollectActivity_ViewBinding<T extends UserMineCollectActivity> implements Unbinder {
  protected T target;

  @UiThread
  public UserMineCollectActivity_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup throws if the id is absent or the view has a different type; the quoted field
    // name appears in that error.
    target.collect_swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.user_collect_swipeRefreshLayout, "field 'collect_swipeRefreshLayout'", SwipeRefreshLayout.class);
    target.collect_recyclerView = Utils.findRequiredViewAsType(source, R.id.user_collect_recyclerView, "field 'collect_recyclerView'", WrapRecyclerView.class);
    target.main_title_back = Utils.findRequiredViewAsType(source, R.id.main_title_back, "field 'main_title_back'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind call fails at once, because the first call sets target to null at its end.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.collect_swipeRefreshLayout = null;
    target.collect_recyclerView = null;
    target.main_title_back = null;

    this.target = null;
  }
}
