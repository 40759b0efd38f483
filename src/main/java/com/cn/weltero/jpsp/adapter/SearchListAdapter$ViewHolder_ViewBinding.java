/*
 * Binds the seven views of one search-result row to the fields of a SearchListAdapter.ViewHolder
 * and clears them again. The constructor resolves every view by id inside the row's root view and
 * stores it on the holder. unbind() then drops those references and the holder itself, so one
 * instance can be unbound only once.
 */
package com.cn.weltero.jpsp.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cn.weltero.jpsp.R;

public class SearchListAdapter$ViewHolder_ViewBinding<T extends SearchListAdapter.ViewHolder> implements Unbinder {
  protected T target;

  @UiThread
  public SearchListAdapter$ViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup fails immediately if the row layout has no view with that id or if the view is
    // not of the requested class. The quoted field name only labels that failure.
    target.search_item = Utils.findRequiredViewAsType(source, R.id.search_item, "field 'search_item'", LinearLayout.class);
    target.search_title = Utils.findRequiredViewAsType(source, R.id.search_title, "field 'search_title'", TextView.class);
    target.search_source = Utils.findRequiredViewAsType(source, R.id.search_source, "field 'search_source'", TextView.class);
    target.search_time = Utils.findRequiredViewAsType(source, R.id.search_time, "field 'search_time'", TextView.class);
    target.search_collect = Utils.findRequiredViewAsType(source, R.id.search_collect, "field 'search_collect'", ImageView.class);
    target.search_praise = Utils.findRequiredViewAsType(source, R.id.search_praise, "field 'search_praise'", ImageView.class);
    target.search_share = Utils.findRequiredViewAsType(source, R.id.search_share, "field 'search_share'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind() reaches this check with a null target and throws instead of silently doing
    // nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.search_item = null;
    target.search_title = null;
    target.search_source = null;
    target.search_time = null;
    target.search_collect = null;
    target.search_praise = null;
    target.search_share = null;

    // Clearing the target last is what makes the guard above fire on any later call.
    this.target = null;
  }
}
