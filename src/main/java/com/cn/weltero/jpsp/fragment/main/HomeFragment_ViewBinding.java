/*
 * Connects HomeFragment's view fields to their layout views and routes add_channel clicks to
 * onViewClicked. unbind releases the views and detaches that click listener.
 */
package com.cn.weltero.jpsp.fragment.main;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cn.weltero.jpsp.R;
import com.flyco.tablayout.SlidingTabLayout;

public class HomeFragment_ViewBinding<T extends HomeFragment> implements Unbinder {
  protected T target;

  private View viewadd_channel;

  @UiThread
  public HomeFragment_ViewBinding(final T target, View source) {
    this.target = target;

    target.home_sliding_tab = Utils.findRequiredViewAsType(source, R.id.home_sliding_tab, "field 'home_sliding_tab'", SlidingTabLayout.class);
    View view;
    // add_channel is looked up untyped first because the same view serves both as a field and as a
    // click source.
    view = Utils.findRequiredView(source, R.id.add_channel, "field 'add_channel' and method 'onViewClicked'");
    target.add_channel = Utils.castView(view, R.id.add_channel, "field 'add_channel'", ImageView.class);
    // The view is kept so unbind can remove the listener even after the target's fields are
    // nulled.
    viewadd_channel = view;
    // Butter Knife's debouncing listener ignores further clicks until the next main-thread frame,
    // so a fast double tap opens the channel dialog once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    target.home_viewPager = Utils.findRequiredViewAsType(source, R.id.home_viewPager, "field 'home_viewPager'", ViewPager.class);
    target.iv_search_range = Utils.findRequiredViewAsType(source, R.id.iv_search_range, "field 'iv_search_range'", ImageView.class);
    target.iv_search_icon = Utils.findRequiredViewAsType(source, R.id.iv_search_icon, "field 'iv_search_icon'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind throws because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.home_sliding_tab = null;
    target.add_channel = null;
    target.home_viewPager = null;
    target.iv_search_range = null;
    target.iv_search_icon = null;

    // Clearing the listener drops the anonymous class's reference to the fragment.
    viewadd_channel.setOnClickListener(null);
    viewadd_channel = null;

    this.target = null;
  }
}
