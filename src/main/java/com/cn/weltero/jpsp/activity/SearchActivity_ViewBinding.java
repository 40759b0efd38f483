/*
 * Looks up five required views of the search activity from the given root and assigns them to its
 * fields: cancel text, wrapped recycler list, clearable search field, swipe-refresh layout and the
 * no-data text. Unbind sets all five back to null and then drops the target.
 */
package com.cn.weltero.jpsp.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cn.weltero.jpsp.R;
import com.cn.weltero.jpsp.view.ClearEditText;
import com.cn.weltero.jpsp.view.warpView.WrapRecyclerView;

public class SearchActivity_ViewBinding<T extends SearchActivity> implements Unbinder {
  protected T target;

  @UiThread
  public SearchActivity_ViewBinding(T target) {
    // Uses the window's decor view as root, so the activity's layout must already be set when this
    // runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SearchActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.tv_cancel = Utils.findRequiredViewAsType(source, R.id.tv_cancel, "field 'tv_cancel'", TextView.class);
    target.search_recyclerView = Utils.findRequiredViewAsType(source, R.id.search_recyclerView, "field 'search_recyclerView'", WrapRecyclerView.class);
    target.cet_search = Utils.findRequiredViewAsType(source, R.id.cet_search, "field 'cet_search'", ClearEditText.class);
    target.search_swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.search_swipeRefreshLayout, "field 'search_swipeRefreshLayout'", SwipeRefreshLayout.class);
    target.notData = Utils.findRequiredViewAsType(source, R.id.not_data, "field 'notData'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A null target means unbind already ran, so a second call fails immediately instead of doing
    // nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tv_cancel = null;
    target.search_recyclerView = null;
    target.cet_search = null;
    target.search_swipeRefreshLayout = null;
    target.notData = null;

    // Clearing target last is what lets the null check above catch repeated unbinding.
    this.target = null;
  }
}
