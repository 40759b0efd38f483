/*
 * Binds a RecyclerView list of news items to one row layout and handles taps on it. Each row fills
 * in title, source and date, then shows an embedded video player, a live-stream panel or neither,
 * depending on the item's type. Tapping the row opens a detail screen, also chosen by type. The
 * share, collect and praise icons share one click listener that dispatches on view id to private
 * helpers, which either open a share popup or read the login token and pass the item's fields to
 * NewsListCollectAndZan. The adapter is the share and setting listener for every popup it opens,
 * and it shows a toast for each share outcome.
 */
package com.cn.weltero.jpsp.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.cn.weltero.jpsp.R;
import com.cn.weltero.jpsp.activity.HtmlDetailActivity;
import com.cn.weltero.jpsp.activity.XinWenDetailActivity;
import com.cn.weltero.jpsp.bean.NewsBean;
import com.cn.weltero.jpsp.umeng.SettingListener;
import com.cn.weltero.jpsp.umeng.UMengSharePopupWindowNewsList;
import com.cn.weltero.jpsp.utils.NewsListCollectAndZan;
import com.cn.weltero.jpsp.utils.SharePreferences;
import com.cn.weltero.jpsp.utils.ToastFactory;
import com.cn.weltero.jpsp.view.warpView.BaseRecyclerAdapter;
import com.squareup.picasso.Picasso;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;

import fm.jiecao.jcvideoplayer_lib.JCVideoPlayer;
import fm.jiecao.jcvideoplayer_lib.JCVideoPlayerStandard;

import java.util.LinkedList;
import java.util.List;

public class NewsListAdapter extends BaseRecyclerAdapter<NewsBean, NewsListAdapter.ViewHolder>
        implements UMShareListener, SettingListener {
    /**
     * Used for inflating, image loading, starting activities and showing toasts.
     */
    private Context mContext;
    /**
     * The caller's list as passed in; binding and the item count read this list, not the copy
     * given to the base class.
     */
    private List<NewsBean> mList;
    /**
     * The most recently created share popup; it is replaced on each share tap.
     */
    private UMengSharePopupWindowNewsList uShare;
    /**
     * Login token, fetched again on each collect or praise tap.
     */
    private String token;


    public NewsListAdapter(Context context, List<NewsBean> data) {
        // The base class gets a separate LinkedList copy of data while mList keeps the original
        // reference, so later changes to one list do not show up in the other.
        super(context, new LinkedList<NewsBean>(data));
        this.mContext = context;
        this.mList = data;
    }

    /**
     * Every row uses the same layout whatever the view type; the per-type look is set in
     * onBindViewHolder by toggling visibility.
     */
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int type) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.adapter_news_list_layout, parent, false);
        return new ViewHolder(view);
    }

    /**
     * ButterKnife.bind in the constructor fills these fields through the generated binding class,
     * so a row layout missing any of these ids fails when the holder is created.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.news_list_item)
        LinearLayout news_list_item;
        @BindView(R.id.ll_item)
        LinearLayout ll_item;
        @BindView(R.id.rl_video_item)
        RelativeLayout rl_video_item;
        @BindView(R.id.videoPlayer)
        JCVideoPlayerStandard videoPlayer;
        @BindView(R.id.rl_zb_item)
        RelativeLayout rl_zb_item;
        @BindView(R.id.zb_play)
        ImageView zb_play;
        @BindView(R.id.zb_tag)
        TextView zb_tag;
        @BindView(R.id.video_title)
        TextView video_title;
        @BindView(R.id.video_source)
        TextView video_source;
        @BindView(R.id.video_time)
        TextView video_time;
        @BindView(R.id.video_collect)
        ImageView video_collect;
        @BindView(R.id.video_praise)
        ImageView video_praise;
        @BindView(R.id.video_share)
        ImageView video_share;
        @BindView(R.id.zb_image)
        ImageView zb_image;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        NewsBean bean = mList.get(position);
        String listType = bean.getListtype();
        String type = bean.getType();
        holder.video_title.setText(bean.title);
        holder.video_source.setText(bean.source == null ? "" : bean.source);
        // Dates of at least 10 characters are cut to their first 10, so a 19-character timestamp
        // shows only its leading 10. Shorter values are shown whole, and null is shown as empty.
        if (bean.updatedate != null && bean.updatedate.length() >= 10) {
            holder.video_time.setText(bean.updatedate.substring(0, 10));
        } else {
            holder.video_time.setText(bean.updatedate == null ? "" : bean.updatedate);
        }
        // "shipin" shows the video panel and hides the live panel, and "zhibo" does the reverse.
        // Any other type hides both, so only the text remains.
        if ("shipin".equals(type)) {
            holder.rl_video_item.setVisibility(View.VISIBLE);
            holder.rl_zb_item.setVisibility(View.GONE);
            // The boolean from setUp decides whether the thumbnail is loaded. The thumbnail is the
            // item's first image, so a video item needs a non-empty limgs list.
            boolean setUp = holder.videoPlayer.setUp(bean.getVideourl(),
                    JCVideoPlayer.SCREEN_LAYOUT_LIST, "");
            if (setUp) {
                Picasso.with(holder.videoPlayer.getContext()).load(bean.limgs.get(0)).into(holder.videoPlayer.thumbImageView);
            }
            // A new attach-state listener is added on every bind. When the player leaves the
            // window and has an id, all players are released through the static JCVideoPlayer
            // call.
            holder.videoPlayer.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
                @Override
                public void onViewAttachedToWindow(View v) {

                }

                @Override
                public void onViewDetachedFromWindow(View v) {
                    if (v.getId() != View.NO_ID) {
                        JCVideoPlayer.releaseAllVideos();
                    }
                }
            });
        } else if ("zhibo".equals(type)) {
            Picasso.with(mContext).load(bean.limgs.get(0)).into(holder.zb_image);
            holder.rl_video_item.setVisibility(View.GONE);
            holder.rl_zb_item.setVisibility(View.VISIBLE);
            // livestate "0" shows the play icon with the replay label, and "1" the pause icon with
            // the live label. Other values leave the icon and label as the recycled holder had
            // them.
            if ("0".equals(bean.livestate)) {
                holder.zb_play.setImageResource(R.mipmap.play_icon);
                holder.zb_tag.setText("回看");
            } else if ("1".equals(bean.livestate)) {
                holder.zb_play.setImageResource(R.mipmap.pause_icon);
                holder.zb_tag.setText("直播中");
            }
        } else {
            holder.rl_video_item.setVisibility(View.GONE);
            holder.rl_zb_item.setVisibility(View.GONE);
        }

        // The listener captures bean, type and listType from this bind, and setOnClickListener
        // replaces any listener left by an earlier bind of the recycled row.
        holder.ll_item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Video items open the news detail screen with the first image as picture. Live
                // and web items open the HTML screen with url when it contains ".html" and weburl
                // otherwise. Every other type opens the news detail screen without a picture.
                switch (type) {
                    case "shipin"://视频新闻
                        Intent intent = new Intent(mContext, XinWenDetailActivity.class);
                        intent.putExtra("type", bean.type);
                        intent.putExtra("url", bean.url);
                        intent.putExtra("picture", bean.limgs.get(0) == null ? "" : bean.limgs.get(0));
                        intent.putExtra("listImgType", listType);
                        mContext.startActivity(intent);
                        break;
                    case "zhibo"://直播
                        Intent intent_zhibo = new Intent(mContext, HtmlDetailActivity.class);
                        if (bean.url.contains(".html")) {
                            intent_zhibo.putExtra("url", bean.url);
                        } else {
                            intent_zhibo.putExtra("url", bean.weburl);
                        }
                        mContext.startActivity(intent_zhibo);
                        break;
                    case "wangye":
                        Intent zhuanti = new Intent(mContext, HtmlDetailActivity.class);
                        if (bean.url.contains(".html")) {
                            zhuanti.putExtra("url", bean.url);
                        } else {
                            zhuanti.putExtra("url", bean.weburl);
                        }
                        mContext.startActivity(zhuanti);
                        break;
                    default://文章，头条，文章 专题， 图集
                        Intent intent_xinwen = new Intent(mContext, XinWenDetailActivity.class);
                        intent_xinwen.putExtra("type", type);
                        intent_xinwen.putExtra("url", bean.url);
                        intent_xinwen.putExtra("listImgType", listType);
                        mContext.startActivity(intent_xinwen);
                        break;
                }
            }
        });
        // One listener serves all three icons and tells them apart by view id. Any id that is not
        // share or collect is treated as praise, which holds because only the three icons below
        // are registered.
        View.OnClickListener actions = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (v.getId() == R.id.video_share) {
                    setShared(bean);
                } else if (v.getId() == R.id.video_collect) {
                    setCollect(bean, (ImageView) v);
                } else {
                    setPraise(bean, (ImageView) v);
                }
            }
        };
        holder.video_share.setOnClickListener(actions);
        holder.video_collect.setOnClickListener(actions);
        holder.video_praise.setOnClickListener(actions);
    }


    @Override
    public int getItemCount() {
        // A null list counts as zero rows.
        return mList == null ? 0 : mList.size();
    }

    private void setShared(final NewsBean newsBean) {
        // A new popup is built on each share tap and wired to this adapter for share results and
        // setting callbacks.
        uShare = new UMengSharePopupWindowNewsList(mContext);
        uShare.setFocusable(true);
        uShare.setBackgroundDrawable(new BitmapDrawable());
        uShare.setUMShareListener(this);
        uShare.setOnSettingListener(this);
        uShare.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
            }
        });
        String image = "";
        // The share image is the first image, unless the listtype is "biaoti" or that image is
        // empty; in either case an empty string is passed.
        if (!newsBean.listtype.equals("biaoti") && !TextUtils.isEmpty(newsBean.limgs.get(0))) {
            image = newsBean.limgs.get(0);
        }
        // The title fills the first two arguments of initShareParam, and sharelink goes last.
        uShare.initShareParam(newsBean.getTitle(), newsBean.title, image,
                newsBean.sharelink);
        uShare.showPopupwindow("gone");
        //设置弹窗出现的父布局
        @SuppressLint("InflateParams")
        View textEntryView = LayoutInflater.from(mContext).inflate(R.layout.adapter_news_list_layout, null);
        // The popup is placed at the bottom centre with zero offsets. Its parent view is
        // news_list_item from a newly inflated copy of the row layout that is not attached
        // anywhere.
        uShare.showAtLocation((View) textEntryView.findViewById(R.id.news_list_item), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }

    /**
     * Nothing happens when a share starts; only the outcome callbacks below react.
     */
    @Override
    public void onStart(SHARE_MEDIA share_media) {

    }

    @Override
    public void onResult(SHARE_MEDIA share_media) {
        ToastFactory.getToast(mContext, "分享成功").show();
    }

    @Override
    public void onError(SHARE_MEDIA share_media, Throwable throwable) {
        // The failure is logged with the throwable's text before the toast.
        Log.e("获取失败原因", throwable.toString() + "**");
        ToastFactory.getToast(mContext, "分享失败").show();
    }

    @Override
    public void onCancel(SHARE_MEDIA share_media) {
        ToastFactory.getToast(mContext, "分享取消").show();
    }

    private void setCollect(NewsBean newsBean, ImageView collect) {
        // Fetched again on each tap through SharePreferences.getToken and kept in the token field.
        token = (String) SharePreferences.getToken(mContext, "");
        String imgUrl = "";
        // Items with listtype "biaoti" send an empty image URL. Others send their first image, so
        // they need a non-empty limgs.
        if (!newsBean.listtype.equals("biaoti")) {
            imgUrl = newsBean.limgs.get(0);
        }
        // All of the item's fields, plus the tapped icon, are passed to
        // NewsListCollectAndZan.setCollect.
        NewsListCollectAndZan.setCollect(mContext, token, newsBean.docid, newsBean.title, imgUrl, newsBean.url, newsBean.source, newsBean.cid, newsBean.type, newsBean.sharelink, newsBean.listtype, collect);
    }

    /**
     * Same steps as setCollect, ending in NewsListCollectAndZan.setPraise instead.
     */
    private void setPraise(NewsBean newsBean, ImageView praise) {
        token = (String) SharePreferences.getToken(mContext, "");
        String imgUrl = "";
        if (!newsBean.listtype.equals("biaoti")) {
            imgUrl = newsBean.limgs.get(0);
        }
        NewsListCollectAndZan.setPraise(mContext, token, newsBean.docid, newsBean.title, imgUrl, newsBean.url, newsBean.source, newsBean.cid, newsBean.type, newsBean.sharelink, newsBean.listtype, praise);
    }

    /**
     * Required by SettingListener; setting callbacks from the popup are ignored here.
     */
    @Override
    public void onSetting(String setting) {

    }
}
