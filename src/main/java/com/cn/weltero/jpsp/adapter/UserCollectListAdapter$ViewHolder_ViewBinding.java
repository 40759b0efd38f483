/*
 * Binds the four views of one favourites row to a UserCollectListAdapter.ViewHolder and clears
 * them on unbind(). Each view is looked up by id under the row's root. Unbinding nulls the fields
 * and the target, so it works once per instance.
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

public class UserCollectListAdapter$ViewHolder_ViewBinding<T extends UserCollectListAdapter.ViewHolder> implements Unbinder {
  protected T target;

  @UiThread
  public UserCollectListAdapter$ViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    // Throws at bind time if the layout lacks this id or the view has a different class.
    target.ll_collect_item = Utils.findRequiredViewAsType(source, R.id.ll_collect_item, "field 'll_collect_item'", LinearLayout.class);
    target.collect_left_title = Utils.findRequiredViewAsType(source, R.id.collect_left_title, "field 'collect_left_title'", TextView.class);
    target.collect_left_time = Utils.findRequiredViewAsType(source, R.id.collect_left_time, "field 'collect_left_time'", TextView.class);
    target.collect_left_image = Utils.findRequiredViewAsType(source, R.id.collect_left_image, "field 'collect_left_image'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Calling unbind() twice throws here, because the first call leaves the target null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.ll_collect_item = null;
    target.collect_left_title = null;
    target.collect_left_time = null;
    target.collect_left_image = null;

    this.target = null;
  }
}
