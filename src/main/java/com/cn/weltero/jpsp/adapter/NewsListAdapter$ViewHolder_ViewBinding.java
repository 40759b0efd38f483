/*
 * Fills the fourteen view fields of a NewsListAdapter.ViewHolder from an inflated row and clears
 * them again on unbind. The constructor looks up each id under the given source view and casts the
 * result to the field's type. unbind nulls the same fields and then drops its own reference, so a
 * second unbind on one binding throws.
 */
package com.cn.weltero.jpsp.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cn.weltero.jpsp.R;

import fm.jiecao.jcvideoplayer_lib.JCVideoPlayerStandard;

public class NewsListAdapter$ViewHolder_ViewBinding<T extends NewsListAdapter.ViewHolder> implements Unbinder {
  /**
   * The holder being bound; it becomes null after unbind, and a second unbind call is detected by
   * that null.
   */
  protected T target;

  @UiThread
  public NewsListAdapter$ViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    target.news_list_item = Utils.findRequiredViewAsType(source, R.id.news_list_item, "field 'news_list_item'", LinearLayout.class);
    target.ll_item = Utils.findRequiredViewAsType(source, R.id.ll_item, "field 'll_item'", LinearLayout.class);
    target.rl_video_item = Utils.findRequiredViewAsType(source, R.id.rl_video_item, "field 'rl_video_item'", RelativeLayout.class);
    target.videoPlayer = Utils.findRequiredViewAsType(source, R.id.videoPlayer, "field 'videoPlayer'", JCVideoPlayerStandard.class);
    target.rl_zb_item = Utils.findRequiredViewAsType(source, R.id.rl_zb_item, "field 'rl_zb_item'", RelativeLayout.class);
    target.zb_play = Utils.findRequiredViewAsType(source, R.id.zb_play, "field 'zb_play'", ImageView.class);
    target.zb_tag = Utils.findRequiredViewAsType(source, R.id.zb_tag, "field 'zb_tag'", TextView.class);
    target.video_title = Utils.findRequiredViewAsType(source, R.id.video_title, "field 'video_title'", TextView.class);
    target.video_source = Utils.findRequiredViewAsType(source, R.id.video_source, "field 'video_source'", TextView.class);
    target.video_time = Utils.findRequiredViewAsType(source, R.id.video_time, "field 'video_time'", TextView.class);
    target.video_collect = Utils.findRequiredViewAsType(source, R.id.video_collect, "field 'video_collect'", ImageView.class);
    target.video_praise = Utils.findRequiredViewAsType(source, R.id.video_praise, "field 'video_praise'", ImageView.class);
    target.video_share = Utils.findRequiredViewAsType(source, R.id.video_share, "field 'video_share'", ImageView.class);
    target.zb_image = Utils.findRequiredViewAsType(source, R.id.zb_image, "field 'zb_image'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Read once into a local; a null here means unbind already ran, because its last step clears
    // this.target.
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Every field set in the constructor is cleared here, so the holder keeps no views after
    // unbinding; a field added to the constructor needs a matching line here.
    target.news_list_item = null;
    target.ll_item = null;
    target.rl_video_item = null;
    target.videoPlayer = null;
    target.rl_zb_item = null;
    target.zb_play = null;
    target.zb_tag = null;
    target.video_title = null;
    target.video_source = null;
    target.video_time = null;
    target.video_collect = null;
    target.video_praise = null;
    target.video_share = null;
    target.zb_image = null;

    this.target = null;
  }
}
