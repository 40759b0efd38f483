/*
 * Binds eleven views of UserFragment from the source view and wires six of them to the fragment's
 * single onViewClicked handler. The constructor looks up each view, assigns it to the fragment's
 * field, and keeps a second reference to every clickable view. unbind then clears the fragment
 * fields, removes those listeners and drops its own references. The constructor must run first,
 * and unbind may run only once per binding.
 */
package com.cn.weltero.jpsp.fragment.main;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cn.weltero.jpsp.R;

/**
 * Holds the fragment until unbind. The view* fields below let unbind reach each clickable view
 * even after the fragment's fields are nulled.
 */
public class UserFragment_ViewBinding<T extends UserFragment> implements Unbinder {
  protected T target;

  /**
   * One reference per view with a listener, kept only so unbind can detach it.
   */
  private View viewrl_setting;
  private View viewmy_lishijilu;
  private View viewyijian;
  private View viewuser_fragment_version;
  private View viewicon_head_relate;
  private View viewmycollection;

  @UiThread
  public UserFragment_ViewBinding(final T target, View source) {
    this.target = target;

    // Reused for each clickable view: it is looked up once, cast into the field, stored, and given
    // its listener.
    View view;
    target.iconUser = Utils.findRequiredViewAsType(source, R.id.icon_user, "field 'iconUser'", LinearLayout.class);
    // Throws if the id is missing. The message names both the field and the click method, so a
    // layout error points at both.
    view = Utils.findRequiredView(source, R.id.rl_setting, "field 'rlSetting' and method 'onViewClicked'");
    // castView throws if the found view is not a RelativeLayout.
    target.rlSetting = Utils.castView(view, R.id.rl_setting, "field 'rlSetting'", RelativeLayout.class);
    viewrl_setting = view;
    // The debouncing listener ignores repeat clicks that arrive in quick succession. The anonymous
    // class captures target, which is why the constructor parameter is final.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All six clickable views call the same method, so any per-view handling has to be keyed
        // on the view passed in as p0.
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.my_lishijilu, "field 'myLishijilu' and method 'onViewClicked'");
    target.myLishijilu = Utils.castView(view, R.id.my_lishijilu, "field 'myLishijilu'", RelativeLayout.class);
    viewmy_lishijilu = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.yijian, "field 'yijian' and method 'onViewClicked'");
    target.yijian = Utils.castView(view, R.id.yijian, "field 'yijian'", RelativeLayout.class);
    viewyijian = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.user_fragment_version, "field 'user_fragment_version' and method 'onViewClicked'");
    target.user_fragment_version = Utils.castView(view, R.id.user_fragment_version, "field 'user_fragment_version'", RelativeLayout.class);
    viewuser_fragment_version = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // These text, image and layout views are bound without listeners, so unbind only nulls their
    // fields.
    target.tvLogin = Utils.findRequiredViewAsType(source, R.id.tv_login, "field 'tvLogin'", TextView.class);
    target.tvVersionNum = Utils.findRequiredViewAsType(source, R.id.tv_version_num, "field 'tvVersionNum'", TextView.class);
    view = Utils.findRequiredView(source, R.id.icon_head_relate, "field 'icon_head_relate' and method 'onViewClicked'");
    target.icon_head_relate = Utils.castView(view, R.id.icon_head_relate, "field 'icon_head_relate'", RelativeLayout.class);
    viewicon_head_relate = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.mycollection, "field 'mycollection' and method 'onViewClicked'");
    target.mycollection = Utils.castView(view, R.id.mycollection, "field 'mycollection'", RelativeLayout.class);
    viewmycollection = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.authorName = Utils.findRequiredViewAsType(source, R.id.author_name, "field 'authorName'", TextView.class);
    target.authorHead = Utils.findRequiredViewAsType(source, R.id.author_head, "field 'authorHead'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A null target means unbind already ran. This check also keeps the listener removal below
    // from reaching the already-nulled view references.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.iconUser = null;
    target.rlSetting = null;
    target.myLishijilu = null;
    target.yijian = null;
    target.user_fragment_version = null;
    target.tvLogin = null;
    target.tvVersionNum = null;
    target.icon_head_relate = null;
    target.mycollection = null;
    target.authorName = null;
    target.authorHead = null;

    // Removing each listener drops the view's reference to the captured fragment. The stored view
    // references make this work even though the fields above are already null.
    viewrl_setting.setOnClickListener(null);
    viewrl_setting = null;
    viewmy_lishijilu.setOnClickListener(null);
    viewmy_lishijilu = null;
    viewyijian.setOnClickListener(null);
    viewyijian = null;
    viewuser_fragment_version.setOnClickListener(null);
    viewuser_fragment_version = null;
    viewicon_head_relate.setOnClickListener(null);
    viewicon_head_relate = null;
    viewmycollection.setOnClickListener(null);
    viewmycollection = null;

    // Clearing target last arms the already-cleared check for any later call.
    this.target = null;
  }
}
